/*
 * Binds each invitable friend into item_chat_room_inviter_friends: a gender, age and optional city
 * line, a shortened name, the avatar, and an invitation button hidden once the friend is invited.
 * Taps on the button and the avatar are registered with addOnClickListener. That way they reach
 * whatever item-child click listener the owner sets on the adapter.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.PartyInviteFriendsData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class PartyFriendsAdapter extends BaseQuickAdapter<PartyInviteFriendsData.DataBean, BaseViewHolder> {

    private RequestOptions mRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.occupy_image);

    public PartyFriendsAdapter(@Nullable List<PartyInviteFriendsData.DataBean> data) {
        super(R.layout.item_chat_room_inviter_friends, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyInviteFriendsData.DataBean item) {
        // Gender 2 maps to 女, 1 to 男, and anything else to 未知; the city is appended only when
        // non-empty. For gender 1, age 23 and an empty city, the line reads 男，23.
        if(!TextUtils.isEmpty(item.getCity())){
            if(item.getGender() == 2){
                helper.setText(R.id.user_info, "女，" + item.getAge() + "，" + item.getCity());
            }else if(item.getGender() == 1){
                helper.setText(R.id.user_info, "男，" + item.getAge() + "，" + item.getCity());
            }else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() + "，" + item.getCity());
            }
        }else {
            if(item.getGender() == 2){
                helper.setText(R.id.user_info, "女，" + item.getAge() );
            }else if(item.getGender() == 1){
                helper.setText(R.id.user_info, "男，" + item.getAge() );
            }else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() );
            }
        }
        // Names of 8 or more characters are cut to their first 8 and given "...", so an exactly
        // 8-character name also gets the ellipsis. Shorter names show whole.
        helper.setText(R.id.user_name, item.getUserName().length() >= 8 ? item.getUserName().substring(0, 8) + "..."
                : item.getUserName());
        // isInvite 1 hides the invitation button. Any other value shows it, which also restores it
        // on a reused row.
        if (item.getIsInvite() == 1){
            helper.getView(R.id.invitation).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.invitation).setVisibility(View.VISIBLE);
        }
        // The image host prefix is added here, before the path goes to ImageLoader.
        ImageLoader.loadAvater(mContext, "http://img.sample.example/" + item.getAvatar(),
                (ImageView) helper.getView(R.id.user_header));
        helper.addOnClickListener(R.id.invitation).addOnClickListener(R.id.user_header);

    }
}
