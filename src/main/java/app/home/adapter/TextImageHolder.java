/*
 * Looks up a search key's container, label and icon views once in the constructor and keeps them
 * in final fields. Any id not found in the given view leaves its field null.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.belbezo.apptv.R;

public final class TextImageHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView title;
    public final ImageView icon;

    public TextImageHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.search_key_container);
        this.title = (TextView) view.findViewById(R.id.search_key_label);
        this.icon = (ImageView) view.findViewById(R.id.search_key_icon);
    }
}
