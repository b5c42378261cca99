/*
 * Splits a 7.5 inner gap within each pair of items and keeps the outer edges flush. Odd positions
 * take it on the left, even positions on the right, and every item gets 15 below.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 圈子列表
 */
public class CircleDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public CircleDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // (pos+1) % 2 == 0 holds for positions 1, 3, 5…, the second item of each pair, which takes
        // its half of the gap on the left.
        if ((itemPosition+1) %2 == 0){
            outRect.left = Util.dip2px(context, 7.5f);
            outRect.right = 0;

            outRect.bottom = Util.dip2px(context, 15);
        }else {
            outRect.left = 0;
            outRect.right = Util.dip2px(context, 7.5f);

            outRect.bottom = Util.dip2px(context, 15);
        }
    }
}
