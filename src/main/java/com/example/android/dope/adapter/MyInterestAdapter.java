/*
 * Binds interest entries into home_page_interest rows by putting each interest name on the
 * interest text view. No clicks or images are handled here.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.InterestData;

import java.util.List;

public class MyInterestAdapter extends BaseQuickAdapter<InterestData.DataBean, BaseViewHolder> {
    public MyInterestAdapter(@Nullable List<InterestData.DataBean> data) {
        super(R.layout.home_page_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestData.DataBean item) {
        helper.setText(R.id.interest,item.getInterestName());
    }
}
