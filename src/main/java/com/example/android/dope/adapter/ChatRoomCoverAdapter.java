/*
 * Shows chat-room cover images in a list. Each item loads its material image from the image host
 * through Glide with one shared request-options object, and the list runs the adapter's load
 * animation.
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
import com.example.android.dope.data.ChatRoomyCoverData;

import java.util.List;

public class ChatRoomCoverAdapter extends BaseQuickAdapter<ChatRoomyCoverData.DataBean, BaseViewHolder> {

    /**
     * The options are shared by every bind. They show the occupy_image placeholder while loading
     * and cache both the source and the transformed images on disk.
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.occupy_image);

    public ChatRoomCoverAdapter(@Nullable List<ChatRoomyCoverData.DataBean> data) {
        super(R.layout.item_chat_room_back_ground, data);
        // Turns on BaseQuickAdapter's default item entrance animation for this list.
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomyCoverData.DataBean item) {
        Glide.with(mContext).load("http://img.photohost.example/" + item.getMaterialInfo())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.chat_room_cover));
    }
}
