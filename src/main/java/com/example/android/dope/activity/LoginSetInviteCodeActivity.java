/*
 * Handles the optional invitation-code step of signup, which reads gender, avatar, name and
 * birthday from the intent extras. The next button is marked selected from the start because the
 * code may be left blank. A blank field goes straight to ChoseInterestActivity in "chose" mode. A
 * non-blank code is first POSTed to the invitation endpoint, and any non-empty reply opens the
 * same screen. Neither path finishes this activity, so it stays on the back stack.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginSetInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    private String userName;
    private String userHeader;
    private int gender;
    private String userBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_invite_code);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Falls back to 0 when no "gender" extra was passed; the three string extras are null when
        // missing.
        gender = getIntent().getIntExtra("gender", 0);
        userHeader = getIntent().getStringExtra("header");
        userName = getIntent().getStringExtra("userName");
        userBirthday = getIntent().getStringExtra("birthday");
        // Selected without any input check, unlike the other login screens, since leaving the code
        // blank is allowed.
        next.setSelected(true);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void setInviteCode() {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns the Editable into its text, giving "" for an empty field.
        params.put("code", String.valueOf(inviteCode.getText()));
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/oauth/oauth-rest/input-invitation-code")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("setInviteCode", "onResponse: "+response);
                        // Success is judged only by a non-empty body; the reply is logged but
                        // never parsed, so its content does not affect where the user goes.
                        if (!TextUtils.isEmpty(response)) {
                            startActivity(new Intent(LoginSetInviteCodeActivity.this, ChoseInterestActivity.class)
                                    .putExtra("choseOrUpInterest", "chose")
                            );
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the user stays on this screen and can press next
                        // again to retry.
                        ToastUtil.showToast(LoginSetInviteCodeActivity.this, "网络错误，请重试");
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
                // The same String.valueOf conversion decides between skipping and sending: ""
                // skips the request entirely.
                if (!TextUtils.isEmpty(String.valueOf(inviteCode.getText()))) {
                    setInviteCode();
                } else {
                    startActivity(new Intent(this, ChoseInterestActivity.class)
                            .putExtra("choseOrUpInterest", "chose")
                    );
                }
                break;
        }
    }
}
