/*
 * Binds each recent party from MessageAllData into recently_party_item: the party name as text,
 * and the cover loaded by Glide from the image host plus the cover path.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MessageAllData;

import java.util.List;

public class RecentlyPartyAdapter extends BaseQuickAdapter<MessageAllData.DataBean
        .PartyListVOListBean, BaseViewHolder> {

    public RecentlyPartyAdapter(@Nullable List<MessageAllData.DataBean.PartyListVOListBean> data) {
        super(R.layout.recently_party_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAllData.DataBean.PartyListVOListBean item) {
        helper.setText(R.id.party_name, item.getPartyName());
        Glide.with(mContext).load("http://img.sample.example/" + item.getPartyCoverUrl())
                .into((ImageView) helper.getView(R.id.party_image));
    }


    /**
     * Rounds dp to the nearest px: dpValue times display density, plus 0.5, then truncated. So 4
     * dp at density 1.5 gives 6.0 + 0.5 = 6.5, truncated to 6.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
