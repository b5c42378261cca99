/*
 * Shows the splash layout briefly, then routes the user to login, interest selection or the main
 * screen based on the stored login data, and closes itself. initView starts a timer whose onFinish
 * calls isLogin, and onDestroy cancels that timer.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.DomainData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Used below as the timer's tick interval, not as its total length.
     */
    private final long stayTime = 2000;


    private CountDownTimer countDownTimer;
    private long mStartTime;

    private DomainData mDomainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mStartTime = System.currentTimeMillis();
        initView();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        mDomainData = new DomainData();
        // The first argument is the total duration, so isLogin runs about 1000 ms after start, not
        // after stayTime.
        countDownTimer = new CountDownTimer(1000, stayTime) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
              isLogin();
            }
        };
        countDownTimer.start();
    }


    private void getDomain() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.app.example/system/system-rest/domain-info").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("domainResponse", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mDomainData = new Gson().fromJson(response, DomainData.class);
                    if (mDomainData.getCode() == 0) {
                        mDomainData.getData();
                    }
                }
            }
        });
    }

    private void isLogin() {
        // No login data, no user data or an empty token leads to ChoseLoginWayActivity. A token
        // with complete info leads to ChoseInterestActivity with "choseOrUpInterest" set to
        // "chose" if interests are incomplete, and to MainActivity otherwise. A token without
        // complete info also leads to ChoseLoginWayActivity.
        LoginData loginData = Util.getUserInfoData();
        if (loginData != null) {
            if (loginData.getData() != null) {
                if (TextUtils.isEmpty(loginData.getData().getToken())) {
                    startActivity(new Intent(this, ChoseLoginWayActivity.class));
                } else {
                    if (loginData.getData().isCompleteInfo()) {
                        if (!loginData.getData().isCompleteInterest()){
                            startActivity(new Intent(this, ChoseInterestActivity.class)
                                    .putExtra("choseOrUpInterest","chose"));
                        }else {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                    } else {
                        startActivity(new Intent(this, ChoseLoginWayActivity.class));
                    }
                }
            } else {
                startActivity(new Intent(this, ChoseLoginWayActivity.class));
            }
        } else {
            startActivity(new Intent(this, ChoseLoginWayActivity.class));
        }
        // Finishing after every branch removes the splash from the back stack, so pressing back on
        // the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling isLogin and starting another activity
        // after the splash is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
