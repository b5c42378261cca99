/*
 * Sets left and right insets for items of a StaggeredGridLayoutManager list from each item's span
 * index, leaving position 0 flush; top and bottom stay 0.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 群成员列表
 */
public class ChatGroupLimitDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ChatGroupLimitDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, because any
        // other layout manager's params throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        outRect.top = 0;
        outRect.bottom = 0;
        if (itemPosition == 0){
            outRect.left = 0;
            outRect.right = 0;
        }else {
            // Span index 0 gets 7 on its left and every other span gets 7 on its right, so with
            // two spans the outer sides are padded and no space is added between the columns.
            if (layoutParams.getSpanIndex() == 0) {
                outRect.left = Util.dip2px(context, 7);
                outRect.right = Util.dip2px(context, 0);
            } else {
                outRect.right = Util.dip2px(context, 7);
                outRect.left = Util.dip2px(context, 0);
            }
        }
    }
}
