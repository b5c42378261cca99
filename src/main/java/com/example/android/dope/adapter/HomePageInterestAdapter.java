/*
 * Binds each interest entry of a home-page profile to one row of the home_page_interest layout and
 * shows its name; the constructor's list, marked @Nullable, becomes the adapter's data.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MyOrOtherHomePageData;

import java.util.List;

public class HomePageInterestAdapter extends BaseQuickAdapter<MyOrOtherHomePageData.DataBean.InterestListVOListBean, BaseViewHolder> {

    public HomePageInterestAdapter(@Nullable List<MyOrOtherHomePageData.DataBean.InterestListVOListBean> data) {
        super(R.layout.home_page_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrOtherHomePageData.DataBean.InterestListVOListBean item) {
        // Only the interest name is shown here; no other field of the item is read.
        helper.setText(R.id.interest,item.getInterestName());
    }
}
