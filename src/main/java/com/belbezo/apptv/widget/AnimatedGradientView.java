/*
 * Draws an animated dark background in five layers: a fixed diagonal gradient, a faint overlay
 * gradient, four soft radial glows whose centres drift, and a darkening vignette on top. A
 * ValueAnimator created on attach sweeps progress from 0 to 1 every 18 seconds, repeats forever
 * and invalidates the view on each frame. onDraw turns progress into two phase values and moves
 * each glow with lerp and smoothStep. The animator exists only while the view is attached.
 */
package com.belbezo.apptv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimatedGradientView extends View {

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValueAnimator animator;
    /**
     * Current position in the cycle, from 0 to 1; the animator writes it and onDraw reads it.
     */
    public float progress = 0f;

    public AnimatedGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops a second animator from starting if attach happens again before a detach has
        // cleared the first.
        if (animator != null) return;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(18000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The interpolator eases progress near 0 and 1, so the motion slows at each cycle
        // boundary.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(anim -> {
            progress = (float) anim.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until layout gives the view a size.
        if (width == 0 || height == 0) return;

        // Both map a sine or cosine into 0..1, e.g. progress 0.25 gives angle = sin(π/2)·0.5+0.5 =
        // 1; angle2 runs at 0.7 of the frequency, so the two phases drift out of step.
        float angle = (float) Math.sin(progress * Math.PI * 2.0) * 0.5f + 0.5f;
        float angle2 = (float) Math.cos(progress * Math.PI * 2.0 * 0.7f) * 0.5f + 0.5f;

        // Base escura
        backgroundPaint.setShader(new LinearGradient(0, 0, width, height,
                0xFF03060C, 0xFF081320, Shader.TileMode.CLAMP));
        // Every shader here is rebuilt on each frame from the current width and height before its
        // fill.
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        // Camada transparente
        overlayPaint.setShader(new LinearGradient(width * 0.10f, height * 0.15f,
                width * 0.90f, height * 0.85f,
                0x1618C7FF, 0x0810F0D8, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, overlayPaint);

        // Glows secundários
        drawGlow(canvas, glowPaint1, width, height,
                lerp(width * 0.14f, width * 0.68f, angle),
                lerp(height * 0.78f, height * 0.28f, angle2),
                width * 0.52f,
                0x2A1A9BFF, 0x00000000);

        // The second glow moves against the first: its x uses 1 - angle eased by smoothStep, and
        // its y follows progress directly.
        drawGlow(canvas, glowPaint2, width, height,
                lerp(width * 0.84f, width * 0.36f, smoothStep(1f - angle)),
                lerp(height * 0.16f, height * 0.58f, smoothStep(progress)),
                width * 0.42f,
                0x2217E1D1, 0x00000000);

        // orbit is progress in radians; the multipliers 1.1 and 0.85 give the third glow a looping
        // path around (0.54w, 0.48h).
        float orbit = progress * (float) Math.PI * 2.0f;
        drawGlow(canvas, glowPaint3, width, height,
                width * 0.54f + (float) Math.cos(orbit * 1.1f) * width * 0.20f,
                height * 0.48f + (float) Math.sin(orbit * 0.85f) * height * 0.18f,
                width * 0.26f,
                0x162A65FF, 0x00000000);

        // x averages both phases, e.g. angle 1 and angle2 0.5 give smoothStep(0.75) = 0.84375, so
        // x ≈ 0.28w + 0.48w·0.84 ≈ 0.685w.
        drawGlow(canvas, glowPaint4, width, height,
                lerp(width * 0.28f, width * 0.76f, smoothStep((angle + angle2) * 0.5f)),
                lerp(height * 0.24f, height * 0.72f, smoothStep(1f - angle2)),
                width * 0.22f,
                0x121FFFFF, 0x00000000);

        // Vignette
        vignettePaint.setShader(new RadialGradient(
                width * 0.5f, height * 0.45f,
                Math.max(width, height) * 0.78f,
                0x00000000, 0x6A02050A, Shader.TileMode.CLAMP));
        // Drawn last, so the vignette, transparent at the centre and dark at 0.78 of the longer
        // side, shades every layer beneath it.
        canvas.drawRect(0, 0, width, height, vignettePaint);
    }

    /**
     * The circle has the same radius as the gradient, and every edge colour passed in is fully
     * transparent, so each glow fades to nothing at its rim.
     */
    private void drawGlow(Canvas canvas, Paint paint, int width, int height,
                          float centerX, float centerY, float radius, int centerColor, int edgeColor) {
        paint.setShader(new RadialGradient(centerX, centerY, radius, centerColor, edgeColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * Linear interpolation: progress 0 gives start and 1 gives end, e.g. lerp(10, 20, 0.25) =
     * 12.5.
     */
    public static float lerp(float start, float end, float progress) {
        return (end - start) * progress + start;
    }

    /**
     * Cubic ease 3v² − 2v³ that keeps 0, 0.5 and 1 fixed and is flat at both ends; the input is
     * not clamped.
     */
    public static float smoothStep(float value) {
        return value * value * (3f - 2f * value);
    }
}
