/*
 * Set on a RecyclerView, this listener sets up each child as it is attached to the window and
 * undoes that on detach, with kind choosing the behaviour. Kinds 0 and 1 set D-pad focus targets
 * and attach a FocusHighlightListener built with code 8 or 10 and this listener; on detach they
 * clear it. Any other kind treats target as a FocusLockRecyclerView and hides children placed
 * before its startPos.
 */
package app.tv.handlers;

import android.view.View;

import app.home.adapter.FocusHighlightListener;
import com.belbezo.apptv.R;
import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * RecyclerView listeners
 */
public final class FocusAttachListener implements androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener {
    public final int kind;
    /**
     * Read only by the default branch, where it must be a FocusLockRecyclerView or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public FocusAttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        switch (kind) {
            case 0: // focusScrollListener
                view.setNextFocusUpId(R.id.filter_3);
                // Pointing down-focus at the view's own id means D-pad down goes to a view with
                // that id instead of being chosen by layout geometry.
                view.setNextFocusDownId(view.getId());
                view.setOnFocusChangeListener(new FocusHighlightListener(8, this));
                break;

            case 1: // itemFocusScrollListener
                view.setNextFocusDownId(view.getId());
                view.setOnFocusChangeListener(new FocusHighlightListener(10, this));
                break;

            default: // FocusLockRecyclerView hides children before the start position
            {
                FocusLockRecyclerView fvr = (FocusLockRecyclerView) target;
                int pos = fvr.getChildAdapterPosition(view);
                // NO_POSITION (-1) is skipped, and a startPos of 0 hides nothing. For example,
                // startPos 3 hides positions 0, 1 and 2. INVISIBLE keeps their layout space, so
                // later items do not shift.
                if (fvr.startPos > 0 && pos != -1 && pos < fvr.startPos) {
                    view.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0: // focusScrollListener detach
                view.setOnFocusChangeListener(null);
                break;
            case 1: // itemFocusScrollListener detach
                view.setOnFocusChangeListener(null);
                break;
            default: // FocusLockRecyclerView child detach
                // RecyclerView reuses detached views, so without this reset a view hidden at an
                // early position would stay hidden when bound to a later one.
                view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
