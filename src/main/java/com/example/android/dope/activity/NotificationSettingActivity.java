/*
 * Bottom sheet that lets the user cancel, clear one type of message, or switch push notifications
 * on and off. onCreate binds the views, picks the message type from the "from" extra and starts a
 * fetch of the current push state. The toggle button can send a change only after that fetch has
 * stored pushType. Clearing and toggling each start a request and then finish the activity
 * straight away, so their response callbacks run while the screen is already closing.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseIntResponse;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.clear_notice)
    TextView clearNotice;
    @BindView(R.id.close_notice)
    TextView closeNotice;
    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout mScrollLayout;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Caller-supplied "from" extra; it must be present, because initView calls equals on it
     * directly.
     */
    private String from;
    /**
     * Value sent as flushMessageType: "4" when opened from "notice", "2" when opened from "dope",
     * and null for any other source.
     */
    private String noticeType;
    /**
     * Value to send next as isOpen: "0" while push is on, "1" while it is off. It stays null until
     * a push-state response arrives.
     */
    private String pushType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        ButterKnife.bind(this);
        initView();
        getPushStatus();
    }

    private void initView() {
        // Dragging the sheet until it reaches the OPENED status closes the screen, the same as
        // pressing cancel.
        mScrollLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });
        // getStringExtra returns null when the extra is missing, and the equals call below would
        // then throw.
        from = getIntent().getStringExtra("from");
        if (from.equals("notice")) {
            noticeType = "4";
        } else if (from.equals("dope")) {
            noticeType = "2";
        }

        cancel.setOnClickListener(this);
        closeNotice.setOnClickListener(this);
        clearNotice.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 means the screen underneath appears without animation, while this one
        // plays the exit animation.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Asks the server to flush one message type. On success it posts REMOVENEWS to EventBus
     * subscribers, shows a success toast and finishes. On error it shows a failure toast using the
     * application context.
     */
    private void removeMessage(String noticesType) {
        Map<String, String> content = new HashMap<>();
        content.put("flushMessageType", noticesType);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/message/message-rest/flush-message")
                .params(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(getApplicationContext(), "清理失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("removeMessage", "onResponse: " + response);
                        EventBus.getDefault().post(new AnyEventType(Constant.REMOVENEWS));
                        ToastUtil.showToast(NotificationSettingActivity.this, "成功清理");
                        finish();
                    }
                });
    }

    /**
     * Reads the user's push setting. A data value of 1 means push is on: the button is labelled to
     * close notifications and pushType becomes "0". Any other value does the reverse and sets "1".
     * An empty body or a network error leaves pushType unchanged.
     */
    private void getPushStatus() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/oauth/oauth-rest/user-push")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getPushResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseIntResponse baseIntResponse = new Gson().fromJson(response,
                                    BaseIntResponse.class);
                            if (baseIntResponse.getData() == 1) {
                                closeNotice.setText("关闭通知");
                                pushType = "0";
                            } else {
                                closeNotice.setText("开启通知");
                                pushType = "1";
                            }
                        }
                    }
                });
    }

    /**
     * Sends isOpen = pushType. Any non-empty reply flips both the label and the field, so the next
     * send reverses it. Example: pushType "0" sends isOpen 0; on reply the button says open and
     * pushType becomes "1".
     */
    private void setPushStatus(String pushType) {
        Map<String, String> content = new HashMap<>();
        content.put("isOpen", pushType);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/oauth/oauth-rest/switch-user-push")
                .params(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("setPushResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // This reads the field, not the parameter of the same name, because
                            // the parameter shadows it inside setPushStatus.
                            if (NotificationSettingActivity.this.pushType.equals("0")) {
                                closeNotice.setText("开启通知");
                                NotificationSettingActivity.this.pushType = "1";
                            } else {
                                closeNotice.setText("关闭通知");
                                NotificationSettingActivity.this.pushType = "0";

                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.close_notice:
                // Until the first push-state fetch has succeeded there is nothing to send, so the
                // tap retries that fetch and the sheet stays open.
                if (pushType == null) {
                    getPushStatus();
                    break;
                }
                setPushStatus(pushType);
                // Finishes without waiting, so the label update in setPushStatus's callback lands
                // on a closing screen.
                finish();
                break;
            case R.id.clear_notice:
                // A null noticeType, which any "from" value other than the two known ones
                // produces, is passed through to removeMessage unchanged.
                removeMessage(noticeType);
                finish();
                break;
        }
    }
}
