/*
 * Lets the user view, fill in and save the chat-group topic of one circle, whose id arrives in the
 * launching intent under "circleId". On create, initView reads that id and wires the text watcher
 * and click handlers, and then initData asks the server for the circle's current subject and puts
 * it in the field if one exists. The random button replaces the field with a subject suggested by
 * the server. The confirm button posts the text and closes the screen on response code 0. The
 * confirm button's selected state and colour follow whether the field holds any text.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.data.CircleDetailData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChatGroupSetTopicActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.random_text)
    TextView randomText;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.text_size)
    TextView textSize;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Set once in initView from the intent extra and sent as "circleId" by every request here; it
     * stays null if the extra is absent.
     */
    private String circleId;
    /**
     * Starts as an empty instance from initView and is replaced by the parsed detail response in
     * initData.
     */
    private CircleDetailData mCircleDetailData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_group_set_topic);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        ButterKnife.bind(this);
        // initView must run first because initData reads circleId, which initView sets.
        initView();
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.app.example/social/social-rest/circle-detail").build().execute
                (new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleResponse", "onResponse: " + response);
                        // The field is filled only when the body is non-empty, the code is 0, data
                        // is present and the subject is non-empty; in every other case, and on a
                        // request error, the field stays as it was.
                        if (!TextUtils.isEmpty(response)) {
                            mCircleDetailData = new Gson().fromJson(response, CircleDetailData.class);
                            if (mCircleDetailData.getCode() == 0) {
                                if (mCircleDetailData.getData() != null) {
                                    if (!TextUtils.isEmpty(mCircleDetailData.getData().getGroupSubject())) {
                                        // setText also fires the watcher below, so the counter and
                                        // cursor position update as if the user had typed.
                                        etComment.setText(mCircleDetailData.getData().getGroupSubject());
                                        sure.setSelected(true);
                                        sure.setTextColor(getResources().getColor(R.color.black));
                                    }

                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        circleId = getIntent().getStringExtra("circleId");
        mCircleDetailData = new CircleDetailData();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the limit, for example "5/16" after five
                // characters.
                textSize.setText(etComment.getText().toString().length() + "/16");
                // The warning fires only when the length equals exactly 16. This code counts and
                // warns but does not itself cut off longer text.
                if (etComment.getText().toString().length() == 16) {
                    ToastUtil.showToast(ChatGroupSetTopicActivity.this, "最多只能输入16个字哦");
                }

                // Confirm looks active (selected, black) for any non-empty text and inactive
                // (grey) when the field is cleared.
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
                // Moves the cursor to the end after every change, including text set from the
                // server responses.
                etComment.setSelection(etComment.getText().toString().length());
            }
        });
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        randomText.setOnClickListener(this);
    }

    /**
     * Asks the server for a random subject for this circle. On code 0 with non-null data, the
     * field text is replaced; a request error or any other response leaves the field unchanged.
     */
    private void getRandomTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.app.example/social/social-rest/random-get-chatgroup-subject").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getRandomTopic", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData mBaseObjData = new Gson().fromJson(response, BaseObjData.class);
                            if (mBaseObjData.getCode() == 0) {
                                if (mBaseObjData.getData() != null) {
                                    // data is turned into text with String.valueOf, and the
                                    // field's watcher then updates the counter and the confirm
                                    // state.
                                    etComment.setText(String.valueOf(mBaseObjData.getData()));
                                }

                            }
                        }
                    }
                });
    }
    /**
     * Posts the current field text as the subject for this circle. The screen closes only when the
     * response code is 0; otherwise a toast is shown.
     */
    private void saveChatGroupTopic() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // Sends the raw field text without trimming; onClick has already rejected an empty field.
        params.put("subject", etComment.getText().toString());
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.app.example/social/social-rest/save-chatgorup-subject").build().execute
                (new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(ChatGroupSetTopicActivity.this, "保存失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveChatGroupTopic", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData mBaseObjData = new Gson().fromJson(response, BaseObjData.class);
                            // Guards against Gson returning null for a body with no JSON object,
                            // before reading the code.
                            if (mBaseObjData != null && mBaseObjData.getCode() == 0) {
                                finish();
                                return;
                            }
                        }
                        // Reached when the body is empty or the code is anything other than 0, so
                        // the user sees the same failure toast as on a request error.
                        ToastUtil.showToast(ChatGroupSetTopicActivity.this, "保存失败，请重试");
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.random_text:
                getRandomTopic();
                break;
            case R.id.sure:
                // Only a zero-length field is rejected here; text made only of spaces still goes
                // on to be saved.
                if (TextUtils.isEmpty(etComment.getText())) {
                    ToastUtil.showToast(ChatGroupSetTopicActivity.this, "聊天话题不可为空");
                    return;
                }
                saveChatGroupTopic();
                break;
        }
    }

    /**
     * Every close path (back, and a successful save) goes through here, so each one plays the exit
     * animation with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
