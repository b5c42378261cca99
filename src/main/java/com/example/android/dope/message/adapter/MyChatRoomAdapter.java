/*
 * Shows one item_my_chat_room row per CircleChatRoomData.DataBean, with the room cover, the room
 * name and a line of member and activity counts. BaseQuickAdapter holds the list and calls convert
 * for each row it binds, so rows show whatever the items held at binding time.
 */
package com.example.android.dope.message.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class MyChatRoomAdapter extends BaseQuickAdapter<CircleChatRoomData.DataBean, BaseViewHolder> {

    private boolean isCircle = false;

    public MyChatRoomAdapter(@Nullable List<CircleChatRoomData.DataBean> data) {
        super(R.layout.item_my_chat_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleChatRoomData.DataBean item) {

        ImageView avater = helper.getView(R.id.avater);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);

        ImageLoader.loadAvater(mContext, item.getChatRoomCover(), avater);
        tv_title.setText(item.getChatRoomName());
        // Joins the total and online counts with fixed labels, e.g. getMember 12 and
        // getOnlineMember 3 give "12成员 · 3人活跃".
        tv_desc.setText(item.getMember() + "成员 · " + item.getOnlineMember() + "人活跃");
    }
}
