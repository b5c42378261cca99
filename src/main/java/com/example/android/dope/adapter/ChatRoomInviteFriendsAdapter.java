/*
 * Lists friends who can be invited to a chat room, each with a select toggle, avatar, name and a
 * "gender, age, city" line. The signed-in user's own row hides the toggle. Clicks on the toggle go
 * to the host through the adapter's child-click listener, which updates the item's select flag.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomInviteFriendsData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatRoomInviteFriendsAdapter extends BaseQuickAdapter<ChatRoomInviteFriendsData.DataBean, BaseViewHolder> {

    /**
     * This is scratch state rewritten on every bind, so it holds only the city of the row bound
     * last.
     */
    private String city;

    public ChatRoomInviteFriendsAdapter(@Nullable List<ChatRoomInviteFriendsData.DataBean> data) {
        super(R.layout.item_small_group_member_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomInviteFriendsData.DataBean item) {
        // You cannot invite yourself, so the toggle is removed on your own row. Other rows show
        // the toggle with its selected state taken from item.isSelect().
        if (item.getUserId() == Util.getUserInfoData().getData().getUserId()) {
            helper.getView(R.id.is_select).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.is_select).setVisibility(View.VISIBLE);
            helper.getView(R.id.is_select).setSelected(item.isSelect());
        }
        // The avatar value is a name that is prefixed with the image host before it is loaded.
        ImageLoader.loadAvater(mContext, "http://img.photohost.example/" + item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.user_name, item.getUserName());
        // A null or empty city falls back to "未知星球". Unlike the group lists, an unknown gender
        // here reads "未知性别".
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
        helper.addOnClickListener(R.id.is_select);
    }
}
