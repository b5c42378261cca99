/*
 * Binds chat-room user rows in a voice room. Mic status sets the avatar border, the muted-mic
 * badge and the label of the under_mike button. The leader flag, the row position and the
 * signed-in user's id decide which action views are visible. Four child views report taps through
 * the adapter's child-click listener, so the host screen runs the actions.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.hyphenate.easeui.data.ChatRoomUserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatRoomUserAdapter extends BaseQuickAdapter<ChatRoomUserData.DataBean, BaseViewHolder> {
    private RequestOptions mRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.occupy_image);
    /**
     * Set once in the constructor, with no setter, so switching roles needs a new adapter.
     */
    private boolean isLeader;
    public ChatRoomUserAdapter(@Nullable List<ChatRoomUserData.DataBean> data,boolean isLeader) {
        super(R.layout.item_chat_room_user, data);
        this.isLeader=isLeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserData.DataBean item) {
        CircleImageView headerImage=(CircleImageView)helper.getView(R.id.user_header);
        ImageView mikeImage=(ImageView)helper.getView(R.id.mike_image);
        // Statuses 1 and 4 draw a 2dp white border. Every other status resets the width to 0,
        // because a recycled holder would otherwise keep the border from an earlier row.
        if(item.getMicStatus()==1||item.getMicStatus()==4){
            headerImage.setBorderWidth(Util.dip2px(mContext,2));
            headerImage.setBorderColor(ContextCompat.getColor(mContext,R.color.white));
            // Within a bordered row, mic volume status 1 shows the closed-mic icon. Any other
            // value hides the badge.
            if(item.getMicVolStatus()==1){
                mikeImage.setImageResource(R.mipmap.party_voice_close_mic);
                mikeImage.setVisibility(View.VISIBLE);
            }else {
                mikeImage.setVisibility(View.GONE);
            }
        }else {
            headerImage.setBorderWidth(Util.dip2px(mContext,0));
            mikeImage.setVisibility(View.GONE);
        }

        if(isLeader){
            // For the leader, the first laid-out row hides both relayout and send_message, and
            // every other row shows relayout. Because this uses layout position, anything laid out
            // before the first user would move which row is treated as first.
            if(helper.getLayoutPosition()==0){
                helper.getView(R.id.relayout).setVisibility(View.GONE);
                helper.getView(R.id.send_message).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.relayout).setVisibility(View.VISIBLE);
                helper.getView(R.id.send_message).setVisibility(View.GONE);
            }
        }else {
            // For non-leaders, the user's own row hides both action views, and every other row
            // shows only send_message.
            if(item.getUserId()==Util.getUserInfoData().getData().getUserId()){
                helper.getView(R.id.relayout).setVisibility(View.GONE);
                helper.getView(R.id.send_message).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.relayout).setVisibility(View.GONE);
                helper.getView(R.id.send_message).setVisibility(View.VISIBLE);
            }
        }
        // The city is added as is. A null city prints as "null" through string concatenation,
        // unlike the placeholder used by the member-removal adapter.
        if(item.getGender()==2){
            helper.setText(R.id.user_info,"女，"+item.getAge()+"，"+item.getCity());
        }else if(item.getGender()==1){
            helper.setText(R.id.user_info,"男，"+item.getAge()+"，"+item.getCity());
        }else{
            helper.setText(R.id.user_info,"未知，"+item.getAge()+"，"+item.getCity());
        }
        // Status 4 and status 2 each show the under_mike button with a different fixed label, and
        // every other status hides it.
        if(item.getMicStatus()==4){
            helper.getView(R.id.under_mike).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.under_mike)).setText("下麦");
        }else  if(item.getMicStatus()==2){
            helper.getView(R.id.under_mike).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.under_mike)).setText("抱麦");
        }else {
            helper.getView(R.id.under_mike).setVisibility(View.GONE);
        }

        String userName;
        // Names of 8 or more characters are cut to their first 8 characters plus "...". An exactly
        // 8-character name still gets "..." added, and a 10-character name shows 8 characters and
        // "...".
        if(item.getUserName().length()>=8){
             userName=item.getUserName().substring(0,8)+"...";
        }else {
            userName=item.getUserName();
        }
         helper.setText(R.id.user_name,userName);
        ImageLoader.loadAvater(mContext,"http://images.photohost.example/"+item.getAvatar(),headerImage);
        // kick_out is registered here even though this method never sets its visibility, so the
        // layout decides whether it shows.
        helper.addOnClickListener(R.id.send_message).addOnClickListener(R.id.under_mike)
                .addOnClickListener(R.id.user_header).addOnClickListener(R.id.kick_out);
    }
}
