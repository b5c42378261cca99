/*
 * Lists circles returned by the circle-list-groupby endpoint, ten per page, in a RecyclerView
 * backed by MoreCircleAdapter. onCreate binds the views, sets up the adapter, the refresh
 * listeners and the click handlers in initView, then requests the first page through initData. The
 * shared fields WHICHPUSH and index drive the paging: a refresh sets page 1 and replace mode, and
 * load-more moves to the next page in append mode. AllCircleCallBack reads both fields when the
 * response arrives. A no-network overlay is shown when there is no connection at start-up, and its
 * button simply reissues the current request.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.MoreCircleAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.MorelCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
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

public class MoreCircleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.create_circle)
    TextView createCircle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;
    @BindView(R.id.noNetWork)
    RelativeLayout noNetWork;

    private MoreCircleAdapter mMoreCircleAdapter;
    /**
     * The rows shown on screen; it is changed in place and then handed back to the adapter.
     */
    private List<MorelCircleData.DataBean> mDataBeans;
    private MorelCircleData mMorelCircleData;
    private ProgressDialog mProgressDialog;

    /**
     * True means the next response replaces the rows, false means it is appended after them.
     */
    private boolean WHICHPUSH = true;
    /**
     * 1-based page number sent as pageIndex.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_circle);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, which creates the progress dialog, list and adapter that this
        // request and its callback use.
        initData();

    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mMorelCircleData = new MorelCircleData();
        mDataBeans = new ArrayList<>();
        mMoreCircleAdapter = new MoreCircleAdapter(mDataBeans);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mMoreCircleAdapter.bindToRecyclerView(recycleView);
        mMoreCircleAdapter.setEnableLoadMore(true);
        // Adapter-side paging options; the paging that actually sends requests is driven by the
        // refresh layout listeners below.
        mMoreCircleAdapter.setPreLoadNumber(2);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                WHICHPUSH = true;
                // A refresh restarts from page 1 whatever page had been reached.
                index = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                WHICHPUSH = false;
                // The page is advanced before the request, e.g. from 1 to 2, so pageIndex=2 is
                // requested.
                index++;
                initData();
            }
        });
        // The overlay is only shown from here; the first response that arrives hides it again.
        if (!NetworkUtils.checkNet(this)) {
            noNetWork.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(this);
        createCircle.setOnClickListener(this);
        noNetWorkBut.setOnClickListener(this);
    }

    private void initData() {
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/circle-list-groupby");
        // The request is asynchronous, and AllCircleCallBack handles its success or failure using
        // the WHICHPUSH and index values current at that time.
        getBuilder.params(map).build().execute(new AllCircleCallBack());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.create_circle:
                startActivity(new Intent(this, CreateCircleChoseClassActivity.class));
                break;
            case R.id.no_net_work_but:
                // The retry reuses the current index and WHICHPUSH rather than resetting them, so
                // it repeats the last kind of request.
                initData();
                break;
        }
    }

    private class AllCircleCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // Steps back from a failed load-more, so a failed request for page 2 leaves index at 1
            // and the next load-more tries page 2 again.
            if (!WHICHPUSH)
                index--;
            mProgressDialog.removeDialog();
            Util.cancleRefresh(refreshLayout);
        }

        @Override
        public void onResponse(String response, int i) {
            Log.d("allCircle", "onResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                mMorelCircleData = new Gson().fromJson(response, MorelCircleData.class);
                // A non-zero code, a null data list or an empty page leaves the rows as they were.
                if (mMorelCircleData.getCode() == 0 && mMorelCircleData.getData() != null && mMorelCircleData.getData().size() > 0) {
                    if (WHICHPUSH)
                        mDataBeans.clear();
                    mDataBeans.addAll(mMorelCircleData.getData());
                    // The same list object is passed back after being updated, so the adapter
                    // redraws with the merged rows.
                    mMoreCircleAdapter.setNewData(mDataBeans);
                }
            }
            // Any response, including one with no rows, counts as connectivity and hides the
            // no-network overlay.
            noNetWork.setVisibility(View.GONE);
            mProgressDialog.removeDialog();
            Util.cancleRefresh(refreshLayout);
        }
    }
}
