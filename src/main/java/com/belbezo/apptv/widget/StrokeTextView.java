/*
 * A TextView that draws its text twice through its own Layout: first as a thick stroked outline,
 * then as a solid fill on top, which gives the text a border. Colours and width come from styled
 * attributes or the setters. An optional vertical gradient can replace the flat outline colour; it
 * is cached until the size changes or a setter clears it. Every paint property changed for the two
 * passes is restored at the end, so later drawing sees the shared paint as it was.
 */
package com.belbezo.apptv.widget;

import com.belbezo.apptv.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    public int strokeColor = Color.WHITE;
    public int fillColor = Color.BLACK;
    /**
     * In pixels; the stroke is centred on the glyph edge, so about half of it shows outside the
     * fill.
     */
    public float strokeWidth = 6f;

    // Gradiente opcional no contorno
    public boolean useGradient = false;
    /**
     * The cached gradient, with the size it was built for in the two fields below.
     */
    public LinearGradient gradient;
    public int gradientHeight;
    public int gradientWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attribute defaults match the field defaults, so an unset attribute changes nothing.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

            strokeColor = a.getColor(R.styleable.StrokeTextView_strokeTextStrokeColor, Color.WHITE);
            fillColor = a.getColor(R.styleable.StrokeTextView_strokeTextFillColor, Color.BLACK);
            strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeTextStrokeWidth, 6f);

            a.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is no Layout, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = getPaint();
        // getPaint returns the view's own paint, which is also used for measuring, so each
        // property touched below is saved here and put back at the end.
        int originalColor = paint.getColor();
        Paint.Style originalStyle = paint.getStyle();
        float originalStrokeWidth = paint.getStrokeWidth();
        Paint.Join originalJoin = paint.getStrokeJoin();
        Paint.Cap originalCap = paint.getStrokeCap();
        Shader originalShader = paint.getShader();

        // These are the offsets TextView itself draws its text at, with its gravity's vertical
        // offset when the text is shorter than the box, so both passes line up with normal text
        // placement.
        float translateX = getCompoundPaddingLeft();
        float translateY = getExtendedPaddingTop();
        int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // e.g. a box 100 tall with 10 padding at top and bottom and text 50 tall leaves space 30;
        // centre gravity adds 15 and bottom gravity adds 30.
        int space = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight();
        if (verticalGravity != Gravity.TOP && space > 0) {
            // space >> 1 halves the space, rounding down for odd values.
            translateY += verticalGravity == Gravity.BOTTOM ? space : space >> 1;
        }

        // Round joins and caps keep thick outlines from forming spikes at sharp corners.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(strokeColor);
        if (useGradient) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                if (gradient == null || viewWidth != gradientWidth || viewHeight != gradientHeight) {
                    gradientWidth = viewWidth;
                    gradientHeight = viewHeight;
                    // Darker end colour: each RGB channel is scaled to 30% and rounded while alpha
                    // is kept, e.g. white becomes 0xFF4D4D4D (255 × 0.3 = 76.5, rounded to 77).
                    int darkColor = (Color.alpha(strokeColor) << 24)
                            | (Math.min(Math.round(Color.red(strokeColor) * 0.3f), 255) << 16)
                            | (Math.min(Math.round(Color.green(strokeColor) * 0.3f), 255) << 8)
                            | Math.min(Math.round(Color.blue(strokeColor) * 0.3f), 255);
                    // Runs from the dark colour at the bottom edge (y = height) to strokeColor at
                    // the top.
                    gradient = new LinearGradient(
                            0, viewHeight, 0, 0,
                            darkColor, strokeColor,
                            Shader.TileMode.CLAMP);
                }
            }
            // While the size is still zero and no gradient exists, this sets a null shader and the
            // flat strokeColor is used.
            paint.setShader(gradient);
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        layout.draw(canvas);
        canvas.restore();

        // The fill pass uses the same layout and offsets, so it covers the inner half of the
        // stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // The shader must be cleared, or the fill would take on the outline gradient.
        paint.setShader(null); // Remove gradiente
        paint.setColor(fillColor);
        canvas.save();
        canvas.translate(translateX, translateY);
        layout.draw(canvas);
        canvas.restore();

        paint.setColor(originalColor);
        paint.setStyle(originalStyle);
        paint.setStrokeWidth(originalStrokeWidth);
        paint.setStrokeJoin(originalJoin);
        paint.setStrokeCap(originalCap);
        paint.setShader(originalShader);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        // The cached gradient holds the old colour, so it is rebuilt on the next draw.
        this.gradient = null; // Invalida gradiente
        invalidate();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    /**
     * No gradient reset is needed, since the gradient does not depend on stroke width.
     */
    public void setStrokeWidthValue(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    public void setUseGradient(boolean use) {
        this.useGradient = use;
        // Cleared so that turning the gradient on builds it fresh for the current size and colour.
        this.gradient = null;
        invalidate();
    }
}
