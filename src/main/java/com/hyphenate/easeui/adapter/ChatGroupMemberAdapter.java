/*
 * Binds a list of group members to avatar cells for a RecyclerView through BaseQuickAdapter. The
 * item layout is fixed in the constructor, and convert loads each avatar with one shared set of
 * Glide options. Taps on an avatar go through BaseQuickAdapter's child-click mechanism rather than
 * a listener defined here. The list itself is never trimmed; the cap on shown cells comes only
 * from overriding getItemCount.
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
import com.hyphenate.easeui.data.ChatRoomData;

import java.util.List;

public class ChatGroupMemberAdapter extends BaseQuickAdapter<ChatRoomData.DataBean.UserListVOListBean, BaseViewHolder> {

    private RequestOptions mRequestOptions;

    public ChatGroupMemberAdapter(@Nullable List<ChatRoomData.DataBean.UserListVOListBean> data) {
        super(R.layout.item_big_group_member_head, data);
        // Built once and reused for every row: it shows a placeholder while loading and caches
        // both source and decoded images on disk.
        mRequestOptions = new RequestOptions().placeholder(R.drawable.occupy_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomData.DataBean.UserListVOListBean item) {
        // The stored avatar value is a path appended to a fixed host prefix, so it must not
        // already be a full URL.
        Glide.with(mContext).load("http://avatar-host.example/" + item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.user_head));
        // Routes avatar taps to the adapter's item-child click listener, which a caller must set
        // to react.
        helper.addOnClickListener(R.id.user_head);
    }


    /**
     * Shows at most 20 members.
     */
    @Override
    public int getItemCount() {
        // With 35 members this returns 20, so rows 21 to 35 stay in the data but are never bound.
        if (super.getItemCount() > 20) {
            return 20;
        } else {
            return super.getItemCount();
        }
    }
}
