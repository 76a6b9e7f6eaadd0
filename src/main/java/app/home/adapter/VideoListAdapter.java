/*
 * Lists video options, building each row's title, subtitle, audio icon, premium badge and lock
 * state from a StreamingVideosResponse.VideoItem. audioTypeLabel turns the audio type into a
 * display label, used both as the fallback title and as the subtitle. Bind sets the accent and
 * premium icon colors and the lock dimming. FocusChangeHandler kind 7 repaints the same views on
 * focus changes, so colors changed here must match that branch.
 */
package app.home.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.StreamingVideosResponse;

import app.actions.ActionHandler;

import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {
	public final List items;
	public final ActionHandler listener;

	public VideoListAdapter(List list, ActionHandler actionHandler) {
		this.items = list;
		this.listener = actionHandler;
	}

	/**
	 * Known types map to fixed labels, and null gives the generic label. Any other string of two
	 * or more characters gets its first letter upper-cased, so "extended" becomes "Extended"; an
	 * empty or one-character string is returned as is.
	 */
	public static String audioTypeLabel(String type) {
		if (type == null) return "Vídeo";
		switch (type) {
			case "dubbed":    return "Dublado";
			case "subtitled": return "Legendado";
			case "original":  return "Original";
			default:
				return type.length() > 1 ? type.substring(0, 1).toUpperCase() + type.substring(1) : type;
		}
	}

	@Override
	public final int getItemCount() {
		List list = this.items;
		return list != null ? list.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
		StreamingVideosResponse.VideoItem videoItem =
				(StreamingVideosResponse.VideoItem) this.items.get(i);

		// An empty or missing title falls back to the audio label.
		videoItemHolder.titleView.setText(videoItem.title != null && !videoItem.title
				.isEmpty() ? videoItem.title : audioTypeLabel(videoItem.audioType));

		String strAudioTypeLabel = audioTypeLabel(videoItem.audioType);
		// Locked takes precedence over premium: a locked, premium, dubbed video reads "Dublado ·
		// Exclusivo para assinantes".
		if (videoItem.locked) {
			strAudioTypeLabel = strAudioTypeLabel + " · Exclusivo para assinantes";
		} else if (videoItem.isPremium) {
			strAudioTypeLabel = strAudioTypeLabel + " · Conteúdo VIP";
		}
		videoItemHolder.subtitleView.setText(strAudioTypeLabel);

		videoItemHolder.premiumContainer.setVisibility(videoItem.isPremium ? View.VISIBLE : View.GONE);
		videoItemHolder.accentText.setTextColor(-10496);
		videoItemHolder.premiumIcon.setColorFilter(-10496, PorterDuff.Mode.SRC_IN);

		String str = videoItem.audioType;
		int iconRes;

		// Only "subtitled" gets the subtitles icon; every other non-null type, "original"
		// included, shows the dubbed icon.
		if (str == null) {
			iconRes = R.drawable.ic_movie;
		} else {
			iconRes = !str.equals("subtitled") ? R.drawable.ic_audio_dubbed : R.drawable.ic_subtitles;
		}
		videoItemHolder.audioIcon.setImageResource(iconRes);

		// Every alpha is written in both branches because a recycled row could still carry the
		// dimming of a locked video.
		if (videoItem.locked) {
			videoItemHolder.lockIcon.setVisibility(View.VISIBLE);
			videoItemHolder.titleView.setAlpha(0.5f);
			videoItemHolder.subtitleView.setAlpha(0.5f);
			videoItemHolder.audioIcon.setAlpha(0.5f);
			videoItemHolder.premiumContainer.setAlpha(0.65f);
		} else {
			videoItemHolder.lockIcon.setVisibility(View.GONE);
			videoItemHolder.titleView.setAlpha(1.0f);
			videoItemHolder.subtitleView.setAlpha(1.0f);
			videoItemHolder.audioIcon.setAlpha(1.0f);
			videoItemHolder.premiumContainer.setAlpha(1.0f);
		}

		videoItemHolder.itemView.setOnClickListener(new ClickHandler(this, 14, videoItem));
		// The holder is the focus target and the item is the payload, so the blur colors can
		// depend on the item's locked flag.
		videoItemHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(videoItemHolder, 7, videoItem));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View viewInflate =
				LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_option, viewGroup, false);
		VideoItemHolder videoItemHolder = new VideoItemHolder(viewInflate);
		videoItemHolder.audioIcon = (ImageView) viewInflate.findViewById(R.id.item_video_audio_icon);
		videoItemHolder.titleView = (TextView) viewInflate.findViewById(R.id.item_video_title);
		videoItemHolder.subtitleView = (TextView) viewInflate.findViewById(R.id.item_video_subtitle);
		videoItemHolder.premiumContainer = (LinearLayout) viewInflate.findViewById(R.id.item_video_premium_container);
		videoItemHolder.premiumIcon = (ImageView) viewInflate.findViewById(R.id.item_video_premium_icon);
		videoItemHolder.accentText = (TextView) viewInflate.findViewById(R.id.item_video_accent_text);
		videoItemHolder.lockIcon = (ImageView) viewInflate.findViewById(R.id.item_video_lock_icon);
		return videoItemHolder;
	}
}
