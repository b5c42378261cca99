/*
 * Binds circle feed items into item_circle_content cells. Each cell shows either a chat-room card
 * or a text post, chosen by the item's type: 0 is a chat room and any other value is a post. Both
 * kinds share one cover view, tinted with a translucent black filter. The cover falls back to a
 * flat drawable when the image URL is null or empty.
 */
package com.example.android.dope.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.circle.data.CircleContentData;
import com.example.android.dope.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CircleContentAdapter extends BaseQuickAdapter<CircleContentData, BaseViewHolder> {


    public CircleContentAdapter(@Nullable List<CircleContentData> data) {
        super(R.layout.item_circle_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleContentData item) {
        LinearLayout llText = helper.getView(R.id.ll_text);
        RelativeLayout rlChatroom = helper.getView(R.id.rl_chatroom);
        RoundedImageView ivCover = helper.getView(R.id.iv_cover);
        // The tint is applied on every bind, whatever the item type, so fallback and loaded covers
        // look alike.
        ivCover.setColorFilter(Color.parseColor("#33000000"));
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvChatroomText = helper.getView(R.id.tv_chatroom_text);
        TextView tvMember = helper.getView(R.id.tv_member);
        // createFromAsset reads the font file on each bind rather than reusing one Typeface.
        tvMember.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-BoldItalic.otf"));

        // Only one of the two panels is visible per cell, and both branches set both panels
        // because holders are recycled.
        if (item.getType() == 0) {
            llText.setVisibility(View.GONE);
            rlChatroom.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getChatRoomCover())) {
                ivCover.setImageResource(R.drawable.bg_9095a6_8dp);
            } else {
                ImageLoader.loadPic(mContext, item.getChatRoomCover(), ivCover);
            }
            tvChatroomText.setText(item.getChatRoomName());
            // Appending "" makes the count text, so setText does not treat it as a string resource
            // ID.
            tvMember.setText(item.getOnlineMember() + "");
        } else {
            llText.setVisibility(View.VISIBLE);
            rlChatroom.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getSquareInfoPic())) {
                ivCover.setImageResource(R.drawable.bg_9095a6_8dp);
            } else {
                ImageLoader.loadPic(mContext, item.getSquareInfoPic(), ivCover);
            }
            tvContent.setText(item.getSquareInfoTxt());
        }
    }
}
