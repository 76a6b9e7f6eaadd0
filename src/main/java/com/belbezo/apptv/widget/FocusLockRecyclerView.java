/*
 * A RecyclerView for D-pad rows that keeps its own logical position instead of letting focus
 * search pick the next item. With a horizontal LinearLayoutManager, a left or right key-down moves
 * currentLogicalPos by one, starts a smooth scroll and schedules follow-up work through a scroll
 * listener and delayed runnables. These are kept in three fields so that cancelPendingCallbacks
 * can drop the last move's work before a new move begins. In fixed-focus mode the list blocks
 * descendant focus and holds focus itself while scrolling, and applyFocusAt allows descendant
 * focus again. Up and down can be taken by a VerticalNavListener; every other key goes to normal
 * RecyclerView handling.
 */
package com.belbezo.apptv.widget;

import app.tv.focus.FocusPostRunnable;
import app.tv.focus.FocusScrollRunnable;
import app.tv.focus.FocusSettleListener;
import app.tv.focus.ScrollStateListener;
import app.tv.focus.VerticalNavListener;

import app.tv.handlers.FocusAttachListener;
import app.tv.handlers.ScrollListener;

import app.tv.runnable.FocusApplyRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FocusLockRecyclerView extends RecyclerView {

    /**
     * True while a fixed-focus move is under way; further left and right presses are swallowed
     * until applyFocusAt clears it.
     */
    public boolean focusLocked = false;
    /**
     * The adapter position the list treats as selected; during a scroll it can be ahead of the
     * child that actually has focus.
     */
    public int currentLogicalPos = 0;
    /**
     * In fixed-focus mode Left cannot go below this position, and updateChildVisibility hides the
     * items before it.
     */
    public int startPos = 0;
    /**
     * Set when a move starts; in free mode it swallows left and right until it is cleared.
     */
    public boolean navigating = false;
    /**
     * These fields hold the current move's runnables and scroll listener so cancelPendingCallbacks
     * can remove exactly those.
     */
    public Runnable pendingScrollRunnable;
    public RecyclerView.OnScrollListener scrollListener;
    public Runnable pendingFocusRunnable;

    /**
     * Chooses between the two left/right paths in dispatchKeyEvent: true locks focus on the list
     * during the scroll, and false leaves children focusable and blocks only re-entry through
     * navigating.
     */
    public boolean fixedFocusEnabled = true;
    public VerticalNavListener verticalNavListener;

    public FocusLockRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These listeners are registered once for the list's lifetime, unlike the per-move
        // scrollListener field.
        addOnScrollListener(new ScrollStateListener());

        addOnChildAttachStateChangeListener(new FocusAttachListener(2, this));
    }

    /**
     * Depth-first search: returns the view itself if it is focusable and visible, else the first
     * match among its descendants in child order, else null; visibility is checked only on the
     * match, not on its ancestors.
     */
    public static View findFocusableView(View view) {
        if (view.isFocusable() && view.getVisibility() == View.VISIBLE)
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View found = findFocusableView(vg.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public int getCurrentLogicalPos() { return currentLogicalPos; }
    public int getStartPos() { return startPos; }

    /**
     * Each field is set to null after removal, so a second call does nothing more.
     */
    public final void cancelPendingCallbacks() {
        if (pendingScrollRunnable != null) {
            removeCallbacks(pendingScrollRunnable);
            pendingScrollRunnable = null;
        }
        if (scrollListener != null) {
            removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        if (pendingFocusRunnable != null) {
            removeCallbacks(pendingFocusRunnable);
            pendingFocusRunnable = null;
        }
    }

    /**
     * If pos no longer equals currentLogicalPos, it only ends navigation; otherwise, if the holder
     * is bound, it posts focus work on that holder's item view.
     */
    public final void applyFocusAt(int pos) {
        // Unlocks first on every path, so left and right input resumes even when focus cannot be
        // applied.
        focusLocked = false;
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        if (pos != currentLogicalPos) {
            navigating = false;
            setFocusable(false);
            return;
        }

        RecyclerView.ViewHolder vh = findViewHolderForAdapterPosition(pos);
        if (vh != null) {
            pendingScrollRunnable = new FocusApplyRunnable(this, pos, vh, 2);
            vh.itemView.post(pendingScrollRunnable);
        } else {
            // With no bound holder for pos, navigation ends without moving focus and child
            // visibility is refreshed.
            navigating = false;
            setFocusable(false);
            updateChildVisibility();
        }
    }

    /**
     * Children before startPos become INVISIBLE (they keep their layout space) and the rest become
     * visible, e.g. with startPos 2 positions 0 and 1 are hidden; unbound children are left as
     * they are.
     */
    public final void updateChildVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int adapterPos = getChildAdapterPosition(child);
            if (adapterPos != NO_POSITION && adapterPos < startPos)
                child.setVisibility(View.INVISIBLE);
            else if (adapterPos != NO_POSITION)
                child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(android.view.KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also takes this
            // path; any other layout lets left and right fall through.
            if (lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {

                if (!fixedFocusEnabled) {
                    // Key-up and other actions are consumed so the framework never handles half of
                    // a press.
                    if (event.getAction() != android.view.KeyEvent.ACTION_DOWN) {
                        return true;
                    }

                    // Only one move at a time: presses made during a scroll are dropped, not
                    // queued.
                    if (navigating) {
                        return true;
                    }

                    RecyclerView.Adapter<?> adapter = getAdapter();
                    int total = (adapter != null) ? adapter.getItemCount() : 0;
                    if (total == 0) {
                        return true;
                    }

                    int newPos = currentLogicalPos;
                    if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Stops at both ends of the adapter, e.g. with total 5 at position 4 Right
                        // is ignored.
                        if (newPos >= total - 1) {
                            return true;
                        }
                        newPos++;
                    } else {
                        if (newPos <= 0) {
                            return true;
                        }
                        newPos--;
                    }

                    // Clears the previous move's callbacks before the fields are overwritten, so
                    // none is left running without a reference.
                    cancelPendingCallbacks();
                    currentLogicalPos = newPos;
                    navigating = true;
                    // The FocusScrollRunnable is stored here but not posted here; the listener and
                    // the 50 ms delayed runnable are the follow-ups of this move.
                    pendingScrollRunnable = new FocusScrollRunnable(this, newPos, 1);
                    scrollListener = new ScrollListener(3, this);
                    addOnScrollListener(scrollListener);

                    smoothScrollToPosition(newPos);

                    pendingFocusRunnable = new FocusPostRunnable(this, 0);
                    postDelayed(pendingFocusRunnable, 50);
                    return true;
                }

                // In fixed mode key-up is consumed as well.
                if (event.getAction() != android.view.KeyEvent.ACTION_DOWN) {
                    return true;
                }

                if (focusLocked) {
                    return true;
                }

                RecyclerView.Adapter<?> adapter = getAdapter();
                int total = (adapter != null) ? adapter.getItemCount() : 0;
                if (total == 0) {
                    return true;
                }

                int newPos;
                if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                    newPos = currentLogicalPos + 1;
                    if (newPos >= total) {
                        return true;
                    }
                } else {
                    // Unlike free mode, Left stops at startPos rather than at 0.
                    if (currentLogicalPos <= startPos) {
                        return true;
                    }
                    newPos = currentLogicalPos - 1;
                }

                cancelPendingCallbacks();
                currentLogicalPos = newPos;
                focusLocked = true;
                navigating = true;

                // Blocking descendants and focusing the list itself keeps the children from taking
                // focus as they scroll past.
                setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
                setFocusable(true);
                requestFocus();
                smoothScrollToPosition(newPos);
                // FocusSettleListener watches this scroll for newPos, and the delayed runnable is
                // a second path; both are stored so the next move can cancel them.
                scrollListener = new FocusSettleListener(this, newPos);
                addOnScrollListener(scrollListener);

                pendingFocusRunnable = new FocusScrollRunnable(this, newPos, 0);
                postDelayed(pendingFocusRunnable, 50);

                return true;
            }
        }

        // Interceptar Up/Down para VerticalNavListener
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && verticalNavListener != null) {
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                if (verticalNavListener.onUp(this)) return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                if (verticalNavListener.onDown(this)) return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    public void setFixedFocusEnabled(boolean enabled) {
        this.fixedFocusEnabled = enabled;
    }

    public void setVerticalNavListener(VerticalNavListener listener) {
        this.verticalNavListener = listener;
    }

    /**
     * Sets both the floor and the current position, jumps there without animation, then posts
     * focus work to run after this call returns.
     */
    public final void setStartPosition(int pos) {
        startPos = pos;
        currentLogicalPos = pos;
        scrollToPosition(pos);

        post(new FocusPostRunnable(this, 1));
    }

    /**
     * Changes the current position but not startPos; with a LinearLayoutManager the item is
     * aligned to the start edge, otherwise scrollToPosition only brings it into view.
     */
    public final void moveToPosition(int pos) {
        currentLogicalPos = pos;
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm != null) {
            lm.scrollToPositionWithOffset(pos, 0);
        } else {
            scrollToPosition(pos);
        }

        post(new FocusPostRunnable(this, 1));
    }

}
