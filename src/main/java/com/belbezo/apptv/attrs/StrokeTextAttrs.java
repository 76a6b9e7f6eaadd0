package com.belbezo.apptv.attrs;

import com.belbezo.apptv.R;

/**
 * StrokeTextView's XML attributes, in the order it reads them: 0 the fill colour, 1 the stroke
 * colour, 2 the stroke width.
 */
public final class StrokeTextAttrs {
    public static final int[] ATTRS = R.styleable.StrokeTextView;

    private StrokeTextAttrs() {
    }
}
