/*
 * Binds each topic's name into a row and reports taps on that text through the adapter's
 * child-click listener.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.HomeSquareTopicData;

import java.util.List;

public class CircleTopicAdapter extends BaseQuickAdapter<HomeSquareTopicData.DataBean, BaseViewHolder> {
    public CircleTopicAdapter(@Nullable List<HomeSquareTopicData.DataBean> data) {
        super(R.layout.item_circle_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSquareTopicData.DataBean item) {
        helper.setText(R.id.topic_text, item.getTopicName());

        // Registering the child click lets the host handle the topic tap via
        // setOnItemChildClickListener instead of the row's item click.
        helper.addOnClickListener(R.id.topic_text);
    }
}
