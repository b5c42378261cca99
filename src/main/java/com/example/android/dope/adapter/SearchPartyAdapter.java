/*
 * Binds party search results. Each row shows the party name, a label joining member count and
 * party class, and the creator's avatar loaded through ImageLoader.loadAvater.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.SearchPartyData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class SearchPartyAdapter extends BaseQuickAdapter<SearchPartyData.DataBean, BaseViewHolder> {

    private RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL);

    public SearchPartyAdapter(@Nullable List<SearchPartyData.DataBean> data) {
        super(R.layout.find_adapter_party_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPartyData.DataBean item) {
        // A party with 8 members shows "8人 · " followed by its class.
        helper.setText(R.id.party_class, item.getMemberCount() + "人 · " + item.getPartyClass())
                .setText(R.id.party_name, item.getPartyName());
        // The avatar value is passed as the item holds it, without the host prefix that the people
        // search rows add before loading.
        ImageLoader.loadAvater(mContext, item.getCreateUserAvatar(), (ImageView) helper.getView(R.id.user_header));
    }
}
