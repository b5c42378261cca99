/*
 * Edits a chat room's topic name. The room id, current name and a small-group flag come from the
 * launching Intent, and the name fills an edit box. The random button fetches a suggested theme
 * into that box. Complete posts the box text as JSON to one of two endpoints, chosen by the flag.
 * On a reply with code 0 it shows a success toast, returns result code 498 with the new name under
 * "topicName" and finishes; any other reply or a network failure shows a failure toast and stays
 * open.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.CreateChatRoomData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditChatRoomTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.party_topic)
    EditText partyTopic;
    @BindView(R.id.random_but)
    TextView randomBut;
    /**
     * Last random theme received from the server; only written, then copied into the edit box.
     */
    private String topic;
    private String chatRoomId;
    /**
     * Parsed reply of the last save; it is assigned on OkHttp's callback thread.
     */
    private CreateChatRoomData mCreateChatRoomData;
    private String topicName;
    private boolean isSmallGroup;
    /**
     * Used as the result code, not a request code, so the caller receives 498 as resultCode when
     * the save succeeds.
     */
    private final int CHANGEGROUPNAME = 498;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chat_room_topic);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // chatRoomId and topicName are null when the caller omits them; a missing isSmallGroup
        // defaults to false, which selects the edit-chatgroup endpoint.
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        topicName = getIntent().getStringExtra("topicName");
        isSmallGroup = getIntent().getBooleanExtra("isSmallGroup", false);
        partyTopic.setText(topicName);
        // Puts the cursor after the prefilled name.
        partyTopic.setSelection(partyTopic.getText().toString().length());
        partyTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end after every change, so an edit in the middle of the
                // text sends the caret to the end.
                partyTopic.setSelection(partyTopic.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
        randomBut.setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * Fetches a random party theme; errors and empty responses are ignored and the box keeps its
     * text.
     */
    private void getRandomTheme() {
        OkHttpUtils.get()
                .url("https://api.app-server.example/social/social-rest/random-party-theme-list")
        
                .headers(DopeOkHttpUtils.setHeaders(this)
                )
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getRandomTheme", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                            // Only code 0 is used; the data is cast straight to String and
                            // replaces the box text, which also fires the watcher above.
                            if (baseObjData.getCode() == 0) {
                                topic = (String) baseObjData.getData();
                                partyTopic.setText(topic);
                            }
                        }
                    }
                });
    }


    @Override
    public void setStatusBarColor() {
        // Black status bar with light icons; keyboardEnable lets the layout react when the soft
        // keyboard opens.
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true)
                .statusBarDarkFont(false).keyboardEnable(true).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.random_but:
                getRandomTheme();
                break;
            case R.id.complete:
                // TextUtils.isEmpty checks length only, so a topic of spaces passes and is sent.
                if (TextUtils.isEmpty(partyTopic.getText().toString())) {
                    ToastUtil.showToast(EditChatRoomTopicActivity.this, "话题不能为空");
                    return;
                }
                changeChatRoomInfo();
                break;
        }
    }

    /**
     * Sends {chatRoomId, chatRoomName}, reading the name from the edit box at send time.
     */
    private void changeChatRoomInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomId", chatRoomId);
            jsonObject.put("chatRoomName", String.valueOf(partyTopic.getText()));
            String jsonString = jsonObject.toString();
            Log.d("changeChatRoomInfo", jsonString);
            DopeOkHttpUtils.getResponse(
                    new OkHttpClient(),
                    new Request.Builder()
                            .url(isSmallGroup ? "https://api.app-server.example/social/social-rest/save-chatroomv2" :
                                    "https://api.app-server.example/social/social-rest/edit-chatgroup")
                            .headers(DopeOkHttpUtils.setHeaders(this,"json"))
                            .post(DopeOkHttpUtils.setRequsetBody(jsonString))
                            .build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls onFailure off the main thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(EditChatRoomTopicActivity.this, "修改失败,请重新修改");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is parsed as CreateChatRoomData, and only code 0 counts as a
                    // successful save.
                    mCreateChatRoomData = new Gson().fromJson(response.body().string(), CreateChatRoomData.class);
                    if (mCreateChatRoomData.getCode() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(EditChatRoomTopicActivity.this, "修改成功");
                            }
                        });
                        // The returned name is read again from the edit box, not taken from the
                        // JSON that was sent; setResult must run before finish for the caller to
                        // get it.
                        setResult(CHANGEGROUPNAME, new Intent(EditChatRoomTopicActivity.this, ChatRoomDetailActivity.class)
                                .putExtra("topicName", String.valueOf(partyTopic.getText())));
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(EditChatRoomTopicActivity.this, "修改失败,请重新修改");
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and no request is sent.
            e.printStackTrace();
        }
    }
}
