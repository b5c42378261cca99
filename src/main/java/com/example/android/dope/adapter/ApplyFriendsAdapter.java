/*
 * Shows pending friend requests, each with the applicant's name, how long ago it was sent, city,
 * verification note, source, a gender badge with age, and an avatar. The agree and decline buttons
 * send the choice to the server through the API service, off the main thread. On success the row
 * is removed, and after an agreement that the server confirms, a greeting chat message is sent to
 * the applicant. Taps on the deal-with area and on the avatar are only registered as child clicks,
 * for the host's BaseQuickAdapter listener to handle.
 */
package com.example.android.dope.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ApplyFriendData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApplyFriendsAdapter extends BaseQuickAdapter<ApplyFriendData.DataBean, BaseViewHolder> {
    public ApplyFriendsAdapter(@Nullable List<ApplyFriendData.DataBean> data) {
        super( R.layout.apply_friends_item, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyFriendData.DataBean item) {

        helper.setText( R.id.apply_name, item.getBaseUserVO().getUserName() )
                .setText( R.id.time_ago, TimeStampToDaysAgoUtil.format( item.getTime() ) );
        TextView applyDesc = helper.getView( R.id.apply_desc );
        TextView tvCity = helper.getView( R.id.tv_city );
        TextView tvCancel = helper.getView( R.id.tv_cancel );
        TextView tvAgree = helper.getView( R.id.tv_agree );
        TextView applySource = helper.getView( R.id.apply_source );
        LinearLayout llSEX = helper.getView( R.id.ll_sex );
        // Both branches set the text because rows are recycled. An empty or null city shows a
        // fallback label instead of the previous row's city.
        if (TextUtils.isEmpty( item.getCity() )) {
            tvCity.setText( "未知星球" );
        } else {
            tvCity.setText( item.getCity() );
        }
        // The agree button's selected state is set on every bind. The decline button keeps
        // whatever state its layout gives it.
        tvAgree.setSelected( true );
        // The listeners capture this bind's item, so each rebind replaces them and a tap always
        // acts on the request currently shown.
        tvAgree.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" agrees.
                agreeAndCancel( "1", item.getFriendId(), item );
            }
        } );
        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeAndCancel( "0", item.getFriendId(), item );
            }
        } );
        if (TextUtils.isEmpty( item.getVerificationInfo() )) {
            applyDesc.setText( "申请添加你为好友，点击处理" );
        } else {
            applyDesc.setText( "验证：" + item.getVerificationInfo() );
        }

        // An empty source hides the line entirely. A present source must set VISIBLE again, since
        // a recycled row may have been hidden.
        if (TextUtils.isEmpty( item.getSource() )) {
            applySource.setVisibility( View.GONE );
        } else {
            applySource.setVisibility( View.VISIBLE );
            applySource.setText( "来源：" + item.getSource() );
        }
        TextView timeAndLocation = helper.getView( R.id.time_and_location );
        ImageView ivSex = helper.getView( R.id.iv_sex );
        // Gender 1 and any value other than 1 or 2 share the same background and icon; only 2
        // switches both. Age is shown the same way in all three branches.
        if (item.getBaseUserVO().getGender() == 1) {
            timeAndLocation.setText( item.getAge() + "" );
            llSEX.setBackgroundResource( R.drawable.bg_ffdcf2ff_3dp );
            ivSex.setImageResource( R.mipmap.apply_woman );
        } else {
            if (item.getBaseUserVO().getGender() == 2) {
                timeAndLocation.setText( item.getAge() + "" );
                llSEX.setBackgroundResource( R.drawable.bg_ffffdcf0_3dp );
                ivSex.setImageResource( R.mipmap.apply_man );
            } else {
                timeAndLocation.setText( item.getAge() + "" );
                llSEX.setBackgroundResource( R.drawable.bg_ffdcf2ff_3dp );
                ivSex.setImageResource( R.mipmap.apply_woman );
            }
        }

        ImageLoader.loadAvater( mContext, "http://img.example/" + item.getBaseUserVO().getAvatar(), (ImageView) helper.getView( R.id.apply_head_pic ) );

        // These ids are reported through BaseQuickAdapter's child-click listener, so their
        // handling lives wherever that listener is set.
        helper.addOnClickListener( R.id.to_deal_with )
                .addOnClickListener( R.id.apply_head_pic );
    }

    /**
     * status is "1" to agree or "0" to decline. id is the friend id, sent as a string, and data is
     * the request whose row is removed on success, wherever it stands then.
     */
    @SuppressLint("CheckResult")
    private void agreeAndCancel(String status, int id, ApplyFriendData.DataBean data) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // toasts and list changes happen on the UI thread.
        RetrofitSingleton.getInstance().getsApiService()
                .handleFriendApply( status, String.valueOf( id ) )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( data1 -> {
                    // Only a response code of 0 counts as success. Any other code ends silently
                    // without a toast, while a thrown error shows the failure toast.
                    if (data1.getCode() == 0 && data1 != null) {
                        ToastUtil.showToast( mContext, "操作成功" );
                        // The row is looked up again by equals rather than by its bind position,
                        // because earlier removals may have shifted it. A result of -1 means it is
                        // already gone, for example after both buttons were tapped, and then
                        // nothing is removed.
                        int index = getData().indexOf( data );
                        if (index >= 0) {
                            remove( index );
                        }

                        if ("1".equals( status )) {
                            // The greeting is sent only for an agreement, and only when the
                            // response's data flag is true.
                            if (data1.isData()) {
                                //同意后给对方发送一条消息
                                ChatHeadData chatHeadData = new ChatHeadData();
                                EaseChatFragment easeChatFragment = new EaseChatFragment();

                                // The sender fields come from the stored current user's info and
                                // the receiver fields from the request's user. Both avatars get
                                // the image host prefix.
                                chatHeadData.setMyId( String.valueOf( Util.getUserInfoData().getData().getUserId() ) );
                                chatHeadData.setMyName( Util.getUserInfoData().getData().getUserName() );
                                chatHeadData.setMyHeader( "http://img.example/" + Util.getUserInfoData().getData().getUserAvatar() );
                                chatHeadData.setOtherName( data.getBaseUserVO().getUserName() );
                                chatHeadData.setOtherId( String.valueOf( data.getBaseUserVO().getUserId() ) );
                                chatHeadData.setOtherHeader( "http://img.example/" + data.getBaseUserVO().getAvatar() );
                                easeChatFragment.sendApplyFriendsAgree( "我已经同意了你的好友申请！", chatHeadData );
                            }
                        }
                    }
                }, throwable -> ToastUtil.showToast( mContext, "操作失败" ) );


    }
}
