/*
 * StackLayout page transformer that tilts a page as it moves off. For a fraction in (-1, 0],
 * rotation moves linearly from the max angle toward the min, and the sign is flipped when the
 * layout is vertical. Any other fraction gets the max angle.
 */
package com.example.android.dope.view.stack;

import android.view.View;

public final class AngleTransformer extends StackLayout.PageTransformer {
    private float mMinAngle, mMaxAngle;

    public AngleTransformer(float minAngle, float maxAngle) {
        mMinAngle = -30F;
        mMaxAngle = 0F;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    public AngleTransformer() {
        mMinAngle = -30F;
        mMaxAngle = 0F;
        mMinAngle = -30F;
        mMaxAngle = 0F;
    }

    public void transformPage(View view, float fraction, boolean isHorizontal) {
        final int width = ((View)view.getParent()).getMeasuredWidth();
        final int height = ((View)view.getParent()).getMeasuredHeight();
        // The pivot comes from the parent's measured size: half the parent's width across, and the
        // parent's full height down.
        view.setPivotX(width / 2);
        view.setPivotY(height);
        if(fraction > -1F && fraction <= 0F)
        {
            view.setVisibility(View.VISIBLE);
            // With the defaults, fraction -0.5 gives 0 - 30 * 0.5 = -15 degrees when horizontal
            // and 15 degrees when vertical.
            view.setRotation((mMaxAngle - (mMaxAngle - mMinAngle) * Math.abs(fraction)) * (isHorizontal ? 1 : -1));
        } else
        {
            view.setRotation(mMaxAngle);
        }
    }
}
