/*
 * Caches an icon and a label for one option row; SelectionAdapter fills both fields after
 * inflating the row.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconLabelHolder extends RecyclerView.ViewHolder {
	public ImageView icon;
	public TextView label;

	public IconLabelHolder(View view) {
		super(view);
	}
}
