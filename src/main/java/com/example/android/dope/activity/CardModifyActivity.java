/*
 * Lets the signed-in user edit a profile card: a text introduction with a live counter out of 48,
 * a background image and a recorded voice intro. On creation it styles the voice controls by the
 * stored gender, then asks the server whether the profile is complete and, only if it is, loads
 * the card into the fields. A picked image is compressed to a local file, and a recording returns
 * a duration and a sound key through onActivityResult. Confirming either uploads the image and
 * then posts the card, or posts at once; a successful post copies the values into the cached user
 * data and closes the screen. Tapping the voice area toggles streamed playback, with a
 * MediaPlayer, a frame animation and a seconds countdown kept in step through the isPlay flag.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.UserCardData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.PictureCompressionUpload;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.StatusBarUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick routes the taps of five views (back, background image, confirm, record and the voice
 * area) by view id.
 */
public class CardModifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.card_title)
    TextView cardTitle;
    @BindView(R.id.introduction_text)
    EditText introductionText;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.user_back_ground)
    RoundedImageView userBackGround;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.card_voice_mike)
    ImageView cardVoiceMike;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.ripper)
    ImageView ripper;
    @BindView(R.id.sound_recording)
    TextView soundRecording;
    @BindView(R.id.desc_size)
    TextView descSize;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.voice_relayout)
    RelativeLayout voiceRelayout;

    /**
     * Zero means there is no voice, and taps on the voice area then do nothing. It also sets the
     * countdown length and is posted as voiceDuration.
     */
    private long elpased = 0;//录音时长(秒)
    /**
     * Local paths of compressed background images. Each pick replaces the single entry, and only
     * entry 0 is uploaded and sent.
     */
    private List<String> url = new ArrayList<>();
    /**
     * Keeps the recording result apart from the photo picker request codes in onActivityResult.
     */
    private int SOUNDRECORDING = 9999;//录音requestCode
    private BaseBooleanData mBaseBooleanData;//判断用户信息是否完善
    /**
     * Replaced by the parsed card response. setUserCardInfo reads its data only after a code 0,
     * non-null check.
     */
    private UserCardData mUserCardData;
    private MediaPlayer mMediaPlayer;
    /**
     * Set only for gender 1 or 2. It stays null otherwise, and every use checks for null.
     */
    private AnimationDrawable animationDrawable;
    /**
     * A new timer is built for each play. The old one is cancelled first, and onDestroy cancels
     * the last one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * True while audio loads or plays. It is cleared by a manual stop, by the countdown finishing,
     * by a playback error and in onStop.
     */
    private boolean isPlay = false;//是否播放
    /**
     * Relative key on the audio host, taken from the loaded card or a new recording. When
     * non-empty, the voice fields are posted.
     */
    private String soundPath;//录音地址
    /**
     * Shown by upImage and dismissed by whichever upload or save callback ends the request.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_modify);
        // Binding must come before initView, which reads and styles the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color), 40);
        initView();
        // Runs after initView so the watcher is attached before loaded card text is set, and the
        // counter and confirm styling follow it.
        userInfoIsComplete();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mBaseBooleanData = new BaseBooleanData();
        mUserCardData = new UserCardData();

        // With no cached user data, no gender styling is applied and animationDrawable stays null,
        // so playback runs without animation.
        if (Util.getUserInfoData() != null) {

            if (Util.getUserInfoData().getData().getGender() == 1) {//男
                cardVoiceMike.setSelected(false);
                voiceRelayout.setSelected(false);
                soundRecording.setSelected(false);
                voiceTime.setTextColor(ContextCompat.getColor(this, R.color.color_FF25E6FF));
                ripper.setImageResource(R.drawable.animation_play_voice_man);
                // The cast works only because the resource just set is a frame animation.
                // getDrawable returns that animation.
                animationDrawable = (AnimationDrawable) ripper.getDrawable();
            } else if (Util.getUserInfoData().getData().getGender() == 2) {//女
                cardVoiceMike.setSelected(true);
                voiceRelayout.setSelected(true);
                soundRecording.setSelected(true);
                voiceTime.setTextColor(ContextCompat.getColor(this, R.color.color_FF3F85));
                ripper.setImageResource(R.drawable.animation_play_voice_woman);
                animationDrawable = (AnimationDrawable) ripper.getDrawable();
            }

        }
        introductionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is updated only up to 48 characters. Longer text keeps the last
                // count shown, for example 48/48 after typing a 49th character.
                if (introductionText.getText().toString().length() <= 48) {
                    descSize.setText(introductionText.getText().toString().length() + "/48");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look of the confirm button changes. The click on sure does not check
                // this state.
                if (!TextUtils.isEmpty(String.valueOf(introductionText.getText()).trim())) {
                    sure.setSelected(true);
                    sure.setTextColor(getResources().getColor(R.color.black));
                } else {
                    sure.setSelected(false);
                    sure.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }

            }
        });
        introductionText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes an Enter key event. Other editor actions, including
                // those with a null event, fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        back.setOnClickListener(this);
        userBackGround.setOnClickListener(this);
        sure.setOnClickListener(this);
        soundRecording.setOnClickListener(this);
        voiceRelayout.setOnClickListener(this);

    }

    /**
     * 请求判断用户信息是否完善接口
     */
    private void userInfoIsComplete() {
        // Card loading depends on this reply. Only code 0 with data true calls getUserCardInfo; an
        // error, an empty body or false leaves the fields as they are.
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/oauth/oauth-rest/user-info-is-complete")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userInfoIsComplete", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // Replaces the placeholder object built in initView.
                            mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (mBaseBooleanData.getCode() == 0 && mBaseBooleanData.isData()) {
                                getUserCardInfo();
                            }
                        }
                    }
                });

    }

    /**
     * 请求用户卡片信息接口
     */
    private void getUserCardInfo() {
        // Called only from userInfoIsComplete after it confirms the profile. A failure or non-zero
        // code leaves the screen blank for editing.
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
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
                            if (mUserCardData.getCode() == 0 && mUserCardData.getData() != null) {
                                setUserCardInfo();
                            }

                        }
                    }
                });

    }

    /**
     * 显示用户卡片信息
     */
    private void setUserCardInfo() {
        // Setting the text fires the watcher, which updates the counter (if 48 or fewer) and the
        // confirm styling.
        introductionText.setText(mUserCardData.getData().getIntroductions());
        if (!TextUtils.isEmpty(mUserCardData.getData().getCircleBackgroundUrl())) {
            // The stored value is a key appended to the image host. DiskCacheStrategy.ALL caches
            // both the source and the resized image.
            Glide.with(this)
                    .load("http://pic.app.example/" + mUserCardData.getData().getCircleBackgroundUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.occupy_image))
                    .into(userBackGround);
        }
        if (!TextUtils.isEmpty(mUserCardData.getData().getVoiceIntroUrl())) {
            // Duration is in whole seconds. For example 7 shows as 7'' and lets playback run a
            // 7-second countdown.
            elpased = mUserCardData.getData().getVoiceDuration();
            voiceTime.setText(mUserCardData.getData().getVoiceDuration() + "''");
            soundPath = mUserCardData.getData().getVoiceIntroUrl();
            // Repeats the counter update, and here it also covers text longer than 48.
            descSize.setText(mUserCardData.getData().getIntroductions().length() + "/48");
            // Switches the record button to its re-record label, as after a new recording.
            soundRecording.setText("重新录音");
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the player whenever the screen leaves view and clears isPlay, so the next tap on
        // the voice area builds a fresh player.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_back_ground://背景图添加
                // Single photo, no preview. The result comes back to onActivityResult under the
                // picker's request code.
                PhotoPicker.builder()
                        //最多选择图片数
                        .setPhotoCount(1)
                        //是否可以预览
                        .setPreviewEnabled(false)
                        //设置主题颜色
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(this);
                break;

            case R.id.sure://确定修改接口请求
                // With a picked image, upImage uploads it and its callback calls the save. Without
                // one, the card is saved at once.
                if (url.size() > 0) {//上传背景图
                    upImage();
                } else {
                    changeUserCircleBackground();
                }

                break;
            case R.id.sound_recording://录音
                Intent soundRecordingIntent = new Intent(this, SoundRecordingActivity.class);
                // The result returns to the SOUNDRECORDING branch of onActivityResult.
                startActivityForResult(soundRecordingIntent, SOUNDRECORDING);
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case R.id.voice_relayout://播放录音
                // No loaded or recorded voice, so there is nothing to play.
                if (elpased == 0) {
                    return;
                }
                if (!isPlay) {
                    // A player left over from an earlier IOException path is reused. The other
                    // stop paths null it out.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    }
                    try {
                        if (animationDrawable != null && !animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                        //播放倒计时
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        // Total length is elpased seconds, with a tick each second. The label
                        // shows remaining millis divided by 1000 and rounded down; for example
                        // 3400 ms left shows 3''.
                        mCountDownTimer = new CountDownTimer(1000L * elpased, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                long timer = millisUntilFinished / 1000;
                                Log.d("timeCount", "onTick: " + timer);
                                voiceTime.setText(timer + "''");
                            }

                            @Override
                            public void onFinish() {
                                // Ends playback by time, not by the audio's own end. The full
                                // duration is restored on the label and the player is released.
                                Log.d("timeCount", "onFinish: " + elpased);
                                if (animationDrawable != null && animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                                voiceTime.setText(elpased + "''");
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.reset();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;
                                }
                                isPlay = false;

                            }
                        };

                        Log.d("timeCount", "http://music.app.example/" + soundPath);
                        // soundPath is a relative key on the audio host. prepareAsync() returns at
                        // once, and playback and the countdown start when the stream is ready.
                        mMediaPlayer.setDataSource("http://music.app.example/" + soundPath);
                        // Audio and countdown start together, only once the stream is prepared.
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                mCountDownTimer.start();
                            }
                        });
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call a completion listener.
                        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                if (animationDrawable != null && animationDrawable.isRunning()) {
                                    animationDrawable.stop();
                                }
                                // The timer was created before this listener was set, so it is not
                                // null here.
                                mCountDownTimer.cancel();
                                voiceTime.setText(elpased + "''");
                                mp.release();
                                mMediaPlayer = null;
                                isPlay = false;
                                return true;
                            }
                        });
                        mMediaPlayer.prepareAsync();
                        // isPlay flips once preparation is requested. An IOException leaves it
                        // false.
                        isPlay = !isPlay;


                    } catch (IOException e) {
                        // Reached when setDataSource throws. isPlay stays false, so the next tap
                        // tries again.
                        e.printStackTrace();
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }

                } else {
                    // Stops playback by hand. The label keeps the value last shown by the
                    // countdown.
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    isPlay = !isPlay;
                    // Cancelling stops onFinish from running later for this play.
                    mCountDownTimer.cancel();
                }
                break;
        }
    }

    /**
     * 编辑卡片信息
     */
    private void changeUserCircleBackground() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (url.size() > 0) {
                // The background key is the user id joined to the local path, the same key upImage
                // uses as the upload name.
                jsonObject.put("circleBackgroundUrl", Util.getUserInfoData().getData().getUserId() + url.get(0));//圈子背景图Url
            }
            if (!TextUtils.isEmpty(soundPath)) {
                jsonObject.put("voiceIntroUrl", soundPath);
                // Duration in seconds is sent as a string, for example "7".
                jsonObject.put("voiceDuration", String.valueOf(elpased));
            }
            // The introduction is always posted, even when empty.
            jsonObject.put("introductions", introductionText.getText().toString());
            String json = jsonObject.toString();

            OkHttpClient mClient = new OkHttpClient();

            Request request = new Request.Builder()
                    .url("https://api.app.example/oauth/oauth-rest/update-user-extendinfo")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build();
            // The request is built with JSON headers and body through DopeOkHttpUtils helpers,
            // then sent asynchronously through the returned Call.
            Call mCall = DopeOkHttpUtils.getResponse(mClient, request);
            mCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On network failure only the dialog is dismissed. The screen stays open with
                    // the user's edits.
                    if (mProgressDialog != null) {
                        mProgressDialog.removeDialog();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Log.d("upDataUserInfo", "onResponse: " + response);
                    boolean saved = false;
                    try {
                        // A read error counts as not saved, so the screen stays open.
                        saved = DopeOkHttpUtils.isSaved(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!saved) {
                        if (mProgressDialog != null) {
                            mProgressDialog.removeDialog();
                        }
                        return;
                    }

                    // Copies the posted values into the cached user data and stores it back with
                    // Util.setUserInfoData.
                    LoginData loginData = Util.getUserInfoData();

                    if (url.size() > 0) {
                        loginData.getData().setCircleBackgroundUrl(Util.getUserInfoData().getData().getUserId() + url.get(0));
                    }

                    if (!TextUtils.isEmpty(soundPath)) {
                        loginData.getData().setVoiceDuration((int) elpased);
                        loginData.getData().setVoiceIntroUrl(soundPath);
                    }

                    loginData.getData().setIntroductions(introductionText.getText().toString());

                    Util.setUserInfoData(loginData);

                    if (mProgressDialog != null) {
                        mProgressDialog.removeDialog();
                    }
                    // The screen closes only after a confirmed save.
                    finish();

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传背景图
     */
    private void upImage() {
        // Fetches an upload token with uploadType 1, uploads entry 0 of url, then saves the card.
        // The dialog started here is dismissed by the save callbacks, by onError, or here when no
        // usable token arrives.
        mProgressDialog.loadDialog("正在提交……");
        // Query parameter sent with the token request.
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", String.valueOf(1));
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/system/system-rest/bucket-token");
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getToken", "onResponse");
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData token = new Gson().fromJson(response, BaseObjData.class);
                    if (token.getCode() == 0 && token.getData() != null) {
                        // The upload key matches the one the save posts. The save runs right after
                        // upFile returns, and the return skips the dismissal below because the
                        // save callbacks dismiss the dialog.
                        QiNiuUtil.upFile(url.get(0), Util.getUserInfoData().getData().getUserId() + url.get(0), (String) token.getData());
                        changeUserCircleBackground();
                        return;
                    }
                }
                // Reached on an empty body, a non-zero code or null token data.
                mProgressDialog.removeDialog();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its onFinish cannot touch the views after the screen is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片选择或预览返回
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                List<String> photos = null;
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picked image is shown at once from its original path, while a compressed
                // copy from PictureCompressionUpload becomes the only entry in url.
                Glide.with(this).load(photos.get(0)).into(userBackGround);
                //压缩图片
                Bitmap bitmap = PictureCompressionUpload.ratio(photos.get(0), 1080, 600);
                String path = PictureCompressionUpload.saveBitmap(this, bitmap);
                // If saving the copy fails, url keeps its earlier entry and a toast asks for
                // another pick.
                if (path != null) {
                    url.clear();
                    url.add(path);
                } else {
                    ToastUtil.showToast(this, "上传失败，请重新选择");
                }
                // The bitmap is no longer needed once saved to a file.
                bitmap.recycle();

            }
        } else if (requestCode == SOUNDRECORDING && data != null) {
            // This branch does not check resultCode. Only a true soundRecording extra updates the
            // voice state.
            boolean soundRecording = data.getBooleanExtra("soundRecording", false);
            if (soundRecording) {
                elpased = data.getLongExtra("soundTime", 0);
                // Milliseconds are rounded up to whole seconds. For example 4200 becomes 4.2 and
                // then 5, and 4000 stays 4.
                elpased = (long) Math.ceil(Double.valueOf(Double.parseDouble(String.valueOf(elpased))) / 1000);
                voiceTime.setText(String.valueOf(elpased) + "''");
                this.soundRecording.setText("重新录音");
                // The new key replaces any loaded one and is posted on the next save.
                soundPath = data.getStringExtra("soundUrl");
            }
        }
    }
}
