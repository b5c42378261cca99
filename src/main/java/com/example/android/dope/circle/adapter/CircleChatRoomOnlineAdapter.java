/*
 * Binds each online user of a circle chat room to an item_chat_room_circle_online cell, showing
 * only the user's avatar.
 */
package com.example.android.dope.circle.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.circle.data.CircleChatRoomOnlineData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class CircleChatRoomOnlineAdapter extends BaseQuickAdapter<CircleChatRoomOnlineData.DataBean.BaseUserVOListBean, BaseViewHolder> {
    /**
     * Context supplied by the caller, used for image loading instead of the adapter's own
     * mContext.
     */
    private Context context;


    public CircleChatRoomOnlineAdapter(@Nullable List<CircleChatRoomOnlineData.DataBean.BaseUserVOListBean> data, Context context) {
        super(R.layout.item_chat_room_circle_online, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, CircleChatRoomOnlineData.DataBean.BaseUserVOListBean item) {


        // Cells are recycled, so each bind reloads the avatar into the same view and replaces the
        // previous user's image.
        ImageLoader.loadAvater(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avater));

    }
}
