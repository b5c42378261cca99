/*
 * Binds chat-room background choices in a three-column grid. Each cell shows the selection state,
 * loads the material image and sizes its container to a 10:17 width-to-height ratio. The size is
 * worked out from the screen width each time a row is bound.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomBackgroundData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatRoomBackgroundAdapter extends BaseQuickAdapter<ChatRoomBackgroundData.DataBean, BaseViewHolder> {

    public ChatRoomBackgroundAdapter(@Nullable List<ChatRoomBackgroundData.DataBean> data) {
        super(R.layout.item_chat_room_background, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomBackgroundData.DataBean item) {
        // The select button's selected state mirrors the item's flag, so toggling a choice means
        // updating the item and rebinding it.
        helper.getView(R.id.select_but).setSelected(item.isSelect());
        ImageLoader.loadPic(mContext, "http://img.photohost.example/" + item.getMaterialInfo(), (ImageView) helper.getView(R.id.cover_image));
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) helper.getView(R.id.relayout).getLayoutParams();
        // Each cell gets one third of the screen width after a fixed inset. For example, (1080 -
        // 60) / 3 = 340 px if dip2px returns 60.
        para.width = (mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 60)) / 3;
        // Dividing before multiplying truncates first. A width of 340 gives 34 * 17 = 578, and a
        // width of 345 also gives 578.
        para.height = para.width / 10 * 17;
        helper.getView(R.id.relayout).setLayoutParams(para);
    }

    private void setSize(BaseViewHolder helper) {
        helper.getView(R.id.relayout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView(R.id.relayout).getViewTreeObserver().removeGlobalOnLayoutListener(this);

                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) helper.getView(R.id.relayout).getLayoutParams();
                int liju = Util.dip2px(mContext, 62);
                para.width = (mContext.getResources().getDisplayMetrics().widthPixels - liju) / 3;
                para.height = para.width / 10 * 17;
                helper.getView(R.id.relayout).setLayoutParams(para);
            }
        });
    }
}
