/*
 * Lists text options in rows and marks the selected row with an accent-tinted container. Clicks go
 * through OptionClickListener and focus changes through a FocusChangeHandler of type 2.
 * selectedPosition is the shared state: the click listener updates it and notifies the old and new
 * rows, and binding reads it back. Only kind 0 binds rows here, so other kinds leave a recycled
 * row as it was.
 */
package app.home.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.ChannelFavoriteClickListener;
import app.util.PlanTheme;

import java.util.ArrayList;

/**
 * kind 0 holds an ArrayList<String> with a PlanTheme and a ChannelFavoriteClickListener. kind 1
 * holds a String[] with a Controller and a float[]. The fields are plain Objects, so every method
 * casts by kind.
 */
public final class OptionAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first option shows as selected before any click.
     */
    public int selectedPosition = 0;
    public final int kind;
    public final Object data;
    public final Object listener;
    public final Object theme;

    public OptionAdapter(ArrayList data, ChannelFavoriteClickListener listener, PlanTheme theme) {
        this.kind = 0;
        this.data = data;
        this.listener = listener;
        this.theme = theme;
    }

    /**
     * Selection wins over focus. A selected row gets the option_selected background with black
     * text; otherwise the row gets option_focus with white text if focused, or translucent white
     * if not.
     */
    public static void applyStyle(OptionViewHolder h, boolean isSelected, boolean hasFocus) {
        if (isSelected) {
            h.itemView.setBackgroundResource(com.belbezo.apptv.R.drawable.option_selected);
            h.title.setTextColor(Color.BLACK);
        } else if (hasFocus) {
            h.itemView.setBackgroundResource(com.belbezo.apptv.R.drawable.option_focus);
            h.title.setTextColor(Color.WHITE);
        } else {
            h.itemView.setBackgroundResource(com.belbezo.apptv.R.drawable.option_focus);
            h.title.setTextColor(Color.parseColor("#B3FFFFFF"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.belbezo.apptv.R.layout.item_language, parent, false);
        OptionViewHolder holder = new OptionViewHolder(view);
        holder.title = view.findViewById(com.belbezo.apptv.R.id.tv_language_name);
        holder.container = view.findViewById(com.belbezo.apptv.R.id.language_container);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(kind == 0) {
            OptionViewHolder h = (OptionViewHolder) holder;

            String lang = ((ArrayList<String>) data).get(position);

            h.title.setText(lang);

            boolean isSelected = (position == selectedPosition);

            // INVISIBLE rather than GONE keeps the container's space, so rows do not shift when
            // the selection moves.
            h.container.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            // The tint comes from the theme's accentColor, so the selection marker follows the
            // current plan theme.
            h.container.setBackgroundTintList(ColorStateList.valueOf(((PlanTheme) theme).accentColor));

            applyStyle(h,false, isSelected);

            // The click listener keeps this holder and label and reads the holder's position at
            // click time.
            h.itemView.setOnClickListener(
                    new OptionClickListener(this, h, lang)
            );

            h.itemView.setOnFocusChangeListener(
                    new FocusChangeHandler(this, 2, h)
            );

            return;
        }
    }

    @Override
    public int getItemCount() {
        return ((ArrayList<?>) data).size();
    }

}
