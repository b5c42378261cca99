/*
 * Loads the friends who can be invited to a chat room, lets the user tick up to a fixed number of
 * them, and posts the ticked user ids to add them to the room. onCreate binds the views first,
 * because initView and initData both use the bound widgets. initView builds the adapter, the tick
 * handler and the listeners, and initData fetches the list. Tick state is kept in step in three
 * places: each item's select flag, memberCount, and mStringList of user id strings. Tapping
 * complete turns mStringList and the room id into a JSON body and posts it.
 */
package com.example.android.dope.smallgroup;

import android.os.Bundle;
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
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallGroupInviteFriendsActivity extends BaseActivity implements View.OnClickListener{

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
    SmartRefreshLayout refreshLayout;
    /**
     * Room id taken from the intent's "chatRoomId" extra; it is sent as a query parameter when
     * loading and as "chatGroupId" in the invite body.
     */
    private String chatGroupId;
    private SmallGroupInviteData mSmallGroupInviteData;
    private List<SmallGroupInviteData.DataBean> mDataBeans;
    private SmallGroupInviteAdapter mSmallGroupInviteAdapter;
    /**
     * Number of currently ticked rows; it must match the size of mStringList and the count of
     * items whose select flag is set.
     */
    private int memberCount;
    private int memberTotal;
    /**
     * User ids of ticked rows, kept as strings so they serialize directly into the JSON array sent
     * by inviteFriends.
     */
    private List<String> mStringList;
    private JSONArray mJSONArray;
    private JSONObject mJSONObject;
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_invite_friends);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).keyboardEnable(true).init();
    }

    private void initView() {
        // Cap on ticked rows: with 12 already ticked, tapping a thirteenth shows the limit toast,
        // which includes this number, and changes nothing.
        memberTotal = 12;
        chatGroupId =getIntent().getStringExtra("chatRoomId");
        mJSONObject = new JSONObject();
        mStringList = new ArrayList<>();
        mSmallGroupInviteData = new SmallGroupInviteData();
        mDataBeans = new ArrayList<>();
        mSmallGroupInviteAdapter = new SmallGroupInviteAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inflated layout has no parent and has its text replaced; the adapter shows it
        // whenever its list is empty, including before the first load.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_no_net_work, null);
        TextView tv = emptyView.findViewById(R.id.text);
        tv.setText("暂时没有可以邀请的好友");
        mSmallGroupInviteAdapter.setEmptyView(emptyView);
        mSmallGroupInviteAdapter.bindToRecyclerView(recyclerView);
        mSmallGroupInviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.is_select:
                        // Rows are looked up in mSmallGroupInviteData's list by adapter position,
                        // which works because that same list is handed to the adapter in initData.
                        if (mSmallGroupInviteData.getData().get(position).isSelect()) {
                            memberCount--;
                            // Removes the first string equal to this user's id, undoing the add
                            // made when the row was ticked.
                            mStringList.remove(String.valueOf(mSmallGroupInviteData.getData().get(position).getUserId()));
                        } else {
                            // Checked before incrementing, so the count can reach memberTotal but
                            // never exceed it; the early return also skips the flag flip below.
                            if (memberCount>=memberTotal){
                                ToastUtil.showToast(SmallGroupInviteFriendsActivity.this,"最多只能添加"+memberTotal+"人");
                                return;
                            }
                            memberCount++;
                            mStringList.add(String.valueOf(mSmallGroupInviteData.getData().get(position).getUserId()));
                        }
                        // The flag flips only after the count and list are updated, so a rejected
                        // tap leaves the row unticked.
                        mSmallGroupInviteData.getData().get(position).setSelect(!mSmallGroupInviteData.getData().get(position).isSelect());
                        // Redraws every row so the tick widget reflects the new flag.
                        mSmallGroupInviteAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Neither pull-to-refresh nor load-more reloads anything; both just hand the layout to
        // Util.cancleRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Util.cancleRefresh(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Util.cancleRefresh(refreshLayout);
            }
        });

        back.setOnClickListener(this);
        complete.setOnClickListener(this);

    }

    private void initData() {

        Map<String,String> map = new HashMap<>();
        map.put("chatRoomId",chatGroupId);
        Log.d("inviteResponse", "onResponse: "+map);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/invitable-friend-list-chatroomv2")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("inviteResponse", "onResponse: "+response);
                        if (!TextUtils.isEmpty(response)) {
                            mSmallGroupInviteData = new Gson().fromJson(response, SmallGroupInviteData.class);
                            // Rows are replaced only when the response has a non-empty list; a
                            // null or empty list leaves the current rows, or the empty view, in
                            // place.
                            if (mSmallGroupInviteData.getData()!=null&&mSmallGroupInviteData.getData().size()>0){
                                // Resets the count because every row in the new list starts from
                                // its own select flag.
                                memberCount = 0;
                                mSmallGroupInviteAdapter.setNewData(mSmallGroupInviteData.getData());
                            }

                        }
                        // Runs whether or not the body was usable, so the refresh indicator is
                        // stopped on every response as well as on error.
                        Util.cancleRefresh(refreshLayout);
                    }
                });

    }

    /**
     * Builds a body with "chatGroupId" and "addUserIdList" keys; for ticked ids "7" and "9" the
     * list becomes ["7","9"]. mJSONObject is reused, so each call overwrites the same two keys.
     * Nothing checks for an empty selection, so an empty array can be sent.
     */
    private void inviteFriends() {
        try {
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId",chatGroupId);
            mJSONObject.put("addUserIdList",mJSONArray);
            json = mJSONObject.toString();
            // A new OkHttpClient is created for each invite, and enqueue runs the request
            // asynchronously with callbacks on an OkHttp worker thread.
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.social.example/social/social-rest/add-user-chatroomv2")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build())
                    .enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Failures are only logged; no toast is shown and the screen stays
                            // open.
                            Log.d("choseInterest", "fileResponse: " + e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The activity closes only when the body reports code 0.
                            final BaseResponse mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                            // finish and the toast must run on the main thread, while this
                            // callback runs on OkHttp's thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check covers an empty body, for which Gson returns
                                    // null; that case shows the failure toast.
                                    if (mBaseResponse != null && mBaseResponse.getCode() == 0) {
                                        finish();
                                    } else {
                                        ToastUtil.showToast(SmallGroupInviteFriendsActivity.this, "邀请失败");
                                    }
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            // A JSON error is only printed, and in that case no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without sending anything; complete starts the invite and leaves
        // closing to its response.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                inviteFriends();
                break;
        }
    }

}
