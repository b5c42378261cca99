/*
 * Gives every item identical insets, with 22 below and equal left and right shares of the width
 * that remains after a 288 allowance, whatever the item's position.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 我加入的圈子
 */
public class JoinCircleActiveDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    private final int item;

    private int bottom;

    public JoinCircleActiveDecoration(Context context) {

        this.context = context;
        // Eight shares, one for each side of four items. For example, if the window is 1080 and
        // Util.dip2px(context, 288f) returns 864, then item = 216 / 8 = 27.
        item = (Util.getWindowWidth(context) - Util.dip2px(context, 288f))/8;
        bottom = Util.dip2px(context, 22f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The returned position is discarded, so the insets never vary by item.
        parent.getChildAdapterPosition(view);

        outRect.top = 0;
        outRect.bottom = bottom;
        outRect.left = item;
        outRect.right = item;
    }
}
