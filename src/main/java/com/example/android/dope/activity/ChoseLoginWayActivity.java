/*
 * Lets the user pick phone login or WeChat login and turns a WeChat authorization into an app
 * session. A WeChat tap asks the share SDK for platform info, and the SDK reports back through
 * authListener; onActivityResult and onDestroy keep that SDK in step with this activity. The
 * returned unionid goes to login(), which posts it to the social-login endpoint and routes the
 * user by the parsed LoginData.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.utils.CheckPermissionsActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

public class ChoseLoginWayActivity extends CheckPermissionsActivity implements View.OnClickListener {

    /**
     * These are assigned by ButterKnife.bind in onCreate, so they are null before that call. They
     * stay package-visible because the binding class writes them directly.
     */
    @BindView(R.id.phone_login)
    TextView phoneLogin;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.protocol)
    TextView protocol;

    @BindView(R.id.jump_protocol)
    TextView jumpprotocol;

    @BindView(R.id.wechat_login)
    TextView wechatLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_login_way);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {

        phoneLogin.setOnClickListener(this);
        protocol.setOnClickListener(this);
        jumpprotocol.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login:
                startActivity(new Intent(this, LoginActivity.class));
                // Closes this chooser so that pressing back from phone login does not return here.
                finish();
                break;
            case R.id.wechat_login:
                // The result does not come back from this call; it arrives later through
                // authListener.
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.jump_protocol:
                startActivity(new Intent(this, HtmlActivity.class).
                        putExtra("title", "用户协议").
                        putExtra("url", "http://h5.appsite.example/protocol.html"));
                break;
        }
    }

    /**
     * Created together with the activity, so it already exists before any click can start an
     * authorization.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The loading dialog shown here is dismissed in each of the three other callbacks,
            // whatever the outcome.
            showLoad("正在加载");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            dismissLoad();
            if (share_media == SHARE_MEDIA.WEIXIN) {
                // Only the WeChat platform goes on to login, and the map's unionid is passed as it
                // is, even when the map lacks it.
                login(map.get("unionid"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissLoad();
            // A failed authorization is only logged with its code and message. The user sees no
            // message and can tap again.
            Logger.e(i + "@@" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissLoad();
        }
    };

    private void login(String unionId) {
        OkHttpUtils.post()
                .addParams("unionId", unionId)
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.appsite.example/oauth/oauth-rest/login-social")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Logger.e(i + "@@" + e.getMessage());
                        ToastUtil.showToast(mContext, "登录失败，请重试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (!TextUtils.isEmpty(s)){
                            LoginData data = new Gson().fromJson(s, LoginData.class);
                            // Code 4200 opens phone login with the unionId attached and keeps this
                            // screen open. Code 0 with data logs the user in. Other codes and an
                            // empty body change nothing, and request errors only show a message,
                            // so the user stays here.
                            if (data.getCode() == 4200) {
                                startActivity(new Intent(mContext, LoginActivity.class)
                                        .putExtra("unionId", unionId));
                            } else if (data.getCode() == 0 && data.getData() != null) {
                                // The user id is attached to crash reports before the login data
                                // is stored.
                                CrashReport.setUserId(data.getData().getUserId() + "");
                                Util.setUserInfoData(data);
                                // Setup steps are checked in order, and an incomplete profile
                                // comes before missing interests. For example, completeInfo true
                                // and completeInterest false opens interest choice with the
                                // "chose" extra.
                                if (!data.getData().isCompleteInfo()) {
                                    startActivity(new Intent(mContext, LoginChoseHeaderActivity.class));
                                    finish();
                                } else if (!data.getData().isCompleteInterest()) {
                                    startActivity(new Intent(mContext, ChoseInterestActivity.class).putExtra("choseOrUpInterest", "chose"));
                                    finish();
                                } else {
                                    startActivity(new Intent(mContext, MainActivity.class));
                                    // Only this branch also calls the application's
                                    // finishLoginPhoneActivity. Unlike the 4200 case, every branch
                                    // under code 0 finishes this screen.
                                    DopeApplication.getInstance().finishLoginPhoneActivity();
                                    finish();
                                }
                            }
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on lets the share SDK finish an authorization started in onClick and
        // then call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
