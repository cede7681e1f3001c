/*
 * Dims the children and sweeps a light band over them while a looping animator runs.
 * startShimmerAnimation creates a ValueAnimator whose 0-to-1 value is stored in progress. Each
 * update invalidates the view, and dispatchDraw then reads progress to place the band. While
 * animator is null the layout draws exactly like a plain FrameLayout. Detaching cancels the
 * animator and clears it, so the effect stops until startShimmerAnimation is called again.
 */
package shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, once startShimmerAnimation is called, draws its children at the base alpha
 * and sweeps a white light band across them from left to right, one pass per duration, repeating.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * Scaled by 255 and truncated to an int for the layer alpha, so 1 draws the children fully
     * opaque and 0.5 gives a layer alpha of 127.
     */
    private float baseAlpha = 1f;
    private int duration = 1000;
    /**
     * Fraction of the current pass, from 0 to 1. It is written by the animator's listener and read
     * by dispatchDraw.
     */
    private float progress;
    /**
     * Non-null exactly while shimmering. It serves as the started flag that startShimmerAnimation
     * checks and as the switch dispatchDraw tests.
     */
    private ValueAnimator animator;
    /**
     * One Paint is reused for every frame; only its shader is replaced in dispatchDraw.
     */
    private final Paint bandPaint = new Paint();

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBaseAlpha(float alpha) {
        baseAlpha = alpha;
        // Redraws so the new alpha takes effect even when no animation is running.
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // A running animator takes the new length at once; otherwise the value is used when
        // startShimmerAnimation creates one.
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void startShimmerAnimation() {
        // Repeated calls keep the one animator instead of stacking a second listener.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Repeats without end, each pass starting again from 0, so the band reappears at the left.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // Each frame triggers dispatchDraw, which reads the progress just stored.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field lets startShimmerAnimation run again after a reattach, and it
            // makes dispatchDraw fall back to plain drawing.
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no animation, or before layout gives the view a size, the children are drawn
        // normally with no layer and no band.
        if (animator == null || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The children are drawn into an offscreen layer that is composited at the base alpha.
        int saved = canvas.saveLayerAlpha(0, 0, width, height, (int) (baseAlpha * 255),
                Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The layer is restored before the band is drawn, so the band itself is not faded by
        // baseAlpha.
        canvas.restoreToCount(saved);

        // The band is a third of the width wide and travels from just off the left edge to just
        // off the right edge.
        float bandWidth = width / 3f;
        // For a width of 300 the band is 100 wide. At progress 0, left is -100, so the band lies
        // just off the left edge; at 0.5 it is 100 and covers 100-200; at 1 it is 300, just off
        // the right edge.
        float left = -bandWidth + progress * (width + bandWidth);
        int light = Color.argb(128, 255, 255, 255);
        // With null positions the three colours are spaced evenly, so the band is clear at both
        // ends and brightest in its middle.
        bandPaint.setShader(new LinearGradient(left, 0, left + bandWidth, 0,
                new int[]{Color.TRANSPARENT, light, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        // The rectangle spans the full height over everything drawn, including areas with no
        // child.
        canvas.drawRect(left, 0, left + bandWidth, height, bandPaint);
    }
}
