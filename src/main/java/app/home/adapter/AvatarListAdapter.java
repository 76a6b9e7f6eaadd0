/*
 * Shows a list of avatar images and loads each one from its URL with Glide, showing a placeholder
 * until it arrives and clipping it with a RoundOutlineProvider. The avatar whose id equals
 * selectedId gets a ring foreground. FocusChangeHandler kind 0 swaps that ring for a focus
 * selector and, on blur, restores it using the same id comparison. ClickHandler kind 0 receives
 * taps on each tile.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.AvatarSection;

import app.actions.ActionHandler;

import java.util.List;

public final class AvatarListAdapter extends RecyclerView.Adapter {
	public final List avatars;
	public final int selectedId;
	public final ActionHandler listener;

	public AvatarListAdapter(List list, int selectedId, ActionHandler actionHandler) {
		this.avatars = list;
		this.selectedId = selectedId;
		this.listener = actionHandler;
	}

	@Override
	public final int getItemCount() {
		List list = this.avatars;
		// A null list shows as empty instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		AvatarHolder avatarHolder = (AvatarHolder) holder;
		AvatarSection.Avatar avatar = (AvatarSection.Avatar) this.avatars.get(i);

		avatarHolder.itemView.setOutlineProvider(new RoundOutlineProvider(0));
		avatarHolder.itemView.setClipToOutline(true);

		com.bumptech.glide.Glide.with(avatarHolder.avatarImage.getContext())
			.load(avatar.imageUrl)
			.placeholder(R.drawable.avatar_placeholder)
			.into(avatarHolder.avatarImage);

		// The foreground is written in both branches because views are recycled, and a reused view
		// could still show another avatar's ring.
		if (avatar.id == this.selectedId) {
			avatarHolder.itemView.setForeground(
					avatarHolder.itemView.getContext().getDrawable(R.drawable.avatar_selected_ring));
		} else {
			avatarHolder.itemView.setForeground(null);
		}

		avatarHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, 0, avatar));
		avatarHolder.itemView.setOnClickListener(new ClickHandler(this, 0, avatar));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View viewInflate =
				LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_avatar, viewGroup, false);
		AvatarHolder avatarHolder = new AvatarHolder(viewInflate);
		avatarHolder.avatarImage = (ImageView) viewInflate.findViewById(R.id.item_avatar_image);
		return avatarHolder;
	}
}
