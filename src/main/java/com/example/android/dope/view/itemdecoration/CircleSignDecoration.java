/*
 * Spaces a row of tags by dividing the width that remains after a 298 allowance into six gaps.
 * Position 0 gets a fixed 15 on its left, position 6 gets 15 on its right, and every inner side
 * gets half a gap.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 圈子标签
 */
public class CircleSignDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    private final int item;

    public CircleSignDecoration(Context context) {

        this.context = context;
        // For example, if the window is 1080 and Util.dip2px(context, 298f) returns 894, then item
        // = 186 / 6 = 31, and integer halving puts neighbours 15 + 15 = 30 apart.
        item = (Util.getWindowWidth(context) - Util.dip2px(context, 298f))/6;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.top = 0;
        outRect.bottom = 0;
        // Positions 0 to 6 make seven items with six inner gaps, which matches the divisor of 6
        // above.
        if (itemPosition == 6) {
            outRect.left = item/2;
            outRect.right = Util.dip2px(context, 15f);
        } else {
            if (itemPosition == 0){
                outRect.left = Util.dip2px(context, 15f);
                outRect.right = item/2;
            }else {
                outRect.left = item/2;
                outRect.right = item/2;
            }
        }
    }
}
