/*
 * Looks up a search-result card's container, poster, title and subtitle views once in the
 * constructor and keeps them in final fields. Binding code can then set them without repeated
 * findViewById calls. An id that is not found leaves its field null.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.belbezo.apptv.R;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView poster;
    public final TextView title;
    public final TextView subtitle;

    public DetailHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.search_result_container);
        this.poster = (ImageView) view.findViewById(R.id.search_result_poster);
        this.title = (TextView) view.findViewById(R.id.search_result_title);
        this.subtitle = (TextView) view.findViewById(R.id.search_result_subtitle);
    }
}
