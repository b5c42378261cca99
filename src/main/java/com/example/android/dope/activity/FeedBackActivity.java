/*
 * A text box, a live counter and a submit button. Each text change updates the counter and the
 * button's look; submit posts the text and, on a non-empty reply, shows a dialog that cannot be
 * cancelled. The dialog's OK button and the submit button share one onClick, switched by view id.
 * The screen closes through the dialog, by dragging the sheet open or with back, and each way goes
 * through finish and its slide-out animation.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * App feedback sheet, built like the chat-group feedback sheet: up to 100 characters posted to
 * system feedback, then a confirmation dialog whose button closes the screen.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etComment;
    private TextView textSize;
    private TextView sure;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_feed_back);
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        etComment = findViewById(R.id.et_comment);
        textSize = findViewById(R.id.text_size);
        sure = findViewById(R.id.sure);
        ScrollLayout scrollLayout = findViewById(R.id.scroll_down_layout);

        // Not cancelable, so back and touches outside do not dismiss it; only btn_ok leaves, and
        // that also closes the screen.
        mAlertDialog = new AlertDialog.Builder(this, R.style.ShareDialog).setCancelable(false).create();
        View view = View.inflate(this, R.layout.dialog_chat_group_feed_back, null);
        mAlertDialog.setView(view);
        // The dialog button goes to this activity's onClick, the same handler as the submit
        // button.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole text, not the size of this change. Example: typing the 100th
                // character shows "100/100" and the toast, and each further change at 100 or more
                // shows it again.
                int length = etComment.getText().toString().length();
                textSize.setText(length + "/" + 100);
                if (length >= 100) {
                    ToastUtil.showToast(FeedBackActivity.this, "最多只能输入100个字哦");
                }
                // The selected state and colour only mark non-empty text; a click is still checked
                // for empty text in onClick.
                sure.setSelected(length > 0);
                sure.setTextColor(getResources().getColor(length > 0 ? R.color.black : R.color.color_FFB3B3B3));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sure.setOnClickListener(this);
        scrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Dragging the sheet fully open closes the screen.
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });
    }

    private void saveFeedBack() {
        Map<String, String> map = new HashMap<>();
        // The whole text is sent as the single "content" field.
        map.put("content", etComment.getText().toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this));
        postFormBuilder
                .params(map)
                .url("https://api.social.example/system/system-rest/feedback")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(FeedBackActivity.this, "反馈失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog appears for any non-empty reply without reading its contents;
                        // an empty reply shows nothing.
                        if (!TextUtils.isEmpty(response)) {
                            mAlertDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Dismissed before finish so the dialog window does not outlive the activity.
                mAlertDialog.dismiss();
                finish();
                break;
            case R.id.sure:
                if (TextUtils.isEmpty(etComment.getText())) {
                    ToastUtil.showToast(this, "反馈内容不能为空");
                } else {
                    saveFeedBack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // No enter animation for the screen below; this one leaves with activity_out_anim instead
        // of the default transition.
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
