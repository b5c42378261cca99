/*
 * Edits the user's personal profile text, with a live "n/40" counter. initView fills the field
 * from the cached user info and wires the listeners. The finish button rejects empty text and
 * otherwise calls upDataUserInfo, which posts the text and, on a saved response, writes it into
 * the cached user info and closes the screen. Each callback path of that request removes the
 * progress dialog it opened.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人介绍
 * */

public class EditIntroductionActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduction);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        // The field is prefilled only when cached info exists and its profile is non-empty; the
        // cursor goes to the end, so a 12-character profile shows "12/40".
        if (Util.getUserInfoData() != null && !TextUtils.isEmpty(Util.getUserInfoData().getData().getPersonalProfile())){
            editText.setText(Util.getUserInfoData().getData().getPersonalProfile());
            editText.setSelection(Util.getUserInfoData().getData().getPersonalProfile().length());
            editTextSize.setText(Util.getUserInfoData().getData().getPersonalProfile().length() + "/40");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The count is taken from the whole field on every change, so pasting or deleting a
               // range keeps the counter exact.
               editTextSize.setText(editText.getText().toString().length() + "/40");
               // The toast fires only when the length is exactly 40, as when the 40th character is
               // typed; longer text gives no toast.
               if (editText.getText().toString().length() == 40){
                   ToastUtil.showToast(EditIntroductionActivity.this,"最多只能输入40个字哦");
               }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this is true for a Send or Done action, or for
                // a non-null Enter key-down event; returning true marks the action as handled.
                return (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE)
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        // The back arrow and the finish text both go to onClick, which tells them apart by view
        // id.
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    private void upDataUserInfo() {
        mProgressDialog.loadDialog("正在修改");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a one-field JSON object, for example {"personalProfile":"hello"}.
            jsonObject.put("personalProfile",editText.getText().toString());
            String json = jsonObject.toString();
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.social-app.example/oauth/oauth-rest/update-user-extendinfo")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only hides the dialog; the screen stays open with the text
                    // kept.
                    mProgressDialog.removeDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a successful HTTP status with code 0 in the body updates the cached
                    // profile and closes the screen.
                    Log.d("upDataUserInfo", "onResponse: " + response);
                    if (!DopeOkHttpUtils.isSaved(response)) {
                        mProgressDialog.removeDialog();
                        return;
                    }
                    // The field is read again here, so the cache gets whatever the field holds
                    // when the response arrives.
                    LoginData userInfoData = Util.getUserInfoData();
                    userInfoData.getData().setPersonalProfile(editText.getText().toString());
                    Util.setUserInfoData(userInfoData);
                    mProgressDialog.removeDialog();
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                // Only the empty string is refused; text made only of spaces passes and is sent.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    ToastUtil.showToast(this,"个人介绍不能为空哦");
                    return;
                }
                upDataUserInfo();
                break;
            default:
                break;
        }
    }
}
