/*
 * A grid layout manager that smooth-scrolls, through AlignedSmoothScroller, to a child's adapter
 * position whenever that child asks for focus. This replaces the default minimal scroll.
 * Predictive item animations are turned off.
 */
package com.belbezo.apptv.util;

import app.tv.handlers.AlignedSmoothScroller;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterFocusGridLayoutManager extends GridLayoutManager {

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call builds a new scroller, and startSmoothScroll stops any scroll already running,
        // so a new focus change takes over at once.
        RecyclerView.SmoothScroller smoothScroller = new AlignedSmoothScroller(recyclerView.getContext(), 4);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Children that are being removed or are not yet bound report NO_POSITION and are not
        // scrolled to.
        int pos = parent.getChildAdapterPosition(child);
        if (pos != RecyclerView.NO_POSITION)
            smoothScrollToPosition(parent, state, pos);
        // Returning true tells RecyclerView the scroll is handled here, so its own bring-into-view
        // scroll is skipped.
        return true;
    }

    protected CenterFocusGridLayoutManager() {
        // One span and vertical, the defaults that the attribute constructor would read, without
        // a context to read them from.
        super(null, 1);
    }
}
