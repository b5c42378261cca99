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
     * Collects the avatar URLs of the row being bound; cleared at the start of each convert call.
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
        url.clear();
        if (item.getUserList() != null && item.getUserList().size() > 0) {
            // Each row takes the avatars of every user in its own item's list.
            for (int i = 0; i < item.getUserList().size(); i++) {
                url.add("http://pic.sample.example/" + item.getUserList().get(i).getAvatar());
            }
        }
        // The FlowLayout of every row gets the URLs collected for that row, none clearing it.
        mFlowLayout = (FlowLayout) helper.getView(R.id.flow_layout);
        mFlowLayout.setUrls(url);

    }

    /**
     * Same rounding as above: 4dp at density 1.5 gives 6.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
