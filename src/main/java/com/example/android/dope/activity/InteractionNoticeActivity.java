/*
 * Loads interaction notices in one unpaged request and replaces the list on each successful reply;
 * pull-to-refresh repeats the same request. Both callbacks stop the refresh spinner, and a tap on
 * an avatar opens that user's profile.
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
import com.example.android.dope.adapter.InteractionNoticeAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.UnReadInteractionData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Interaction notices (likes, comments and the like on one's posts); an avatar opens that user's
 * profile.
 */
public class InteractionNoticeActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;
    private InteractionNoticeAdapter mAdapter;
    /**
     * The adapter's backing list, changed in place so the adapter keeps the same instance.
     */
    private List<UnReadInteractionData.DataBean> mDataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ((TextView) findViewById(R.id.title)).setText("互动消息");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        mDataBeans = new ArrayList<>();
        mAdapter = new InteractionNoticeAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        // Shown while the list is empty: before the first reply, after a failed first load, or
        // when the server returns no notices.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on other child views the adapter reports are ignored here.
                if (view.getId() == R.id.user_head) {
                    startActivity(new Intent(InteractionNoticeActivity.this, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())));
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/unread-interaction-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the rows already shown.
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefresh.setRefreshing(false);
                        // An empty body likewise leaves the rows as they were.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        UnReadInteractionData data = new Gson().fromJson(response, UnReadInteractionData.class);
                        // A non-zero code or null data leaves the rows untouched; an empty data
                        // list clears them and brings up the empty view.
                        if (data.getCode() == 0 && data.getData() != null) {
                            mDataBeans.clear();
                            mDataBeans.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
