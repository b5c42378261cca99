/*
 * Edits the user's friend-making purpose text, with a "n/32" counter. initView prefills the field
 * from cached user info, and the finish button sends non-empty text through upDataUserInfo. After
 * a saved response the cached introductions are updated. The screen closes only when the follow-up
 * request in onWallRefresh answers, so an error there leaves it open.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.hyphenate.easeui.AnyEventType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑交友目的
 * */

public class EditMakeFriendsPurposeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.edit_text_size)
    TextView editTextSize;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_make_friends_purpose);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        // The field is prefilled only when cached info has non-empty introductions; a 10-character
        // text shows "10/32" with the cursor at the end.
        if (Util.getUserInfoData() != null && !TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())){
            editText.setText(Util.getUserInfoData().getData().getIntroductions());
            editText.setSelection(Util.getUserInfoData().getData().getIntroductions().length());
            editTextSize.setText(Util.getUserInfoData().getData().getIntroductions().length() + "/32");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The counter is recomputed from the full text on every change.
               editTextSize.setText(editText.getText().toString().length() + "/32");
               // The toast fires only at exactly 32 characters, not for longer text.
               if (editText.getText().toString().length() == 32){
                   ToastUtil.showToast(EditMakeFriendsPurposeActivity.this,"最多只能输入32个字哦");
               }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This parses as (Send or Done) or (non-null event, Enter key and key down), since
                // && binds before ||; true marks the action as handled.
                return (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE)
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    private void upDataUserInfo() {
        mProgressDialog.loadDialog("正在修改");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the introductions key is sent, for example {"introductions":"find friends"}.
            jsonObject.put("introductions",editText.getText().toString());
            String json = jsonObject.toString();
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.social-app.example/oauth/oauth-rest/update-user-extendinfo")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure hides the dialog and keeps the screen open with the text.
                    mProgressDialog.removeDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a successful HTTP response with code 0 in the body updates the cached
                    // introductions, then posts event 1033 and refreshes the wall.
                    Log.d("upDataUserInfo", "onResponse: " + response);
                    if (!DopeOkHttpUtils.isSaved(response)) {
                        mProgressDialog.removeDialog();
                        return;
                    }
                    // The field is read again at response time for the cached copy.
                    LoginData userInfoData = Util.getUserInfoData();
                    userInfoData.getData().setIntroductions(editText.getText().toString());
                    Util.setUserInfoData(userInfoData);
                    mProgressDialog.removeDialog();
                    // The event is posted after the cache write, so any receiver that reads the
                    // cached user info sees the new text.
                    EventBus.getDefault().post(new AnyEventType(Constant.MODIFY_MAKE_FRIENDS));
                    // finish is left to onWallRefresh, so this screen stays up until that request
                    // answers.
                    onWallRefresh();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current longitude and latitude as form parameters, with the plain headers rather
     * than the JSON ones used for the update.
     */
    private void onWallRefresh(){
        Map<String,String> map = new HashMap<>();
        // The coordinates come from static fields on MainActivity and are turned into strings with
        // String.valueOf; whatever those fields hold at call time is sent.
        map.put("longitude",String.valueOf(MainActivity.longitude));
        map.put("latitude",String.valueOf(MainActivity.latitude));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social-app.example/social/social-rest/interest-online").params(map).build().execute(new StringCallback() {
            // An error here leaves the screen open, although the introductions are already saved
            // and cached by then.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String json, int id) {
                Log.d("onWallRefresh", "上墙返回: " + json);
                // The screen closes on any response body, whatever it says; the body is only
                // logged.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                // Only the empty string is refused; text made only of spaces is sent.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtil.showToast(this,"交友目的不可为空哦");
                    return;
                }
                upDataUserInfo();
                break;
            default:
                break;
        }
    }
}
