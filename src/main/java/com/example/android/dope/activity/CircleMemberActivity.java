/*
 * Shows the members of one circle, whose id arrives as the "circleId" intent extra, as a paged
 * vertical member list. The list's header holds a horizontal strip of recently active users.
 * onCreate binds the views, initView builds both adapters and wires the clicks and
 * pull-to-refresh, and initData then sends the two requests. getCircleUser reads the shared index
 * and WHICH fields, set by the refresh and load-more listeners, to pick the page and to decide
 * whether rows are replaced or appended. getActiveUser fills the header strip. Tapping a user
 * opens their home page or a one-to-one chat, but a chat with the logged-in user shows a toast
 * instead.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ActiveUserAdapter;
import com.example.android.dope.adapter.CircleUserAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.data.CircleUserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Describe 圈子成员
 */
public class CircleMemberActivity extends BaseActivity implements View.OnClickListener {

    //圈子
    private String circleId;
    //返回
    @BindView(R.id.back)
    ImageView back;
    //圈子名称
    @BindView(R.id.toolbar_circle_name)
    TextView toolbarCircleName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //刷新加载
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //RecyclerView
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //最近活跃用户一栏
    private RecyclerView recentlyActiveRecycler;
    /**
     * Title row of the active-user header; it is found in addHeader and set visible only when
     * active users arrive.
     */
    private RelativeLayout relativeLayout;
    //圈子用户适配器
    private CircleUserAdapter mCircleUserAdapter;
    /**
     * Backing list of mCircleUserAdapter: getCircleUser clears it on refresh and appends to it on
     * load-more, and the click handlers index it by adapter position.
     */
    private List<CircleUserData.DataBean> circleUserDataBeans;
    private CircleUserData mCircleUserData;
    //最近活跃用户适配器
    private ActiveUserAdapter mActiveUserAdapter;
    private ActiveUserData mActiveUserData;
    /**
     * Backing list of mActiveUserAdapter, read by position in the strip's child-click handler.
     */
    private List<ActiveUserData.DataBean> mDataBeans;

