/*
 * Holds a card's container, logo, subtitle and title views in public fields; the constructor only
 * passes the view to RecyclerView.ViewHolder, so all four start null.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView logo;
    public TextView subtitle;
    public TextView title;

    public CardHolder(View view) {
        super(view);
    }
}
