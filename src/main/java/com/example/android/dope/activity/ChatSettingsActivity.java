/*
 * Shows chat settings for one peer, named by the "userId" intent extra. From here the user can
 * block or unblock that peer, clear the chat history, delete the conversation or open a report
 * screen. onCreate binds the views, initView wires the listeners, and getDetail then fetches the
 * friend detail and sets the block switch from it. The switch, the row clicks and one shared
 * confirm dialog all meet in the type field, which alertDialog reads to pick its title and its
 * positive action. Each block change is sent both to the server through changeBlock and to the
 * EMClient blacklist.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.GetFriendsDetail;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 聊天设置
 */

public class ChatSettingsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pull_the_black_image)
    ImageView pullTheBlackImage;
    @BindView(R.id.pull_the_black)
    TextView pullTheBlack;
    @BindView(R.id.switch_pull_the_black)
    Switch switchPullTheBlack;
    @BindView(R.id.pull_the_black_relayout)
    RelativeLayout pullTheBlackRelayout;
    @BindView(R.id.chat_room_clear_image)
    ImageView chatRoomClearImage;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.clear_relayout)
    RelativeLayout clearRelayout;
    @BindView(R.id.chat_room_report_image)
    ImageView chatRoomReportImage;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.report_relayout)
    RelativeLayout reportRelayout;
    @BindView(R.id.chat_room_remove_image)
    ImageView chatRoomRemoveImage;
    @BindView(R.id.remove)
    TextView remove;
    @BindView(R.id.remove_relayout)
    RelativeLayout removeRelayout;
    /**
     * Rebuilt by alertDialog before every show, so its title and buttons always match the type
     * that was set just before.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    /**
     * Dialog action code: 1 block, 2 clear history, 3 delete conversation. The dialog listeners
     * read this field when a button is clicked, not when the dialog is built.
     */
    private int type;
    /**
     * Set to true whenever the switch is checked, just before the type-1 dialog opens. While it is
     * true, confirming blocks the peer and cancelling sets the switch back to unchecked.
     */
    private boolean isBlock;
    private String mUserId;
    private GetFriendsDetail mGetFriendsDetail;
    private String userId;
    /**
     * Guard flag. While it is true, the switch listener returns at once, so a setChecked made by
     * code opens no dialog and leaves the blacklist alone. It is set true right before each such
     * setChecked and false right after.
     */
    private boolean mSyncingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before initView, which uses the bound views. getDetail comes
        // last so its response finds userId and the switch listener already in place.
        initView();
        getDetail();
    }

    private void initView() {
        // userId keeps the intent extra for the life of the activity and goes into every HTTP
        // request and the report screen. If the extra is missing it is null.
        userId = getIntent().getStringExtra("userId");
        mUserId = userId;
        title.setText("聊天设置");
        switchPullTheBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking only asks for confirmation; the blacklist change happens in the
                // dialog's positive button. Unchecking removes mUserId from the SDK blacklist at
                // once, with no dialog, and tells the server.
                if (mSyncingSwitch) {
                    return;
                }
                if (isChecked) {
                    type = 1;
                    isBlock = true;
                    alertDialog();
                    mAlertDialog.show();
                } else {
                    // changeBlock only queues the server request, so the SDK call below runs at
                    // once without waiting for the reply. A HyphenateException is only printed,
                    // and the switch stays unchecked.
                    try {
                        changeBlock("2");
                        EMClient.getInstance().contactManager().removeUserFromBlackList(mUserId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // All four clickable rows go to onClick, which picks the action by view id.
        back.setOnClickListener(this);
        reportRelayout.setOnClickListener(this);
        clearRelayout.setOnClickListener(this);
        removeRelayout.setOnClickListener(this);
    }

    //后台服务器请求数据
    private void getDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("peerUserId", userId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/friend-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // On failure mUserId keeps the intent's userId and the switch keeps its
                    // unchecked start state.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The switch changes only when the body is non-empty, the code is 0 and
                        // data is present. Any other reply leaves the switch as it was.
                        if (!TextUtils.isEmpty(response)) {
                            mGetFriendsDetail = new Gson().fromJson(response, GetFriendsDetail.class);
                            if (mGetFriendsDetail.getCode() == 0) {
                                if (mGetFriendsDetail.getData() != null) {
                                    // mUserId starts as the intent's userId and is replaced by
                                    // this response. Every EMClient call in this class uses it, while
                                    // the HTTP requests use the intent's userId.
                                    mUserId = String.valueOf(mGetFriendsDetail.getData().getPeerUserId());
                                    mSyncingSwitch = true;
                                    // An isBlock value of 1 checks the switch; any other value,
                                    // such as 0, unchecks it.
                                    if (mGetFriendsDetail.getData().getIsBlock() == 1) {
                                        // mSyncingSwitch makes the listener from initView skip
                                        // this change, so no confirm dialog opens.
                                        switchPullTheBlack.setChecked(true);
                                    } else {
                                        switchPullTheBlack.setChecked(false);
                                    }
                                    // Cleared right away, so later taps by the user go through the
                                    // listener again.
                                    mSyncingSwitch = false;
                                }
                            }
                        }
                    }
                });
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Only these four ids are handled; any other view falls through the switch and nothing
        // happens.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.report_relayout://举报
                // Opens the report screen with type "user" and the intent's userId. The screen
                // slides in with the under_to_top animation and no exit animation.
                startActivity(new Intent(ChatSettingsActivity.this, PartyReportDialogActivity.class)
                        .putExtra("type", "user")
                        .putExtra("userId", userId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case R.id.clear_relayout://清空聊天记录
                // type must be set before alertDialog runs, because alertDialog reads it to choose
                // the title and the positive action.
                type = 2;
                alertDialog();
                mAlertDialog.show();
                break;
            case R.id.remove_relayout://删除并退出
                type = 3;
                alertDialog();
                mAlertDialog.show();
                break;
        }
    }

    //弹出窗
    private void alertDialog() {
        // The title follows type: 1 gives the block warning, 2 the warning that history cannot be
        // restored, and any other value the delete confirmation.
        mBuilder = new AlertDialog.Builder(this).setTitle(type == 1 ? "加入黑名单你将收不到对方的消息" :
                type == 2 ? "聊天记录清空后无法恢复哦" : "是否确认删除对话");
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                if (type == 1) {
                    if (isBlock) {
                        try {
                            // The server request is queued before the SDK call. If the SDK throws,
                            // the catch unchecks the switch while mSyncingSwitch is false. That
                            // runs the listener, which then sends an unblock request and calls
                            // removeUserFromBlackList.
                            changeBlock("1");
                            EMClient.getInstance().contactManager().addUserToBlackList(mUserId, true);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ChatSettingsActivity.this, "操作失败");
                            switchPullTheBlack.setChecked(false);
                        }
                    } else {
                        try {
                            changeBlock("2");
                            EMClient.getInstance().contactManager().removeUserFromBlackList(mUserId);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type == 2) {
                    // Types 2 and 3 differ only in the second argument to deleteConversation: true
                    // here, false below. In both cases the dialog closes and this screen stays
                    // open.
                    EMClient.getInstance().chatManager().deleteConversation(mUserId, true);
                } else if (type == 3) {
                    EMClient.getInstance().chatManager().deleteConversation(mUserId, false);
                }
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 1) {
                    // Cancelling puts the switch back without running the listener, as the user
                    // was not blocked.
                    mSyncingSwitch = true;
                    switchPullTheBlack.setChecked(isBlock ? false : true);
                    mSyncingSwitch = false;
                }
            }
        });
        mAlertDialog = mBuilder.create();
        // Cancel covers a back press or a touch outside the dialog, neither of which runs the
        // negative button. It restores the switch the same way the negative button does.
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type == 1) {
                    mSyncingSwitch = true;
                    switchPullTheBlack.setChecked(isBlock ? false : true);
                    mSyncingSwitch = false;
                }
            }
        });
    }

    //切换拉黑
    private void changeBlock(final String blockAction) {
        Map<String, String> params = new HashMap<>();
        params.put("peerUserId", userId);
        params.put("blockAction", blockAction);//1：拉黑 ；2：取消拉黑
        // The request is asynchronous, and callers make their EMClient change right after queuing
        // it. The server outcome and the SDK outcome are therefore not tied together.
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/switch-block-friend")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed block is undone. The switch is unchecked while
                        // mSyncingSwitch is false, so the listener also sends an unblock request
                        // and removes the peer from the SDK blacklist. A failed unblock is silent.
                        if ("1".equals(blockAction)) {
                            ToastUtil.showToast(ChatSettingsActivity.this, "操作失败");
                            switchPullTheBlack.setChecked(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply is only logged and its code is never checked, so a server
                        // refusal leaves the switch and the SDK state as the user set them.
                        Log.d("blockResponse", "onResponse: " + response);
                    }
                });
    }
}
