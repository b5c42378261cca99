/*
 * Records a voice clip through a background service, lets the user play it back while the
 * chronometer counts down, and returns the clip's file path to the calling screen. The record
 * button toggles onRecord between starting and stopping. Stopping swaps the record button for a
 * panel with play, redo and submit buttons. Play and submit first call getVoiceData, which reloads
 * the path and duration from the "sp_name_audio" shared preferences, so they act on whatever was
 * last stored there. The flags mStartRecording and isPlaying decide which half of each toggle the
 * next click runs.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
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
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.RecordingItem;
import com.example.android.dope.utils.RecordingService;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class VoiceIntroductionActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar7)
    Toolbar toolbar7;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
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
    @BindView(R.id.rl_recore)
    RelativeLayout rlRecore;
    @BindView(R.id.text)
    TextView text;
    /**
     * True means the next record click starts recording. It flips after every record click and is
     * reset to true in onStop.
     */
    private boolean mStartRecording = true;
    private Intent intent;
    /**
     * Set after each play click from whether a MediaPlayer exists. It is then passed to onPlay to
     * choose between starting and stopping playback.
     */
    private boolean isPlaying = false;
    private String filePath;
    private boolean isComplete = false;
    private File folder;
    private MediaPlayer mMediaPlayer = null;
    private RecordingItem recordingItem;
    private long itemDuration = 0;
    private long minutes = 0;
    private long seconds = 0;
    private CountDownTimer mCountDownTimer;
    /**
     * Recorded length in milliseconds, loaded from preferences. It sets the countdown length, the
     * chronometer text after playback, and the 3000 ms minimum checked on submit.
     */
    private long elpased = 0;
    /**
     * Each onRecord call replaces this with a service intent. Submit later adds the "filePath"
     * extra to that same object and returns it as the result.
     */
    private Intent mIntent = new Intent();
    /**
     * Result code handed to setResult when a recording is submitted.
     */
    private int LOCAL_VOICE = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_introduction);
        // Views must be bound before initView, because initView dereferences every clickable view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        back.setOnClickListener(this);
        startRecording.setOnClickListener(this);
        playSound.setOnClickListener(this);
        cardSoundRecordingAgain.setOnClickListener(this);
        cardSoundRecordingSubmit.setOnClickListener(this);
    }



    /**
     * With start true, this creates the output folder if it is missing, restarts the chronometer
     * from zero and starts the recording service. With start false, it stops both and shows the
     * completion panel with redo and submit enabled.
     */
    private void onRecord(boolean start) {
        mIntent = new Intent(this, RecordingService.class);
        if (start) {
            folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                //folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }
            startRecording.setSelected(true);
            //start Chronometer
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            // The recording itself runs in RecordingService. This activity only starts and stops
            // it, using an equal intent built on each call.
            startService(mIntent);
            //keep screen on while recording
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //stop recording
            chronometer.stop();
            stopService(mIntent);
            //allow the screen to turn off again once recording stops
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startRecording.setSelected(false);
            // Hiding the record button leaves play, redo and submit as the next steps; redo and a
            // too-short submit bring it back.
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

    /**
     * Reads the stored path and duration; missing keys give "" and 0. It then wraps them in a
     * fresh RecordingItem, and startPlaying reads the path from that item.
     */
    private void getVoiceData(){
        SharedPreferences sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
        filePath = sharedPreferences.getString("audio_path", "");
        elpased = sharedPreferences.getLong("elpased", 0);
        recordingItem = new RecordingItem();
        itemDuration = recordingItem.getLength();



        recordingItem.setFilePath(filePath);
        // The long millisecond count is narrowed to int to fit the item's length.
        recordingItem.setLength((int) elpased);
        minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
        seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration) - TimeUnit.MINUTES.toSeconds(minutes);
    }

    /**
     * The argument is the activity's isPlaying flag. False builds a new countdown and starts
     * playback, but only when no player exists. True stops playback.
     */
    private void onPlay(boolean isPlaying) {
        if (!isPlaying) {
            //currently MediaPlayer is not playing audio
            if (mMediaPlayer == null) {
                // The countdown runs for the recorded length with one-second ticks. For elpased =
                // 5400, ticks show the remaining time starting at 5400 / 1000 = 5 seconds and
                // counting down.
                mCountDownTimer = new CountDownTimer(elpased, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        //这里会显示剩余的时间，通过millisUntilFinished / 1000
                        Log.d("timeCount", "onTick: " + millisUntilFinished / 1000);
                        chronometer.setText(Util.formatSecondDateTime((int) millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        //倒计时结束执行的代码将放在这里
                        Log.d("timeCount", "onFinish: " + elpased);
                        // Once the countdown ends, the full length is shown again; 5400 ms becomes
                        // 5 seconds.
                        chronometer.setText(Util.formatSecondDateTime((int) elpased / 1000));
                        playSound.setSelected(false);
                        cardSoundRecordingAgain.setSelected(false);
                        cardSoundRecordingAgain.setEnabled(true);
                        cardSoundRecordingSubmit.setSelected(false);
                        cardSoundRecordingSubmit.setEnabled(true);
                        // This null check is needed because stopPlaying or the completion listener
                        // may already have released the player and set it to null.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        // The qualified name reaches the field, because the onPlay parameter of
                        // the same name shadows it inside this anonymous class.
                        VoiceIntroductionActivity.this.isPlaying = false;
                    }
                };
                startPlaying();
            }
        } else {
            //stop the MediaPlayer
            stopPlaying();
        }
    }

    /**
     * Creates the player, prepares it synchronously, starts the countdown and disables redo and
     * submit while playing. If an IOException occurs, the player is released and set to null, so
     * the click handler then reads isPlaying as false.
     */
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
            mCountDownTimer.start();
            playSound.setSelected(true);
            cardSoundRecordingAgain.setSelected(true);
            cardSoundRecordingAgain.setEnabled(false);
            cardSoundRecordingSubmit.setSelected(true);
            cardSoundRecordingSubmit.setEnabled(false);
        } catch (IOException e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        // When playback ends naturally, stopPlaying releases the player, cancels the countdown and
        // restores the buttons, and then the flag is cleared.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
                isPlaying = false;
            }
        });

        //keep screen on while playing audio
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does nothing when no player exists. Whenever a player does exist, the timer is non-null,
     * because onPlay builds the timer before startPlaying creates the player.
     */
    private void stopPlaying() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mCountDownTimer.cancel();
        // Resets the chronometer to the full recorded length, in whole seconds.
        chronometer.setText(Util.formatSecondDateTime((int) elpased / 1000));
        playSound.setSelected(false);
        cardSoundRecordingAgain.setSelected(false);
        cardSoundRecordingAgain.setEnabled(true);
        cardSoundRecordingSubmit.setSelected(false);
        cardSoundRecordingSubmit.setEnabled(true);
        //allow the screen to turn off again once audio is finished playing
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.start_recording://start/stop recording
                // The current flag is passed in and then inverted, so successive clicks alternate
                // between start and stop.
                onRecord(mStartRecording);
                mStartRecording = !mStartRecording;
                break;
            case R.id.play_sound://play back your audio
                getVoiceData();
                // With no stored path, the play click is ignored.
                if (TextUtils.isEmpty(filePath)){
                    return;
                }
                onPlay(isPlaying);
                // The flag is derived from whether the player exists. A failed start and a stop
                // both leave the player null, so both leave the flag false.
                isPlaying = mMediaPlayer != null;
                break;
            case R.id.card_sound_recording_again://discard the recording and record again
                getVoiceData();
                // Clears the in-memory path and duration and returns the screen to its
                // pre-recording layout.
                filePath="";
                elpased = 0;
                chronometer.setText("00:00");
                startRecording.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
                break;
            case R.id.card_sound_recording_submit://return the recording's path as the result
                getVoiceData();
                if (TextUtils.isEmpty(filePath)){
                    ToastUtil.showToast(this,"您还没有录音哦");
                    return;
                }

                // Recordings under 3000 ms are rejected. For example, 2500 shows a toast and
                // restores the record screen, while 3000 passes through to the result.
                if (elpased < 3000) {
                    ToastUtil.showToast(this,"录音时间不可少于3秒");
                    filePath = "";
                    elpased = 0;
                    chronometer.setText("00:00");
                    startRecording.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    completeLayout.setVisibility(View.GONE);
                    return;
                }
                // The path goes back to the caller as the "filePath" extra with result code
                // LOCAL_VOICE, and the activity then finishes.
                mIntent.putExtra("filePath",filePath);
                setResult(LOCAL_VOICE,mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops playback, runs the stop branch of onRecord and resets the
        // toggle, so the next record click starts a new recording.
        super.onStop();
        stopPlaying();
        onRecord(false);
        mStartRecording = true;
    }
}
