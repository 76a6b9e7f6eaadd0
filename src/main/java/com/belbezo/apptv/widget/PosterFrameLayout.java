/*
 * A frame layout that forces its height to 1.5 times the width it is offered, whatever height spec
 * it gets, so a width of 200 measures as 300 tall.
 */
package com.belbezo.apptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PosterFrameLayout extends FrameLayout {

    public PosterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates, e.g. 201 × 1.5 = 301.5 becomes 301.
        int height = (int) (parentWidth * 1.5f); // RATIO POSTER
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
