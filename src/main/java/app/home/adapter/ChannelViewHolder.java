/*
 * Holds the views of one channel row. The constructor only passes the row to RecyclerView, and
 * ChannelListAdapter.onCreateViewHolder fills each field with findViewById so binding and
 * animations skip repeated lookups.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView favoriteView;
    public ImageView logoView;
    public TextView nameView;
    public TextView numberView;
    public ProgressBar progressView;
    public TextView programView;
    public View selectionView;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
