/*
 * Binds plain interest strings into the same home_page_interest row used for profile interests,
 * one string per row.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;

import java.util.List;

public class MatchingDegreeInterestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MatchingDegreeInterestAdapter(@Nullable List<String> data) {

        super(R.layout.home_page_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each string is shown as it is, with no formatting and no fallback.
        helper.setText(R.id.interest,item);
    }
}
