package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView poster;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Each field is null if the inflated layout lacks that id, so the layout must contain all four
     * views.
     */
    public DetailHolder(View view) {
        super(view);
        this.container = view.findViewById(2131428076);
        this.poster = (ImageView) view.findViewById(2131428078);
        this.title = (TextView) view.findViewById(2131428079);
        this.subtitle = (TextView) view.findViewById(2131428077);
    }
}
