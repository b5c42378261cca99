/*
 * Shows the recently active users of one circle as a three-column grid, fetched 15 per page. The
 * circle id comes from the intent; index holds the page number and WHICH selects whether a reply
 * replaces the rows (refresh) or appends them (load more). Pull-to-refresh and load-more set these
 * two fields before calling initData again, and both response paths stop the refresh animation.
 * Tapping a user's avatar opens their home page; tapping the image opens a one-to-one chat, except
 * on the current user's own row.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.AllCircleActiveUserAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ActiveUserData;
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
 * 最近活跃
 */
public class RecentlyActiveActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String circleId;
    private ActiveUserData mActiveUserData;
    private List<ActiveUserData.DataBean> mDataBeans;
    private AllCircleActiveUserAdapter mAllCircleActiveUserAdapter;
    /**
     * Page numbers start at 1; refresh resets to 1 and load-more raises it before the request is
     * sent.
     */
    private int index = 1;
    /**
     * true means the next reply replaces the list; false means it is appended.
     */
    private boolean WHICH = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_active);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Passed unchanged as the circleId query parameter on every page request.
        circleId = getIntent().getStringExtra("circleId");
        mActiveUserData = new ActiveUserData();
        mDataBeans = new ArrayList<>();
        mAllCircleActiveUserAdapter = new AllCircleActiveUserAdapter(mDataBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAllCircleActiveUserAdapter.bindToRecyclerView(recyclerView);
        mAllCircleActiveUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.user_header:
                        // The current user's own row opens the home page with isOthers false; any
                        // other user opens it with isOthers true. The user id is passed as a
                        // string in both cases.
                        if (Util.getUserInfoData().getData().getUserId() == mDataBeans.get(position).getUserId()) {
                            startActivity(new Intent(RecentlyActiveActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()))
                                    .putExtra("isOthers", false));
                        } else {
                            startActivity(new Intent(RecentlyActiveActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()))
                                    .putExtra("isOthers", true));
                        }
                        break;
                    case R.id.image:
                        if (mDataBeans.get(position).getUserId() != Util.getUserInfoData().getData().getUserId()) {
                            // The same user id is sent both as userId and as huanxin_userId.
                            startActivity(new Intent(RecentlyActiveActivity.this, ChatActivity.class)
                                    .putExtra("single_or_group", "single")
                                    .putExtra("userId", String.valueOf(mDataBeans.get(position).getUserId()))
                                    .putExtra("userName", mDataBeans.get(position).getUserName())
                                    .putExtra("huanxin_userId", String.valueOf(mDataBeans.get(position).getUserId())));
                        } else {
                            // Tapping the image on one's own row shows a toast instead of opening
                            // a chat.
                            ToastUtil.showToast(RecentlyActiveActivity.this, "快去撩其他的小哥哥小姐姐");
                        }

                    // The image case has no break, so it continues into default, which only
                    // breaks.
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                WHICH = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is moved forward before the request, for example from 2 to 3, so
                // initData requests the next page.
                ++index;
                WHICH = false;
                initData();
            }
        });
        back.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("pageIndex", String.valueOf(index));
        // Fixed page size of 15 rows per request.
        params.put("pageSize", "15");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social-app.example/social/social-rest/circle-active-user-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a failed load-more the page number is moved back, for example from
                        // 3 to 2, so the next load-more asks for the same page again; a failed
                        // refresh keeps index 1.
                        if (!WHICH && index > 1) {
                            --index;
                        }
                        // Stops the refresh or load-more indicator even when the request fails.
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCircleUser", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mActiveUserData = new Gson().fromJson(response, ActiveUserData.class);
                            // A failed page, or an empty one after a load-more, leaves the current
                            // rows unchanged; an empty refresh clears them. The index is not moved
                            // back after a load-more.
                            if (mActiveUserData.getCode() == 0 && mActiveUserData.getData() != null && (WHICH || mActiveUserData.getData().size() > 0)) {

                                // A refresh drops the old rows before the new first page is added;
                                // a load-more appends to them.
                                if (WHICH) {
                                    mDataBeans.clear();
                                }
                                mDataBeans.addAll(mActiveUserData.getData());
                                // The adapter is given the same list instance it already holds, so
                                // it redraws with the merged rows.
                                mAllCircleActiveUserAdapter.setNewData(mDataBeans);
                            }
                        }
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    /**
     * Inflates the title header layout and adds it above the adapter's rows.
     */
    private void addHeader() {
        View view = View.inflate(this, R.layout.header_item_title, null);
        mAllCircleActiveUserAdapter.addHeaderView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The back arrow simply closes this screen.
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
