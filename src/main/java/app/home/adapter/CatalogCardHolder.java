/*
 * Holds the views of one catalog card; the constructor leaves every field null, and
 * MediaItemAdapter's kind 0 creation step fills them by id after inflating.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CatalogCardHolder extends RecyclerView.ViewHolder {
    public View frame;
    public ImageView poster;
    public TextView badge;
    public TextView title;
    public TextView year;

    public CatalogCardHolder(View root) {
        super(root);
    }
}
