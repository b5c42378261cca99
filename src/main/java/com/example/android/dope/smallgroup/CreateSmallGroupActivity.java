/*
 * Creates a new small group chat. On start it loads the list of group classes, shows them as tags
 * and selects the first. Picking a tag updates classId and the photo-verify switch, then asks the
 * server whether groups of that class already exist and, if so, offers a dialog to join the first
 * one. The random button fetches a name for the current class. The next button, enabled only when
 * a name is present, posts the new group and opens its chat. classId, mPosition, isNeedSendPic and
 * the response group fields are shared state written by the callbacks and read by the click
 * handlers.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CheckSmallGroupData;
import com.example.android.dope.data.CreateSmallGroupData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hyphenate.easeui.EaseConstant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSmallGroupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.interest_flow_layout)
    TagFlowLayout interestFlowLayout;
    @BindView(R.id.random_but)
    ImageView randomBut;
    @BindView(R.id.switchBut)
    ImageView switchBut;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_finish)
    TextView textFinish;
    private AlertDialog.Builder mJoinBuilder;
    private AlertDialog mJoinAlertDialog;
    private TextView titleText;
    /**
     * Backs mTagAdapter; filled once by initData. Declared before mTagAdapter, so field
     * initialization hands the adapter this non-null list.
     */
    private List<SmallGroupClassData.DataBean> mDataBeans = new ArrayList<>();
    private SmallGroupClassData mSmallGroupClassData;
    private CheckSmallGroupData mCheckSmallGroupData;
    private CreateSmallGroupData mCreateSmallGroupData;
    /**
     * Stays "0" until the class list loads; it is the class id sent with the check, random-name
     * and create requests.
     */
    private String classId = "0";
    private TextView joinOkText;
    private TextView joinCancelText;
    /**
     * These three hold the first existing group from the latest check response and are what the
     * join button opens.
     */
    private String responseGroupId;
    private String responseGroupNo;
    private String responseGroupName;
    /**
     * Sent as isPicVerify, 1 when true and 0 when false.
     */
    private boolean isNeedSendPic;
    /**
     * Index of the selected tag; its default 0 matches initData, which selects item 0.
     */
    private int mPosition;
    private SmallGroupRandomClassData mSmallGroupRandomClassData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_small_group3);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        rlRoot.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_to_under_dialog_activity));
        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end after each change, including text set in code, and
                // refreshes the next button.
                groupName.setSelection(String.valueOf(groupName.getText()).length());
                isNext();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // mTagAdapter is a field initialized at construction, so it already exists here even
        // though it is declared further down.
        interestFlowLayout.setAdapter(mTagAdapter);
        interestFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clearing the name first disables next through the text watcher, so a name chosen
                // for the previous class cannot be submitted for the new one.
                groupName.setText("");
                setCheckSelect(position);
                // Deselect the old tag before selecting the new one; in this order, tapping the
                // tag that is already selected leaves it selected.
                mDataBeans.get(mPosition).setSelect(false);
                mDataBeans.get(position).setSelect(true);
                // classId must be updated before checkSmallGroup, which reads the field rather
                // than a parameter.
                classId = String.valueOf(mDataBeans.get(position).getChatRoomClassId());
                mPosition = position;
                mTagAdapter.notifyDataChanged();
                checkSmallGroup(mDataBeans.get(position).getClassName());
                return true;
            }
        });
        //弹窗
        alertJoinDialog();
        // The name starts empty, so next starts disabled and grey.
        isNext();
        next.setOnClickListener(this);
        textFinish.setOnClickListener(this);
        randomBut.setOnClickListener(this);
        switchBut.setOnClickListener(this);

    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.groupchat.example/social/social-rest/chatroomv2-class-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("choseInterest", "onResponse: " + response);
                        // An empty response or an error leaves the tags empty and classId at "0".
                        if (!TextUtils.isEmpty(response)) {
                            mSmallGroupClassData = new Gson().fromJson(response, SmallGroupClassData.class);
                            if (mSmallGroupClassData.getCode() == 0 && mSmallGroupClassData.getData() != null
                                    && mSmallGroupClassData.getData().size() > 0) {
                                mDataBeans.addAll(mSmallGroupClassData.getData());
                                // Auto-selects the first class and syncs classId and the verify
                                // switch to it, matching mPosition's default of 0.
                                mDataBeans.get(0).setSelect(true);
                                classId = String.valueOf(mDataBeans.get(0).getChatRoomClassId());
                                mTagAdapter.notifyDataChanged();
                                setCheckSelect(0);
                            }
                        }
                    }
                });

    }

    private TagAdapter<SmallGroupClassData.DataBean> mTagAdapter = new TagAdapter<SmallGroupClassData.DataBean>(mDataBeans) {

        @Override
        public View getView(FlowLayout parent, int position, SmallGroupClassData.DataBean dataBean) {
            // One view per class; the selected tag gets white text and the others black, alongside
            // the selected state set on the view.
            View view = LayoutInflater.from(CreateSmallGroupActivity.this).inflate(R.layout.item_create_small_group_interest, null);
            TextView interestText = view.findViewById(R.id.interest);
            interestText.setText(dataBean.getClassName());
            interestText.setSelected(dataBean.isSelect());
            if (dataBean.isSelect()) {
                interestText.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                interestText.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            return view;
        }
    };

    /**
     * 选中类型是否为需要验证图片的圈子
     */
    private void setCheckSelect(int position) {
        // A class with isDefaultVerify 1 forces photo verification on and locks the switch; any
        // other value turns it off and lets the user toggle it. Each new tag therefore resets the
        // user's earlier choice.
        if (mDataBeans.get(position).getIsDefaultVerify() == 1) {
            switchBut.setSelected(true);
            isNeedSendPic = true;
            switchBut.setEnabled(false);
        } else {
            switchBut.setSelected(false);
            isNeedSendPic = false;
            switchBut.setEnabled(true);
        }
    }

    /**
     * 检测是否有相同类型的圈子
     */
    private void checkSmallGroup(String content) {

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.groupchat.example/social/social-rest/check-eligibility-chatroomv2")
                .addParams("classId", classId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("checkSmallGroup", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mCheckSmallGroupData = new Gson().fromJson(response, CheckSmallGroupData.class);
                            // Non-null data means groups of this class already exist; the first
                            // entry is kept for joining and the count goes into the dialog message
                            // with the class name.
                            if (mCheckSmallGroupData.getCode() == 0 && mCheckSmallGroupData.getData() != null) {
                                //当前类型的圈子已存在
                                responseGroupId = String.valueOf(mCheckSmallGroupData.getData().get(0).getChatRoomId());
                                responseGroupNo = mCheckSmallGroupData.getData().get(0).getChatGroupNo();
                                responseGroupName = mCheckSmallGroupData.getData().get(0).getChatRoomName();
                                titleText.setText("系统检测到当前有" + mCheckSmallGroupData.getData().size() + "个" + content + "类型的限时" +
                                        "群聊正在聊天，要不要进群跟他们聊聊？");
                                mJoinAlertDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * 设置进群按钮
     */
    private void isNext() {
        // Next is enabled only for a non-empty name. Example: typing "a" enables it, and clearing
        // the field disables it again.
        if (groupName.getText().toString().length() > 0) {
            next.setSelected(true);
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.black));
        } else {
            next.setSelected(false);
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
        }

    }

    /**
     * Fetches a random name for the current classId. On code 0 with data, the name is put in the
     * field, which enables next through the watcher. Code 2002 shows the server message and clears
     * the field. Other codes are ignored.
     */
    public void getTopic() {

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.groupchat.example/social/social-rest/random-class-chat-content")
                .addParams("classId", classId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getTopic", "onResponse: " + response);

                        if (!TextUtils.isEmpty(response)) {
                            mSmallGroupRandomClassData = new Gson().fromJson(response, SmallGroupRandomClassData.class);
                            if (mSmallGroupRandomClassData.getCode() == 0 && mSmallGroupRandomClassData.getData() != null) {
                                groupName.setText(mSmallGroupRandomClassData.getData());
                            } else if (mSmallGroupRandomClassData.getCode() == 2002) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(CreateSmallGroupActivity.this, String.valueOf(mSmallGroupRandomClassData.getResultMsg()));
                                        groupName.setText("");
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void alertJoinDialog() {
        // Built once; the ok and cancel views route their clicks to onClick.
        mJoinBuilder = new AlertDialog.Builder(this, R.style.ShareDialog);
        mJoinAlertDialog = mJoinBuilder.create();
        View view = View.inflate(this, R.layout.dialog_create_small_group_join, null);
        mJoinAlertDialog.setView(view);
        titleText = view.findViewById(R.id.text);
        joinOkText = view.findViewById(R.id.join_ok_text);
        joinCancelText = view.findViewById(R.id.join_cancel_text);
        joinOkText.setOnClickListener(this);
        joinCancelText.setOnClickListener(this);
    }

    /**
     * Posts the new group as JSON: name, classId, isPicVerify and the user id. onClick disabled
     * next before calling this, so each completion path and the missing-user return re-enable it
     * and dismiss the loading view.
     */
    private void create() {
        showLoad("正在创建");
        if (Util.getUserInfoData() == null) {
            next.setEnabled(true);
            dismissLoad();
            return;
        }

        try {
            // With no stored user info the method has already returned, so the user id below can
            // be read.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomName", groupName.getText().toString());
            jsonObject.put("classId", classId);
            if (isNeedSendPic) {
                jsonObject.put("isPicVerify", 1);
            } else {
                jsonObject.put("isPicVerify", 0);
            }
            jsonObject.put("userId", Util.getUserInfoData().getData().getUserId());
            String json = jsonObject.toString();
            Log.d("createSmallGroup", "create: " + json);
            DopeOkHttpUtils.getResponse(new OkHttpClient(),
                    new Request.Builder()
                            .url("https://api.groupchat.example/social/social-rest/save-chatroomv2")
                            .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                            .post(DopeOkHttpUtils.setRequsetBody(json))
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next.setEnabled(true);
                                    dismissLoad();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The loading view is dismissed on the UI thread before the body is
                            // read, whatever the result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next.setEnabled(true);
                                    dismissLoad();
                                }
                            });

                            if (response != null) {
                                String responseData = response.body().string();
                                Log.d("createGroup", "onResponse: " + responseData);
                                try {
                                    // A body that fails to parse is treated like a failed create,
                                    // so no chat is opened.
                                    mCreateSmallGroupData = new Gson().fromJson(responseData, CreateSmallGroupData.class);
                                } catch (JsonParseException e) {
                                    mCreateSmallGroupData = null;
                                }
                                if (mCreateSmallGroupData != null && mCreateSmallGroupData.getCode() == 0
                                        && mCreateSmallGroupData.getData() != null) {
                                    //创建成功
                                    Intent intent = new Intent(mContext, SmallChatGroupActivity.class);
                                    intent.putExtra("groupId", String.valueOf(mCreateSmallGroupData.getData().getChatRoomId()));
                                    intent.putExtra("userName", groupName.getText().toString());
                                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                    intent.putExtra("userId", mCreateSmallGroupData.getData().getChatGroupNo());
                                    startActivity(intent);
                                }
                                // The screen closes after any non-null response, whether or not
                                // the create succeeded.
                                finish();
                            }
                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (TextUtils.isEmpty(groupName.getText().toString())) {
                    ToastUtil.showToast(CreateSmallGroupActivity.this, "群组名字不能为空");
                    return;
                }
                // Blocks repeat taps while the request is in flight.
                next.setEnabled(false);
                create();
                break;
            case R.id.join_ok_text:
                // Opens the group found by the last check, then closes this screen.
                Intent intent = new Intent(mContext, SmallChatGroupActivity.class);
                intent.putExtra("groupId", responseGroupId);
                intent.putExtra("userName", responseGroupName);
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", responseGroupNo);
                mContext.startActivity(intent);
                finish();
                break;
            case R.id.join_cancel_text:
                // Cancel keeps the selected class and lets the user go on creating.
                mJoinAlertDialog.dismiss();
                break;
            case R.id.random_but:
                getTopic();
                break;
            case R.id.switchBut:
                // Reachable only while the switch is enabled, that is, for classes without default
                // verification.
                isNeedSendPic = !isNeedSendPic;
                switchBut.setSelected(isNeedSendPic);
                break;
            case R.id.text_finish:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Only delegates to the base finish.
        super.finish();
    }
}
