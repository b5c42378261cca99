/*
 * Drives the phone-login step where the user types the six-digit SMS code sent to the number
 * passed in the "phoneNumber" extra. On creation the resend button is disabled and a 60-second
 * countdown starts. Pressing resend restarts the countdown and calls getVCodeTimer, whose error
 * callback cuts the countdown short. The next button enables only at exactly six characters. Its
 * click posts the code and number to the login endpoint, and the parsed LoginData decides whether
 * the user goes to avatar setup, interest choice or the main screen.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for back, resend and next, all routed through one switch on the
 * view id in onClick.
 */
public class LoginInPutVCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar3)
    Toolbar toolbar3;
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.v_code)
    EditText vCode;
    @BindView(R.id.send_vCode)
    TextView sendVCode;
    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    @BindView(R.id.next)
    ImageView next;
    /**
     * Read once from the intent in initView and sent as "mobile" by both the captcha request and
     * the login body; it stays null if the extra is absent.
     */
    private String phoneNumber;
    private ProgressDialog mProgressDialog;
    /**
     * Starts as an empty LoginData and is overwritten on the network thread by each login
     * response, or set to null when the body cannot be parsed.
     */
    private LoginData mLoginData;
    /**
     * Runs 60000 ms in 1000 ms steps; calling start() again begins a fresh full 60 s rather than
     * resuming.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s" and the final partial
            // second shows "0s" before onFinish.
            sendVCode.setText(millisUntilFinished / 1000 + "s");
            sendVCode.setTextColor(getResources().getColor(R.color.color_FF999999));
        }

        @Override
        public void onFinish() {
            // Sending is enabled again once the full 60 s have passed or a send fails.
            sendVCode.setEnabled(true);
            // Restores the resend label and its black colour, undoing the grey set on each tick.
            sendVCode.setText("重新获取");
            sendVCode.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_in_put_vcode);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mLoginData = new LoginData();
        mProgressDialog = new ProgressDialog(this);
        // Must be set before the resend click or login can run, since both read it.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Sending starts locked and the countdown starts at once, so resend is blocked for the
        // first 60 s on this screen.
        sendVCode.setEnabled(false);
        mCountDownTimer.start();
        vCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the callback arguments; exactly 6 characters
                // enables next, and 5 or 7 disable it. Enabled and selected are kept in step so
                // the button's look matches whether it reacts.
                if (vCode.getText().toString().length() == 6) {
                    next.setEnabled(true);
                    next.setSelected(true);
                } else {
                    next.setEnabled(false);
                    next.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        sendVCode.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void getVCodeTimer() {
        // The query carries the stored number as "mobile" and a fixed "messageType" of "1".
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("messageType", "1");
        // An error stops the countdown and enables sending again. The caller has already restarted the
        // countdown and shown the toast before this runs.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/message/message-rest/send-captcha")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // cancel() alone stops the ticks without calling onFinish, so onFinish is
                        // called directly to re-enable the button and reset its label and colour.
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                        ToastUtil.showToast(LoginInPutVCodeActivity.this, "验证码发送失败");
                    }

                    // A successful send needs no handling here; the countdown already running
                    // keeps resend locked until it ends.
                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 登录
     *
     */
    private void login() {
        // Shown before the request starts; the failure path, the unparsable-body path and the end
        // of onResponse each remove it.
        mProgressDialog.loadDialog("正在登录……");
        try {
            // Builds a body of the form {"captcha": "<typed code>", "mobile": "<phoneNumber>"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("captcha", vCode.getText().toString());
            jsonObject.put("mobile", phoneNumber);

            String json = jsonObject.toString();
            // enqueue runs these callbacks on an OkHttp worker thread, which is why toasts go
            // through showToastOnUiThread or runOnUiThread.
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request
                    .Builder()
                    .url("https://api.app.example/oauth/oauth-rest/login-no-password")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mProgressDialog.removeDialog();
                            showToastOnUiThread("登录失败，请检查网络");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("DopeLogin", "成功了");
                            try {
                                // The response body can be read only once, so it is parsed
                                // straight into LoginData; malformed JSON becomes null and is
                                // caught by the check below.
                                mLoginData = (new Gson().fromJson(response.body().string(), LoginData.class));
                            } catch (JsonSyntaxException e) {
                                mLoginData = null;
                            }
                            if (mLoginData == null) {
                                mProgressDialog.removeDialog();
                                showToastOnUiThread("登录失败");
                                return;
                            }
                            // Only code 0 is routed further. Any other code shows the server
                            // message before the dialog removal below.
                            if (mLoginData.getCode() == 0) {
                                // Routing order is profile first, then interests, then main. For
                                // example, isCompleteInfo true and isCompleteInterest false opens
                                // ChoseInterestActivity with "choseOrUpInterest" set to "chose".
                                if (mLoginData.getData() != null) {
                                    // The user id and the full login data are recorded before any
                                    // navigation, so each of the three next screens sees them
                                    // already set.
                                    CrashReport.setUserId("" + mLoginData.getData().getUserId());//腾讯bugly
                                    Util.setUserInfoData(mLoginData);
                                    if (!mLoginData.getData().isCompleteInfo()) {
                                        startActivity(new Intent(LoginInPutVCodeActivity.this, LoginChoseHeaderActivity.class));
                                        finish();
                                    } else if (!mLoginData.getData().isCompleteInterest()) {
                                        startActivity(new Intent(LoginInPutVCodeActivity.this, ChoseInterestActivity.class)
                                                .putExtra("choseOrUpInterest", "chose")
                                        );
                                        finish();
                                    } else {
                                        startActivity(new Intent(LoginInPutVCodeActivity.this, MainActivity.class));
                                        // Only the path into the main screen calls
                                        // finishLoginPhoneActivity on the application; the two
                                        // setup paths just finish this activity.
                                        DopeApplication.getInstance().finishLoginPhoneActivity();
                                        finish();
                                    }

                                } else {
                                    // Code 0 with no data object still counts as a failed login
                                    // and shows the server's resultMsg.
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(LoginInPutVCodeActivity.this, (String) mLoginData.getResultMsg());
                                                }
                                            }
                                    );
                                }
                            } else {
                                // Any nonzero code shows the server's resultMsg cast to String.
                                showToastOnUiThread((String) mLoginData.getResultMsg());
                            }
                            mProgressDialog.removeDialog();

                        }
                    });

        } catch (JSONException e) {
            // JSONException can only come from the put calls; it is logged and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Wraps a toast in runOnUiThread for use from the OkHttp worker-thread callbacks; msg is final
     * so the anonymous Runnable can capture it.
     */
    private void showToastOnUiThread(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(LoginInPutVCodeActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Repeats the six-character check even though the watcher already disables next at
                // any other length.
                if (!TextUtils.isEmpty(vCode.getText().toString()) && vCode.getText().toString().length() == 6) {
                    //验证验证码是否正确
                    login();
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.input_vcode_toast));
                }
                break;
            case R.id.send_vCode:
                // The button is disabled and the countdown restarted before the request, so a
                // second tap cannot fire while it is in flight; only the error callback unlocks it
                // early.
                sendVCode.setEnabled(false);
                mCountDownTimer.start();
                ToastUtil.showToast(this, "验证码已发送");
                getVCodeTimer();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update sendVCode once the activity is gone.
        mCountDownTimer.cancel();
    }
}
