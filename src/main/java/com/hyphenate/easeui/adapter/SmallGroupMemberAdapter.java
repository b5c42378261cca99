/*
 * Binds small-group members to avatar cells through BaseQuickAdapter, loading each avatar with
 * shared Glide options. Avatar taps are exposed as item-child clicks. Unlike the big-group
 * adapter, getItemCount is not overridden, so every member in the list is shown.
 */
package com.hyphenate.easeui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.List;

public class SmallGroupMemberAdapter extends BaseQuickAdapter<SmallChatGroupData.DataBean.UserListBean, BaseViewHolder> {

    private RequestOptions mRequestOptions;

    public SmallGroupMemberAdapter(@Nullable List<SmallChatGroupData.DataBean.UserListBean> data) {
        super(R.layout.item_small_group_member_head, data);
        // Created once per adapter and reused for each bind: a placeholder during loading and full
        // disk caching.
        mRequestOptions = new RequestOptions().placeholder(R.drawable.occupy_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallChatGroupData.DataBean.UserListBean item) {
        // The member's avatar field is appended to a fixed host prefix, so it must be a relative
        // path.
        Glide.with(mContext).load("http://avatar-host.example/" + item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.user_head));
        // A tap on the avatar is delivered to the adapter's item-child click listener, with the
        // row position.
        helper.addOnClickListener(R.id.user_head);
    }
}
