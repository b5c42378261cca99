/*
 * Binds each nested reply under a comment to a row showing "replier 回复 replied-to", the reply
 * text, a formatted time and a circular avatar, and makes the avatar open that replier's home
 * page. convert runs on every bind, so the texts and the click listener are reset for whichever
 * reply a recycled row now shows.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.AllCommonData;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.okhttp.utils.GlideCircleTransform;
import com.example.baselibrary.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllCommentItemAdapter extends BaseQuickAdapter<AllCommonData.DataBean.DetailCommentBean, BaseViewHolder> {

    /**
     * Glide options: center-crop, circle transform, a placeholder while loading, every disk-cache
     * variant kept and no fade-in animation.
     */
    private RequestOptions mRequestOptions=new RequestOptions() .centerCrop()
            .placeholder( R.mipmap.occupy_image )
            .transform( new GlideCircleTransform() )
            .diskCacheStrategy( DiskCacheStrategy.ALL )
            .dontAnimate();
    public AllCommentItemAdapter(@Nullable List<AllCommonData.DataBean.DetailCommentBean> data) {
        super( R.layout.item_all_comment_item, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCommonData.DataBean.DetailCommentBean item) {
        helper.setText( R.id.user_name,item.getUserName()+" 回复 "+item.getReplyUserName() )
                .setText( R.id.expandable_view,item.getTxt() );
        // commentTime is a numeric string. A null value falls back to the current moment, and a
        // non-numeric one makes Long.parseLong throw NumberFormatException during binding.
        if(item.getCommentTime() != null){
            helper.setText( R.id.time, TimeUtils.DynamicDeetailTime( Long.parseLong( item.getCommentTime() ) ) );
        }else{
            helper.setText( R.id.time,TimeUtils.DynamicDeetailTime( System.currentTimeMillis() ) );
        }
        ImageLoader.loadAvater( mContext,"http://img.example/"+item.getUserAvatar(), (ImageView) helper.getView( R.id.user_header ) );
        // The listener captures this bind's item, so after recycling a tap always opens the
        // profile of the reply currently shown.
        helper.getView( R.id.user_header ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is sent as a string extra under "searchUserId".
                mContext.startActivity( new Intent( mContext, MyOrOtherHomePageActivity.class ).putExtra( "searchUserId",String.valueOf(item.getUserId()) ) );
            }
        } );
    }


    /**
     * 字符串转成时间格式
     */
    public  String getDate(String sj){
        // The string is read as milliseconds since the epoch and formatted in the device's default
        // time zone, so "0" gives "1970-01-01 00:00:00" only on a UTC device; null or non-numeric
        // input throws.
        long b2 = Long.parseLong( sj );
        SimpleDateFormat sf=new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        String date=sf.format(new Date(b2));
        return date;
    }
}
