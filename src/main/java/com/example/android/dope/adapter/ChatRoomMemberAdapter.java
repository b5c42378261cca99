/*
 * Binds recently active chat-room members with owner-only controls. When built for the room owner,
 * every row except position 0 offers a kick-out button and no chat button. For other users, each
 * row except their own offers a chat button. Rows also show an owner badge, avatar, name,
 * last-open time as a "time ago" string and a "gender, age, city" line. Clicks on the kick-out and
 * chat buttons go to the host through child-click listeners.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomGroupRecentlyUserData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatRoomMemberAdapter extends BaseQuickAdapter<ChatRoomGroupRecentlyUserData.DataBean, BaseViewHolder> {

    private String city;
    /**
     * This flag is fixed at construction and decides which control set the rows get.
     */
    private boolean isOwner;

    public ChatRoomMemberAdapter(@Nullable List<ChatRoomGroupRecentlyUserData.DataBean> data, boolean isOwner) {
        super(R.layout.item_chat_room_member, data);
        this.isOwner = isOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomGroupRecentlyUserData.DataBean item) {
        // The owner view uses the layout position, so the first row is never offered a kick-out
        // button. The chat button is always hidden in the owner view.
        if (isOwner) {
            if (helper.getLayoutPosition() != 0) {
                helper.getView(R.id.kick_out).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.kick_out).setVisibility(View.GONE);
            }
            helper.getView(R.id.to_chat_act).setVisibility(View.GONE);
        } else {
            // When no user info is loaded, neither button's visibility is touched, so a recycled
            // row keeps the state it last had.
            if (Util.getUserInfoData() != null) {
                if (Util.getUserInfoData().getData().getUserId() == item.getUserId()) {
                    helper.getView(R.id.to_chat_act).setVisibility(View.GONE);
                    helper.getView(R.id.kick_out).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.to_chat_act).setVisibility(View.VISIBLE);
                    helper.getView(R.id.kick_out).setVisibility(View.GONE);
                }
            }
        }
        // Only the value 1 shows the owner badge. Any other value hides it.
        if (item.getIsChatRoomOwner() == 1) {
            helper.getView(R.id.group_owner).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.group_owner).setVisibility(View.GONE);
        }
        ImageLoader.loadAvater(mContext, "http://img.photohost.example/" + item.getAvatar(), (ImageView) helper.getView(R.id.user_head));

        // lastOpenTime must be a numeric string. Long.parseLong throws NumberFormatException on
        // null or non-numeric text before the name or time is shown.
        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.time_ago, TimeStampToDaysAgoUtil.format(Long.parseLong(item.getLastOpenTime())));

        // The city field is reused as scratch storage for each bind. An empty city falls back to
        // "未知星球".
        if (!TextUtils.isEmpty(item.getCity())) {
            city = item.getCity();
        } else {
            city = "未知星球";
        }
        if (item.getGender() == 1) {
            helper.setText(R.id.user_info, "男，" + item.getAge() + "，" + city);
        } else if (item.getGender() == 2) {
            helper.setText(R.id.user_info, "女，" + item.getAge() + "，" + city);
        } else {
            helper.setText(R.id.user_info, "未知性别，" + item.getAge() + "，" + city);
        }
        // Both buttons are registered on every row, including hidden ones, so the host's
        // child-click handler must check the view id.
        helper.addOnClickListener(R.id.kick_out).addOnClickListener(R.id.to_chat_act);
    }

}
