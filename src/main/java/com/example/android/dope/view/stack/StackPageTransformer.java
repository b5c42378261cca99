package com.example.android.dope.view.stack;

import android.view.View;

/**
 * Stacks the cards: each card below the top one is a little smaller and lower, and only the top
 * three are shown.
 */
public final class StackPageTransformer extends StackLayout.PageTransformer {

    private static final float SCALE_STEP = 0.06f;
    private static final float OFFSET_STEP_DP = 12f;
    private static final int VISIBLE_CARDS = 3;

    @Override
    public void transformPage(View view, float fraction, boolean isHorizontal) {
        float depth = Math.max(0f, fraction);
        float scale = 1f - SCALE_STEP * depth;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // One step down per level keeps the lower cards peeking out below the top one.
        float offset = OFFSET_STEP_DP * view.getResources().getDisplayMetrics().density;
        view.setTranslationY(offset * depth);
        view.setVisibility(fraction < VISIBLE_CARDS ? View.VISIBLE : View.INVISIBLE);
    }
}
