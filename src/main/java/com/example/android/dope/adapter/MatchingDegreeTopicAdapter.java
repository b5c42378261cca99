/*
 * Binds a list of plain topic strings into item_home_page_topic rows. Each row shows one string in
 * the interest text view.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;

import java.util.List;

public class MatchingDegreeTopicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MatchingDegreeTopicAdapter(@Nullable List<String> data) {
        super(R.layout.item_home_page_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.interest,item);
        // Taps on the text go to the adapter's item-child click listener with this row's position.
        // No handler is set here.
        helper.addOnClickListener(R.id.interest);
    }
}
