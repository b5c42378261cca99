/*
 * Paged list of incoming friend requests. index is the page being requested and is shared by
 * pull-to-refresh, onRestart and load-more: the first two reset it to 1, and load-more advances
 * it. initData captures the page number when it is called, so a reply that arrives after index has
 * moved on is dropped. A failed later page rolls index back, so the next load-more asks for the
 * same page again. Page 1 replaces the list and later pages append to it.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ApplyFriendsAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ApplyFriendData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Incoming friend requests (friend-list with status 1), 10 a page. Agree and decline are handled
 * by the adapter; a tap on the row or the avatar opens the applicant's profile.
 */
public class ApplyFriendsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ApplyFriendsAdapter mAdapter;
    /**
     * The adapter's backing list; it is changed in place so the adapter keeps seeing the same
     * instance.
     */
    private List<ApplyFriendData.DataBean> mDataBeans;
    /**
     * Number of the page most recently requested, starting at 1.
     */
    private int index = 1;
    /**
     * The server's hasNext from the last accepted page; once it is false, load-more stops sending
     * requests.
     */
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ((TextView) findViewById(R.id.title)).setText("新的朋友");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        mDataBeans = new ArrayList<>();
        mAdapter = new ApplyFriendsAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false));
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ApplyFriendsActivity.this, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId())));
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page; its reply clears the list before adding rows.
                index = 1;
                initData();
            }
        });
        initData();
    }

    /**
     * A request answered on a profile page drops out of the list, so it is reloaded on return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        index = 1;
        initData();
    }

    private void initData() {
        // Snapshot compared with index in the callbacks to spot stale replies. Example: load-more
        // asks for page 3, then a refresh sets index to 1 before page 3 returns; 3 != 1, so that
        // reply is ignored.
        final int page = index;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("status", "1");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social-app.example/social/social-rest/friend-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefresh.setRefreshing(false);
                        // Releases the load-more footer so the user can try again.
                        mAdapter.loadMoreFail();
                        // Rolls back only when this is still the latest request and beyond page 1.
                        // Example: page 2 fails while index is 2, index goes back to 1, and the
                        // next load-more asks for page 2 again.
                        if (page == index && page > 1) {
                            index--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefresh.setRefreshing(false);
                        // Runs even for a stale reply so the footer never stays in its loading
                        // state.
                        mAdapter.loadMoreComplete();
                        if (page != index) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        ApplyFriendData data = new Gson().fromJson(response, ApplyFriendData.class);
                        if (data.getCode() == 0 && data.getData() != null) {
                            // A first-page reply replaces the rows; any later page appends.
                            if (page == 1) {
                                mDataBeans.clear();
                            }
                            mDataBeans.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();
                            hasNext = data.isHasNext();
                        } else if (page > 1) {
                            index--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: once page 2 arrives with hasNext false, the next scroll to the bottom only
        // shows the end footer and sends no request.
        if (!hasNext) {
            mAdapter.loadMoreEnd();
        } else {
            index++;
            initData();
        }
    }
}
