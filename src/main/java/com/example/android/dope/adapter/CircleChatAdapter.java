/*
 * Binds user cards for a circle chat list: name, voice-intro length, match percentage, an intro
 * with a fallback, a card image, a round avatar and click actions. Tapping the card opens a
 * one-to-one chat. Tapping the avatar opens a home page, marked as the user's own or someone
 * else's. The play button streams a voice intro through one MediaPlayer shared by the whole
 * adapter, while mHandler counts the duration label down each second. isPLayVoice, mTextView, time
 * and timeLong are shared across all rows, so only one voice plays at a time. setMask sizes each
 * card image to 4:3 after layout.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.CircleChatData;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;

import java.io.IOException;
import java.util.List;

public class CircleChatAdapter extends BaseQuickAdapter<CircleChatData.DataBean, BaseViewHolder> {
    /**
     * One player serves every row. Starting a new voice releases the previous one.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Switches the play button between starting and stopping playback.
     */
    private boolean isPLayVoice=false;
    /**
     * The duration label of the row that last started playing. The countdown writes into it.
     */
    private TextView mTextView;
    /**
     * The full duration in seconds, used to restore the label after stopping or finishing.
     */
    private int timeLong=0;
    /**
     * Seconds left in the countdown.
     */
    private int  time=0;
    public CircleChatAdapter(@Nullable List<CircleChatData.DataBean> data) {
        super(R.layout.circle_chat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleChatData.DataBean item) {
        // Duration shows as the number followed by "s", and match degree as the number followed by
        // "%".
        helper.setText(R.id.name,item.getUserName())
                .setText(R.id.voice_long,""+item.getVoiceDuration()+"s")
                .setText(R.id.match,item.getMatchDegree()+"%");
        if(!TextUtils.isEmpty(item.getIntroductions())){
            helper.setText(R.id.desc, item.getIntroductions());
        }else {
            helper.setText(R.id.desc, "什么都不想说，快来撩我吧！");
        }
        // A voice duration under 1 second, such as 0, hides the play button.
        if(item.getVoiceDuration()<1){
            helper.getView(R.id.play_voice).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.play_voice).setVisibility(View.VISIBLE);
        }

        // The circle background image is preferred. When it is empty, the avatar fills the card
        // image instead.
        if(!TextUtils.isEmpty(item.getCircleBackgroundUrl())){
            Glide.with(mContext).load("http://images.photohost.example/"+item.getCircleBackgroundUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.occupy_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) helper.getView(R.id.card_image));
        }else {
            Glide.with(mContext).load("http://images.photohost.example/"+item.getAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.occupy_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) helper.getView(R.id.card_image));
        }

        // circleCrop gives the round avatar. Both images are cached on disk.
        Glide.with(mContext).load("http://images.photohost.example/"+item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.occupy_image)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) helper.getView(R.id.user_head));
        helper.getView(R.id.card_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Another user's card opens a single chat, with their id passed both as userId and
                // as huanxin_userId. The user's own card only shows a toast.
                if(item.getUserId()!= Util.getUserInfoData().getData().getUserId()){
                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("single_or_group","single")
                            .putExtra("userId",String.valueOf(item.getUserId()))
                            .putExtra("userName",item.getUserName())
                            .putExtra("huanxin_userId",String.valueOf(item.getUserId())));
                }else {
                    ToastUtil.showToast(mContext,"快去撩其他的小哥哥小姐姐");
                }

            }
        });
        helper.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOthers is false only when the avatar belongs to the signed-in user.
                if(Util.getUserInfoData().getData().getUserId()==item.getUserId()){
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(item.getUserId()))
                            .putExtra("isOthers", false));
                }else {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(item.getUserId()))
                            .putExtra("isOthers", true));
                }
            }
        });
        helper.getView(R.id.play_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stream is prepared in the background and plays, with the countdown, once it
                // is ready. An IOException leaves isPLayVoice false, so the next tap tries again.
                if(!isPLayVoice){
                    try {
                        // Releases any earlier player so two streams never overlap.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer=new MediaPlayer();
                        mMediaPlayer.setDataSource("http://audio.mediahost.example/"+item.getVoiceIntroUrl());
                        // Playback and the first countdown tick start only after asynchronous
                        // preparation finishes.
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        });
                        mMediaPlayer.prepareAsync();
                        // The flag is set right after prepareAsync, before playback begins, so a
                        // second tap during preparation already goes to the stop branch and
                        // releases the player.
                        isPLayVoice=true;
                        // Both counters reset to this item's duration, so the label counts down
                        // from the full length.
                        timeLong =item.getVoiceDuration();
                        time=item.getVoiceDuration();
                        mTextView=helper.getView(R.id.voice_long);

                    } catch (IOException e) {
                        // On a bad data source the new player is released. The flag stays false.
                        mMediaPlayer.release();
                        e.printStackTrace();
                    }
                }else {
                    // Stopping releases the player, drops the pending ticks, and puts the label
                    // and counter back to the full duration.
                    mMediaPlayer.release();
                    isPLayVoice=false;
                    if (mHandler != null) {
                        mHandler.removeMessages(0);
                    }
                    mTextView.setText(timeLong+"s");
                    time=timeLong;
                }
            }
        });
        setMask(helper);
    }

    // Counts the voice duration down once per second while playing.
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick shows the current value and then decrements. For a duration of 3, the
            // label reads 3s, 2s and 1s one second apart. The fourth tick finds 0, restores "3s"
            // and clears isPLayVoice. The player is not released here; the next start releases it.
            switch (msg.what) {
                case 0:
                    if (time > 0) {
                        mTextView.setText(time+"s");
                        time--;
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        mTextView.setText(timeLong+"s");
                        time=timeLong;
                        isPLayVoice=false;
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * The value passed as pxValue is multiplied by screen density, and 0.5 is added before
     * truncating to round to the nearest pixel. For example, 13 at density 1.5 gives 19.5 + 0.5 =
     * 20.
     */
    public int dip2px(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    // Sets the card image height to 4:3 of its width.
    private void setMask(BaseViewHolder helper) {
        helper.getView(R.id.card_image).getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the height is set, so the layout pass caused by setLayoutParams
                // does not run this again.
                helper.getView(R.id.card_image).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.card_image).getLayoutParams();
                int width = helper.getView(R.id.card_image).getWidth();
                // Integer math, so a width of 300 gives 400, and 301 gives 1204 / 3 = 401.
                layoutParams.height = width * 4 / 3;
                Log.d("cardImage",""+width);
                helper.getView(R.id.card_image).setLayoutParams(layoutParams);
            }
        });
    }


}
