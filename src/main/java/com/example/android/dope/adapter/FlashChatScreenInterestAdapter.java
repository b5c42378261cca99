/*
 * Shows one interest chip per ChoseInterestData.DataBean, copying the item's select flag to the
 * view's selected state and setting the text to white when selected and black when not.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChoseInterestData;

import java.util.List;

public class FlashChatScreenInterestAdapter extends BaseQuickAdapter<ChoseInterestData.DataBean, BaseViewHolder> {

    public FlashChatScreenInterestAdapter(@Nullable List<ChoseInterestData.DataBean> data) {
        super(R.layout.item_flash_screen_interest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoseInterestData.DataBean item) {
        // Selected state and text color are both set on every bind, so a recycled chip never keeps
        // the previous item's look. Selection is kept only in the data item.
        helper.getView(R.id.interest).setSelected(item.isSelect());
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.interest)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((TextView) helper.getView(R.id.interest)).setTextColor(mContext.getResources().getColor(R.color.black));
        }
        helper.setText(R.id.interest, item.getInterestName());
    }
}
