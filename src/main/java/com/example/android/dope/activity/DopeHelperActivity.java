/*
 * Shows a paged list of helper messages, ten per request. Refresh and first loads replace the
 * list, and load-more appends, as selected by WHICH; the first or last shown message id is the
 * cursor. Tapping a row's content opens a screen chosen by its messageType. Type "7" looks up a
 * circle and either enters its group chat directly or shows a join dialog, which posts the join
 * and then enters. mCircleBaseInfoData carries the lookup result from isJoinGroup to joinChatGroup
 * and enterChatGroup, so those need a lookup to have succeeded first. An EventBus REMOVENEWS event
 * clears the list; registration happens in onCreate and unregistration in onDestroy.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.ApiService;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.DopeNotificationAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CircleBaseInfoData;
import com.example.android.dope.data.DopeHelperData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DopeHelperActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.feed_back)
    TextView feedBack;
    @BindView(R.id.raiders)
    TextView raiders;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    /**
     * Holds the last parsed list response and is replaced on each reply.
     */
    private DopeHelperData mDopeHelperData;
    private DopeNotificationAdapter mDopeNotificationAdapter;
    /**
     * The activity's own list of shown messages, used for click lookups and as the refresh and
     * load-more cursors. Each accepted page is added both here and to the adapter, so adapter
     * positions index into this list.
     */
    private List<DopeHelperData.DataBean> mDataBeans;
    /**
     * True makes the next response replace the list; false appends to it. The gestures set it
     * before requesting, and onRestart sets it to true before reloading.
     */
    private boolean WHICH = true;
    /**
     * Holds the result of the last circle lookup in isJoinGroup.
     */
    private CircleBaseInfoData mCircleBaseInfoData;
    /**
     * These views inside the join dialog are found once in joinGroupDialog.
     */
    private TextView joinGroupText;
    private TextView joinGroup;
    private TextView joinGroupCancel;
    /**
     * Built once in joinGroupDialog and reused for every join prompt.
     */
    private AlertDialog mAlertDialog3;
    private AlertDialog.Builder mBuilder3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dope_helper);
        ButterKnife.bind(this);
        // Registered before the first load, so a REMOVENEWS event can clear the list. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initView();
        // The first page uses startId "0" with refreshType "2". WHICH is still at its default of
        // true, so the result replaces the empty list.
        initData("0", "2");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads the first page and replaces whatever was shown,
        // including pages added by load-more.
        WHICH = true;
        initData("0", "2");
    }

    private void initView() {
        mDopeHelperData = new DopeHelperData();
        mDataBeans = new ArrayList<>();
        mDopeNotificationAdapter = new DopeNotificationAdapter(mDataBeans);
        recycleView.setLayoutManager(new LinearLayoutManager(DopeHelperActivity.this));
        mDopeNotificationAdapter.bindToRecyclerView(recycleView);
        mDopeNotificationAdapter.setEnableLoadMore(true);
        // The adapter shows this view whenever it has no rows, for example after an empty first
        // load or after the clear event.
        View mEmptyView = LayoutInflater.from(DopeHelperActivity.this).inflate(R.layout.no_content_layout,
                null, false);
        mDopeNotificationAdapter.setEmptyView(mEmptyView);
        mDopeNotificationAdapter.setPreLoadNumber(2);
        mDopeNotificationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's dope_content view act. An empty refInfo does nothing.
                // Otherwise messageType picks the target and refInfo is passed as its id or URL,
                // while types "3", "6", "8" and any other value do nothing. A null messageType
                // throws. Example: type "4" with refInfo "987" opens DynamicDetailActivity with
                // squareInfoId "987".
                switch (view.getId()) {
                    case R.id.dope_content:
                        if (!TextUtils.isEmpty(mDataBeans.get(position).getRefInfo())) {
                            if (mDataBeans.get(position).getMessageType().equals("1")) {
                                //跳转圈子
                                startActivity(new Intent(DopeHelperActivity.this, CircleActivity.class)
                                        .putExtra("circleId", mDataBeans.get(position).getRefInfo()));
                            } else if (mDataBeans.get(position).getMessageType().equals("2")) {
                                //跳转H5
                                startActivity(new Intent(DopeHelperActivity.this, HtmlActivity.class)
                                        .putExtra("url", mDataBeans.get(position).getRefInfo()));
                            } else if (mDataBeans.get(position).getMessageType().equals("3")) {

                            } else if (mDataBeans.get(position).getMessageType().equals("4")) {
                                //跳转动态详情
                                startActivity(new Intent(DopeHelperActivity.this, DynamicDetailActivity.class)
                                        .putExtra("squareInfoId", mDataBeans.get(position).getRefInfo()));
                            } else if (mDataBeans.get(position).getMessageType().equals("5")) {
                                //跳转用户详情
                                startActivity(new Intent(DopeHelperActivity.this, MyOrOtherHomePageActivity.class)
                                        .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getRefInfo())));
                            } else if (mDataBeans.get(position).getMessageType().equals("6")) {
                            } else if (mDataBeans.get(position).getMessageType().equals("7")) {
                                //加入群聊
                                isJoinGroup(mDataBeans.get(position).getRefInfo());
                            } else if (mDataBeans.get(position).getMessageType().equals("8")) {
                            }
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                WHICH = true;
                // On an empty list a refresh reloads from the start; load-more sends no request.
                if (mDataBeans.size() != 0) {
                    // Refresh sends the first row's id with refreshType "2". For example, a list
                    // whose first row has id 120 sends startId "120", and the reply replaces the
                    // list.
                    initData(String.valueOf(mDataBeans.get(0).getMessageId()), "2");
                    Log.d("circleSquare", "onRefresh: " + mDataBeans.get(0).getMessageId());
                } else {
                    initData("0", "2");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                WHICH = false;
                if (mDataBeans.size() != 0) {
                    // Load-more sends the last row's id with refreshType "1". For example, rows
                    // 120 down to 111 send startId "111", and the reply is appended.
                    initData(String.valueOf(mDataBeans.get(mDataBeans.size() - 1).getMessageId()), "1");
                    Log.d("circleSquare", "onRefresh: " + mDataBeans.get(mDataBeans.size() - 1).getMessageId());
                }
            }
        });
        // Built now so that the views isJoinGroup fills in and shows exist before any row can be
        // tapped.
        joinGroupDialog();
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        raiders.setOnClickListener(this);
    }

    private void isJoinGroup(String circleId) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("circleId", circleId);
        // Fetches the circle's info by id with a GET request. Errors are ignored and nothing is
        // shown, so a failed lookup leaves the tap with no visible effect.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/social/social-rest/circle-base-info")
                .params(mMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("circleInfo", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mCircleBaseInfoData = new Gson().fromJson(response, CircleBaseInfoData.class);
                    if (mCircleBaseInfoData != null && mCircleBaseInfoData.getData() != null) {
                        // A response without data is ignored. Members go straight to enterChatGroup.
                        // Otherwise the count fills the prompt, for example 25 gives
                        // "加入群聊和25人畅聊吧", and the dialog opens.
                        if (mCircleBaseInfoData.getData().isJoinChatgroup()) {
                            enterChatGroup();
                        } else {
                            joinGroupText.setText("加入群聊和" + mCircleBaseInfoData.getData().getChatgroupMemberCount() + "人畅聊吧");
                            //弹出框
                            mAlertDialog3.show();
                        }

                    }
                }
            }
        });
    }


    private void joinGroupDialog() {
        // Uses the ShareDialog style. Both buttons route to this activity's onClick, where cancel
        // dismisses the dialog and join dismisses it and then joins.
        mBuilder3 = new AlertDialog.Builder(this, R.style.ShareDialog);
        mAlertDialog3 = mBuilder3.create();
        View view = View.inflate(this, R.layout.dialog_join_chat_group, null);
        mAlertDialog3.setView(view);
        joinGroup = (TextView) view.findViewById(R.id.join_chat_group);
        joinGroupCancel = (TextView) view.findViewById(R.id.join_chat_group_cancel);
        joinGroupText = (TextView) view.findViewById(R.id.join_chat_group_text);
        joinGroup.setOnClickListener(this);
        joinGroupCancel.setOnClickListener(this);
    }

    private void initData(String startId, String type) {
        // Requests ten messages starting from startId, in the direction given by refreshType. A
        // reply is used only when its code is 0 and its data is non-empty; otherwise the shown
        // list stays as it was.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("startId", startId);
        mMap.put("refreshType", type);
        mMap.put("pageSize", "10");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/message/message-rest/dope-message-list")
                .params(mMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Util.cancleRefresh(refreshLayout);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("dopeHelper", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mDopeHelperData = new Gson().fromJson(response, DopeHelperData.class);
                    if (mDopeHelperData.getCode() == 0 && mDopeHelperData.getData() != null && mDopeHelperData.getData().size() > 0) {
                        if (WHICH) {
                            // In the replace path the own list is cleared and the adapter gets the
                            // new page. The addAll below then refills the own list from the same
                            // page, so both hold the same rows.
                            mDataBeans.clear();
                            mDopeNotificationAdapter.setNewData(mDopeHelperData.getData());
                        } else {
                            // In the append path the page goes to the end of the adapter's rows,
                            // and the addAll below mirrors it in the own list.
                            mDopeNotificationAdapter.addData(mDopeHelperData.getData());
                        }
                        mDataBeans.addAll(mDopeHelperData.getData());
                    }
                }
                // Stops the refresh or load-more indicator whatever the outcome, including an
                // empty or rejected reply. onError does the same.
                Util.cancleRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar buttons, the feedback and guide links, and the two join-dialog
        // buttons wired in joinGroupDialog.
        switch (view.getId()) {
            //退出Activity
            case R.id.back:
                finish();
                break;
            case R.id.feed_back:
                // Feedback and settings open with the under_to_top_dialog_activity animation for
                // the new screen and none for this one.
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case R.id.join_chat_group_cancel:
                mAlertDialog3.dismiss();
                break;
            case R.id.join_chat_group:
                // Dismissed before the request is sent, so the dialog is gone whether or not the
                // join succeeds.
                mAlertDialog3.dismiss();
                joinChatGroup();
                break;
            case R.id.raiders:
                startActivity(new Intent(this, HtmlActivity.class)
                        .putExtra("url", "http://h5.sample-social.example/guide.html"));
                break;
            //进入DopeHelper设置页面
            case R.id.setting:
                startActivity(new Intent(this, NotificationSettingActivity.class)
                        .putExtra("from", "dope"));

                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
        }
    }

    private void enterChatGroup() {
        // Opens the group chat for the circle found by the lookup. The circle name goes under
        // "userName" and the group id under "userId".
        startActivity(new Intent(this, ChatGroupActivity.class).putExtra("chatType", EaseConstant.CHATTYPE_GROUP)
                .putExtra("circleId", String.valueOf(mCircleBaseInfoData.getData().getCircleId()))
                .putExtra("userName", mCircleBaseInfoData.getData().getCircleName())
                .putExtra("userId", mCircleBaseInfoData.getData().getGroupId()));
    }

    /**
     * Joins the group chat of the circle that isJoinGroup looked up, then enters it.
     */
    private void joinChatGroup() {
        // Posts the looked-up circle id to the join endpoint. Only a reply with code 0 enters the
        // chat; errors and other codes leave the user on this screen.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", String.valueOf(mCircleBaseInfoData.getData().getCircleId()));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url(ApiService.JOINCHATGROUP)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response) && new Gson().fromJson(response, BaseResponse.class).getCode() == 0) {
                    enterChatGroup();
                }
            }
        });
    }

    /**
     * 收到1002事件时清空消息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType mAnyEventType) {
        // Any other event id is ignored. Emptying both the own list and the adapter keeps later
        // cursors and clicks in step with what is shown, and passing null makes the adapter empty,
        // so the empty view appears.
        if (mAnyEventType.getId() == Constant.REMOVENEWS) {
            mDataBeans.clear();
            mDopeNotificationAdapter.setNewData(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
