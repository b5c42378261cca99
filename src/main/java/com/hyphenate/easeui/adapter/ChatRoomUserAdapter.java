/*
 * Renders up to six chat-room participants, showing a microphone badge and one of two avatar views
 * according to each user's mic fields. The layout holds two avatar ImageViews, user_header and
 * user_header1, and convert loads the same avatar into both. It then makes exactly one of them
 * visible, depending on the mic state. The adapter keeps no state beyond the shared Glide options.
 */
package com.hyphenate.easeui.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.JoinPartyData;

import java.util.List;

public class ChatRoomUserAdapter extends BaseQuickAdapter<JoinPartyData.DataBean.PartyUserVOListBean, BaseViewHolder> {

    private RequestOptions mRequestOptions;

    public ChatRoomUserAdapter(@Nullable List<JoinPartyData.DataBean.PartyUserVOListBean> data) {
        super(R.layout.item_chat_room_talking_user, data);
        mRequestOptions = new RequestOptions().placeholder(R.drawable.occupy_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Shows at most 6 users.
     */
    @Override
    public int getItemCount() {
        // Caps display at six: with 6 or more users it returns 6, otherwise the real size, for
        // example 4 gives 4.
        if (super.getItemCount() >= 6) {
            return 6;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinPartyData.DataBean.PartyUserVOListBean item) {
        // Logs the raw mic status of every row bound.
        Log.d("userMikeStatus", "convert: "+item.getMicStatus());
        // Only status values 1 and 4 show the badge; every other value hides it and falls back to
        // user_header.
        if (item.getMicStatus() == 1 || item.getMicStatus() == 4) {
            helper.getView(R.id.mike_image).setVisibility(View.VISIBLE);
            // Vol status 0 shows the open-mic icon with user_header1, and 1 shows the closed icon
            // with user_header. Any other value leaves the badge visible but does not change which
            // header is shown.
            if (item.getMicVolStatus() == 0) {
                helper.setImageResource(R.id.mike_image, R.drawable.open_mike);
                helper.getView(R.id.user_header1).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_header).setVisibility(View.GONE);
            } else if (item.getMicVolStatus() == 1) {
                helper.setImageResource(R.id.mike_image, R.drawable.close_mike);
                helper.getView(R.id.user_header1).setVisibility(View.GONE);
                helper.getView(R.id.user_header).setVisibility(View.VISIBLE);
            }

        } else {
            helper.getView(R.id.mike_image).setVisibility(View.GONE);
            helper.getView(R.id.user_header1).setVisibility(View.GONE);
            helper.getView(R.id.user_header).setVisibility(View.VISIBLE);
        }
        // Both avatar views are loaded on every bind, so whichever one the branch above made
        // visible already has the image.
        Glide.with(mContext).load("http://avatar-host.example/" + item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.user_header));
        Glide.with(mContext).load("http://avatar-host.example/" + item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.user_header1));
    }
}
