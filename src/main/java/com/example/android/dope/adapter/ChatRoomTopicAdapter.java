/*
 * Shows a list of chat-room topics, putting each item's chat content into one title view.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.SmallGroupTopicData;

import java.util.List;

public class ChatRoomTopicAdapter extends BaseQuickAdapter<SmallGroupTopicData.DataBean, BaseViewHolder> {
    public ChatRoomTopicAdapter(@Nullable List<SmallGroupTopicData.DataBean> data) {
        super(R.layout.item_chat_room_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGroupTopicData.DataBean item) {
        // The text is shown as the item gives it, with no fallback for empty content.
        helper.setText(R.id.tv_title, item.getChatContent());
    }
}
