/*
 * Binds each thumb notification item into a row of item_interactive_notification: the user's name,
 * a formatted time and avatar, plus a preview chosen by the item's ref URL type. convert resets
 * the preview views, then applies one of five type branches. Clicking the preview area opens the
 * referenced post in DynamicDetailActivity. Clicking the avatar opens MyOrOtherHomePageActivity
 * with a flag telling whether it belongs to the logged-in user. getDate turns the item's
 * millisecond timestamp string into the displayed time.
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
import com.example.android.dope.data.NewThumbData;
import com.example.android.dope.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewThumbAdapter extends BaseQuickAdapter<NewThumbData.DataBean, BaseViewHolder> {


    public NewThumbAdapter(@Nullable List<NewThumbData.DataBean> data) {
        super(R.layout.item_interactive_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewThumbData.DataBean item) {
        // Marks the holder as not recyclable, so RecyclerView creates fresh holders instead of
        // reusing this one for another item.
        helper.setIsRecyclable(false);
        // The social time arrives as a string of epoch milliseconds and is formatted by getDate
        // before display.
        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.time,getDate(item.getSocialTime()));
        Glide.with(mContext).load("http://img.sample.example/" + item.getUserAvatar())
                .into((ImageView) helper.getView(R.id.user_head));
        // Start from the image-preview state: dynamic_image visible, dynamic_text and both
        // overlay buttons hidden. Types 2 to 5 only change what they need from here.
        helper.getView(R.id.dynamic_image).setVisibility(View.VISIBLE);
        helper.getView(R.id.dynamic_text).setVisibility(View.GONE);
        helper.getView(R.id.video_but).setVisibility(View.GONE);
        helper.getView(R.id.voice_but).setVisibility(View.GONE);
        // Type 1 is text: the ref URL value itself is shown in dynamic_text instead of an image. A
        // type outside 1 to 5 keeps the reset state and loads no preview image.
        if (item.getRefUrlType()==1){
            helper.getView(R.id.dynamic_image).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_text).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_text,item.getRefUrl());
        }else if(item.getRefUrlType()==2){
            // Type 2 is a picture: the ref URL is a path on the image host, shown with a
            // placeholder until it loads.
            Glide.with(mContext).load("http://img.sample.example/" + item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }else if (item.getRefUrlType()==3){
            helper.getView(R.id.voice_but).setVisibility(View.VISIBLE);
            // Type 3 shows the logged-in user's own avatar behind the voice button, read from
            // Util.getUserInfoData, rather than anything from the item.
            Glide.with(mContext).load("http://img.sample.example/" + Util.getUserInfoData().getData().getUserAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }else if (item.getRefUrlType()==4){
            helper.getView(R.id.video_but).setVisibility(View.VISIBLE);
            // Type 4 loads the ref URL from the video host into the image view, under the video
            // button.
            Glide.with(mContext).load("http://video.sample.example/" + item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }else if (item.getRefUrlType()==5){
            ((ImageView) helper.getView(R.id.dynamic_image)).setImageResource(R.mipmap.new_notification_link_url);
        }
        helper.getView(R.id.to_detail_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is passed as a String extra, so getRefId's value goes through
                // String.valueOf.
                mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class)
                    .putExtra("squareInfoId",String.valueOf(item.getRefId())));
            }
        });
        helper.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the logged-in user's id with the item's user id. Equal ids send
                // isOthers false, and any other id sends true, with the same searchUserId either
                // way.
                if(Util.getUserInfoData().getData().getUserId()==item.getUserId()){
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
     * Parses str as epoch milliseconds and formats it as yyyy-MM-dd HH:mm:ss in the device's
     * default time zone. A non-numeric or null string makes Long.parseLong throw
     * NumberFormatException. A new SimpleDateFormat is created on each call.
     */
    public String getDate(String str) {
        String res;
        long aLong = Long.parseLong(str);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(aLong);
        res = simpleDateFormat.format(date);
        return res;
    }

}
