/*
 * Same column spacing, but position 0 is kept for a header. Columns are counted from position 1,
 * so position p falls in column p % count, and every position, the header included, gets the given
 * bottom inset.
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
public class ScreeningDecorationWithHeader extends RecyclerView.ItemDecoration {
    private Context context;
    private int count;
    private float left, top, right, bottom;

    public ScreeningDecorationWithHeader(Context context, int count, float left, float top, float right, float bottom) {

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

        // Position 0 keeps the left and right of the rect passed in, which RecyclerView clears to
        // zero before calling each decoration.
        if (itemPosition != 0) {
            // With count 3, positions 1 and 4 are the first column (right inset only), 3 and 6 the
            // last (left inset only), and 2 and 5 the middle. With count 1 every item gets only a
            // left inset.
            if (itemPosition % count == 0) {
                outRect.left = Util.dip2px(context, left / 2);
                outRect.right = 0;

            } else if (itemPosition % count == 1) {
                outRect.left = 0;
                outRect.right = Util.dip2px(context, right / 2);

            } else {
                outRect.left = Util.dip2px(context, left / 2);
                outRect.right = Util.dip2px(context, right / 2);
            }
        }
    }
}
