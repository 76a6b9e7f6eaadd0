/*
 * Serves four kinds of list from one adapter, with the kind fixed by the constructor used: catalog
 * cards (0), platform cards (1), search keyboard keys (2) and search results (3). kind picks the
 * layout in onCreateViewHolder and the holder and model casts in onBindViewHolder, so items must
 * contain only the model type matching the kind. setItems replaces the contents and rebinds every
 * row. Each bind attaches new focus listeners, either FocusHighlightListener kinds 0, 2 and 3 or a
 * FocusChangeHandler for keys, and a ClickHandler that receives this adapter together with the
 * item, holder or position.
 */
package app.home.adapter;

import app.actions.ActionHandler;

import app.tv.handlers.LetterKeyListener;
import app.tv.handlers.LoadMoreKeyInterceptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConfig;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.CatalogItem;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.PlatformContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediaItemAdapter extends RecyclerView.Adapter {

    /**
     * Only the constructors set this, to a value from 0 to 3, and it never changes afterwards.
     */
    public final int kind;
    /**
     * Each constructor creates a new list, and kind 2 copies the references from initialItems, so
     * later changes to the caller's list are not seen here; a null initialItems makes addAll throw
     * NullPointerException.
     */
    public final ArrayList items;
    /**
     * Holds whichever listener the chosen constructor received, so its type varies with kind.
     */
    public final Object callback;

    public MediaItemAdapter(ActionHandler callback) {
        this.kind = 0;
        this.items = new ArrayList();
        this.callback = callback;
    }

    public MediaItemAdapter(LoadMoreKeyInterceptor callback) {
        this.kind = 1;
        this.items = new ArrayList();
        this.callback = callback;
    }

    public MediaItemAdapter(java.util.List initialItems, SelectionListener callback) {
        this.kind = 2;
        this.items = new ArrayList();
        this.items.addAll(initialItems);
        this.callback = callback;
    }

    public MediaItemAdapter(LetterKeyListener callback) {
        this.kind = 3;
        this.items = new ArrayList();
        this.callback = callback;
    }

    /**
     * Both branches behave the same: a null list just empties the adapter, and
     * notifyDataSetChanged makes every visible row rebind.
     */
    public void setItems(List list) {
        switch (this.kind) {
            case 0:
                this.items.clear();
                if (list != null) {
                    this.items.addAll(list);
                }
                this.notifyDataSetChanged();
                break;
            default:
                this.items.clear();
                if (list != null) {
                    this.items.addAll(list);
                }
                this.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // All branches return the item count, so kind does not change it.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (this.kind) {
            case 0:
                {
                    View view = inflater.inflate(R.layout.item_catalog_card, parent, false);
                    CatalogCardHolder holder = new CatalogCardHolder(view);
                    holder.frame = view.findViewById(R.id.catalog_card_frame);
                    holder.poster = (ImageView) view.findViewById(R.id.catalog_card_poster);
                    holder.badge = (TextView) view.findViewById(R.id.catalog_card_age);
                    holder.title = (TextView) view.findViewById(R.id.catalog_card_title);
                    holder.year = (TextView) view.findViewById(R.id.catalog_card_year);
                    return holder;
                }
            case 1:
                {
                    View view = inflater.inflate(R.layout.item_platform_card, parent, false);
                    CardHolder holder = new CardHolder(view);
                    holder.container = view.findViewById(R.id.platform_item_container);
                    holder.logo = (ImageView) view.findViewById(R.id.platform_item_image);
                    // In this layout the holder's title field receives the age view and subtitle
                    // receives the title view, and the kind 1 bind depends on that mapping.
                    holder.title = (TextView) view.findViewById(R.id.platform_item_age);
                    holder.subtitle = (TextView) view.findViewById(R.id.platform_item_title);
                    return holder;
                }
            case 2:
                {
                    View view = inflater.inflate(R.layout.item_search_key, parent, false);
                    return new TextImageHolder(view);
                }
            default:
                {
                    View view = inflater.inflate(R.layout.item_search_result, parent, false);
                    return new DetailHolder(view);
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArrayList list = this.items;
        switch (this.kind) {
            case 0:
                {
                    CatalogCardHolder catalogHolder = (CatalogCardHolder) holder;
                    CatalogItem item = (CatalogItem) list.get(position);
                    
                    Context context = catalogHolder.poster.getContext();
                    com.bumptech.glide.RequestBuilder posterRequest = com.bumptech.glide.Glide.with(context).load(item.poster).centerCrop();
                    ((com.bumptech.glide.RequestBuilder) posterRequest.placeholder(R.drawable.card_placeholder)).into(catalogHolder.poster);
                    
                    String titleStr = item.title;
                    if (titleStr == null) {
                        titleStr = "";
                    }
                    catalogHolder.title.setText(titleStr);
                    
                    String yearStr = item.year;
                    // An empty year makes the view INVISIBLE, which keeps its space, while an
                    // empty badge below uses GONE and removes its space.
                    if (!TextUtils.isEmpty(yearStr)) {
                        catalogHolder.year.setVisibility(View.VISIBLE);
                        catalogHolder.year.setText(item.year);
                    } else {
                        catalogHolder.year.setVisibility(View.INVISIBLE);
                        catalogHolder.year.setText("");
                    }
                    
                    String badgeStr = item.getAgeRatingLabel();
                    if (!TextUtils.isEmpty(badgeStr)) {
                        TextView badgeView = catalogHolder.badge;
                        float density = badgeView.getContext().getResources().getDisplayMetrics().density;
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText(badgeStr);
                        // The badge background is built from the label text and the screen
                        // density.
                        android.graphics.drawable.Drawable bgColor = AppConfig.createAgeRatingBackground(badgeStr, density);
                        badgeView.setBackground(bgColor);
                    } else {
                        catalogHolder.badge.setVisibility(View.GONE);
                    }
                    
                    // Listeners are replaced on every bind because holders are recycled and must
                    // not keep an earlier item.
                    catalogHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(0, catalogHolder));
                    
                    catalogHolder.itemView.setOnClickListener(new ClickHandler(this, 1, catalogHolder));
                    break;
                }
            case 1:
                {
                    CardHolder cardHolder = (CardHolder) holder;
                    PlatformContentItem item = (PlatformContentItem) list.get(position);
                    
                    // The titled backdrop is used when it is present, and the poster when it is
                    // null or empty.
                    String backdropStr = !TextUtils.isEmpty(item.backdropTitled) ? item.backdropTitled : item.poster;
                    
                    Context context = cardHolder.logo.getContext();
                    com.bumptech.glide.RequestBuilder posterRequest = com.bumptech.glide.Glide.with(context).load(backdropStr).centerCrop();
                    ((com.bumptech.glide.RequestBuilder) posterRequest.placeholder(R.drawable.card_placeholder)).into(cardHolder.logo);
                    
                    String titleStr = item.title != null ? item.title : "";
                    cardHolder.subtitle.setText(titleStr);
                    
                    // The starting color follows the current focus because a row can be rebound
                    // while focused; after that, FocusHighlightListener kind 2 keeps it updated.
                    boolean hasFocus = cardHolder.itemView.hasFocus();
                    int textColor = hasFocus ? 0xFFFFFFFF : 0xB3FFFFFF;
                    cardHolder.subtitle.setTextColor(textColor);
                    
                    String ageRatingStr = item.getAgeRatingLabel();
                    if (!TextUtils.isEmpty(ageRatingStr)) {
                        TextView ageView = cardHolder.title;
                        float density = ageView.getContext().getResources().getDisplayMetrics().density;
                        ageView.setVisibility(View.VISIBLE);
                        ageView.setText(ageRatingStr);
                        android.graphics.drawable.Drawable bgColor = AppConfig.createAgeRatingBackground(ageRatingStr, density);
                        ageView.setBackground(bgColor);
                    } else {
                        // Recycled cards hide a badge left over from an earlier item, and the
                        // other branch makes it visible again.
                        cardHolder.title.setVisibility(View.GONE);
                    }
                    
                    cardHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(2, cardHolder));
                    
                    cardHolder.itemView.setOnClickListener(new ClickHandler(this, 7, item));
                    break;
                }
            case 2:
                {
                    TextImageHolder textImageHolder = (TextImageHolder) holder;
                    StringPair pair = (StringPair) list.get(position);
                    
                    // Every bind gives the key a new unique view id.
                    textImageHolder.itemView.setId(android.view.View.generateViewId());
                    
                    // The last six keys send Down focus to the bottom-row buttons; with 40 keys,
                    // positions 34 and 35 go to backspace, 36 and 37 to space, and 38 and 39 to
                    // clear.
                    if (position >= list.size() - 6) {
                        if (position <= list.size() - 5) {
                            textImageHolder.itemView.setNextFocusDownId(R.id.key_backspace);
                        } else if (position <= list.size() - 3) {
                            textImageHolder.itemView.setNextFocusDownId(R.id.key_space);
                        } else {
                            textImageHolder.itemView.setNextFocusDownId(R.id.key_clear);
                        }
                    } else {
                        // -1 is View.NO_ID, which clears any Down target left from an earlier bind
                        // and lets the default focus search decide.
                        textImageHolder.itemView.setNextFocusDownId(-1);
                    }
                    
                    // The key listener captures the bound position, so it is replaced each time
                    // the holder is rebound.
                    textImageHolder.itemView.setOnKeyListener(new DpadKeyListener(this, position, 0));
                    
                    pair.getClass();
                    
                    // Keys always show their label and hide the icon.
                    textImageHolder.title.setVisibility(View.VISIBLE);
                    textImageHolder.icon.setVisibility(View.GONE);
                    textImageHolder.title.setText(pair.label);
                    
                    textImageHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(textImageHolder, 4, pair));
                    
                    textImageHolder.itemView.setOnClickListener(new ClickHandler(this, 9, pair));
                    break;
                }
            default:
                {
                    DetailHolder detailHolder = (DetailHolder) holder;
                    ContentItem item = (ContentItem) list.get(position);
                    
                    String posterStr = item.poster;
                    String imageUrl = (posterStr == null || posterStr.isEmpty()) ? item.backdrop : item.poster;
                    
                    Context context = detailHolder.poster.getContext();
                    com.bumptech.glide.RequestBuilder posterRequest = com.bumptech.glide.Glide.with(context).load(imageUrl).centerCrop();
                    ((com.bumptech.glide.RequestBuilder) posterRequest.placeholder(R.drawable.card_placeholder)).into(detailHolder.poster);
                    
                    String titleStr = item.title;
                    if (titleStr == null) {
                        titleStr = "";
                    }
                    detailHolder.title.setText(titleStr);
                    
                    String resolvedType = item.getResolvedType();
                    if (resolvedType == null) {
                        resolvedType = "";
                    } else {
                        // Locale.US keeps the lowercasing independent of the device language
                        // before the type is matched.
                        String lowerType = resolvedType.toLowerCase(java.util.Locale.US);
                        lowerType.getClass();
                        // The lowercased type is first mapped to an index, then to a Portuguese
                        // label; any other type keeps its original text and casing.
                        int switchVal = -1;
                        switch (lowerType) {
                            case "movie":
                                switchVal = 0;
                                break;
                            case "series":
                                switchVal = 1;
                                break;
                            case "short":
                                switchVal = 2;
                                break;
                            case "anime":
                                switchVal = 3;
                                break;
                        }
                        switch (switchVal) {
                            case 0:
                                resolvedType = "Filme";
                                break;
                            case 1:
                                resolvedType = "Série";
                                break;
                            case 2:
                                resolvedType = "Curta";
                                break;
                            case 3:
                                resolvedType = "Anime";
                                break;
                        }
                    }
                    
                    String yearStr = item.year;
                    if (yearStr == null) {
                        yearStr = "";
                    }
                    
                    // Type and year are joined with a spaced bullet when both exist; otherwise
                    // whichever one exists is shown, and when both are empty the subtitle becomes
                    // empty.
                    if (!TextUtils.isEmpty(resolvedType) && !TextUtils.isEmpty(yearStr)) {
                        String subtitle = resolvedType + "  •  " + yearStr;
                        detailHolder.subtitle.setText(subtitle);
                    } else if (!TextUtils.isEmpty(resolvedType)) {
                        detailHolder.subtitle.setText(resolvedType);
                    } else {
                        detailHolder.subtitle.setText(yearStr);
                    }
                    
                    detailHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(3, detailHolder));
                    
                    // Search results pass the item and its position to the click handler, unlike
                    // the other kinds.
                    detailHolder.itemView.setOnClickListener(new ClickHandler(this, item, position));
                    break;
                }
        }
    }
}
