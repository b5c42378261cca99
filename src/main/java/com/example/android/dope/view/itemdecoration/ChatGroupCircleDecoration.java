/*
 * Gives each item a bottom inset of 20 and no top inset, and alternates left and right insets by
 * adapter position so that even and odd positions mirror each other.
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
public class ChatGroupCircleDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ChatGroupCircleDecoration(Context context) {

        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.top = 0;
        // Even positions (0, 2, 4…) get 20 on the left and 10 on the right, and odd positions get
        // the reverse, so the inner gap between a pair is 10 + 10. A position of -1 gives -1 % 2
        // == -1 and lands in the odd branch.
        if (itemPosition %2 == 0){
            outRect.left = Util.dip2px(context, 20);
            outRect.right = Util.dip2px(context, 10);
        }else {
            outRect.left = Util.dip2px(context, 10);
            outRect.right = Util.dip2px(context, 20);
        }
        outRect.bottom = Util.dip2px(context, 20);
    }
}
