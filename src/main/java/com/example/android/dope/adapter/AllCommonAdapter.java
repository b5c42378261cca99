/*
 * Binds the top-level comment list. Each row shows the author, text, time and avatar, and hosts
 * its own RecyclerView whose AllCommentItemAdapter lists that comment's replies. Tapping the
 * avatar or the name opens the author's home page. A ReplyComment callback can be stored for the
 * host screen through setReplyComment.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class AllCommonAdapter extends BaseQuickAdapter<AllCommonData.DataBean, BaseViewHolder> {

    private RequestOptions mRequestOptions = new RequestOptions().centerCrop()
            .placeholder( R.mipmap.occupy_image )
            .transform( new GlideCircleTransform() )
            .diskCacheStrategy( DiskCacheStrategy.ALL )
            .dontAnimate();

    /**
     * Both fields are overwritten on every bind, so they refer only to the row bound most
     * recently, not to any particular comment.
     */
    private RecyclerView mRecyclerView;
    public AllCommentItemAdapter mAllCommentItemAdapter;

    /**
     * Stays null until setReplyComment is called.
     */
    public ReplyComment mReplyComment;


    public AllCommonAdapter(@Nullable List<AllCommonData.DataBean> data) {
        super( R.layout.all_commont_item, data );

    }


    @Override
    protected void convert(BaseViewHolder helper, AllCommonData.DataBean item) {
        helper.setText( R.id.user_name, item.getBaseComment().getUserName() )
                .setText( R.id.expandable_view,item.getBaseComment().getTxt() );
        // Same time rule as the reply rows: null means now, and non-numeric text throws while
        // binding.
        if(item.getBaseComment().getCommentTime() != null){
            helper.setText( R.id.time, TimeUtils.DynamicDeetailTime( Long.parseLong( item.getBaseComment().getCommentTime() ) ) );
        }else{
            helper.setText( R.id.time,TimeUtils.DynamicDeetailTime( System.currentTimeMillis() ) );
        }

        ImageLoader.loadAvater( mContext,"http://img.example/"+item.getBaseComment().getUserAvatar(), (ImageView) helper.getView( R.id.user_header ) );
        // The nested list gets a new vertical LinearLayoutManager and a new adapter on each bind,
        // so a recycled row never keeps the previous comment's replies. The layout manager is set
        // before bindToRecyclerView attaches the adapter.
        mRecyclerView = helper.getView( R.id.recycler_view );
        mAllCommentItemAdapter  = new AllCommentItemAdapter( item.getDetailComment() );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mContext ) );
        mAllCommentItemAdapter.bindToRecyclerView( mRecyclerView );

        helper.getView( R.id.user_header ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity( new Intent( mContext, MyOrOtherHomePageActivity.class ).putExtra( "searchUserId",String.valueOf(item.getBaseComment().getUserId()) ));
            }
        } );
        // The name repeats the avatar's action, so either tap opens the same profile.
        helper.getView( R.id.user_name ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity( new Intent( mContext, MyOrOtherHomePageActivity.class ).putExtra( "searchUserId",String.valueOf(item.getBaseComment().getUserId()) ));
            }
        } );
    }


    public ReplyComment getReplyComment() {
        return mReplyComment;
    }

    public void setReplyComment(ReplyComment replyComment) {
        this.mReplyComment = replyComment;
    }

    /**
     * Callback taking two int positions, in the order CommentPoistion then replayPosition.
     */
    public  interface  ReplyComment{
        void replyComment(int CommentPoistion,int replayPosition);
    }

    /**
     * 字符串转成时间格式
     */
    public  String getDate(String sj){
        // Interprets the string as epoch milliseconds and formats it as year-month-day
        // hour:minute:second in the default time zone; for example "1000" is one second after the
        // epoch. null or non-numeric input throws.
        long b2 = Long.parseLong( sj );
        SimpleDateFormat sf=new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        String date=sf.format(new Date(b2));
        return date;
    }
}
