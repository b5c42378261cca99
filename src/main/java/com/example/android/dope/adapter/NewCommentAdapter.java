/*
 * Binds new comment notifications. Each row shows the commenter's name and avatar, a description
 * built from the name, the comment time, and a preview of the item that was commented on. The
 * reference type picks the preview, which can be text, a picture, a voice badge, a video badge or
 * a link icon. Tapping the preview area opens the detail screen for the referenced post, and
 * tapping the avatar opens a home page flagged as own or other by comparing with the signed-in
 * user from Util.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.DynamicDetailActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.NewCommentData;
import com.example.android.dope.utils.Util;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewCommentAdapter extends BaseQuickAdapter<NewCommentData.DataBean, BaseViewHolder> {
    public NewCommentAdapter(@Nullable List<NewCommentData.DataBean> data) {
        super(R.layout.item_interactive_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewCommentData.DataBean item) {
        helper.setText(R.id.user_name,item.getUserName())
        .setText(R.id.interactive_type_desc,item.getUserName()+"评论了你")
        .setText(R.id.time,getDate(item.getSocialTime()));
        Glide.with(mContext)
                .load("http://img.cdn-one.example/"+item.getUserAvatar())
                .into((ImageView) helper.getView(R.id.user_head));
        // Every bind first resets the preview to image only with no badges. Rows are recycled, so
        // without this a previous item's text or badge would stay visible.
        helper.getView(R.id.dynamic_image).setVisibility(View.VISIBLE);
        helper.getView(R.id.dynamic_text).setVisibility(View.GONE);
        helper.getView(R.id.video_but).setVisibility(View.GONE);
        helper.getView(R.id.voice_but).setVisibility(View.GONE);
        // Type 1 hides the image and shows the reference as text.
        if (item.getRefUrlType()==1){
            helper.getView(R.id.dynamic_image).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_text).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_text,item.getRefUrl());
        }else if (item.getRefUrlType()==2){
            Glide.with(mContext)
                    .load("http://img.cdn-one.example/"+item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        } else if (item.getRefUrlType()==3){
            // Type 3 shows the voice badge over the signed-in user's own avatar, read from Util
            // rather than from the item.
            helper.getView(R.id.voice_but).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load("http://img.cdn-one.example/"+ Util.getUserInfoData().getData().getUserAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        } else if (item.getRefUrlType()==4){
            // Type 4 shows the video badge and loads the reference from the media host instead of
            // the image host.
            helper.getView(R.id.video_but).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load("http://media.cdn-one.example/"+item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        } else if (item.getRefUrlType()==5){
            // Type 5 first cancels any Glide request on the view, so a pending load started for a
            // recycled row cannot replace the static link icon.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.dynamic_image));
            ((ImageView)helper.getView(R.id.dynamic_image)).setImageResource(R.mipmap.new_notification_link_url);
        }


        helper.getView(R.id.to_detail_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reference id is sent as a String extra.
                mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class)
                .putExtra("squareInfoId",String.valueOf(item.getRefId())));
            }
        });
        // Compares the commenter with the signed-in user. The home page opens with isOthers false
        // for the user's own avatar and true for anyone else.
        helper.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断点开的是自己的头像还是其他人的头像
                if (Util.getUserInfoData().getData().getUserId()==item.getUserId()){
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId",String.valueOf(item.getUserId()))
                            .putExtra("isOthers",false));
                }else {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId",String.valueOf(item.getUserId()))
                            .putExtra("isOthers",true));
                }
            }
        });
    }
    /**
     * Parses the time as milliseconds since the epoch and formats it as month-day hour:minute in
     * the device's default time zone. A non-numeric string throws NumberFormatException.
     */
    public String getDate(String time){
        long current = Long.parseLong(time);
        return new SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(current));
    }
}