    //加载下标
    private int index = 1;
    //标记刷新还是加载
    private boolean WHICH = true; // true是刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        setContentView(R.layout.activity_circle_member_acticity);
        ButterKnife.bind(this);
        // initView runs before initData so the adapters, header views and circleId exist before
        // any response callback uses them.
        initView();
        initData();
    }

    private void initView() {
        circleId = getIntent().getStringExtra("circleId");
        mActiveUserData = new ActiveUserData();
        mDataBeans = new ArrayList<>();
        mActiveUserAdapter = new ActiveUserAdapter(mDataBeans);
        // Child clicks in the active-user strip: the avatar opens that user's home page, and the
        // image view opens a chat.
        mActiveUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.user_header:
                        startActivity(new Intent(CircleMemberActivity.this, MyOrOtherHomePageActivity.class).putExtra("searchUserId",
                                String.valueOf(mDataBeans.get(position).getUserId())));
                        break;
                    case R.id.image:
                        // Compares with the logged-in user's id, so the user gets a toast instead
                        // of a chat with themselves.
                        if (mDataBeans.get(position).getUserId() != Util.getUserInfoData().getData().getUserId()) {
                            // The same numeric id is passed as a string for both userId and
                            // huanxin_userId.
                            startActivity(new Intent(CircleMemberActivity.this, ChatActivity.class)
                                    .putExtra("single_or_group", "single")
                                    .putExtra("userId", String.valueOf(mDataBeans.get(position).getUserId()))
                                    .putExtra("userName", mDataBeans.get(position).getUserName())
                                    .putExtra("huanxin_userId", String.valueOf(mDataBeans.get(position).getUserId())));
                        } else {
                            ToastUtil.showToast(CircleMemberActivity.this, "快去撩其他的小哥哥小姐姐");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mCircleUserData = new CircleUserData();
        circleUserDataBeans = new ArrayList<>();
        mCircleUserAdapter = new CircleUserAdapter(circleUserDataBeans);
        // A whole-row tap opens the member's home page; isOthers is false only when the row
        // belongs to the logged-in user.
        mCircleUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.getUserInfoData().getData().getUserId() == circleUserDataBeans.get(position).getUserId()) {
                    startActivity(new Intent(CircleMemberActivity.this, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId", String.valueOf(circleUserDataBeans.get(position).getUserId()))
                            .putExtra("isOthers", false));
                } else {
                    startActivity(new Intent(CircleMemberActivity.this, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId", String.valueOf(circleUserDataBeans.get(position).getUserId())).putExtra("isOthers", true));
                }
            }
        });
        mCircleUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Chat button on a member row, with the same self-check as the header strip.
                    case R.id.chat_relayout:
                        if (circleUserDataBeans.get(position).getUserId() != Util.getUserInfoData().getData().getUserId()) {
                            startActivity(new Intent(CircleMemberActivity.this, ChatActivity.class)
                                    .putExtra("single_or_group", "single")
                                    .putExtra("userId", String.valueOf(circleUserDataBeans.get(position).getUserId()))
                                    .putExtra("userName", circleUserDataBeans.get(position).getUserName())
                                    .putExtra("huanxin_userId", String.valueOf(circleUserDataBeans.get(position).getUserId())));
                        } else {
                            ToastUtil.showToast(CircleMemberActivity.this, "快去撩其他的小哥哥小姐姐");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the list before addHeader attaches the active-user header to it.
        mCircleUserAdapter.bindToRecyclerView(recyclerView);
        // addHeader also assigns recentlyActiveRecycler and relativeLayout, which the callback of
        // getActiveUser later makes visible.
        addHeader();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 and sets WHICH, so the response replaces the list
                // instead of appending to it.
                index = 1;
                WHICH = true;
                getCircleUser();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page index moves forward before the request is sent and moves back if that
                // request fails.
                index = index + 1;
                // With WHICH false, the callback appends rows and rolls the page back on error.
                // Example: from page 1, load-more requests page 2; if that fails, index returns to
                // 1, so the next load-more asks for page 2 again.
                WHICH = false;
                getCircleUser();
            }
        });
        back.setOnClickListener(this);

    }

    private void initData() {
        // The two requests run independently, and neither waits for the other.
        getCircleUser();
        getActiveUser();
    }

    private void getCircleUser() {
        // The query holds the circle id, the current page index and a fixed page size of 15.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "15");

        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circle-app.example/social/social-rest/circle-user-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load-more is rolled back; a failed refresh leaves index at
                        // 1.
                        if (!WHICH && index > 1) {
                            index = index - 1;
                        }
                        // The refresh or load-more indicator is ended on failure as well.
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCircleUser", "onResponse: " + response);
                        // Rows change only for a non-empty body with code 0 and at least one
                        // record; otherwise the current list stays as it is.
                        if (!TextUtils.isEmpty(response)) {
                            mCircleUserData = new Gson().fromJson(response, CircleUserData.class);
                            if (mCircleUserData.getCode() == 0) {
                                if (mCircleUserData.getData() != null) {
                                    if (mCircleUserData.getData().size() > 0) {
                                        if (WHICH) {
                                            // A refresh replaces the old rows, while a load-more
                                            // keeps them and adds the new page after them.
                                            circleUserDataBeans.clear();
                                        }
                                        circleUserDataBeans.addAll(mCircleUserData.getData());
                                        //刷新适配器
                                        mCircleUserAdapter.setNewData(circleUserDataBeans);
                                    }
                                }
                            }
                        }
                        // Called after every response, whether or not rows changed, matching the
                        // call in onError.
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    /***
     * 最近活跃用户
     */
    private void getActiveUser() {
        // Asks only for the first page of up to 20 active users; this strip has no paging.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "20");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circle-app.example/social/social-rest/circle-active-user-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCircleActiveUser", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mActiveUserData = new Gson().fromJson(response, ActiveUserData.class);
                            if (mActiveUserData.getCode() == 0) {
                                if (mActiveUserData.getData() != null) {
                                    // The records are appended, and then the title row and strip
                                    // are set visible, so they are shown only once at least one
                                    // active user has come back.
                                    if (mActiveUserData.getData().size() > 0) {
                                        mDataBeans.addAll(mActiveUserData.getData());
                                        //刷新适配器
                                        mActiveUserAdapter.setNewData(mDataBeans);
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        recentlyActiveRecycler.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void addHeader() {
        // Inflated without a parent; the member adapter takes it as a header above the member
        // rows.
        View headerView = View.inflate(this, R.layout.header_circle_member, null);
        recentlyActiveRecycler = headerView.findViewById(R.id.recently_active);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout lets the active users scroll sideways inside the vertical member
        // list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyActiveRecycler.setLayoutManager(linearLayoutManager);
        mActiveUserAdapter.bindToRecyclerView(recentlyActiveRecycler);
        relativeLayout = headerView.findViewById(R.id.relayout_title);
        mCircleUserAdapter.addHeaderView(headerView);
        TextView all_active = headerView.findViewById(R.id.all_active);
        // The "all active" link is routed to onClick, as the back button is.
        all_active.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.all_active:
                // Passes the circle id on, so the full active-user screen covers the same circle.
                startActivity(new Intent(CircleMemberActivity.this, RecentlyActiveActivity.class).putExtra("circleId", circleId));
                break;
            default:
                break;
        }
    }
}
