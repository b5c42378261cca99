/*
 * Sets item insets where position 0 gets 20 on both sides and later items alternate their left and
 * right insets in pairs; every item gets 20 below and nothing above.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 圈群页面
 */
public class ChatGroupDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ChatGroupDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // Position 0 is handled on its own, so the alternation below starts counting pairs from
        // position 1.
        if (itemPosition == 0){
            outRect.left = Util.dip2px(context, 20);
            outRect.right = Util.dip2px(context, 20);
        }else {
            // Odd positions (1, 3, 5…) satisfy (pos+1) % 2 == 0 and get 20 left and 10 right; even
            // positions after 0 (2, 4…) get 10 left and 20 right.
            if ((itemPosition+1) %2 == 0){
                outRect.left = Util.dip2px(context, 20);
                outRect.right = Util.dip2px(context, 10);
            }else {
                outRect.left = Util.dip2px(context, 10);
                outRect.right = Util.dip2px(context, 20);
            }
        }
        outRect.bottom = Util.dip2px(context, 20);
    }
}
