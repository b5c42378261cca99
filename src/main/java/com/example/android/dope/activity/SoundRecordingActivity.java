/*
 * Records a voice clip through RecordingService, plays it back with a count-down display, and
 * uploads it so the caller gets the clip's length and upload key. The start button toggles
 * recording. Play, redo and submit each first call getVoiceData, which reloads the clip's path and
 * its length in milliseconds from the "sp_name_audio" preferences. Submitting a clip of 3 s or
 * more fetches a token and hands the file to QiNiuUtil. The callback registered in initView then
 * returns result 9999 and finishes once a non-empty URL comes back. Playback state lives in
 * mMediaPlayer, mCountDownTimer and isPlaying, and stopPlaying and the timer's onFinish reset them
 * together.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.RecordingItem;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.RecordingService;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class SoundRecordingActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.start_recording)
    ImageView startRecording;
    @BindView(R.id.play_sound)
    ImageView playSound;
    @BindView(R.id.card_sound_recording_submit)
    ImageView cardSoundRecordingSubmit;
    @BindView(R.id.card_sound_recording_again)
    ImageView cardSoundRecordingAgain;
    @BindView(R.id.complete_layout)
    RelativeLayout completeLayout;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * True means the next press of the start button begins recording. onClick flips it after each
     * onRecord call, and onStop sets it back to true.
     */
    private boolean mStartRecording = true;
    /**
     * Set from whether a player exists after a play press, so a failed prepare leaves it false.
     */
    private boolean isPlaying = false;
    private boolean isComplete = false;

    private Intent mIntent = new Intent();



    private File folder;
    private RecordingItem recordingItem;

    private long itemDuration = 0;
    private long minutes = 0;
    private long seconds = 0;
    /**
     * Clip length in milliseconds, as read from preferences. It drives the 3 s check, the playback
     * timer's duration and the soundTime extra.
     */
    private long elpased = 0;

    private MediaPlayer mMediaPlayer = null;
    private ProgressDialog mProgressDialog;
    /**
     * Local clip path from preferences. An empty string means there is no clip, and it blocks both
     * playback and submit.
     */
    private String filePath;

    private int SOUNDRECORDING = 9999;
    /**
     * Created anew in onPlay before every playback, so stopPlaying can cancel it whenever a player
     * exists.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recording);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        // The callback is registered through QiNiuUtil rather than on this instance. Only the
        // single-file method acts, and a non-empty URL counts as success.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileListener(List<String> list) {

            }

            @Override
            public void onQiniuUpFileSingleListener(final String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (mProgressDialog != null) {
                        mProgressDialog.removeDialog();
                    }
                    // The soundUrl extra is the same user-id-prefixed path that getQiNiuToken uses
                    // as the upload key, not the URL passed in. For example, user id 42 and path
                    // /r/a give 42/r/a.
                    SoundRecordingActivity.this
                            .setResult(SOUNDRECORDING,
                                    new Intent()
                                            .putExtra("soundTime",elpased)//文件时长
                                            .putExtra("soundUrl",Util.getUserInfoData().getData().getUserId()+filePath)//语音地址
                                            .putExtra("soundRecording", true));
                    finish();
                } else {
                    // The failure branch posts its dialog removal and toast to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null) {
                                mProgressDialog.removeDialog();
                            }
                            ToastUtil.showToast(SoundRecordingActivity.this, "上传失败");
                        }
                    });
                }
            }
        });
        back.setOnClickListener(this);
        startRecording.setOnClickListener(this);
        playSound.setOnClickListener(this);
        cardSoundRecordingAgain.setOnClickListener(this);
        cardSoundRecordingSubmit.setOnClickListener(this);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any playback and calls onRecord(false) even when nothing is
        // recording. That call still switches the UI to the complete layout. Resetting the flag
        // makes the next start press record again.
        stopPlaying();
        onRecord(false);
        mStartRecording = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_recording:
                // The first press passes true and starts recording; the next passes false and
                // stops, because the flag flips right after each call.
                onRecord(mStartRecording);
                mStartRecording = !mStartRecording;
                break;
            case R.id.play_sound:
                // Reloads the path and length so playback always uses what the preferences hold
                // now. Nothing plays without a path.
                getVoiceData();
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // An isPlaying of false starts playback and true stops it. Afterwards the flag is
                // true only if startPlaying left a player behind.
                onPlay(isPlaying);
                isPlaying = mMediaPlayer != null;
                break;
            case R.id.card_sound_recording_submit:
                getVoiceData();
                if (!TextUtils.isEmpty(filePath)) {
                    // Clips under 3000 ms are rejected. A 2500 ms clip shows the toast and returns
                    // the screen to its pre-recording state, with the chronometer at 00:00.
                    if (elpased < 3 * 1000) {
                        ToastUtil.showToast(this, "录音时间不可少于3秒");
                        filePath = "";
                        elpased = 0;
                        chronometer.setText("00:00");
                        startRecording.setVisibility(View.VISIBLE);
                        text.setVisibility(View.VISIBLE);
                        completeLayout.setVisibility(View.GONE);
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.loadDialog("正在提交……");
                        }
                        getQiNiuToken();
                    }
                } else {
                    ToastUtil.showToast(this, "您还没有录音哦");
                }
                break;
            case R.id.card_sound_recording_again:
                getVoiceData();
                // Redo clears only the in-memory path and length and brings back the start button.
                // The next play or submit reads the preferences again.
                filePath = "";
                elpased = 0;
                chronometer.setText("00:00");
                startRecording.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void onRecord(boolean start) {
        // A fresh Intent for the same service class is enough for stopService to stop the instance
        // started earlier.
        mIntent = new Intent(this, RecordingService.class);

        if (start) {
            // start recording
            folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                // folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }
            startRecording.setSelected(true);
            // Resetting the base to now makes the chronometer count up from 00:00 for this take.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            startService(mIntent);
            //keep screen on while recording
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {
            //stop recording
            chronometer.stop();
            stopService(mIntent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Stopping swaps the start button for the redo/submit layout and re-enables both
            // buttons for the finished clip.
            startRecording.setSelected(false);
            startRecording.setVisibility(View.GONE);
            text.setVisibility(View.INVISIBLE);
            completeLayout.setVisibility(View.VISIBLE);
            cardSoundRecordingAgain.setSelected(false);
            cardSoundRecordingAgain.setEnabled(true);
            cardSoundRecordingSubmit.setSelected(false);
            cardSoundRecordingSubmit.setEnabled(true);
            isComplete = true;
        }
    }

    private void getVoiceData() {
        // The defaults are an empty path and 0 ms, so with nothing stored, playback and submit are
        // both refused.
        SharedPreferences sharedPreferences = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
        filePath = sharedPreferences.getString("audio_path", "");
        elpased = sharedPreferences.getLong("elpased", 0);
        recordingItem = new RecordingItem();
        itemDuration = recordingItem.getLength();
        recordingItem.setFilePath(filePath);
        recordingItem.setLength((int) elpased);
        // Splits a millisecond length into minutes and leftover seconds. For example, 125000 ms
        // gives 2 minutes and 125 − 120 = 5 seconds.
        minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
        seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                - TimeUnit.MINUTES.toSeconds(minutes);
    }

    private void onPlay(boolean isPlaying) {
        // Playback starts only when no player exists. A play press while a player is present and
        // isPlaying is false does nothing.
        if (!isPlaying) {
            //currently MediaPlayer is not playing audio
            if (mMediaPlayer == null) {
                // Counts down the clip length in 1 s steps. For a 5000 ms clip, a tick with 3990
                // ms left shows 3 seconds, because the cast to int happens before the division by
                // 1000.
                mCountDownTimer = new CountDownTimer(elpased, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d("timeCount","onTick: " + millisUntilFinished/1000);
                        chronometer.setText(Util.formatSecondDateTime((int) millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        Log.d("timeCount","onFinish: " + elpased);
                        chronometer.setText(Util.formatSecondDateTime((int) elpased / 1000));
                        playSound.setSelected(false);

                        cardSoundRecordingAgain.setSelected(false);
                        cardSoundRecordingAgain.setEnabled(true);
                        cardSoundRecordingSubmit.setSelected(false);
                        cardSoundRecordingSubmit.setEnabled(true);
                        // The player is released here as well as in the completion listener.
                        // Whichever of the two runs first cleans up, and the other finds null.
                        if (mMediaPlayer != null){
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }

                        // Qualified with the activity because onPlay's parameter of the same name
                        // hides the field here.
                        SoundRecordingActivity.this.isPlaying = false;
                    }
                };
                startPlaying();
            }
        } else {
            //pause the MediaPlayer
            stopPlaying();
        }
    }

    private void startPlaying() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(recordingItem.getFilePath());
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            // The count-down starts together with playback. Redo and submit stay disabled until
            // stopPlaying or onFinish enables them again.
            mCountDownTimer.start();
            playSound.setSelected(true);
            cardSoundRecordingAgain.setSelected(true);
            cardSoundRecordingAgain.setEnabled(false);
            cardSoundRecordingSubmit.setSelected(true);
            cardSoundRecordingSubmit.setEnabled(false);
        } catch (IOException e) {
            // The player is released and nulled, so onClick sets isPlaying to false and the next
            // press tries again.
            Log.e("SoundRecording", "prepare failed", e);
            mMediaPlayer.release();
            mMediaPlayer = null;
            ToastUtil.showToast(this, "播放失败");
            return;
        }

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Here isPlaying is the field, since this method has no parameter that hides it.
                stopPlaying();
                isPlaying = false;
            }
        });

        //keep screen on while playing audio
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void stopPlaying() {
        // Returns early when there is no player, so onStop may call it at any time. When a player
        // exists the timer exists too, because onPlay builds the timer first.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mCountDownTimer.cancel();
        //showing the play button
        chronometer.setText(Util.formatSecondDateTime((int) elpased / 1000));
        playSound.setSelected(false);

        cardSoundRecordingAgain.setSelected(false);
        cardSoundRecordingAgain.setEnabled(true);
        cardSoundRecordingSubmit.setSelected(false);
        cardSoundRecordingSubmit.setEnabled(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void getQiNiuToken() {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType",2+"");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/system/system-rest/bucket-token").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mProgressDialog != null) {
                    mProgressDialog.removeDialog();
                }
                ToastUtil.showToast(SoundRecordingActivity.this, "上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // the response carries an upload token, so only its arrival is logged
                Log.d("getToken", "onResponse");
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                    // Only code 0 with non-null data continues. The data is cast to String and
                    // used as the token, with the local path as the file and the user id plus path
                    // as the key. The return skips the failure handling below.
                    if (baseObjData.getCode() == 0) {
                        if (baseObjData.getData() != null) {
                            QiNiuUtil.upFile(filePath, Util.getUserInfoData().getData().getUserId()+filePath, (String) baseObjData.getData());
                            return;
                        }
                    }
                }
                // Every other response, including an empty body or a non-zero code, dismisses the
                // dialog and shows the upload-failure toast.
                if (mProgressDialog != null) {
                    mProgressDialog.removeDialog();
                }
                ToastUtil.showToast(SoundRecordingActivity.this, "上传失败");
            }
        });
    }

}
