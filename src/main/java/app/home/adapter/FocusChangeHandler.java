/*
 * Handles focus changes for many kinds of list items and screen controls through one listener. The
 * kind number picks the styling branch, and each branch reads an owner object (target) and a
 * per-item value (payload). Branches cast target and payload to the types their caller must
 * supply, so a mismatched kind fails with a ClassCastException on the first focus change. The
 * home-row branches also write shared state: the logical position on a FocusLockRecyclerView, and
 * the focused area, section title and position in the fragment's HomeStateViewModel. They then
 * call updateSectionFocus. The other branches only repaint the focused view and its children.
 */
package app.home.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.CatalogFragment;
import app.tv.handlers.FavoritesFragment;
import app.tv.handlers.HomeRowsCallback;
import app.tv.handlers.HomeFragment;
import app.tv.handlers.RowViewHolder;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.AvatarSection;
import com.belbezo.apptv.model.CatalogGenre;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.HomeSection;
import com.belbezo.apptv.model.PlatformItem;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.ui.HomeStateViewModel;
import com.belbezo.apptv.ui.ProfileEditActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;
import com.belbezo.apptv.widget.FocusLockRecyclerView;

import java.util.List;
import java.util.Locale;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
	/**
	 * Selects the branch in onFocusChange; 0 to 12 have their own cases, and any other value falls
	 * into the subscription gateway styling.
	 */
	public final int kind;
	/**
	 * Owner whose state the branch reads, such as an adapter, fragment, activity or holder; its
	 * required type depends on kind.
	 */
	public final Object target;
	/**
	 * Per-item value for the branch, such as a model object, view holder, string key or view; case
	 * 4 does not use it.
	 */
	public final Object payload;

	public FocusChangeHandler(Object target, int kind, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		int i = this.kind;
		Object payload = this.payload;
		Object target = this.target;
		switch (i) {
			// Avatar tiles: focus shows the focus selector and scrolls the row, and blur puts back
			// the same foreground AvatarListAdapter sets at bind time.
			case 0: {
				AvatarListAdapter avatarAdapter = (AvatarListAdapter) target;
				avatarAdapter.getClass();
				if (hasFocus) {
					v.setForeground(v.getContext().getDrawable(R.drawable.selector_avatar_focus));
					// Center the focused avatar in its row
					if (v.getParent() instanceof RecyclerView) {
						RecyclerView recyclerView = (RecyclerView) v.getParent();
						int centerX = (v.getLeft() + v.getRight()) / 2;
						int screenCenter = recyclerView.getWidth() / 2;
						// This is the distance that moves the tile's center onto the list's
						// center. Example: a tile spanning 300 to 500 in a 1000-wide list with
						// scrollX 0 gives 400 - 500 - 0 = -100, so the list scrolls back by 100.
						int scrollAmount = centerX - screenCenter - recyclerView.getScrollX();
						recyclerView.smoothScrollBy(scrollAmount, 0);
					}
				} else {
					// The payload is the avatar this view was bound to; if its id matches
					// selectedId the ring returns, otherwise the foreground is cleared.
					if (((AvatarSection.Avatar) payload).id == avatarAdapter.selectedId) {
						v.setForeground(v.getContext().getDrawable(R.drawable.avatar_selected_ring));
					} else {
						v.setForeground(null);
					}
				}
				break;
			}
			// Content cards in a home row: focus moves the row's indicator and fills the shared
			// detail panel, and blur hides both unless the row is mid-navigation.
			case 1: {
				ContentItemAdapter contentAdapter = (ContentItemAdapter) target;
				contentAdapter.getClass();
				ContentViewHolder contentHolder = (ContentViewHolder) payload;
				// NO_POSITION (-1) means the holder has no item right now, so neither focus nor
				// blur does anything.
				int position = contentHolder.getBindingAdapterPosition();
				if (position == -1) {
					return;
				}
				if (hasFocus) {
					RowViewHolder rowViewHolder = contentAdapter.focusListener;
					if (rowViewHolder != null) {
						// The adapter position goes through toItemIndex before indexing items, so
						// the two can differ.
						ContentItem contentItem = (ContentItem) contentAdapter.items.get(contentAdapter.toItemIndex(position));
						HomeFragment owner = rowViewHolder.owner;
						// While the fragment is leaving, focus gains do not touch the view model,
						// the indicator or the detail panel.
						if (owner.isNavigatingAway) {
							break;
						}
						RecyclerView rowList = rowViewHolder.recyclerView;
						if (rowList instanceof FocusLockRecyclerView) {
							((FocusLockRecyclerView) rowList).currentLogicalPos = position;
						}
						// Records focus under area "section", with the row's HomeSection title and
						// the adapter position, and then calls updateSectionFocus with this row.
						HomeStateViewModel homeStateViewModel = owner.viewModel;
						homeStateViewModel.focusedArea = "section";
						homeStateViewModel.focusedSectionTitle = ((HomeSection) rowViewHolder.tag).title;
						homeStateViewModel.focusedSectionPosition = position;
						owner.updateSectionFocus(rowList);
						View indicator = rowViewHolder.itemView;
						// Visibility 0 is View.VISIBLE; whether the indicator was already shown
						// decides below between jumping and sliding.
						boolean wasVisible = indicator.getVisibility() == 0;
						indicator.setVisibility(0);
						// Slide the indicator under the focused card
						RecyclerView.ViewHolder focusedHolder = rowList.findViewHolderForAdapterPosition(position);
						// If no holder is laid out at that position, the indicator stays where it
						// was.
						if (focusedHolder != null) {
							// The target x is measured from the list's start padding: a card at
							// left 148 with padding 48 gives 100.
							float left = focusedHolder.itemView.getLeft()
								- rowList.getPaddingStart();
							// Cancelling first stops a running slide from finishing after the new
							// target is set.
							indicator.animate().cancel();
							// A newly shown indicator, or one already within 1 pixel of the
							// target, jumps straight there; otherwise it slides over 200 ms with
							// deceleration.
							if (!wasVisible || Math.abs(indicator.getTranslationX() - left) <= 1.0f) {
								indicator.setTranslationX(left);
							} else {
								indicator.animate().translationX(left).setDuration(200L)
									.setInterpolator(new DecelerateInterpolator()).start();
							}
						}
						View detailContainer = rowViewHolder.container;
						// This cancels any fade started when the previous card lost focus, so that
						// fade cannot finish after this item's details are bound.
						detailContainer.animate().cancel();
						HomeFragment.bindItemDetails(rowViewHolder.owner, contentItem, rowViewHolder.thumbnail, rowViewHolder.titleView, rowViewHolder.subtitleView, rowViewHolder.detailView, rowViewHolder.badgeView, rowViewHolder.statusView);
						// A panel that is nearly faded out (alpha under 0.1) comes in through
						// animateIn; one still mostly visible is snapped to full alpha and zero
						// offset.
						if (detailContainer.getAlpha() < 0.1f) {
							HomeFragment.animateIn(owner, detailContainer);
						} else {
							detailContainer.setAlpha(1.0f);
							detailContainer.setTranslationY(0.0f);
							detailContainer.setTranslationX(0.0f);
						}
						break;
					}
				} else {
					RowViewHolder rowViewHolder2 = contentAdapter.focusListener;
					if (rowViewHolder2 == null) {
						return;
					}
					RecyclerView rowList2 = rowViewHolder2.recyclerView;
					// A FocusLockRecyclerView flagged navigating keeps the indicator and panel;
					// any other list, or one that is not navigating, hides them.
					if (!(rowList2 instanceof FocusLockRecyclerView) || !((FocusLockRecyclerView) rowList2).navigating) {
						View indicator2 = rowViewHolder2.itemView;
						indicator2.animate().cancel();
						// Visibility 4 is View.INVISIBLE, and x resets to 0; the next focus sees
						// it hidden and jumps without sliding.
						indicator2.setVisibility(4);
						indicator2.setTranslationX(0.0f);
						HomeFragment.animateOut(rowViewHolder2.owner, rowViewHolder2.container);
					}
				}
				break;
			}
			// Option rows: styling goes to applyStyle with the focus state and whether this row's
			// current position equals the adapter's selectedPosition.
			case 2: {
				OptionAdapter optionAdapter = (OptionAdapter) target;
				optionAdapter.getClass();
				OptionViewHolder optionViewHolder = (OptionViewHolder) payload;
				OptionAdapter.applyStyle(optionViewHolder, hasFocus, optionViewHolder.getAdapterPosition() == optionAdapter.selectedPosition);
				break;
			}
			case 3: {
				PlatformAdapter platformAdapter = (PlatformAdapter) target;
				platformAdapter.getClass();
				ImageViewHolder platformHolder = (ImageViewHolder) payload;
				// While focused, the foreground is the adapter's placeholder drawable, and it is
				// cleared on blur. This runs before the position check, so it applies even when
				// the holder has no position.
				platformHolder.rootView.setForeground(hasFocus ? platformAdapter.placeholder : null);
				int platformPosition = platformHolder.getBindingAdapterPosition();
				if (platformPosition == -1) {
					return;
				}
				HomeRowsCallback clickListener = platformAdapter.clickListener;
				// Only focus gains are recorded; blur in the platforms row changes nothing beyond
				// the foreground.
				if (clickListener != null && hasFocus) {
					PlatformItem platformItem = (PlatformItem) platformAdapter.items.get(platformPosition);
					HomeFragment owner2 = clickListener.fragment;
					if (owner2.isNavigatingAway) {
						break;
					}
					FocusLockRecyclerView platformsList = owner2.platformsList;
					if (platformPosition != -1) {
						platformsList.currentLogicalPos = platformPosition;
					} else {
						platformsList.getClass();
					}
					HomeStateViewModel homeStateViewModel2 = owner2.viewModel;
					// Area "platforms" stores a position but writes no section title.
					homeStateViewModel2.focusedArea = "platforms";
					homeStateViewModel2.focusedSectionPosition = platformPosition;
					owner2.updateSectionFocus(owner2.platformsList);
				}
				break;
			}
			case 4: {
				// Chip holders: the target is the holder itself, and focus swaps the chip
				// background and title color together.
				TextImageHolder textImageHolder = (TextImageHolder) target;
				textImageHolder.container.setBackgroundResource(hasFocus ? R.drawable.chip_focused : R.drawable.chip_normal);
				int color = hasFocus ? -16777216 : -1;
				textImageHolder.title.setTextColor(color);
				break;
			}
			case 5: {
				// Season tabs: focusing a tab other than the selected one posts a DeferredCall to
				// the view's queue, so it runs after this callback returns rather than inside it.
				SeasonAdapter seasonAdapter = (SeasonAdapter) target;
				seasonAdapter.getClass();
				if (hasFocus) {
					RecyclerView.ViewHolder seasonHolder = (SeasonHolder) payload;
					if (seasonHolder.getAdapterPosition() != seasonAdapter.selectedIndex) {
						v.post(new DeferredCall(seasonAdapter, v, seasonHolder, 0));
						break;
					}
				}
				break;
			}
			case 6: {
				// Ranked cards follow the same indicator and detail-panel steps as content cards.
				// The differences are that the row tag is the section title string itself and
				// positions index items directly.
				RankedAdapter rankedAdapter = (RankedAdapter) target;
				rankedAdapter.getClass();
				RankedCardHolder rankedCardHolder = (RankedCardHolder) payload;
				int rankedPosition = rankedCardHolder.getBindingAdapterPosition();
				if (rankedPosition == -1) {
					return;
				}
				if (hasFocus) {
					RowViewHolder rowViewHolder4 = rankedAdapter.clickListener;
					if (rowViewHolder4 != null) {
						List list = rankedAdapter.items;
						ContentItem contentItem2 = (ContentItem) list.get(list != null && !list
							.isEmpty() ? rankedPosition : 0);
						HomeFragment owner3 = rowViewHolder4.owner;
						if (owner3.isNavigatingAway) {
							break;
						}
						RecyclerView rankedList = rowViewHolder4.recyclerView;
						if (rankedList instanceof FocusLockRecyclerView) {
							((FocusLockRecyclerView) rankedList).currentLogicalPos = rankedPosition;
						}
						HomeStateViewModel homeStateViewModel3 = owner3.viewModel;
						homeStateViewModel3.focusedArea = "section";
						homeStateViewModel3.focusedSectionTitle = (String) rowViewHolder4.tag;
						homeStateViewModel3.focusedSectionPosition = rankedPosition;
						owner3.updateSectionFocus(rankedList);
						View rankedIndicator = rowViewHolder4.itemView;
						boolean wasVisible2 = rankedIndicator.getVisibility() == 0;
						rankedIndicator.setVisibility(0);
						RecyclerView.ViewHolder focusedHolder2 = rankedList
							.findViewHolderForAdapterPosition(rankedPosition);
						if (focusedHolder2 != null) {
							float left2 = focusedHolder2.itemView.getLeft()
								- rankedList.getPaddingStart();
							rankedIndicator.animate().cancel();
							if (!wasVisible2 || Math.abs(rankedIndicator.getTranslationX() - left2) <= 1.0f) {
								rankedIndicator.setTranslationX(left2);
							} else {
								rankedIndicator.animate().translationX(left2).setDuration(200L)
									.setInterpolator(new DecelerateInterpolator()).start();
							}
						}
						View rankedDetailContainer = rowViewHolder4.container;
						rankedDetailContainer.animate().cancel();
						HomeFragment.bindItemDetails(rowViewHolder4.owner, contentItem2, rowViewHolder4.thumbnail, rowViewHolder4.titleView, rowViewHolder4.subtitleView, rowViewHolder4.detailView, rowViewHolder4.badgeView, rowViewHolder4.statusView);
						if (rankedDetailContainer.getAlpha() < 0.1f) {
							HomeFragment.animateIn(owner3, rankedDetailContainer);
						} else {
							rankedDetailContainer.setAlpha(1.0f);
							rankedDetailContainer.setTranslationY(0.0f);
							rankedDetailContainer.setTranslationX(0.0f);
						}
						break;
					}
				} else {
					RowViewHolder rowViewHolder5 = rankedAdapter.clickListener;
					if (rowViewHolder5 == null) {
						return;
					}
					RecyclerView rankedList2 = rowViewHolder5.recyclerView;
					if (!(rankedList2 instanceof FocusLockRecyclerView) || !((FocusLockRecyclerView) rankedList2).navigating) {
						View rankedIndicator2 = rowViewHolder5.itemView;
						rankedIndicator2.animate().cancel();
						rankedIndicator2.setVisibility(4);
						rankedIndicator2.setTranslationX(0.0f);
						HomeFragment.animateOut(rowViewHolder5.owner, rowViewHolder5.container);
						break;
					}
				}
				break;
			}
			// Video rows: focus switches the background and the title, subtitle, audio and lock
			// colors. Accent text and premium icon get the same color in both states, matching
			// what VideoListAdapter sets at bind time.
			case 7: {
				VideoItemHolder videoItemHolder = (VideoItemHolder) target;
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.row_bg_focused);
					videoItemHolder.titleView.setTextColor(-16777216);
					videoItemHolder.subtitleView.setTextColor(-872415232);
					videoItemHolder.accentText.setTextColor(-10496);
					videoItemHolder.premiumIcon.setColorFilter(-10496, PorterDuff.Mode.SRC_IN);
					videoItemHolder.audioIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
					videoItemHolder.lockIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
				} else {
					v.setBackgroundResource(R.drawable.row_bg);
					// On blur, a locked video gets different title and subtitle colors than an
					// unlocked one, on top of the alpha dimming set at bind time.
					videoItemHolder.titleView.setTextColor(((StreamingVideosResponse.VideoItem) payload).locked ? -2130706433 : -1);
					videoItemHolder.subtitleView.setTextColor(((StreamingVideosResponse.VideoItem) payload).locked ? 1728053247 : -1275068417);
					videoItemHolder.accentText.setTextColor(-10496);
					videoItemHolder.premiumIcon.setColorFilter(-10496, PorterDuff.Mode.SRC_IN);
					videoItemHolder.audioIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
					videoItemHolder.lockIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
				}
				break;
			}
			// Catalog tabs and genre chips hand styling to CatalogFragment, keyed by the tab
			// string or the genre id.
			case 8: {
				((CatalogFragment) target).styleTab((TextView) v, (String) payload, hasFocus);
				break;
			}
			case 9: {
				((CatalogFragment) target).styleGenreChip((TextView) v, ((CatalogGenre) payload).id, hasFocus);
				break;
			}
			// Favorites filter chips: on blur the chip shows the selected background when its type
			// equals selectedType, so losing focus keeps the selection visible; the payload must
			// be a non-null String.
			case 10: {
				FavoritesFragment favoritesFragment = (FavoritesFragment) target;
				if (hasFocus) {
					favoritesFragment.getClass();
					v.setBackgroundResource(R.drawable.chip_focused);
					((TextView) v).setTextColor(-16777216);
				} else {
					String selectedType = favoritesFragment.selectedType;
					v.setBackgroundResource(((String) payload).equals(selectedType) ? R.drawable.chip_selected : R.drawable.chip_normal);
					((TextView) v).setTextColor(-1);
				}
				break;
			}
			// Channel entries: the target is the icon and the payload is the label, and both are
			// recolored along with the row background.
			case 11: {
				v.setBackgroundResource(hasFocus ? R.drawable.bg_channel_item_focused : R.drawable.bg_channel_item);
				((ImageView) target).setColorFilter(hasFocus ? -16777216 : -1);
				((TextView) payload).setTextColor(hasFocus ? -16777216 : -1);
				break;
			}
			// Profile option rows: the payload is an optional icon, and a null icon is skipped.
			case 12: {
				ImageView imageView = (ImageView) payload;
				ProfileEditActivity profileEditActivity = (ProfileEditActivity) target;
				profileEditActivity.getClass();
				v.setBackgroundResource(hasFocus ? R.drawable.shape_option_focused : android.R.color.transparent);
				if (v instanceof LinearLayout) {
					LinearLayout linearLayout = (LinearLayout) v;
					// Only direct TextView children of a LinearLayout are recolored; nested views
					// are left alone.
					for (int index = 0; index < linearLayout.getChildCount(); index++) {
						View childAt = linearLayout.getChildAt(index);
						if (childAt instanceof TextView) {
							((TextView) childAt).setTextColor(hasFocus ? -16777216 : -1);
						}
					}
					// This runs after the loop, so on blur nameValue ends with this color if it is
					// one of those children.
					if (!hasFocus && profileEditActivity.nameValue != null) {
						profileEditActivity.nameValue
							.setTextColor(Color.parseColor("#B3FFFFFF"));
					}
				}
				if (imageView != null) {
					imageView.setColorFilter(hasFocus ? -16777216 : -1);
				}
				break;
			}
			// Any unmatched kind is treated as a subscription gateway option whose payload is the
			// gateway id string.
			default: {
				SubscriptionActivity subscriptionActivity = (SubscriptionActivity) target;
				subscriptionActivity.getClass();
				// A new GradientDrawable with an 8 dp radius is built on every focus change, so
				// nothing carries over from the previous background.
				GradientDrawable gradientDrawable = new GradientDrawable();
				gradientDrawable.setCornerRadius(subscriptionActivity.dp(8));
				boolean isSelected = ((String) payload).equals(subscriptionActivity.selectedGatewayId);
				// The border is 2 dp when the option is focused or selected, and 1 dp only for an
				// unselected option without focus.
				if (hasFocus) {
					gradientDrawable.setColor(isSelected ? -15066598 : -1);
					gradientDrawable.setStroke(subscriptionActivity.dp(2), isSelected ? -11751600 : -1);
					((TextView) v).setTextColor(isSelected ? -11751600 : -16777216);
				} else {
					gradientDrawable.setColor(isSelected ? -15066598 : -14540254);
					if (isSelected) {
						gradientDrawable.setStroke(subscriptionActivity.dp(2), -11751600);
					} else {
						gradientDrawable.setStroke(subscriptionActivity.dp(1), -12303292);
					}
					((TextView) v).setTextColor(isSelected ? -11751600 : -3355444);
				}
				v.setBackground(gradientDrawable);
				// The check icon is set last from isSelected alone, so it follows the selection
				// whether or not the option has focus.
				subscriptionActivity.setCheckIcon((TextView) v, isSelected);
				break;
			}
		}
	}
}
