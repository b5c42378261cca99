/*
 * Shows chat-room music categories, each with a "#name#" title, a play button whose selected state
 * follows the item's select flag, and a cover image. The cover is loaded from the image host with
 * one shared Glide request-options object that has a placeholder and full disk caching.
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
import com.example.android.dope.data.ChatRoomMusicData;

import java.util.List;

public class ChatRoomMusicAdapter extends BaseQuickAdapter<ChatRoomMusicData.DataBean, BaseViewHolder> {

    private String partyMusicStatus, partyMusicClassId;
    private RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL);

    public ChatRoomMusicAdapter(@Nullable List<ChatRoomMusicData.DataBean> data) {
        super(R.layout.item_chat_room_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMusicData.DataBean item) {
        // The class name is wrapped in hash marks, so "Pop" displays as "#Pop#".
        helper.setText(R.id.music_title, "#" + item.getClassName() + "#");
        // Both branches set the state explicitly so that a recycled row never keeps an earlier
        // row's playing highlight.
        if (item.isSelect()) {
            helper.getView(R.id.play_but).setSelected(true);
        } else {
            helper.getView(R.id.play_but).setSelected(false);
        }
        // The cover name is appended to the image host prefix. The shared options show
        // occupy_image until the image arrives.
        Glide.with(mContext).load("http://img.photohost.example/" + item.getCover())
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.music_cover));
    }

}
