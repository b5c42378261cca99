/*
 * Sets insets for pictures laid out in pairs. Even positions take 20 on the left and 7 toward
 * their neighbour, odd positions the reverse, and every item gets 15 below and nothing above.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 选择图片
 */
public class SelectPicDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public SelectPicDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // The inner gap of a pair is 7 + 7 = 14 while the outer edges get 20; position -1 gives -1
        // % 2 == -1 and falls into the odd branch.
        if (itemPosition %2 == 0){
            outRect.left = Util.dip2px(context, 20);
            outRect.right = Util.dip2px(context, 7);

            outRect.bottom = Util.dip2px(context, 15);
        }else {
            outRect.left = Util.dip2px(context, 7);
            outRect.right = Util.dip2px(context, 20);

            outRect.bottom = Util.dip2px(context, 15);
        }
    }
}
