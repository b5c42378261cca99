/*
 * Collects a feedback text for a circle and posts it, then closes the screen. initView reads
 * circleId from the intent, builds the success dialog and wires the text watcher that keeps the
 * counter and the submit button's look in step with the input. Tapping sure rejects empty text;
 * otherwise saveChatGroupFeedBack posts circleId and content as a form. On code 0 it shows the
 * dialog, and the dialog's button is its only way out, since that button also finishes. The screen
 * can also be dragged closed through the ScrollLayout. The dialog must exist before any submit,
 * because onResponse only calls show() on it.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChatGroupFeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.text_size)
    TextView textSize;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    /**
     * Read from the "circleId" extra, so it is null when the extra is absent, and it is posted as
     * it stands.
     */
    private String circleId;
    private TextView ok;
    /**
     * Built once in alertDialog and reused for every successful submit; its btn_ok routes into
     * onClick.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_feed_back);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void initView() {
        circleId = getIntent().getStringExtra("circleId");
        //反馈成功弹框
        alertDialog();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 100. For example, 37 typed characters
                // show "37/100".
                textSize.setText(etComment.getText().toString().length() + "/" + 100);

                // Fires on every change while the length is 100 or more, so each further edit
                // repeats the toast; this code does not cut the text.
                if (etComment.getText().toString().length() >= 100) {
                    ToastUtil.showToast(ChatGroupFeedBackActivity.this, "最多只能输入100个字哦");
                }
                // The selected state and colour only signal that there is text to send; onClick
                // still checks for empty text on its own.
                if (etComment.getText().toString().length() > 0) {
                    sure.setSelected(true);
                    sure.setTextColor(getResources().getColor(R.color.black));
                } else {
                    sure.setSelected(false);
                    sure.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sure.setOnClickListener(this);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Dragging the layout until it reports OPENED closes the screen; every other
                // status leaves it open.
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });
    }

    //发表意见反馈
    private void saveChatGroupFeedBack() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        // Content is sent exactly as typed. Whitespace-only text passes the empty check in
        // onClick, because TextUtils.isEmpty tests only length.
        map.put("content", etComment.getText().toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Headers come from DopeOkHttpUtils.setHeaders and are set before params and url are
        // added.
        postFormBuilder = postFormBuilder.headers(DopeOkHttpUtils.setHeaders(this));
        postFormBuilder
                .params(map)
                .url("https://api.social-app.example/social/social-rest/save-circle-feedback")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows the same failure toast as a non-zero code and
                        // leaves the typed text in place, so the user can retry.
                        ToastUtil.showToast(ChatGroupFeedBackActivity.this, "操作失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveFeedBack", "onResponse: " + response);
                        // Only code 0 counts as success. A failed request or any other reply
                        // leaves the screen open with a message.
                        if (!TextUtils.isEmpty(response) && new Gson().fromJson(response, BaseResponse.class).getCode() == 0) {
                            //成功弹框
                            mAlertDialog.show();
                        } else {
                            ToastUtil.showToast(ChatGroupFeedBackActivity.this, "操作失败，请稍后重试");
                        }
                    }
                });
    }

    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(ChatGroupFeedBackActivity.this, R.style.ShareDialog);
        // Not cancelable, so back or an outside touch cannot dismiss it; the user must press
        // btn_ok, which also finishes the screen.
        mBuilder.setCancelable(false);
        mAlertDialog = mBuilder.create();
        View view = View.inflate(ChatGroupFeedBackActivity.this, R.layout.dialog_chat_group_feed_back, null);
        mAlertDialog.setView(view);
        ok = view.findViewById(R.id.btn_ok);
        // The dialog button shares onClick with sure; the two are told apart by view id.
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                mAlertDialog.dismiss();
                finish();
                break;
            case R.id.sure:
                // For example, an empty field shows a toast and sends nothing, while "ok" calls
                // saveChatGroupFeedBack.
                if (TextUtils.isEmpty(etComment.getText())) {
                    ToastUtil.showToast(ChatGroupFeedBackActivity.this, "反馈内容不能为空");
                } else {
                    saveChatGroupFeedBack();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every exit path, including the drag close and the dialog button: super.finish
        // first, then no enter animation (0) and activity_out_anim as the exit.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
