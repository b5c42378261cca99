/*
 * Leaves position 0 with no insets and sets the following items in pairs counted from position 1.
 * Each pair has 20 on its outer sides, 7 on its inner sides and 15 below.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 发现页面
 */
public class FindFragmentDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public FindFragmentDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // Position 0 gets all-zero insets, including the bottom, so nothing separates it from the
        // first pair.
        if (itemPosition == 0){
            outRect.left = 0;
            outRect.right = 0;

            outRect.bottom = 0;
        }else {
            // (pos-1) % 2 == 0 holds for 1, 3, 5…, which take 20 on the left; 2, 4, 6… take 20 on
            // the right. For position -1, (-2) % 2 == 0, so it takes the first branch.
            if ((itemPosition - 1) %2 == 0){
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
}
