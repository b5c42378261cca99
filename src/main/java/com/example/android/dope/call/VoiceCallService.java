/*
 * Runs during a voice call and turns the call's state into EventBus events for the rest of the
 * app. onCreate registers a Hyphenate call-state listener, and each state it reports is posted as
 * a DopeAnyEventType carrying the matching Constant. onStartCommand loads the dial tone and gets
 * the AudioManager. One second later mHandler loops the dial tone for an outgoing call or plays
 * the default ringtone for an incoming one, and posts the audio objects so subscribers can control
 * them. On ACCEPTED it stops the dial tone and records the start time. On DISCONNECTED it
 * unregisters the listeners, releases audio, resets the DopeApplication flags and stops itself.
 * DopeApplication.isVoiceCalling is the shared flag that turns further starts into no-ops until
 * the call ends.
 */
package com.example.android.dope.call;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话service
 */

public class VoiceCallService extends Service {
    /**
     * Created and registered in onCreate and unregistered on DISCONNECTED; removal must pass this
     * same instance.
     */
    private EMCallStateChangeListener callStateListener;
    // 语音管理器
    protected AudioManager audioManager;
    // 播放资源管理
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    // 播放拨打电话音频的Id
    protected int outgoing;
    // 正在播放的拨打电话音频流Id
    private int outgoingStreamId;

