/*
 * Shows a bottom-sheet menu for the group chat passed in as the "data" extra, with a details
 * entry, a leave entry and a quit-or-dissolve entry. initView reads the group and its chat room id
 * once, labels the exit button and wires all three buttons to onClick. The exit path either
 * confirms and posts a dissolve request or posts a quit request straight away. Both requests end
 * in finishLeft, which returns code 502 with "finish", while the leave entry returns 502 with
 * "leave".
 */
package com.example.android.dope.smallgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SmallGroupMoreDialogActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout scrollDownLayout;
    /**
     * Group from the caller, read in initView before any click can happen; every click handler and
     * both requests depend on it.
     */
    private SmallChatGroupData mSmallChatGroupData;
    private AlertDialog.Builder mBuilder2;
    private AlertDialog mAlertDialog2;
    /**
     * Chat room id as text, sent as the only form field, chatRoomId, by both dissolveGroup and
     * quitChatRoom.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_more_dialog);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvLeave.setVisibility(View.VISIBLE);

        // The extra must be present and hold a SmallChatGroupData; without it this is null and the
        // next line throws.
        mSmallChatGroupData = (SmallChatGroupData) getIntent().getSerializableExtra("data");
        groupId = String.valueOf(mSmallChatGroupData.getData().getChatRoomId());
        // isCreate == 1 selects the dissolve label (解散群聊, dissolve group chat) and any other value
        // the quit label (退出群聊, quit group chat); onClick repeats the same test, so label and
        // action always match.
        if (mSmallChatGroupData.getData().getIsCreate() == 1) {
            tvExit.setText("解散群聊");
        } else {
            tvExit.setText("退出群聊");
        }

        scrollDownLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                // Once the layout settles in the OPENED state, the menu closes the same way as
                // Back, with the exit animation.
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    onBackPressed();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }

            @Override
            public void onScrollProgressChanged(float currentProgress) {

            }
        });

        //按钮监听级
        tvDetail.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvLeave.setOnClickListener(this);

    }


    private void initData() {
    }

    /**
     * 改变状态栏颜色
     */
    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onBackPressed() {
        // The override right after finish gives the screen below no enter animation and this one
        // activity_out_anim.
        finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // The group is forwarded unchanged to the details screen and this menu closes, so
                // Back from details does not return here.
                startActivity(new Intent(this, SmallGroupDetailActivity.class).putExtra("data", mSmallChatGroupData));
                finish();
                break;
            case R.id.tv_exit:
                // Dissolving goes through a confirmation dialog; quitting is sent at once with no
                // prompt.
                if (mSmallChatGroupData.getData().getIsCreate() == 1) {
                    alertExitDialog();
                } else {
                    quitChatRoom();
                }
                break;
            case R.id.tv_leave:
                // Returns code 502 with "leave" at once, with no network call.
                setResult(502, new Intent(SmallGroupMoreDialogActivity.this, SmallChatGroupActivity.class).putExtra("result", "leave"));
                finish();
                break;
            default:
                break;

        }
    }

    private void alertExitDialog() {
        // A new builder and dialog are made on each tap; the fields keep only the latest pair.
        mBuilder2 = new AlertDialog.Builder(this)
                .setTitle("是否确认解散群聊");

        mBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The outcome is reported through dissolveGroup's callback, not here, and the
                // dialog closes either way.
                dissolveGroup();
                dialog.dismiss();
            }
        });
        mBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog2 = mBuilder2.create();
        mAlertDialog2.show();
    }

    /**
     * 解散群聊
     */
    private void dissolveGroup() {

        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.groupchat.example/social/social-rest/dissolve-chatroomv2");
        // On error a short message is shown and the menu stays open. On a response the screen closes only
        // if the body is non-empty, and the body's content is not checked.
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallGroupMoreDialogActivity.this, "解散群聊失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("dissolve", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    finishLeft();
                }
            }
        });
    }

    /**
     * 退出群聊
     */
    private void quitChatRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);
        Log.d("quitChatRoom", "onResponse: " + params);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.groupchat.example/social/social-rest/quit-chatroomv2");
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallGroupMoreDialogActivity.this, "退出群聊失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("quitChatRoom", "onResponse: " + response);
                // Unlike dissolveGroup, any response, even an empty body, closes the screen with
                // "finish"; only onError keeps it open, showing 退出群聊失败 (failed to quit).
                finishLeft();
            }
        });
    }

    /** The group is left or dissolved: the caller gets "finish" and closes too. */
    private void finishLeft() {
        // Same 502 code as the leave entry; only the "result" extra tells the two apart.
        setResult(502, new Intent(SmallGroupMoreDialogActivity.this, SmallChatGroupActivity.class).putExtra("result", "finish"));
        finish();
    }

}
