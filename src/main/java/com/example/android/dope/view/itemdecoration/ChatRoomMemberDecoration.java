/*
 * Spreads items across the window by splitting the width that remains after a 336 allowance into
 * four gaps. Position 0 gets only a right half-gap, position 4 only a left half-gap, and the
 * others a half-gap on each side.
 */
package com.example.android.dope.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.dope.utils.Util;

/**
 * @功能 聊天室成员列表
 */
public class ChatRoomMemberDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    private final int item;

    public ChatRoomMemberDecoration(Context context) {

        this.context = context;
        // For example, if the window is 1080 and Util.dip2px(context, 336f) returns 1008, then
        // item = 72 / 4 = 18, so each inner side gets 9.
        item = (Util.getWindowWidth(context) - Util.dip2px(context, 336f))/4;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.top = 0;
        outRect.bottom = 0;

        // Positions 0 to 4 have four gaps between them, and each gap is item/2 + item/2 wide.
        if (itemPosition == 4) {
            outRect.left = item/2;
            outRect.right = 0;
        } else {
            if (itemPosition == 0){
                outRect.left = 0;
                outRect.right = item/2;
            }else {
                outRect.left = item/2;
                outRect.right = item/2;
            }
        }
    }
}