    /**
     * 通话状态改变的回调
     */
    public PhoneStateManager.PhoneStateCallback phoneStateCallback = new PhoneStateManager.PhoneStateCallback() {
        // Only IDLE and OFFHOOK are forwarded; any other state, such as RINGING, posts nothing.
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    DopeAnyEventType offHook = new DopeAnyEventType(Constant.CALL_STATE_IDLE);
                    EventBus.getDefault().post(offHook);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    DopeAnyEventType offHooks = new DopeAnyEventType(Constant.CALL_STATE_OFFHOOK);
                    EventBus.getDefault().post(offHooks);
                    break;
            }
        }
    };
    private boolean isInComingCall;
    /**
     * Read from the incoming-call start intent; on ACCEPTED it is attached to the SHOWFLOATWINDOW
     * event when the call came through the call receiver.
     */
    private CallMessageData mCallMessageData;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in onCreate adds the listener once per service instance, before the first
        // onStartCommand runs.
        init();
    }

    private void init() {
        addCallStateListener();
    }

    /**
     * 设置通话监听
     */
    private void addCallStateListener() {
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                EMLog.d("EMCallManager", "onCallStateChanged:" + callState);

                // Each handled state posts an event with its own Constant; states not listed reach
                // default and post nothing.
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        DopeAnyEventType connecting = new DopeAnyEventType(Constant.CONNECTING);
                        EventBus.getDefault().post(connecting);

                        break;
                    case CONNECTED: // 双方已经建立连接
                        DopeAnyEventType connected = new DopeAnyEventType(Constant.CONNECTED);
                        EventBus.getDefault().post(connected);

                        break;

                    case ACCEPTED: // 电话接通成功
                        DopeApplication.getInstance().hasConnected = true;
                        // elapsedRealtime keeps counting through deep sleep and is not affected by
                        // wall-clock changes, so the call duration can be measured from this
                        // value.
                        DopeApplication.getInstance().startTime = SystemClock.elapsedRealtime();

                        // soundPool stays null only if onStartCommand never built it; stopping the
                        // looping dial tone here silences an outgoing call once the other side
                        // answers.
                        if (soundPool != null)
                            soundPool.stop(outgoingStreamId);

                        if (DopeApplication.getInstance().isFromCallReceiver) {
                            DopeAnyEventType designation = new DopeAnyEventType(Constant.SHOWFLOATWINDOW);
                            designation.setCallMessageData(mCallMessageData);
                            EventBus.getDefault().post(designation);
                        }
                        DopeAnyEventType accepted = new DopeAnyEventType(Constant.ACCEPTED);
                        EventBus.getDefault().post(accepted);

                        // The telephony callback is added only after the call is accepted, so
                        // system call states are reported only while the voice call is live;
                        // DISCONNECTED removes it.
                        PhoneStateManager.get(VoiceCallService.this).addStateCallback(
                                phoneStateCallback);

                        DopeAnyEventType accepteds = new DopeAnyEventType(Constant.CHRONOMETER);
                        EventBus.getDefault().post(accepteds);

                        break;

                    case NETWORK_UNSTABLE: // 网络不稳定

                        DopeAnyEventType networkUnstable = new DopeAnyEventType(Constant.NETWORK_UNSTABLE);
                        // The error is attached so subscribers can tell why the network is
                        // unstable.
                        networkUnstable.setCallError(error);
                        EventBus.getDefault().post(networkUnstable);

                        break;

                    case NETWORK_NORMAL: // 网络恢复正常

                        DopeAnyEventType networkNormal = new DopeAnyEventType(Constant.NETWORK_NORMAL);
                        EventBus.getDefault().post(networkNormal);

                        break;


                    case VOICE_PAUSE:
                        DopeAnyEventType voicePause = new DopeAnyEventType(Constant.VOICE_PAUSE);
                        EventBus.getDefault().post(voicePause);

                        break;
                    case VOICE_RESUME:
                        DopeAnyEventType voiceResume = new DopeAnyEventType(Constant.VOICE_RESUME);
                        EventBus.getDefault().post(voiceResume);

                        break;

                    case DISCONNECTED: // 电话断了
                        // The end-of-call event goes out first, then teardown. Listeners are
                        // removed, audio is released, the DopeApplication flags are reset and the
                        // service stops. Clearing isVoiceCalling is what lets the next
                        // onStartCommand set up audio again.
                        DopeAnyEventType disconnected = new DopeAnyEventType(Constant.FINISHFLOATWINDOW);
                        disconnected.setCallError(error);
                        EventBus.getDefault().post(disconnected);

                        Log.d("finishFloatWindow", "finishFloatWindow: service关闭方法");
                        removeCallStateListener();
                        PhoneStateManager.get(VoiceCallService.this).removeStateCallback(
                                phoneStateCallback);

                        stopCall();

                        DopeApplication.getInstance().isVoiceCalling = false;
                        DopeApplication.getInstance().hasConnected = false;
                        DopeApplication.getInstance().isFromCallReceiver = false;

                        stopPartyService();

                        break;
                    default:
                        break;
                }

            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }


    /**
     * 移除通话监听
     */
    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    /**
     * 拨打电话的声音
     */
    protected int playMakeCallSounds() {
        // Puts audio in ringtone mode with the speaker on, then loops the dial tone at 0.3 volume
        // with loop -1, which repeats until stopped. Any exception, including a null audioManager
        // or soundPool, gives -1; SoundPool.play itself returns 0 when it fails.
        try {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            // 播放音频
            int id = soundPool.play(outgoing, // 声音资源
                    0.3f, // 左声道
                    0.3f, // 右声道
                    1, // 优先级，0为最低
                    -1, // 循环次数，0无不循环，-1无永远循环
                    1); // 回放速度 ，该值在0.5-2.0之间，1为正常速度
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 挂断电话执行
     */
    public void stopCall() {
        // Runs once per call from DISCONNECTED. A released SoundPool cannot be reused, so
        // onStartCommand builds a new one for the next call.
        if (soundPool != null)
            soundPool.release();
        if (ringtone != null && ringtone.isPlaying())
            // 挂断电话时停止接听电话铃声
            ringtone.stop();
        // Restores normal mode and unmutes the microphone so audio settings do not carry over from
        // the call.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);
        EMClient.getInstance().callManager().setPushProvider(null);
        DopeAnyEventType hooks = new DopeAnyEventType(Constant.STOPCALL);
        EventBus.getDefault().post(hooks);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a call already in progress skips all setup; only the first start of a
        // call builds audio and schedules a tone.
        if (intent != null && !DopeApplication.getInstance().isVoiceCalling) {
            // Holds at most one stream at a time, on the ring stream.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            // SoundPool loads samples asynchronously, and playing one that has not finished
            // loading fails; the 1000 ms delay before message 100 leaves time for the load.
            outgoing = soundPool.load(this, R.raw.em_outgoing, 1);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // A missing extra counts as outgoing and schedules the dial tone. An incoming call
            // switches to ringtone mode with the speaker on, schedules the ringtone and keeps the
            // call data for ACCEPTED.
            if (!intent.getBooleanExtra("isInComingCall", false)) {
                isInComingCall = intent.getBooleanExtra("isInComingCall", false);
                mHandler.sendEmptyMessageDelayed(100, 1000);

            } else {
                audioManager.setMode(AudioManager.MODE_RINGTONE);
                audioManager.setSpeakerphoneOn(true);
                mHandler.sendEmptyMessageDelayed(101, 1000);
                mCallMessageData = (CallMessageData) intent.getSerializableExtra("mCallMessageData");
            }
            DopeApplication.getInstance().isVoiceCalling = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 关闭service
     */
    private void stopPartyService() {
        // An explicit stop request; voiceCallId and startTime are then cleared so no stale call
        // data remains on DopeApplication.
        Intent intent = new Intent();
        intent.setClass(this, VoiceCallService.class);
        stopService(intent);
        DopeApplication.getInstance().voiceCallId = "";
        DopeApplication.getInstance().startTime = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 100 or 101 messages so a tone cannot start after the service is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Built on the thread that creates the service, which is the main thread, so handleMessage
     * runs there. Message 100 starts the outgoing dial tone and 101 the incoming ringtone.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                case 100:
                    DopeAnyEventType play = new DopeAnyEventType(Constant.PLAYMAKECALLSOUNDS);
                    // Kept in the field so ACCEPTED can stop this stream, and also posted so
                    // subscribers can stop it themselves.
                    outgoingStreamId = playMakeCallSounds();
                    play.setStreamId(outgoingStreamId);
                    play.setAudioManager(audioManager);
                    play.setSoundPool(soundPool);
                    EventBus.getDefault().post(play);
                    break;
                case 101:
                    // Uses the device's default ringtone for incoming calls rather than the loaded
                    // dial tone.
                    Uri ringUri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    ringtone = RingtoneManager.getRingtone(VoiceCallService.this,
                            ringUri);
                    ringtone.play();

                    DopeAnyEventType incoming = new DopeAnyEventType(Constant.RINGTONE);
                    incoming.setRingtone(ringtone);
                    incoming.setAudioManager(audioManager);

                    incoming.setSoundPool(soundPool);
                    EventBus.getDefault().post(incoming);
                    break;
                default:
                    break;
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });

}
