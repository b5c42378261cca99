/*
 * Shows the member-side notice screen for a circle: a paged list of circle messages with a clear
 * button, without the owner counts. onCreate binds the views, configures the adapter and paging in
 * initView, and loads page 1 through initData. onLoadMoreRequested raises index and calls initData
 * again, and the shared callback either replaces or appends depending on index. A failed later
 * page moves index back one, and a drag of the ScrollLayout into OPENED closes the screen.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleNoticeAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.CircleNoticeData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the clear button's click listener and the adapter's load-more listener.
 */
public class CircleNoticeUserActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    BaseRecycleview recyclerView;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;


    /**
     * Taken from the "circleId" intent extra and sent with both the list and clear requests.
     */
    private String circleId;
    /**
     * One-based page number. Page 1 replaces the list, and higher pages append. It rises in
     * onLoadMoreRequested and falls back one on a failed later page.
     */
    private int index = 1;
    private CircleNoticeAdapter mCircleNoticeAdapter;
    private List<CircleNoticeData.DataBean> mDataBeans;
    private boolean whichPush = true;
    /**
     * False until a reply sets it, so early load-more requests end paging.
     */
    private boolean hasNext = false;

    /**
     * The views must be bound before initView uses them, and initView must set circleId and the
     * adapter before initData sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_notice_user);
        ButterKnife.bind(this);


        initView();
        initData();



    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Sets up the adapter on the list with paging and the layout's own empty view, and wires the
     * clear click and drag-to-close.
     */
    private void initView() {
        circleId = getIntent().getStringExtra("circleId");
        mDataBeans = new ArrayList<>();
        mCircleNoticeAdapter = new CircleNoticeAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter directly. The load-more listener below is given the same
        // RecyclerView.
        recyclerView.setAdapter(mCircleNoticeAdapter);
        mCircleNoticeAdapter.setEnableLoadMore(true);
        // Paging is requested once scrolling reaches within three items of the end.
        mCircleNoticeAdapter.setPreLoadNumber(3);
        mCircleNoticeAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mCircleNoticeAdapter.setOnLoadMoreListener(this, recyclerView);
        View inflate = LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false);
        mCircleNoticeAdapter.setEmptyView(inflate);
        clear.setOnClickListener(this);

        scrollDownLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }

            }
            @Override
            public void onChildScroll(int top) {

            }
        });


    }

    /**
     * 初始化
     */
    private void initData() {
        // Requests page index in pages of 10.
        Map<String, String> mStringStringMap = new HashMap<>();
        mStringStringMap.put("circleId", circleId);
        mStringStringMap.put("pageIndex", String.valueOf(index));
        mStringStringMap.put("pageSize", "10");
        Log.d("getNotice", "onResponse: " + mStringStringMap);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(mStringStringMap)
                .url("https://api.social-app.example/social/social-rest/circle-message-list")
                .build()
                .execute(new StringCallback() {
                    // A failed load-more steps index back and marks the footer as failed so it can retry.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only later pages are rolled back. For example, if page 3 fails, index
                        // returns to 2 and the failed footer lets the user retry, which raises
                        // index to 3 again. A failed page 1 changes nothing.
                        if (index > 1) {
                            index--;
                            mCircleNoticeAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getNotice", "onResponse: " + response);

                        if (!TextUtils.isEmpty(response)) {
                            CircleNoticeData mCircleNoticeData = new Gson().fromJson(response, CircleNoticeData.class);
                            // A non-zero code leaves the list, footer and index as they were.
                            if (mCircleNoticeData.getCode() == 0) {
                                if (mCircleNoticeData.getData() != null) {
                                    // Page 1 replaces the adapter's data. Later pages append and
                                    // reset the loading footer.
                                    if (index == 1) {
                                        mCircleNoticeAdapter.setNewData(mCircleNoticeData.getData());

                                    } else {
                                        mCircleNoticeAdapter.addData(mCircleNoticeData.getData());
                                        mCircleNoticeAdapter.loadMoreComplete();

                                    }
                                    mDataBeans.addAll(mCircleNoticeData.getData());
                                    // The server's flag decides the next onLoadMoreRequested
                                    // branch.
                                    hasNext = mCircleNoticeData.isHasNext();
                                }
                            }

                        }

                    }
                });
    }

    /**
     * 清理圈子通知
     */
    private void clearCircleNotice() {
        // Posts a flush for the circle. It empties the list and shows a toast only if the code is
        // 0 and the data flag is true. Errors are ignored.
        Map<String, String> mStringStringMap = new HashMap<>();
        mStringStringMap.put("circleId", circleId);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(mStringStringMap)
                .url("https://api.social-app.example/social/social-rest/flush-circle-message")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {

                            BaseBooleanData mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (mBaseBooleanData.getCode() == 0 && mBaseBooleanData.isData()) {
                                mDataBeans.clear();
                                // With no items left, the adapter shows the empty view.
                                mCircleNoticeAdapter.setNewData(mDataBeans);
                                ToastUtil.showToast(CircleNoticeUserActivity.this, "删除成功!");

                            }
                        }

                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clear:

                //清理消息
                clearCircleNotice();
                break;
            default:
                break;
        }
    }

    /**
     * Waits 100 ms, then either shows the end footer when no next page exists, or advances index
     * and fetches that page to append.
     */
    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mCircleNoticeAdapter.loadMoreEnd();
                } else {
                    index++;
                    whichPush = false;
                    initData();
                }
            }
        }, 100);
    }
}
