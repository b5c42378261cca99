/*
 * Binds like notifications into rows with the liker's avatar, name and a relative time string.
 * Every row's avatar load uses one RequestOptions built when the adapter is created.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.NewLikeData;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;

import java.util.List;

public class NewLikeAdapter extends BaseQuickAdapter<NewLikeData.DataBean, BaseViewHolder> {
    /**
     * One options object serves all rows. It shows a placeholder while loading and uses
     * DiskCacheStrategy.ALL, which caches both the downloaded data and the decoded result on disk.
     */
    private RequestOptions mRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.occupy_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    public NewLikeAdapter(@Nullable List<NewLikeData.DataBean> data) {
        super(R.layout.item_new_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewLikeData.DataBean item) {
        Glide.with(mContext)
                .load("http://img.cdn-one.example/"+item.getBaseUserVO().getAvatar())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.user_head));
        // likeTime must be a numeric string, because it is parsed to a long before
        // TimeStampToDaysAgoUtil formats it, and non-numeric text throws NumberFormatException.
        helper.setText(R.id.user_name,item.getBaseUserVO().getUserName())
                .setText(R.id.time,TimeStampToDaysAgoUtil.format(Long.parseLong(item.getLikeTime())));
    }
}
