/*
 * Lists track options from a list of TrackItem, showing each label and marking the entry at
 * selectedPosition with the icon. Clicks go to ClickHandler kind 13 and focus changes to
 * FocusHighlightListener kind 4; both receive the holder rather than the bound index.
 */
package app.home.adapter;

import app.tv.handlers.TrackListHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;

import java.util.ArrayList;

public final class SelectionAdapter extends RecyclerView.Adapter {
	public final ArrayList items;
	/**
	 * This field is not final, so the marked row follows its value whenever rows are bound again.
	 */
	public int selectedPosition;
	public final TrackListHolder listener;

	public SelectionAdapter(ArrayList arrayList, int selectedPosition, TrackListHolder trackListHolder) {
		this.items = arrayList;
		this.selectedPosition = selectedPosition;
		this.listener = trackListHolder;
	}

	@Override
	public final int getItemCount() {
		ArrayList arrayList = this.items;
		// A null list counts as zero rows.
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
		IconLabelHolder iconLabelHolder = (IconLabelHolder) holder;
		final TrackItem selectionItem = (TrackItem) this.items.get(i);
		iconLabelHolder.label.setText(selectionItem.label);

		// INVISIBLE rather than GONE keeps the icon's space, so a row has the same layout whether
		// or not it is marked.
		iconLabelHolder.icon.setVisibility(i == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);

		iconLabelHolder.itemView.setOnClickListener(new ClickHandler(this, 13, holder));
		iconLabelHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(4, holder));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View viewInflate =
				LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track_option, viewGroup, false);
		IconLabelHolder iconLabelHolder = new IconLabelHolder(viewInflate);
		iconLabelHolder.icon = (ImageView) viewInflate.findViewById(R.id.item_selection_icon);
		iconLabelHolder.label = (TextView) viewInflate.findViewById(R.id.item_selection_label);
		return iconLabelHolder;
	}
}
