/*
 * StackLayout page transformer that fades a page as it moves off. For a fraction in (-1, 0], alpha
 * falls linearly from the max toward the min; any other fraction gets the max. With the defaults,
 * fraction -0.25 gives alpha 0.75.
 */
package com.example.android.dope.view.stack;

import android.view.View;

public final class AlphaTransformer extends StackLayout.PageTransformer {
    private float mMinAlpha, mMaxAlpha;

    public AlphaTransformer(float minAlpha, float maxAlpha) {
        mMinAlpha = 0.0f;
        mMaxAlpha = 1.0f;
        mMinAlpha = minAlpha;
        mMaxAlpha = maxAlpha;
    }

    public AlphaTransformer() {
        mMinAlpha = 0.0f;
        mMaxAlpha = 1.0f;
        mMinAlpha = 0.0f;
        mMaxAlpha = 1.0f;
    }

    public void transformPage(View view, float fraction, boolean isHorizontal) {
        if(fraction > -1F && fraction <= 0F)
        {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(mMaxAlpha - (mMaxAlpha - mMinAlpha) * Math.abs(fraction));
        } else
        {
            // Pages outside the range get the max alpha, but their visibility is left as it was.
            view.setAlpha(mMaxAlpha);
        }
    }
}
