/*
 * Arranges items in rows of count columns. The first column gets only a right inset, the last
 * column only a left inset and middle columns both. Each of these insets is half the given value,
 * and every item gets the given bottom.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 筛选
 */
public class ScreeningDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int count;
    /**
     * Left and right are halved before use, so two neighbours together add up to the full value.
     */
    private float left, top, right, bottom;

    public ScreeningDecoration(Context context, int count, float left, float top, float right, float bottom) {

        this.context = context;
        this.count = count;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.top = 0;
        outRect.bottom = Util.dip2px(context, bottom);

        // (pos+1) % count == 0 marks the last column and == 1 the first; with count 3, positions 2
        // and 5 are last, 0 and 3 first, 1 and 4 middle. With count 1 every item gets only a left
        // inset, and count 0 throws ArithmeticException.
        if ((itemPosition + 1) % count == 0) {
            outRect.left = Util.dip2px(context, left / 2);
            outRect.right = 0;

        } else if ((itemPosition + 1) % count == 1) {
            outRect.left = 0;
            outRect.right = Util.dip2px(context, right / 2);

        } else {
            outRect.left = Util.dip2px(context, left / 2);
            outRect.right = Util.dip2px(context, right / 2);
        }
    }
}
