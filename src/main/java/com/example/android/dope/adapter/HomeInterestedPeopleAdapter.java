/*
 * Adapter over a list of strings that inflates home_interested_people_adapter for each row;
 * convert writes nothing, so each row shows the layout as inflated.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;

import java.util.List;

public class HomeInterestedPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeInterestedPeopleAdapter(@Nullable List<String> data) {
        super(R.layout.home_interested_people_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
