/*
 * Holder whose label field SeasonAdapter sets to the inflated chip TextView, which is also the
 * holder's root view.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeasonHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public SeasonHolder(View view) {
        super(view);
    }
}
