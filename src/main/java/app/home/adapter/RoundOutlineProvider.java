/*
 * Builds the outline from the view's current width and height each time Android asks for it, so
 * the round shape follows every resize.
 */
package app.home.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Round outline for avatars: with clipping on, the view is cut to a circle as wide as its shorter
 * side. kind names the caller: 0 an avatar in the picker list, 1 the picker's preview frame, 2 the
 * profile editor's header frame.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;

    public RoundOutlineProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Read on every call, so a view that is still zero-sized gets a zero radius and an empty
        // outline.
        int width = view.getWidth();
        int height = view.getHeight();
        // Corners of half the shorter side make a square view a circle and a wider one a pill.
        outline.setRoundRect(0, 0, width, height, Math.min(width, height) / 2.0f);
    }
}
