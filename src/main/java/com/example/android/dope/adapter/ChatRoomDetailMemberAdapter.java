/*
 * Binds chat-room detail members into the shared group-member item layout. The layout is reused
 * here with semi-transparent white names. A row with a non-positive user id is an invite slot that
 * shows "邀请" and a fixed invite icon instead of a member's avatar.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatRoomDetailMemberAdapter extends BaseQuickAdapter<ChatRoomMemberData.DataBean, BaseViewHolder> {

    public ChatRoomDetailMemberAdapter(@Nullable List<ChatRoomMemberData.DataBean> data) {
        super(R.layout.item_chat_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMemberData.DataBean item) {
        TextView userName = helper.getView(R.id.user_name);
        // The text colour is set on every bind because this layout is shared with other adapters
        // that keep its default colour.
        userName.setTextColor(mContext.getResources().getColor(R.color.white_transparent80));
        CircleImageView userHead = helper.getView(R.id.user_head);
        // An id of 0 or less marks the invite entry rather than a real member.
        if (item.getUserId() <= 0) {
            helper.setText(R.id.user_name, "邀请");
            // Cancels any Glide load still pending on this recycled view before the static icon is
            // set. Without this, an earlier avatar request could finish later and replace the
            // invite icon.
            Glide.with(mContext).clear(userHead);
            userHead.setImageResource(R.mipmap.chat_room_invite_friend);
        } else {
            helper.setText(R.id.user_name, item.getUserName());
            ImageLoader.loadAvater(mContext, item.getAvatar(), userHead);
        }
    }

    private void setVideoSize(BaseViewHolder helper) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) helper.getView(R.id.user_head).getLayoutParams();
        int liju = Util.dip2px(mContext, 144);
        para.width = (mContext.getResources().getDisplayMetrics().widthPixels - liju) / 5;
        para.height = para.width;
        helper.getView(R.id.user_head).setLayoutParams(para);
    }
}
