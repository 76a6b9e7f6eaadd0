/*
 * Holds one avatar cell's view; AvatarListAdapter assigns avatarImage after inflation.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class AvatarHolder extends RecyclerView.ViewHolder {
	public ImageView avatarImage;

	public AvatarHolder(View view) {
		super(view);
	}
}
