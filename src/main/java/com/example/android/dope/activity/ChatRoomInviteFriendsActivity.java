/*
 * Lets the user pick friends to invite into a chat room, then submits the picks. onCreate binds
 * the views. initView then wires the list, the refresh gesture and the clicks, and initData
 * fetches the invitable friends for the room ID taken from the launching intent. Tapping a row's
 * select control flips a flag on that row and keeps mStringList, the user-ID strings later sent to
 * the server, in step with it. The complete button posts those IDs through inviteFriends and
 * closes the screen once the server answers with code 0.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomInviteFriendsAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatRoomInviteFriendsData;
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
 * Acts as its own click listener for the back and complete buttons, and as the adapter's load-more
 * listener.
 */
public class ChatRoomInviteFriendsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BaseSwipeRefreshLayout refreshLayout;
    /**
     * Last parsed friend-list response, replaced on every fetch that returns a body.
     */
    private ChatRoomInviteFriendsData mChatRoomInviteFriendsData;
    /**
     * Rows read by the select-toggle handler by position; refilled from each successful fetch.
     */
    private List<ChatRoomInviteFriendsData.DataBean> mDataBeans;
    private ChatRoomInviteFriendsAdapter mChatRoomInviteFriendsAdapter;
    private String chatRoomId;
    private int index = 1;
    // true: replace the adapter data, false: append to it
    private boolean which = true;
    /**
     * User IDs, as strings, of the currently selected rows; this is exactly what inviteFriends
     * sends, and its size decides whether complete submits.
     */
    private List<String> mStringList;
    private JSONArray mJSONArray;
    /**
     * Request body object kept across submissions; each put overwrites the same two keys rather
     * than adding new ones.
     */
    private JSONObject mJSONObject;
    /**
     * Count of selected rows, raised or lowered on each toggle and reset to 0 when fresh data
     * replaces the list.
     */
    private int memberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_invite_friends);
        // Binding has to run before initView, which touches the bound views.
        ButterKnife.bind(this);
        // initView creates the lists and adapter that initData's response handler fills, so it
        // must run first.
        initView();
        initData();
    }

    private void initView() {
        // Room ID from the launching intent; used both as the list query parameter and as
        // chatGroupId when inviting.
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        mJSONObject = new JSONObject();
        mStringList = new ArrayList<>();
        mDataBeans = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to replace mode, so the response swaps out the rows instead
                // of appending to them.
                index = 1;
                which = true;
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChatRoomInviteFriendsAdapter = new ChatRoomInviteFriendsAdapter(mDataBeans);
        // With load-more disabled, reaching the end of the list requests no further pages; the
        // preload count and custom footer only take effect if it is enabled.
        mChatRoomInviteFriendsAdapter.setEnableLoadMore(false);
        mChatRoomInviteFriendsAdapter.setPreLoadNumber(3);
        mChatRoomInviteFriendsAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatRoomInviteFriendsAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(mChatRoomInviteFriendsAdapter);
        // The adapter shows this view in place of rows when it has none, with text saying there
        // are no friends to invite.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_no_net_work, null);
        TextView text_ = (TextView) emptyView.findViewById(R.id.text);
        text_.setText("暂时没有可以邀请的好友");
        mChatRoomInviteFriendsAdapter.setEmptyView(emptyView);
        mChatRoomInviteFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the select control toggles; other child clicks are ignored.
                if (view.getId() == R.id.is_select) {
                    // The ID list is updated from the old flag value before the flag is flipped,
                    // so the two stay in step: tapping unselected user 42 adds "42" and sets the
                    // flag, and tapping again removes "42" and clears it.
                    if (mDataBeans.get(position).isSelect()) {
                        memberCount = memberCount - 1;
                        mStringList.remove(String.valueOf(mDataBeans.get(position).getUserId()));
                    } else {
                        memberCount = memberCount + 1;
                        mStringList.add(String.valueOf(mDataBeans.get(position).getUserId()));
                    }
                    mDataBeans.get(position).setSelect(!mDataBeans.get(position).isSelect());
                    // A full redraw, so the row's select control reflects the new flag.
                    mChatRoomInviteFriendsAdapter.notifyDataSetChanged();
                }
            }
        });
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    /**
     * Fetches the invitable friends for the room and either replaces or appends the rows,
     * depending on which. An empty body, a non-zero code or an empty data list leaves the shown
     * rows untouched; only the refresh spinner is stopped.
     */
    private void initData() {
        Map map = new HashMap();
        map.put("chatRoomId",chatRoomId);
        Log.d("chatRoomInvite","onResponse: "+map.toString());
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(ChatRoomInviteFriendsActivity.this))
                .url("https://api.social.example/social/social-rest/chatroome-invitable-friend-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check covers the spinner view being gone, and the spinner is
                        // stopped on failure as well as on success.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        ToastUtil.showToast(ChatRoomInviteFriendsActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("chatRoomInvite","onResponse: "+response);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomInviteFriendsData = new Gson().fromJson(response, ChatRoomInviteFriendsData.class);
                            if (mChatRoomInviteFriendsData.getCode() == 0) {
                                if (mChatRoomInviteFriendsData.getData() != null && mChatRoomInviteFriendsData.getData().size() > 0) {
                                    // In replace mode the old selections and their count are
                                    // dropped too, since they refer to rows that are no longer
                                    // shown.
                                    if(which){
                                        mChatRoomInviteFriendsAdapter.setNewData(mChatRoomInviteFriendsData.getData());
                                        mDataBeans.clear();
                                        mStringList.clear();
                                        memberCount = 0;
                                    }else {
                                        mChatRoomInviteFriendsAdapter.addData(mChatRoomInviteFriendsData.getData());
                                    }
                                    // Keeps a copy of the fetched rows in mDataBeans, which the
                                    // toggle handler indexes by adapter position.
                                    mDataBeans.addAll(mChatRoomInviteFriendsData.getData());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts the selected IDs as a JSON object with chatGroupId and addUserIdList, using a fresh
     * OkHttpClient. The callback runs off the main thread, so its UI work is posted back through
     * runOnUiThread. Only onClick calls this, and only when at least one ID is selected.
     */
    private void inviteFriends() {
        try {
            // For example, selecting "42" and "7" gives addUserIdList ["42","7"], as strings
            // rather than numbers.
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", chatRoomId);
            mJSONObject.put("addUserIdList", mJSONArray);
            String chatRoomMemberJson = mJSONObject.toString();
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.social.example/social/social-rest/add-user-chatroom")
                    .headers(DopeOkHttpUtils.setHeaders(ChatRoomInviteFriendsActivity.this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(chatRoomMemberJson))
                    .build())
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            // A network failure is only logged; the screen stays open with the
                            // selections intact.
                            Log.d("choseInterest", "fileResponse: " + e);
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            // The body can be read only once, so it is parsed into a local before
                            // the switch to the UI thread.
                            final BaseResponse mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                            Log.d("choseInterest", "onResponse: " + mBaseResponse.getCode() + "----------" + mBaseResponse.getResultMsg());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Closes the screen only when the server reports success.
                                    if (mBaseResponse.getCode() == 0) {
                                        ToastUtil.showToast(ChatRoomInviteFriendsActivity.this,"邀请成功");
                                        finish();
                                    } else {
                                        ToastUtil.showToast(ChatRoomInviteFriendsActivity.this,"邀请失败");
                                    }
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatusBarColor() {
        // Black status bar with light icons; fitsSystemWindows keeps the content below the bar,
        // and keyboardEnable lets the layout adjust when the keyboard opens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // Submits only when something is selected; otherwise it prompts the user to choose
                // friends.
                if (mStringList.size() > 0) {
                    inviteFriends();
                }else {
                    ToastUtil.showToast(this,"请选择要邀请的好友");
                }
                break;
        }
    }

    /**
     * Has no body, so a load-more trigger would fetch nothing.
     */
    @Override
    public void onLoadMoreRequested() {
    }
}
