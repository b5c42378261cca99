/*
 * Shows a chat room's members in a paged, pull-to-refresh list and lets the room owner pick
 * members and kick them out. initView reads the room id and owner flag from the Intent, then wires
 * the adapter, refresh and selection listeners. initData fetches one page of ten members, and
 * index and which decide whether that page replaces or extends the list. Tapping the edit text
 * once switches the adapter into selection mode; tapping it again opens the confirm dialog built
 * by alertExitDialog. Confirming calls kickOutChatRoom, which posts the selected user ids and, on
 * success, drops those members from the list on the main thread.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomRemoveMemberAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own load-more listener and as the click listener for the two toolbar views and the
 * three dialog views.
 */
public class ChatRoomRemoveMemberActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ok_text)
    TextView okText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    /**
     * Holds the last parsed page response and is assigned only in onResponse; onLoadMoreRequested
     * reads its hasNext flag.
     */
    private ChatRoomMemberData mChatRoomMemberData;
    private List<ChatRoomMemberData.DataBean> mDataBeans;
    /**
     * True when the next response should replace the list (first load or refresh), false when it
     * should be appended as a further page.
     */
    private boolean which = true;
    /**
     * Page number sent as pageIndex, starting at 1; it is raised before each load-more request and
     * lowered again if that request fails.
     */
    private int index = 1;
    private ChatRoomRemoveMemberAdapter mChatRoomMemberAdapter;
    private JSONArray mJSONArray;
    /**
     * User ids of the checked members, as strings, sent as kickoutUserIdList; it is kept in step
     * with removeDatas.
     */
    private List<String> mStringList;
    private JSONObject mJSONObject;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder2;
    private TextView selectBut, cancelText, confirmText;
    private String mChatRoomId;
    /**
     * A value of 1 from the Intent shows the edit/delete text; any other value, including the
     * default 0, hides it.
     */
    private int isOwner;
    /**
     * The checked member beans, removed from mDataBeans once a kick succeeds.
     */
    private List<ChatRoomMemberData.DataBean> removeDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_member2);
        ButterKnife.bind(this);
        // initView must run first because it sets mChatRoomId, which initData's request uses;
        // alertExitDialog creates selectBut, which kickOutChatRoom reads.
        initView();
        initData();
        alertExitDialog();
    }

    /**
     * 初始化成员列表及其点击、刷新事件
     */
    private void initView() {
        mChatRoomId = getIntent().getStringExtra("chatRoomId");
        isOwner = getIntent().getIntExtra("isOwner", 0);
        if (isOwner == 1) {
            okText.setVisibility(View.VISIBLE);
        } else {
            okText.setVisibility(View.GONE);
        }

        mJSONObject = new JSONObject();
        mStringList = new ArrayList<>();
        removeDatas = new ArrayList<>();
        mDataBeans = new ArrayList<>();
        // mDataBeans is kept as a parallel copy of the loaded members, and the click listeners
        // index it by adapter position.
        mChatRoomMemberAdapter = new ChatRoomRemoveMemberAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_net_work, null);
        TextView text = view.findViewById(R.id.text);
        text.setText("暂时没有成员");
        mChatRoomMemberAdapter.setEmptyView(view);
        mChatRoomMemberAdapter.setEnableLoadMore(true);
        mChatRoomMemberAdapter.setPreLoadNumber(3);
        mChatRoomMemberAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatRoomMemberAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mChatRoomMemberAdapter);
        mChatRoomMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入到别人主页面
                Intent intent = new Intent(DopeApplication.getInstance(), MyOrOtherHomePageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("searchUserId", mDataBeans.get(position).getUserId() + "");
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page in replace mode so the fresh page overwrites whatever
                // was loaded.
                index = 1;
                which = true;
                //进行网络请求
                initData();
            }
        });
        mChatRoomMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.is_select) {
                    // Toggles the bean's select flag and mirrors it in both mStringList and
                    // removeDatas. Removal from mStringList works by String equality, so
                    // unchecking member 42 removes the entry "42".
                    mDataBeans.get(position).setSelect(!mDataBeans.get(position).isSelect());
                    if (mDataBeans.get(position).isSelect()) {
                        mStringList.add(String.valueOf(mDataBeans.get(position).getUserId()));
                        removeDatas.add(mDataBeans.get(position));
                    } else {
                        mStringList.remove(String.valueOf(mDataBeans.get(position).getUserId()));
                        removeDatas.remove(mDataBeans.get(position));
                    }
                    // Redraws every row so its checkbox shows the new flag.
                    mChatRoomMemberAdapter.notifyDataSetChanged();
                }
            }
        });
        back.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    private void initData() {
        // Asks for page index in pages of ten; for example, after two load-more calls the query is
        // pageIndex=3, pageSize=10.
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", mChatRoomId);
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        Log.d("chatRoomMember", "onResponse: " + params);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.chatapp.example/social/social-rest/chatroom-user-list").build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // The null check guards against the view field being null when the callback
                // arrives.
                if (swipeRefresh != null) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                // Only a failed load-more rolls back: index returns to the page that last loaded,
                // so the next attempt asks for the same page again. A failed refresh leaves the
                // list untouched.
                if (!which) {
                    index--;
                    mChatRoomMemberAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("chatRoomMember", "onResponse: " + response);
                if (swipeRefresh != null) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                // Load-more state is cleared for every answer, even one with no usable data.
                mChatRoomMemberAdapter.loadMoreComplete();
                if (!TextUtils.isEmpty(response)) {
                    mChatRoomMemberData = new Gson().fromJson(response, ChatRoomMemberData.class);
                    // Only code 0 with a non-null data list changes the list; any other reply is
                    // ignored.
                    if (mChatRoomMemberData.getCode() == 0) {
                        if (mChatRoomMemberData.getData() != null) {
                            // On a refresh, mDataBeans is cleared and the adapter gets the new
                            // page as its whole data, so after addAll both hold just that page.
                            if (which) {
                                mDataBeans.clear();
                                mChatRoomMemberAdapter.setNewData(mChatRoomMemberData.getData());
                            } else {
                                mChatRoomMemberAdapter.addData(mChatRoomMemberData.getData());
                            }
                            mDataBeans.addAll(mChatRoomMemberData.getData());
                        }
                    }
                }
            }
        });

    }

    private void kickOutChatRoom() {
        try {
            // Builds a body such as
            // {"chatGroupId":id,"isForbidJoin":"1","kickoutUserIdList":["42","57"]}, where
            // isForbidJoin follows the dialog's select button. The same mJSONObject is reused, so
            // each put overwrites the key left by the previous kick.
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", mChatRoomId);
            if (selectBut.isSelected()) {
                mJSONObject.put("isForbidJoin", "1");
            } else {
                mJSONObject.put("isForbidJoin", "0");
            }
            mJSONObject.put("kickoutUserIdList", mJSONArray);
            String s = mJSONObject.toString();

            Log.d("kickOut", "kickOutChatRoom: " + s);
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url("https://api.chatapp.example/social/social-rest/kickout-chatroom").headers(DopeOkHttpUtils.setHeaders(ChatRoomRemoveMemberActivity.this, "json")).post(DopeOkHttpUtils.setRequsetBody(s)).build();
            // enqueue returns at once, and onClick dismisses the dialog right after calling this
            // method, before any answer arrives.
            Call call = DopeOkHttpUtils.getResponse(httpClient, request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("kickOut", "fileResponse: " + e);
                    kickFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Parses the body as BaseResponse; code 0 means the kick went through, and any
                    // other code shows the failure toast.
                    BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    Log.d("kickOut", "onResponse: " + baseResponse.getCode() + "----------" + baseResponse.getResultMsg());
                    if (baseResponse.getCode() == 0) {
                        // List and adapter changes must run on the main thread.
                        ChatRoomRemoveMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the ids means a later kick starts with no selection,
                                // and the adapter gets a fresh copy of the trimmed list.
                                mStringList.clear();
                                mDataBeans.removeAll(removeDatas);
                                mChatRoomMemberAdapter.setNewData(new ArrayList<>(mDataBeans));
                            }
                        });
                    } else {
                        kickFailed();
                    }
                }
            });
        } catch (JSONException e) {
            // If the JSON cannot be built, no request is sent and the user sees no message.
            e.printStackTrace();
        }
    }

    /** Tells the user the kick failed; the kick's callbacks arrive off the main thread. */
    private void kickFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ChatRoomRemoveMemberActivity.this, "踢出失败");
            }
        });
    }

    private void alertExitDialog() {
        // The dialog is built once at start-up and reused each time the owner confirms a removal;
        // its three views share this activity's onClick.
        mBuilder2 = new AlertDialog.Builder(ChatRoomRemoveMemberActivity.this, R.style.ShareDialog);
        mAlertDialog = mBuilder2.create();
        View inflate = View.inflate(this, R.layout.dialog_remove_group_member, null);
        mAlertDialog.setView(inflate);
        selectBut = inflate.findViewById(R.id.select_but);
        cancelText = (TextView) inflate.findViewById(R.id.cancel);
        confirmText = (TextView) inflate.findViewById(R.id.sure);
        selectBut.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).keyboardEnable(true).init();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 100 ms, then checks hasNext from the last loaded page. With no further page the
        // adapter shows its end state; otherwise the next page is requested in append mode.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mChatRoomMemberData.isHasNext()) {
                    mChatRoomMemberAdapter.loadMoreEnd();
                } else {
                    index++;
                    which = false;
                    initData();
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://退出
                finish();
                break;
            case R.id.ok_text://编辑
                // The text doubles as a mode flag: the first tap turns on the adapter's admin mode
                // and relabels the text 删除, and a tap while it reads 删除 opens the confirm dialog.
                if (!TextUtils.isEmpty(okText.getText().toString()) && okText.getText().toString().equals("删除")) {
                    mAlertDialog.show();
                } else {
                    mChatRoomMemberAdapter.setAdmin(true);
                    mChatRoomMemberAdapter.notifyDataSetChanged();
                    okText.setText("删除");
                }
                break;
            case R.id.cancel: //取消
                mAlertDialog.dismiss();
                break;
            case R.id.sure://删除
                // This only starts the request; the dialog closes without waiting for the result.
                kickOutChatRoom();
                mAlertDialog.dismiss();
                break;
            case R.id.select_but:
                // Toggles the forbid-rejoin choice that kickOutChatRoom reads when it sets
                // isForbidJoin.
                selectBut.setSelected(!selectBut.isSelected());
                break;
        }
    }
}
