/*
 * Binds chat-room member rows for a member-removal list. Each row gets a selection toggle, an
 * avatar, a name and a "gender, age, city" line. The toggle shows only when admin mode is on and
 * the row is not the signed-in user. Taps on the toggle are sent through the adapter's child-click
 * listener, which must update item.isSelect() and refresh the row. setAdmin changes no visible
 * rows by itself, so it has to be called before binding or be followed by a refresh.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatRoomRemoveMemberAdapter extends BaseQuickAdapter<ChatRoomMemberData.DataBean, BaseViewHolder> {
    /**
     * Defaults to false, so every toggle stays hidden until setAdmin(true) is called.
     */
    private boolean isAdmin;
    /**
     * Reassigned on every bind before it is read, so it only ever holds the value for the row
     * being bound.
     */
    private String city;
    private String gender;
    public ChatRoomRemoveMemberAdapter(@Nullable List<ChatRoomMemberData.DataBean> data) {
        super(R.layout.item_small_group_member_setting, data);
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMemberData.DataBean item) {
        if(isAdmin){
            // The signed-in user's own row never shows the toggle, so an admin cannot select
            // themselves.
            if(item.getUserId()==Util.getUserInfoData().getData().getUserId()){
                helper.getView(R.id.is_select).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.is_select).setVisibility(View.VISIBLE);
                // The toggle's selected look mirrors item.isSelect(), so it follows the data model
                // and not a previous row's recycled state.
                helper.getView(R.id.is_select).setSelected(item.isSelect());
            }
        }else {
            helper.getView(R.id.is_select).setVisibility(View.GONE);
        }
        ImageLoader.loadAvater(mContext,"http://images.photohost.example/"+item.getAvatar(),(ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.user_name,item.getUserName());
        // A null or empty city falls back to a fixed placeholder label.
        if(!TextUtils.isEmpty(item.getCity())){
            city=item.getCity();
        }else {
            city="未知星球";
        }

        // Gender codes 1 and 2 pick two fixed labels, and any other code gets the unknown-gender
        // label. For example, gender 2, age 23 and an empty city give the female label, then 23,
        // then the placeholder city, joined by full-width commas.
        if(item.getGender()==1){
            helper.setText(R.id.user_info,"男"+"，"+item.getAge()+"，"+city);
        }else if(item.getGender()==2){
            helper.setText(R.id.user_info,"女"+"，"+item.getAge()+"，"+city);
        }else{
            helper.setText(R.id.user_info,"未知性别"+"，"+item.getAge()+"，"+city);
        }
        // Registers the toggle with the adapter's OnItemChildClickListener so the host screen
        // handles the selection change.
        helper.addOnClickListener(R.id.is_select);

    }
}
