/*
 * Fades a view out and then hides it. The enum has only a hidden state, and any other argument,
 * such as null, does nothing.
 */
package com.example.android.dope.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * View animations.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_HIDDEN
    }

    /**
     * Fades the view out over duration ms and then leaves it invisible.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        if (state == AnimationState.STATE_HIDDEN) {
            // Alpha runs from opaque to transparent, but without fillAfter the view returns to
            // full opacity when the animation ends, which is why the listener sets it INVISIBLE.
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(duration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the view's space in the layout, unlike GONE.
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }
}
