/*
 * Lets the user send a friend request to one user, given a target user id and a source tag from
 * the launching Intent. The send button posts these with the typed verification text to the
 * add-friend endpoint, and the cancel button closes the screen. The reply is parsed as a
 * BaseBooleanData, and the screen closes only when its code is 0 and its data is true. Otherwise a
 * failure toast or the server's message is shown and the user can edit and send again.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddFriendActivity extends AppCompatActivity {
    /**
     * Both values come straight from the Intent extras "userid" and "source" and are null when the
     * caller leaves them out; they go into the request unchanged.
     */
    private String searchId;
    private String source;

    @BindView(R.id.et_verification)
    EditText etVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Must follow setContentView, because binding looks up etVerification in the inflated
        // layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        searchId = intent.getStringExtra("userid");
        source = intent.getStringExtra("source");
    }

    /**
     * Both ids reach this method through the debouncing listeners set up in
     * AddFriendActivity_ViewBinding.
     */
    @OnClick({R.id.iv_cancel, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.send:
                addFriend();
                break;
        }
    }

    private void addFriend() {
        // Checks the raw text, so a verification message of only spaces passes and is sent.
        if (TextUtils.isEmpty(etVerification.getText().toString())) {
            ToastUtil.showToast(this, "验证信息不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("peerUserId", searchId);
        map.put("verificationInfo", etVerification.getText().toString());
        map.put("source", source);
        // The parameter map goes out as form params together with the headers built by
        // DopeOkHttpUtils.setHeaders.
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/social/social-rest/add-friend").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(AddFriendActivity.this, "申请失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response shows no toast and leaves the screen open.
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData data = new Gson().fromJson(response, BaseBooleanData.class);
                    // Code 0 with data false is a refused request, while any other code shows the
                    // server's own message.
                    if (data.getCode() == 0) {
                        if (data.isData()) {
                            ToastUtil.showToast(AddFriendActivity.this, "申请成功");
                            finish();
                        } else {
                            ToastUtil.showToast(AddFriendActivity.this, "申请失败");
                        }
                    } else {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null to the toast.
                        ToastUtil.showToast(AddFriendActivity.this, data.getResultMsg() + "");
                    }
                }
            }
        });
    }
}
