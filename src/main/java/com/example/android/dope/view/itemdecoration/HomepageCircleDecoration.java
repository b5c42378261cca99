/*
 * Gives items 7 on each side and no vertical inset, except that position 0 gets 24 on its left so
 * the first item sits further from the edge.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 主页圈子管理
 */
public class HomepageCircleDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public HomepageCircleDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.top = 0;
        outRect.bottom = 0;

        // Only position 0 differs; the last item keeps the ordinary 7 on its right.
        if (itemPosition == 0){
            outRect.left = Util.dip2px(context, 24);
            outRect.right = Util.dip2px(context, 7);
        }else {
            outRect.left = Util.dip2px(context, 7);
            outRect.right = Util.dip2px(context, 7);
        }
    }
}
