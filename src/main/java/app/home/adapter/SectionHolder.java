/*
 * Caches a title view and a nested list for one section row; the constructor sets neither field.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public RecyclerView recyclerView;

	public SectionHolder(View view) {
		super(view);
	}
}
