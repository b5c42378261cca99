/*
 * Animates the inherited progress from 0 to 1 over 1.5 seconds with a decelerating curve, by
 * calling setProgress on each frame. The completion callback comes from setProgress reaching 1 at
 * the end of the animation. Calling init again restarts the fill, and detaching the view cancels
 * it.
 */
package com.example.android.dope.view.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

/**
 * Join button backdrop: init() fills the gradient bar from empty to full, after which the
 * ProgressCallBack is told.
 */
public class LoadingCustomView extends GradientProgressBar {

    private static final long FILL_DURATION_MS = 1500;

    /**
     * The running fill, kept so a restart or a detach can cancel it.
     */
    private ValueAnimator animator;

    public LoadingCustomView(Context context) {
        super(context);
    }

    public LoadingCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts filling the bar from 0. */
    public void init() {
        if (animator != null) {
            // Cancelling first stops two animators from writing progress at the same time.
            animator.cancel();
        }
        // Resetting to 0 clears the finish flag, so the callback can fire again for this run.
        setProgress(0f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FILL_DURATION_MS);
        // Decelerate makes the bar fill quickly at first and slowly near the end.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The final frame passes 1, which triggers the one-time finish callback.
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling on detach stops updates; if 1 was not reached yet, the callback does not
            // fire.
            animator.cancel();
        }
    }
}
