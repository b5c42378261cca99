package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.UserPartyData;
import com.example.baselibrary.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class UserPartyAdapter extends BaseQuickAdapter<UserPartyData.DataBean, BaseViewHolder> {

    /**
     * Collects avatar URLs across all convert calls and is never cleared.
     */
    private List<String> url = new ArrayList<>();
    private FlowLayout mFlowLayout;

    public UserPartyAdapter(@Nullable List<UserPartyData.DataBean> data) {
        super(R.layout.user_party_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserPartyData.DataBean item) {
        helper.setText(R.id.name, item.getPartyName()).setText(R.id.member_count, item.getMemberCount() + "人加入").setText(R.id.interest, item.getInterestName());
        Glide.with(mContext).load("http://pic.sample.example/" + item.getPartyCoverUrl()).into((ImageView) helper.getView(R.id.user_head));
        if (item.getUserList() != null && item.getUserList().size() > 0) {
            // The row at layout position n takes user n of its own item's list. A position at or
            // beyond that list's size throws IndexOutOfBoundsException.
            url.add("http://pic.sample.example/" + item.getUserList().get(helper.getLayoutPosition()).getAvatar());
        }
        if (item.getUserList() != null && item.getUserList().size() > 0) {
            // The FlowLayout gets the collected URLs only on the row whose position equals the
            // last index of its item's user list.
            if (helper.getLayoutPosition() == item.getUserList().size() - 1) {
                mFlowLayout = (FlowLayout) helper.getView(R.id.flow_layout);
                mFlowLayout.setUrls(url);
            }
        }

    }

    /**
     * Same rounding as above: 4dp at density 1.5 gives 6.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
