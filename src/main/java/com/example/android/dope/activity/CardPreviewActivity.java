/*
 * Shows the current user's card: on create and on each restart it asks the server whether the card
 * is complete, then shows either the empty-card panel or the card panel. For a complete card it
 * fetches the card details to fill the views and fetches the refresh-card status to set the
 * switch. Tapping the switch posts the new status, and turning it on also posts the location
 * through showOnWall. Tapping the voice panel plays the voice intro while a countdown and a frame
 * animation run. isPlay, mMediaPlayer, mCountDownTimer and animationDrawable are shared by the
 * click handler, the player and timer callbacks, and onStop.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.BaseIntData;
import com.example.android.dope.data.UserCardData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.blurview.RealtimeBlurView;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.AnyEventType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名片预览
 */

public class CardPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.card_play)
    TextView cardPlay;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.no_card_relayout)
    RelativeLayout noCardRelayout;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_age)
    TextView userAge;
    @BindView(R.id.user_back_ground)
    ImageView userBackGround;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.like_count)
    TextView likeCount;
    @BindView(R.id.mike_image)
    ImageView mikeImage;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_relayout)
    RelativeLayout voiceRelayout;
    @BindView(R.id.card_info)
    RelativeLayout cardInfo;
    @BindView(R.id.flash_chat_text)
    TextView flashChatText;
    @BindView(R.id.switchBut)
    Switch switchBut;
    @BindView(R.id.card_relayout)
    RelativeLayout cardRelayout;
    @BindView(R.id.real_time_blur_view)
    RealtimeBlurView realTimeBlurView;
    @BindView(R.id.iv_voice_animation)
    ImageView ivVoiceAnimation;

    /**
     * True from the moment preparation is requested until the timer finishes, the player reports
     * an error, the user taps again or the screen stops; it picks the start or stop branch in
     * onClick.
     */
    private boolean isPlay = false;
    /**
     * Gender icon for the age label; it keeps its last value when the gender is neither 1 nor 2.
     */
    private Drawable drawable;
    private BaseBooleanData mBaseBooleanData;
    /**
     * Replaced by the parsed card response; the voice handler reads the duration and audio path
     * from it, so playback relies on setUserCardInfo having run.
     */
    private UserCardData mUserCardData;
    /**
     * Null while nothing is playing or preparing; each play creates a new player and every stop
     * path releases it and sets it back to null.
     */
    private MediaPlayer mMediaPlayer;
    private CountDownTimer mCountDownTimer;
    /**
     * Set only when the card has a voice URL, which is also the only case in which the voice panel
     * is made visible and can be tapped.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Views are bound before listeners are set and before any request, because the callbacks write
     * to those fields; the EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_the_card);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        //获取用户名片是否完成
        userInfoIsComplete();
    }

    private void initView() {

        // The flag is added to the existing paint flags.
        cardPlay.getPaint().setFlags(cardPlay.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Empty placeholders, replaced once the responses arrive.
        mBaseBooleanData = new BaseBooleanData();
        mUserCardData = new UserCardData();
        back.setOnClickListener(this);
        cardInfo.setOnClickListener(this);
        create.setOnClickListener(this);
        cardPlay.setOnClickListener(this);
        switchBut.setOnClickListener(this);
        voiceRelayout.setOnClickListener(this);
    }

    /**
     * 获取用户名片是否完成
     */
    private void userInfoIsComplete() {
        // GET with the shared request headers; a failed request leaves both panels as they are.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CardPreviewActivity.this))
                .url("https://api.app.example/oauth/oauth-rest/user-info-is-complete")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userInfoIsComplete", "onResponse: " + response);
                        // An empty body is ignored, and a code other than 0 also leaves the panels
                        // unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (mBaseBooleanData.getCode() == 0) {
                                // data false shows the empty-card panel; true shows the card panel
                                // and starts two independent requests whose responses may arrive
                                // in either order.
                                if (!mBaseBooleanData.isData()) {
                                    noCardRelayout.setVisibility(View.VISIBLE);
                                    cardRelayout.setVisibility(View.GONE);
                                } else {
                                    noCardRelayout.setVisibility(View.GONE);
                                    cardRelayout.setVisibility(View.VISIBLE);
                                    //获取用户信息
                                    getUserCardInfo();
                                    //是否开启刷卡模式
                                    getUserCardRefreshStatus();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserCardInfo() {
        // Fetches the full card; the views are filled only when the code is 0 and data is present.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CardPreviewActivity.this))
                .url("https://api.app.example/social/social-rest/user-card")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userCardInfo", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mUserCardData = new Gson().fromJson(response, UserCardData.class);
                            if (mUserCardData.getCode() == 0) {
                                if (mUserCardData.getData() != null) {
                                    setUserCardInfo();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置用户信息
     */
    private void setUserCardInfo() {
        // Responses can arrive after the user has left, so nothing is loaded into a finishing
        // screen.
        if (!isFinishing()) {
            // The avatar path is appended to the image host prefix, and the placeholder shows
            // until the image loads.
            Glide.with(CardPreviewActivity.this).load("http://pic.app.example/" + mUserCardData.getData().getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into(userHead);

            // The background view is shown only for a non-empty path; otherwise its visibility
            // stays as the layout set it.
            if (!TextUtils.isEmpty(mUserCardData.getData().getCircleBackgroundUrl())) {
                userBackGround.setVisibility(View.VISIBLE);
                Glide.with(CardPreviewActivity.this).load("http://pic.app.example/" + mUserCardData.getData().getCircleBackgroundUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                        .into(userBackGround);
            }

            // The duration is shown in seconds followed by two apostrophes, e.g. 15 becomes 15''.
            // The AnimationDrawable is read back from the ImageView after setting the resource, so
            // it is the instance the view actually draws.
            if (!TextUtils.isEmpty(mUserCardData.getData().getVoiceIntroUrl())) {
                voiceRelayout.setVisibility(View.VISIBLE);
                voiceTime.setText(mUserCardData.getData().getVoiceDuration() + "''");
                ivVoiceAnimation.setImageResource(R.drawable.animation_play_voice_normal);
                animationDrawable = (AnimationDrawable)ivVoiceAnimation.getDrawable();
            }

            // Gender 1 gets the male icon and colours and gender 2 the female ones; the voice
            // panel's selected state follows the gender, true only for 2.
            if (mUserCardData.getData().getGender() == 1) {
                voiceRelayout.setSelected(false);
                drawable = getResources().getDrawable(R.mipmap.male);
                userAge.setTextColor(getResources().getColor(R.color.color_ff40D0E2));
                userAge.setBackground(getResources().getDrawable(R.drawable.bg_chat_male_corner));
            } else if (mUserCardData.getData().getGender() == 2) {
                voiceRelayout.setSelected(true);
                drawable = getResources().getDrawable(R.mipmap.female);
                userAge.setTextColor(getResources().getColor(R.color.color_ffFF4366));
                userAge.setBackground(getResources().getDrawable(R.drawable.bg_chat_female_corner));
            }
            // setCompoundDrawables uses the drawable's bounds as they are, so bounds are set to
            // the icon's minimum size first or it would not appear at its size.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userAge.setCompoundDrawables(drawable, null, null, null);
            }
            // Line breaks are removed so the name renders on one line.
            userName.setText(mUserCardData.getData().getUserName().replace("\n", ""));
            userAge.setText(String.valueOf(mUserCardData.getData().getAge()));
            desc.setText(mUserCardData.getData().getIntroductions());
            likeCount.setText(String.valueOf(mUserCardData.getData().getLikeCount()));
        }
    }

    /**
     * 获取是否开启刷卡模式
     */
    private void getUserCardRefreshStatus() {
        // Reads the current refresh-card status to set the switch.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CardPreviewActivity.this))
                .url("https://api.app.example/oauth/oauth-rest/user-card-refresh-status")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getRefreshStatus", "onResponse: " + response);
                        BaseIntData data = new Gson().fromJson(response, BaseIntData.class);
                        if (data.getCode() == 0) {
                            // 0 unchecks the switch; any other value checks it and posts the
                            // location. setChecked does not fire the click listener, so no status
                            // change is sent back.
                            if (data.getData() == 0) {
                                switchBut.setChecked(false);
                            } else {
                                switchBut.setChecked(true);
                                //刷卡模式
                                showOnWall();
                            }
                        }
                    }
                });
    }

    /**
     * 切换用户刷卡模式
     */
    private void changeUserCardRefreshStatus() {
        // Runs from the switch's click, after the switch has already toggled, so isChecked is the
        // new state: checked sends "1", unchecked "0".
        Map<String, String> map = new HashMap<>();
        final String status;
        if (switchBut.isChecked()) {
            //刷卡模式
            status = "1";
            // The location post starts before the status change is sent, not after its response.
            showOnWall();
        } else {
            status = "0";
        }
        map.put("isOpen", status);
        Log.d("getRefreshStatus", "changeUserCardRefreshStatus: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(CardPreviewActivity.this))
                .url("https://api.app.example/oauth/oauth-rest/switch-user-refresh-card")
                .params(map)
                .build()
                .execute(new StringCallback() {

                    // On failure the switch is put back: a failed "1" unchecks it and a failed "0"
                    // checks it. This does not trigger the click listener, so nothing is re-sent.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        switchBut.setChecked(!"1".equals(status));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getRefreshStatus", "onResponse: " + response);

                    }
                });
    }

    /**
     * Delivered on the main thread; hides the blur view that the card_play tap shows, when the
     * event id matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomEvent(AnyEventType anyEventType) {
        if (anyEventType.getId() == Constant.MYCARDHIDELURVIEW) {
            realTimeBlurView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Both views open the edit screen; on return onRestart reloads the card so edits
            // appear.
            case R.id.create:
            case R.id.card_info:
                //修改名片
                startActivity(new Intent(CardPreviewActivity.this, CardModifyActivity.class));
                break;
            case R.id.switchBut:
                //切换是否开启刷卡模式
                changeUserCardRefreshStatus();
                break;
            case R.id.card_play:
                //闪聊玩法
                realTimeBlurView.setVisibility(View.VISIBLE);
                startActivity(new Intent(this, FlashChatPlayDialogActivity.class));
                // Custom enter animation; 0 means no exit animation for this screen.
                overridePendingTransition(R.anim.chat_room_more_in_anim, 0);
                break;
            case R.id.voice_relayout:
                if (!isPlay) {
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    }
                    try {
                        // The animation starts before preparation, so it also runs while the
                        // stream buffers.
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                        // Any earlier timer is cancelled before the field is replaced, so an old
                        // onFinish cannot release the new player.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        // Total time is the duration in seconds times 1000 ms, with a tick every
                        // second. Integer division truncates, so 14,999 ms left shows 14''.
                        mCountDownTimer = new CountDownTimer(mUserCardData.getData().getVoiceDuration() * 1000, 1000) {
                            @Override
                            public void onTick(final long l) {
                                long time = l / 1000;
                                Log.d("timeCount", "onTick: " + time);
                                voiceTime.setText(time + "''");
                            }

                            @Override
                            public void onFinish() {
                                // On finish the full duration is shown again, the player is
                                // released and cleared, and the next tap starts a new play.
                                Log.d("timeCount", "onFinish: " + mUserCardData.getData().getVoiceDuration() + "''");
                                voiceTime.setText(mUserCardData.getData().getVoiceDuration() + "''");
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.reset();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;
                                }
                                isPlay = false;
                                if (animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                            }
                        };
                        // The audio path is appended to the audio host prefix.
                        mMediaPlayer.setDataSource("http://music.app.example/" + mUserCardData.getData().getVoiceIntroUrl());
                        Log.d("timeCount", "http://music.app.example/" + mUserCardData.getData().getVoiceIntroUrl());
                        // prepareAsync() returns at once; playback and the countdown start when
                        // the stream is ready, and a stream that fails is released.
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The timer starts only once the stream is ready, so the countdown
                                // matches playback rather than buffering time.
                                mp.start();
                                mCountDownTimer.start();
                            }
                        });
                        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call an OnCompletionListener.
                                mp.release();
                                mMediaPlayer = null;
                                isPlay = false;
                                if (animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                                return true;
                            }
                        });
                        mMediaPlayer.prepareAsync();
                        // If setDataSource throws IOException, isPlay stays false and the next
                        // tap tries again.
                        isPlay = !isPlay;
                    } catch (IOException e) {
                        // The half-set-up player is released and cleared so the next tap builds a
                        // new one.
                        e.printStackTrace();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                    }
                } else {
                    Log.d("timeCount", "onClick: cancel");
                    // The player is stopped, reset and released in the same order as onFinish and
                    // onStop, then dropped so it is recreated on the next play. A stream still
                    // being prepared is not stopped.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    // Cancelling the timer means onFinish does not run for this play.
                    isPlay = !isPlay;
                    mCountDownTimer.cancel();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
                break;
        }
    }

    /**
     * 刷卡模式
     */
    private void showOnWall() {
        // Posts the static coordinates held by MainActivity, converted to strings; the parsed code
        // does not change any view.
        Map<String, String> map = new HashMap<>();
        map.put("longitude", String.valueOf(MainActivity.longitude));
        map.put("latitude", String.valueOf(MainActivity.latitude));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(CardPreviewActivity.this))
                .url("https://api.app.example/social/social-rest/interest-online")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData baseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            int code = baseBooleanData.getCode();
                        }
                    }
                });
    }

    /**
     * Releases the player whenever the screen leaves view and resets isPlay, so the next tap takes
     * the start branch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPlay = false;
    }

    /**
     * Reloads on return so that changes made in the edit screen are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //获取用户名片是否完成
        userInfoIsComplete();
    }

    /**
     * Cancels the timer so it cannot touch views after destruction, and ends the EventBus
     * subscription started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
