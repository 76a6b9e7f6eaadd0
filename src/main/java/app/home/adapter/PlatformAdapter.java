/*
 * Binds a list of PlatformItem entries into platform cards that show a Glide-loaded logo. On its
 * first call, onCreateViewHolder sets up the shared crop and rounded-corner transforms. Every call
 * inflates a card and attaches focus and click handlers that carry this adapter and the holder.
 * onBindViewHolder then loads each item's logo with those transforms. items and listener are fixed
 * at construction, and clickListener is not assigned anywhere in this class.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.HomeRowsCallback;
import app.tv.handlers.HomeHolder;

import com.bumptech.glide.Glide;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.PlatformItem;

import java.util.List;

public final class PlatformAdapter extends RecyclerView.Adapter {
    public HomeRowsCallback clickListener;
    public final List items;
    public final HomeHolder listener;
    public int spacing;
    public Drawable placeholder;
    public com.bumptech.glide.load.resource.bitmap.CenterCrop cropTransform;
    public com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedTransform;

    public PlatformAdapter(List items, HomeHolder listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        PlatformItem platformItem = (PlatformItem) items.get(i);
        // TextUtils.isEmpty treats both null and "" as empty, so either one takes the clearing
        // branch.
        if (!TextUtils.isEmpty(platformItem.logo)) {
            Glide.with(imageViewHolder.iconView.getContext()).load(platformItem.logo).transform(cropTransform, roundedTransform).placeholder(R.drawable.card_placeholder).into(imageViewHolder.iconView);
        } else {
            // A load still pending for the holder's earlier item is cancelled first.
            Glide.with(imageViewHolder.iconView.getContext()).clear(imageViewHolder.iconView);
            // Emptying the drawable keeps a recycled card from showing the logo of the item it
            // held before.
            imageViewHolder.iconView.setImageDrawable(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Shared image settings are created once, on the first holder.
        if (spacing == 0) {
            float f = viewGroup.getResources().getDisplayMetrics().density;
            // Eight density-independent pixels. Example: density 2.0 gives a spacing of 16 px,
            // which also becomes the corner radius.
            spacing = Math.round(f * 8.0f);
            placeholder = androidx.core.content.ContextCompat.getDrawable(viewGroup.getContext(), R.drawable.focus_border_card);
            cropTransform = new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            roundedTransform = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(spacing);
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_platform, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
        imageViewHolder.rootView = inflate.findViewById(R.id.platform_card);
        imageViewHolder.iconView = (ImageView) inflate.findViewById(R.id.platform_logo);
        // The handlers get kinds 3 and 6 to pick their behaviour, and each keeps the holder it was
        // created for.
        imageViewHolder.rootView.setOnFocusChangeListener(new FocusChangeHandler(this, 3, imageViewHolder));
        imageViewHolder.rootView.setOnClickListener(new ClickHandler(this, 6, imageViewHolder));
        return imageViewHolder;
    }

    @Override
    public final int getItemCount() {
        List list = items;
        // A null list counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }
}
