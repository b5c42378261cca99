/*
 * Binds interest categories into rows that each hold a horizontal nested list of circles. For
 * every row, convert takes the category's circle list, wraps it in a new MoreCircleItemAdapter and
 * attaches it to the row's inner RecyclerView with a horizontal layout manager. The more button
 * opens the full circle list for that interest.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MoreToAllCircleActivity;
import com.example.android.dope.data.MorelCircleData;

import java.util.ArrayList;
import java.util.List;

public class MoreCircleAdapter extends BaseQuickAdapter<MorelCircleData.DataBean, BaseViewHolder> {
    /**
     * These fields hold the objects made for the most recently bound row, and each convert call
     * replaces them.
     */
    private List<MorelCircleData.DataBean.CircleListVOListBean> mCircleListVOListBeans=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private MoreCircleItemAdapter mMoreCircleItemAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    public MoreCircleAdapter(@Nullable List<MorelCircleData.DataBean> data) {
        super(R.layout.more_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorelCircleData.DataBean item) {
        helper.setText(R.id.classification,item.getInterestName());
        mRecyclerView = helper.getView(R.id.item_recycle_view);
        mCircleListVOListBeans=item.getCircleListVOList();
        // A new inner adapter and layout manager are built on every bind, so a recycled row always
        // shows the circle list of the item now bound to it.
        mMoreCircleItemAdapter=new MoreCircleItemAdapter(mCircleListVOListBeans);
        mLinearLayoutManager=new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // bindToRecyclerView attaches the inner adapter to the row's view, after the horizontal
        // layout manager has been set on it.
        mMoreCircleItemAdapter.bindToRecyclerView(mRecyclerView);
        //打开加载更多
        mMoreCircleItemAdapter.setEnableLoadMore(true);
        //剩余两条时预加载更多
        mMoreCircleItemAdapter.setPreLoadNumber(2);
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interest id is sent as a String, so the receiving activity has to read both
                // extras as strings.
                mContext.startActivity(new Intent(mContext, MoreToAllCircleActivity.class)
                .putExtra("interestName",item.getInterestName())
                .putExtra("interestId",String.valueOf(item.getInterestId())));
            }
        });
    }


}
