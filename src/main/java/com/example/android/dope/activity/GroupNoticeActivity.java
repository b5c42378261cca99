/*
 * Loads the whole notice list in one unpaged request and keeps the last response in mNoticeData
 * beside the flat row list. Tapping an open application passes that whole response and the row
 * position to the review screen. Its reply, a full updated response, goes through the same
 * showData as a network load, so the rows and mNoticeData stay in step. Pull-to-refresh reloads
 * everything.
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
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.smallgroup.SmallGroupEnterApplyActivity;
import com.example.android.dope.smallgroup.SmallGroupNoticeAdapter;
import com.example.android.dope.smallgroup.SmallGroupNoticeData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Group notices: join applications to one's groups and the answers to one's own applications. An
 * open application ("处理") opens the review screen, whose decision comes back into the list.
 */
public class GroupNoticeActivity extends BaseActivity {

    /**
     * Request code for the review screen; it answers with result code 499 and the updated data.
     */
    private static final int TODEALGROUP = 499;

    private SwipeRefreshLayout swipeRefresh;
    private SmallGroupNoticeAdapter mAdapter;
    private List<SmallGroupNoticeData.DataBean> mDataBeans;
    /**
     * The response the rows were copied from, sent whole to the review screen; rows only exist
     * after showData has set it.
     */
    private SmallGroupNoticeData mNoticeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ((TextView) findViewById(R.id.title)).setText("群组通知");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        mDataBeans = new ArrayList<>();
        mAdapter = new SmallGroupNoticeAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an application still waiting (result 0) can be reviewed.
                if (view.getId() == R.id.to_deal_with && mDataBeans.get(position).getApplyResult() == 0) {
                    // position indexes mNoticeData's list as well, since showData copies that list
                    // into mDataBeans in the same order.
                    startActivityForResult(new Intent(GroupNoticeActivity.this, SmallGroupEnterApplyActivity.class)
                            .putExtra("data", mNoticeData)
                            .putExtra("position", position), TODEALGROUP);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole list; there is no page index.
                initData();
            }
        });
        initData();
    }

    private void initData() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/chatgroup-notice-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefresh.setRefreshing(false);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        SmallGroupNoticeData data = new Gson().fromJson(response, SmallGroupNoticeData.class);
                        // The reply's code is not read; any reply with a non-null data list, even
                        // an empty one, replaces the rows.
                        if (data.getData() != null) {
                            showData(data);
                        }
                    }
                });
    }

    /**
     * Replaces rather than appends, and sets mNoticeData from the same response as the rows.
     */
    private void showData(SmallGroupNoticeData data) {
        mNoticeData = data;
        mDataBeans.clear();
        mDataBeans.addAll(data.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same number serves as request code and result code; a cancelled review or a missing
        // intent leaves the list unchanged.
        if (requestCode == TODEALGROUP && resultCode == TODEALGROUP && data != null) {
            SmallGroupNoticeData noticeData = (SmallGroupNoticeData) data.getSerializableExtra("data");
            // A reply without a usable data list is ignored, so the rows never go blank from a bad
            // result.
            if (noticeData != null && noticeData.getData() != null) {
                showData(noticeData);
            }
        }
    }
}
