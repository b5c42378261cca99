/*
 * Binds each interest entry of a recommended user to a row that shows only the interest name. The
 * list, which may be null, is handed to the base adapter together with the interest layout.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.RecommendUserData;

import java.util.List;

public class RecommendInterestAdapter extends BaseQuickAdapter<RecommendUserData.DataBean.RecommendUserVOListBean.InterestListVOListBean,BaseViewHolder> {
    public RecommendInterestAdapter(@Nullable List<RecommendUserData.DataBean.RecommendUserVOListBean.InterestListVOListBean> data) {
        super(R.layout.home_page_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserData.DataBean.RecommendUserVOListBean.InterestListVOListBean item) {
        helper.setText(R.id.interest,item.getInterestName());
    }
}
