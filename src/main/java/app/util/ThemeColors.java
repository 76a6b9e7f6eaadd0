/*
 * Snapshot of the plan colour for self-drawn views: get copies PlanTheme's primary colour into a
 * new immutable holder, so a later colour change needs another get call.
 */
package app.util;

import android.content.Context;

/** Colours taken from the active plan for views that draw themselves, e.g. the top-10 numerals. */
public final class ThemeColors {
    /** Outline of the top-10 rank numbers: the plan colour (PlanTheme's primary colour). */
    public final int strokeColor;

    public ThemeColors(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** Read on every call, so a plan colour changed meanwhile is picked up. */
    public static ThemeColors get(Context context) {
        return new ThemeColors(PlanTheme.getInstance(context).primaryColor);
    }
}
