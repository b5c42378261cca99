/*
 * Screen for editing the user's name. It fills a field from the "userName" intent extra and limits
 * edits to 16 characters with a live counter. On confirm it posts the new name as JSON, and after
 * a successful status it writes the name into the cached login data and closes. A global-layout
 * listener on the decor view moves the window to the bottom or the centre whenever the visible
 * frame changes, and it shares the isHide flag with itself across passes. ButterKnife binding in
 * onCreate must happen before any view field is touched.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.StatusBarUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.LoginData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.word_member)
    TextView wordMember;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Holds the keyboard state the layout listener last decided on, with true meaning hidden. It
     * only decides whether a change gets logged.
     */
    private boolean isHide;
    /**
     * Holds the name passed under the "userName" extra. It seeds the field, the cursor position
     * and the counter.
     */
    private String userName;
    /**
     * Created in initView and shown while the rename request runs. Each callback path of that
     * request removes it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Binding must run before the lines below, which use the bound views. A layout missing one
        // of the ids fails here.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color), 40);
        title.setText("修改昵称");
        userName = getIntent().getStringExtra("userName");
        etComment.setText(userName);
        // If the "userName" extra is missing, userName is null and length() throws here, so
        // callers must pass it. The cursor goes to the end, for example to index 5 for a
        // five-character name.
        etComment.setSelection(userName.length());
        // Caps the field at 16 characters. This matches the counter's denominator and the toast
        // check in onTextChanged.
        etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // The counter shows length over cap, for example "5/16" for a five-character name.
        wordMember.setText(userName.length() + "/16");
        etComment.setSelection(userName.length());
        initView();
    }

    /**
     * Wires the counter, both buttons and the keyboard listener, and creates the progress dialog.
     * upDataUserInfo relies on that dialog, so it can only run after this.
     */
    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts from the field after every change, so pastes and deletions update it
                // too. For example, deleting one of 16 characters shows "15/16". The toast fires
                // on any change that leaves exactly 16 characters.
                wordMember.setText(etComment.getText().toString().length() + "/16");
                if (etComment.getText().toString().length() == 16) {
                    ToastUtil.showToast(DialogActivity.this, "最多只能输入16个字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        addSoftInputListener();
    }

    /**
     * 设置window属性
     *
     * @param isCenter 是否居中
     */
    public void setWindow(boolean isCenter) {
        // Clearing the padding and using full width with wrap height makes the window span the
        // screen from edge to edge. isCenter picks centre gravity, and otherwise the window docks
        // to the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //设置全屏显示
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (isCenter) {
            lp.gravity = Gravity.CENTER;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(lp);
    }

    /**
     * 监听键盘高度，显示，隐藏动态设置窗口属性
     */
    private void addSoftInputListener() {
        // The listener runs on every global layout pass of the decor view. It compares the visible
        // display frame with a third of the decor height.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Example: a decor height of 1800 gives 600. A visible frame of 1700 is larger, so
                // the window docks to the bottom and isHide becomes true. A frame of 500 centres
                // it and sets isHide to false.
                if ((rect.bottom - rect.top) > (decorView.getHeight() / 3)) {
                    if (!isHide) {
                        Log.i("ssss", "键盘隐藏");
                        //键盘隐藏
                    }
                    // setWindow runs on every pass, not only when the state flips. The isHide
                    // checks only gate the log lines.
                    setWindow(false);
                    isHide = true;
                } else {
                    if (isHide) {
                        Log.i("ssss", "键盘显示");
                        //键盘显示
                    }
                    setWindow(true);
                    isHide = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Cancel closes without saving. Confirm with an empty field sends nothing and the screen
        // stays open, but text made only of spaces is not empty and is sent.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                if (!TextUtils.isEmpty(etComment.getText().toString())) {
                    upDataUserInfo();
                }
                break;
        }
    }

    private void upDataUserInfo() {
        // The progress dialog is shown before the body is built, so it covers the whole request.
        // The field's text is sent as {"userName": ...} in a JSON POST with headers from
        // DopeOkHttpUtils.
        mProgressDialog.loadDialog("正在修改");
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("userName", etComment.getText().toString());
            String jsonString = mJSONObject.toString();
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.sample-social.example/oauth/oauth-rest/update-user-extendinfo")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(jsonString)).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only hides the progress dialog. The screen stays
                            // open with the edited text, so the user can confirm again.
                            mProgressDialog.removeDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only a successful status is taken as success. The body is closed
                            // unread before the cache is updated and the page closes.
                            Log.d("upDataUserInfo", "onResponse: " + response);
                            response.body().close();
                            if (!response.isSuccessful()) {
                                mProgressDialog.removeDialog();
                                return;
                            }
                            // The cached login data is read, its name is replaced with the field's
                            // current text, and the result is written back through
                            // Util.setUserInfoData.
                            LoginData mLoginData = Util.getUserInfoData();
                            mLoginData.getData().setUserName(etComment.getText().toString());
                            Util.setUserInfoData(mLoginData);
                            mProgressDialog.removeDialog();
                            // Closing here also plays the exit animation from the finish override.
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every close, whether from cancel or after a save, gives the screen underneath no enter
        // animation and plays activity_out_anim for this one.
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
