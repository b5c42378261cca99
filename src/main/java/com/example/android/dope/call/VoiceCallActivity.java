/*
 * onCreate parses the intent's JSON into a CallMessageData, reading different key names depending
 * on the call's direction. It then dials or offers answering, records the peer id on the
 * application and starts the watching service. Call states arrive as events on the main thread and
 * drive the state label and the call timer. The end event, the hang-up button and Back all close
 * through finishWithResult, which lets only the first of them take effect. Event registration
 * happens before dialing, so even the early exit after a failed dial is unregistered in onDestroy.
 */
package com.example.android.dope.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * One-to-one voice call. Outgoing, it dials the peer named in the "JSONObject" extra, which goes
 * with the call; incoming ("isInComingCall", from CallReceiver), that JSON names the caller, who
 * can be answered or declined. It starts VoiceCallService (which watches the call and posts its
 * states as DopeAnyEventType 514-528) and hands back a CallMessageData as "callMessageData" when
 * the call ends.
 */
public class VoiceCallActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvCallState;
    private Chronometer chronometer;
    private TextView tvHangUp;
    private TextView tvAnswer;

    /**
     * Always created, even when parsing fails. Fields that could not be read stay null, so the
     * nickname and avatar show nothing.
     */
    private CallMessageData mCallMessageData;
    private boolean isInComingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_call);
        ImmersionBar.with(this).init();
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvCallState = findViewById(R.id.tv_call_state);
        chronometer = findViewById(R.id.chronometer);
        tvHangUp = findViewById(R.id.tv_hang_up);
        tvAnswer = findViewById(R.id.tv_answer);
        tvHangUp.setOnClickListener(this);
        tvAnswer.setOnClickListener(this);
        EventBus.getDefault().register(this);

        // The caller and peer details, as ChatActivity puts them together; the peer of an
        // incoming call is the caller (RingLetter*).
        isInComingCall = getIntent().getBooleanExtra("isInComingCall", false);
        String json = getIntent().getStringExtra("JSONObject");
        mCallMessageData = new CallMessageData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString never returns null for a missing key, so only a parse failure leaves the
            // fields null.
            mCallMessageData.setConversationId(jsonObject.optString(isInComingCall ? "RingLetterID" : "conversationId"));
            mCallMessageData.setOtherNickname(jsonObject.optString(isInComingCall ? "RingLetterNickname" : "otherNickname"));
            mCallMessageData.setOtherPicture(jsonObject.optString(isInComingCall ? "RingLetterHead" : "otherPicture"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvNickname.setText(mCallMessageData.getOtherNickname());
        ImageLoader.loadAvater(this, mCallMessageData.getOtherPicture(), ivAvatar);

        if (isInComingCall) {
            tvCallState.setText("邀请你语音通话");
            tvAnswer.setVisibility(View.VISIBLE);
        } else {
            tvCallState.setText("正在等待对方接受邀请");
            try {
                // The whole JSON string goes along as the call's extension, which the callee's
                // CallReceiver hands on as its "JSONObject" extra.
                EMClient.getInstance().callManager().makeVoiceCall(mCallMessageData.getConversationId(), json);
            } catch (EMServiceNotReadyException e) {
                // On this path the method returns before voiceCallId is set and before the service
                // starts.
                ToastUtil.showToast(this, "呼叫失败，请稍后再试");
                finish();
                return;
            }
        }
        // Written for both directions, and only after a dial has gone out or an incoming call is
        // shown.
        DopeApplication.getInstance().voiceCallId = mCallMessageData.getConversationId();
        startService(new Intent(this, VoiceCallService.class).putExtra("isInComingCall", isInComingCall)
                .putExtra("mCallMessageData", mCallMessageData));
    }

    /**
     * MAIN thread mode delivers the events on the main thread, so the views can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DopeAnyEventType event) {
        switch (event.getId()) {
            case Constant.ENTERVOICECALL:
                // The same peer's chat asked for the running call.
                startActivity(new Intent(this, VoiceCallActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                break;
            case Constant.CONNECTING:
                tvCallState.setText("正在连接对方...");
                break;
            case Constant.CONNECTED:
                tvCallState.setText("等待对方接听...");
                break;
            case Constant.ACCEPTED:
                tvCallState.setText("通话中");
                // The base is the moment of acceptance, so the timer starts at 00:00 when the call
                // connects.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.setVisibility(View.VISIBLE);
                chronometer.start();
                break;
            case Constant.NETWORK_UNSTABLE:
                tvCallState.setText("当前网络不稳定");
                break;
            case Constant.NETWORK_NORMAL:
                tvCallState.setText("通话中");
                break;
            case Constant.FINISHFLOATWINDOW:
                // Error types not listed here, or no error at all, close the screen without a
                // toast.
                EMCallStateChangeListener.CallError error = event.getCallError();
                if (error == EMCallStateChangeListener.CallError.REJECTED) {
                    ToastUtil.showToast(this, "对方已拒绝");
                } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
                    ToastUtil.showToast(this, "对方正忙");
                } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
                    ToastUtil.showToast(this, "对方无应答");
                } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
                    ToastUtil.showToast(this, "对方不在线");
                }
                finishWithResult();
                break;
            default:
                break;
        }
    }

    private void answer() {
        try {
            EMClient.getInstance().callManager().answerCall();
            tvAnswer.setVisibility(View.GONE);
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "接听失败");
        }
    }

    /** Declines an incoming call not answered yet, else ends the call. */
    private void hangUp() {
        try {
            // The answer button is visible only for an incoming call that has not been answered.
            // onCreate shows it and a successful answer() hides it.
            if (tvAnswer.getVisibility() == View.VISIBLE) {
                EMClient.getInstance().callManager().rejectCall();
            } else {
                EMClient.getInstance().callManager().endCall();
            }
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        finishWithResult();
    }

    /**
     * Hands the call's peer back to the chat; the call may end on either side, so this runs once
     * at most.
     */
    private void finishWithResult() {
        // The peer's end event and a local hang-up can both arrive. The first one finishes the
        // screen and any later call returns here.
        if (isFinishing()) {
            return;
        }
        chronometer.stop();
        // The result tells the chat which direction the call had and which peer it was with.
        setResult(RESULT_OK, new Intent()
                .putExtra("isInComingCall", isInComingCall)
                .putExtra("callMessageData", mCallMessageData));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not just leave the screen: it declines or ends the call first.
        hangUp();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hang_up) {
            hangUp();
        } else if (v.getId() == R.id.tv_answer) {
            answer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which also covers the early return after a
        // failed dial.
        EventBus.getDefault().unregister(this);
    }
}
