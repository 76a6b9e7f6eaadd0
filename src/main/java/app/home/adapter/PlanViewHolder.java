/*
 * Holds the views of one plan card; PlanListAdapter.onCreateViewHolder assigns them through
 * findViewById right after construction.
 */
package app.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlanViewHolder extends RecyclerView.ViewHolder {
    public TextView badgeView;
    public TextView descriptionView;
    public TextView durationView;
    public LinearLayout featuresContainer;
    public TextView nameView;
    public TextView priceView;

    public PlanViewHolder(View view) {
        super(view);
    }
}
