/*
 * Shows favorite items as poster cards with a title. Each bound card gets a FocusHighlightListener
 * of type 1 and a ClickHandler of type 4 carrying the item. items starts as an empty list, and
 * callers replace or fill it and then notify the adapter, as RecyclerView requires.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;

import com.belbezo.apptv.model.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Raw list cast to FavoriteItem when bound. It must not be null, because getItemCount calls
     * size on it directly.
     */
    public List items = new ArrayList<>();
    public final ActionHandler listener;

    public FavoriteAdapter(ActionHandler listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.belbezo.apptv.R.layout.item_favorite_card, parent, false);

        FavoriteViewHolder holder = new FavoriteViewHolder(view);
        holder.root = view.findViewById(com.belbezo.apptv.R.id.root);
        holder.poster = view.findViewById(com.belbezo.apptv.R.id.img_favorite_poster);
        holder.title = view.findViewById(com.belbezo.apptv.R.id.tv_favorite_title);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder h = (FavoriteViewHolder) holder;
        // The double cast turns the raw list into a typed one without copying it.
        FavoriteItem item = ((List<FavoriteItem>)(List<?>) items).get(position);
        FavoriteItem.Favoritable fav = item.favoritable;

        // With nothing to show, the recycled holder's old image, title and click are cleared.
        if(fav == null) {
            com.bumptech.glide.Glide.with(h.poster.getContext()).clear(h.poster);
            h.title.setText("");
            h.itemView.setOnClickListener(null);
            return;
        }

        // poster is preferred, and backdrop is used only when poster is null, so an empty poster
        // string is still chosen.
        String imageUrl = (fav.poster != null)
                ? fav.poster: fav.backdrop;

        com.bumptech.glide.Glide.with(h.poster.getContext())
                .load(imageUrl)
                .centerCrop()
                .placeholder(com.belbezo.apptv.R.drawable.bg_card_gradient)
                .into(h.poster);

        // A null title is shown as empty text so the recycled holder does not keep an old title.
        String title = (fav.title != null) ? fav.title : "";
        h.title.setText(title);

        // Listeners are set on each bind so they refer to this holder and item rather than an
        // earlier binding.
        h.itemView.setOnFocusChangeListener(
                new FocusHighlightListener(1, h)
        );

        h.itemView.setOnClickListener(
                new ClickHandler(this, 4, item)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
