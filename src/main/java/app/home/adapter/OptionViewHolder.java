/*
 * Holds an option row's label and selection container, both filled by OptionAdapter after
 * construction.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public View container;

    public OptionViewHolder(View itemView) {
        super(itemView);
    }
}
