/*
 * Lets a user sign in with a phone number and a six-digit SMS code. When the launching intent
 * carries a unionId, the same screen binds that phone to the account instead. The user types the
 * number and taps the send control, which requests a code and starts a 60-second countdown. The
 * user then types the code and taps next; onClick checks both lengths and calls bindPhone or
 * login. Both requests parse a LoginData reply, store it through Util, and open header setup,
 * interest choice or the main screen depending on the profile flags.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.utils.CheckPermissionsActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证码登录；带有 unionId 时为绑定手机号
 */
public class LoginActivity extends CheckPermissionsActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar3)
    Toolbar toolbar3;
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.textView23)
    LinearLayout textView23;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.v_code)
    EditText vCode;
    @BindView(R.id.send_vCode)
    TextView sendVCode;
    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    /**
     * Kept in step with the phone field by its text watcher. It stays null until the user first
     * types, and TextUtils.isEmpty in onClick treats null as empty.
     */
    private String phoneNumber;

    /**
     * Read once from the launch intent in onCreate. A non-empty value changes the title and makes
     * next call bindPhone instead of login.
     */
    private String unionId;

    private ProgressDialog mProgressDialog;

    /**
     * Written by login's response handler on an OkHttp worker thread, then read again inside the
     * runOnUiThread runnables that the handler posts.
     */
    private LoginData mLoginData;

    /**
     * Runs for 60 seconds in 1-second ticks once a code has been sent. Each tick shows the whole
     * seconds left, so 59999 ms remaining displays "59s". onFinish re-enables the send control
     * that getVCodeTimer disabled and restores its black text.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendVCode.setText(millisUntilFinished / 1000 + "s");
            sendVCode.setTextColor(getResources().getColor(R.color.color_FF999999));
        }

        @Override
        public void onFinish() {
            sendVCode.setEnabled(true);
            sendVCode.setText("重新获取");
            sendVCode.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setStatusBarColor();
        // Registers this screen so that a login reaching MainActivity can close every registered
        // login-phone screen through finishLoginPhoneActivity. onDestroy removes the registration
        // again.
        DopeApplication.getInstance().addLoginPhoneActivity(this);
        // An optional message passed by the launching screen is shown once on entry.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("toast")))
            ToastUtil.showToast(this, getIntent().getStringExtra("toast"));
        unionId = getIntent().getStringExtra("unionId");
        initView();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        // The title depends only on whether a unionId came with the intent: login without one,
        // bind-phone with one.
        if (TextUtils.isEmpty(unionId)) {
            textView11.setText("手机号登录");
        } else {
            textView11.setText("绑定手机号");
        }
        mProgressDialog = new ProgressDialog(this);
        userPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the whole field on every edit, so phoneNumber always matches what is on
                // screen when the send control is tapped.
                phoneNumber = String.valueOf(userPhone.getText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        vCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled and highlighted only while the code is exactly 6 characters.
                // Typing a 7th character, or deleting back to 5, disables it again.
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
        next.setOnClickListener(this);
        sendVCode.setOnClickListener(this);
    }

    /**
     * Requests an SMS code for the number now in the phone field, with message type 1. The toast,
     * the disabled send control and the countdown all happen only when a response arrives. A
     * failed request leaves the control enabled and shows nothing.
     */
    private void getVCodeTimer() {
        Map<String, String> map = new HashMap();
        map.put("mobile", String.valueOf(userPhone.getText()));
        map.put("messageType", "1");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.service.example/message/message-rest/send-captcha")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtil.showToast(LoginActivity.this, "验证码已发送");
                        sendVCode.setEnabled(false);
                        mCountDownTimer.start();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Binds the typed phone to the unionId account using the entered code, sent as form parameters
     * rather than JSON. The progress dialog shown here is removed on every path through both
     * callbacks.
     */
    private void bindPhone() {
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap();
        map.put("unionId", unionId);
        map.put("captcha", vCode.getText().toString());
        map.put("mobile", phoneNumber);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.service.example/oauth/oauth-rest/bind-mobile")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // If the reply is not valid JSON, parsed stays null and the handler only
                        // drops the dialog, with no message.
                        LoginData parsed = null;
                        try {
                            parsed = new Gson().fromJson(response, LoginData.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Copied into a final local so that the runnable below can capture it.
                        // This local hides the field of the same name, so bindPhone never writes
                        // the field.
                        final LoginData mLoginData = parsed;
                        if (mLoginData == null) {
                            mProgressDialog.removeDialog();
                            return;
                        }
                        // A non-zero code shows the server message.
                        if (mLoginData.getCode() == 0) {//登录成功
                            // A success code that carries data first tags crash reports with the
                            // user id and stores the user. It then routes: an incomplete profile
                            // goes to LoginChoseHeaderActivity, a complete profile without
                            // interests goes to ChoseInterestActivity in "chose" mode, and
                            // otherwise MainActivity opens. Only the MainActivity path also closes
                            // the other registered login-phone screens.
                            if (null != mLoginData.getData()) {
                                CrashReport.setUserId("" + mLoginData.getData().getUserId());
                                Util.setUserInfoData(mLoginData);
                                //----------未完成资料--------
                                if (!mLoginData.getData().isCompleteInfo()) {
                                    startActivity(new Intent(LoginActivity.this, LoginChoseHeaderActivity.class));
                                    finish();
                                } else if (!mLoginData.getData().isCompleteInterest()) {//未选择偏好
                                    startActivity(new Intent(LoginActivity.this, ChoseInterestActivity.class).putExtra("choseOrUpInterest", "chose"));
                                    finish();
                                } else {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    DopeApplication.getInstance().finishLoginPhoneActivity();
                                    finish();
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(LoginActivity.this, (String) mLoginData.getResultMsg());
                                    }
                                });
                            }
                        } else {
                            // A non-zero code shows the server's resultMsg, which is cast to
                            // String.
                            ToastUtil.showToast(LoginActivity.this, (String) mLoginData.getResultMsg());
                        }
                        mProgressDialog.removeDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.removeDialog();
                        ToastUtil.showToast(LoginActivity.this, "网络错误");
                    }
                });
    }

    /**
     * Logs in without a password by posting captcha and mobile as a JSON body with json headers.
     * The call is made through OkHttp's enqueue, so both callbacks run on a worker thread. That is
     * why the toasts are posted with runOnUiThread.
     */
    private void login() {
        mProgressDialog.loadDialog("正在登录……");
        try {
            //创建json对象
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("captcha", vCode.getText().toString());
            jsonObject.put("mobile", phoneNumber);
            String jsonObj = jsonObject.toString();
            Call call = DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.service.example/oauth/oauth-rest/login-no-password")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(jsonObj))
                    .build());
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure drops the dialog and says so, so the user can press next again.
                    mProgressDialog.removeDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(LoginActivity.this, "网络错误");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("DopeLogin", "成功了");
                    try {
                        // Reading the body consumes it. A malformed body sets mLoginData to null,
                        // and the check below then just removes the dialog and returns.
                        mLoginData = new Gson().fromJson(response.body().string(), LoginData.class);
                    } catch (JsonSyntaxException e) {
                        mLoginData = null;
                    }
                    if (mLoginData == null) {
                        mProgressDialog.removeDialog();
                        return;
                    }
                    // Uses the same order of checks as bindPhone: profile info first, then
                    // interests. Only the main-screen path calls finishLoginPhoneActivity.
                    if (mLoginData.getCode() == 0) {//登录成功
                        if (null != mLoginData.getData()) {
                            CrashReport.setUserId("" + mLoginData.getData().getUserId());
                            Util.setUserInfoData(mLoginData);
                            //----------未完成资料--------
                            if (!mLoginData.getData().isCompleteInfo()) {
                                startActivity(new Intent(LoginActivity.this, LoginChoseHeaderActivity.class));
                                finish();
                            } else {
                                if (!mLoginData.getData().isCompleteInterest()) {//未选择偏好
                                    startActivity(new Intent(LoginActivity.this, ChoseInterestActivity.class).putExtra("choseOrUpInterest", "chose"));
                                    finish();
                                } else {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    DopeApplication.getInstance().finishLoginPhoneActivity();
                                    finish();
                                }
                            }
                        } else {
                            // A success code with no data payload shows the server's message
                            // instead of routing anywhere.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(LoginActivity.this, (String) mLoginData.getResultMsg());
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(LoginActivity.this, (String) mLoginData.getResultMsg());
                            }
                        });
                    }
                    mProgressDialog.removeDialog();
                }
            });
        } catch (JSONException e) {
            // If the JSON body cannot be built, the exception is only logged and no request is
            // sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Both checks read the field's current text. The phone must be 11 characters, so a
                // 10-digit entry shows input_phone_toast and sends nothing. The code must then be
                // exactly 6 characters.
                if (TextUtils.isEmpty(userPhone.getText().toString()) || userPhone.length() != 11) {
                    ToastUtil.showToast(this, getResources().getString(R.string.input_phone_toast));
                } else {
                    if (TextUtils.isEmpty(vCode.getText().toString()) || vCode.getText().toString().length() != 6) {
                        ToastUtil.showToast(this, getResources().getString(R.string.input_vcode_toast));
                    } else {
                        // A unionId from the intent chooses binding; without one this is a plain
                        // code login.
                        if (!TextUtils.isEmpty(unionId)) {
                            bindPhone();
                        } else {
                            login();
                        }
                    }
                }
                break;
            case R.id.send_vCode:
                // Checks the watcher-maintained phoneNumber rather than reading the field. 11
                // characters are required before a code is requested.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.input_phone_toast));
                } else {
                    getVCodeTimer();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to sendVCode after the activity
        // is gone.
        mCountDownTimer.cancel();
        DopeApplication.getInstance().removeLoginPhoneActivity(this);
    }
}
