/*
 * Caches the views of one video option row; VideoListAdapter fills every field after inflation,
 * and its bind code and FocusChangeHandler kind 7 restyle them through these references.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoItemHolder extends RecyclerView.ViewHolder {
	public ImageView audioIcon;
	public TextView titleView;
	public TextView subtitleView;
	public LinearLayout premiumContainer;
	public ImageView premiumIcon;
	public TextView accentText;
	public ImageView lockIcon;

	public VideoItemHolder(View view) {
		super(view);
	}
}
