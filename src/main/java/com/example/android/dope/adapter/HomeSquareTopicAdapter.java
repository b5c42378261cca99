/*
 * Shows topic chips for the square page, including a fixed "all tags" entry, and reports taps on
 * the chip text through the adapter's child-click listener.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.HomeSquareTopicData;

import java.util.List;

public class HomeSquareTopicAdapter extends BaseQuickAdapter<HomeSquareTopicData.DataBean, BaseViewHolder> {

    public HomeSquareTopicAdapter(@Nullable List<HomeSquareTopicData.DataBean> data) {
        super(R.layout.item_home_square_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSquareTopicData.DataBean item) {
        // A topic id of -1 marks the "all" entry, which shows a fixed Chinese label instead of a
        // topic name.
        if (item.getTopicId() == -1) {
            helper.setText(R.id.topic_text, "全部标签");
        } else {
            helper.setText(R.id.topic_text, item.getTopicName());
        }
        // Registering the child click hands taps on the chip text to the host's item-child-click
        // listener.
        helper.addOnClickListener(R.id.topic_text);

    }
}
