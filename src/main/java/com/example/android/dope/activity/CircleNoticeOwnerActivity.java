/*
 * Shows a circle owner's notice screen: a paged list of circle messages plus counts of members and
 * content with their recent increases. onCreate binds the views, sets up the adapter and its
 * load-more paging in initView, then starts two independent GET requests: initData for the first
 * page and getDataAnalysis for the counts. Paging state lives in index and hasNext.
 * onLoadMoreRequested advances index and calls initData again, whose callback appends rather than
 * replaces once index is past 1. The clear button posts a flush request and empties the list on
 * success, and dragging the ScrollLayout fully open closes the screen.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleNoticeAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.CircleDataAnalysis;
import com.example.android.dope.data.CircleNoticeData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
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
 * Serves as the click listener for the clear button and as the adapter's load-more listener, so
 * both paths run through this instance.
 */
public class CircleNoticeOwnerActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.data_time)
    TextView dataTime;
    @BindView(R.id.member_count_image)
    ImageView memberCountImage;
    @BindView(R.id.member_count_text)
    TextView memberCountText;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.add_member_count)
    TextView addMemberCount;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.content_count_image)
    ImageView contentCountImage;
    @BindView(R.id.content_count_text)
    TextView contentCountText;
    @BindView(R.id.content_count)
    TextView contentCount;
    @BindView(R.id.add_content_count)
    TextView addContentCount;
    @BindView(R.id.liner_layout)
    LinearLayout linerLayout;
    @BindView(R.id.join_notice_text)
    TextView joinNoticeText;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;


    /**
     * Read once from the "circleId" intent extra in initView and sent with all three requests; it
     * is null if the extra is missing.
     */
    private String circleId;
    /**
     * One-based page number sent as pageIndex. A value of 1 makes a reply replace the list, and
     * anything larger appends. Only onLoadMoreRequested raises it.
     */
    private int index = 1;
    private CircleNoticeData mCircleNoticeData;
    private CircleNoticeAdapter mCircleNoticeAdapter;
    private List<CircleNoticeData.DataBean> mDataBeans;
    private boolean whichPush = true;
    /**
     * Stays false until a page reply sets it, so a load-more request that arrives before the first
     * reply ends paging at once.
     */
    private boolean hasNext = false;
    /**
     * Replaced by each parsed analysis reply. Only the counts written to the TextViews are read
     * from it.
     */
    private CircleDataAnalysis mCircleDataAnalysis;

    /**
     * ButterKnife.bind must run before initView, which uses the bound fields. initView must run
     * before the requests, whose callbacks use the adapter and circleId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_notice_owner);
        ButterKnife.bind(this);
        initView();
        initData();
        getDataAnalysis();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Reads the circle id, wires the adapter with paging and an empty view, and hooks up the clear
     * click and the drag-to-close gesture.
     */
    private void initView() {
        circleId = getIntent().getStringExtra("circleId");

        mCircleNoticeData = new CircleNoticeData();
        mDataBeans = new ArrayList<>();
        mCircleNoticeAdapter = new CircleNoticeAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sets the adapter on the RecyclerView and ties the two together, so the load-more and
        // empty views attach to this list.
        mCircleNoticeAdapter.bindToRecyclerView(recyclerView);
        mCircleNoticeAdapter.setEnableLoadMore(true);
        // Load-more fires once scrolling comes within three items of the end, before the user hits
        // the bottom.
        mCircleNoticeAdapter.setPreLoadNumber(3);
        mCircleNoticeAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mCircleNoticeAdapter.setOnLoadMoreListener(this, recyclerView);

        // Inflated with a null parent. The text is overridden here, and the adapter shows this
        // view whenever it holds no items: before the first reply, on an empty page, and after a
        // successful clear.
        View inflate = LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false);
        TextView noDataText = (TextView) inflate.findViewById(R.id.no_new_text);
        noDataText.setText("最近没有新人加入");
        mCircleNoticeAdapter.setEmptyView(inflate);
        mCircleDataAnalysis = new CircleDataAnalysis();
        clear.setOnClickListener(this);

        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Only a finished drag into the OPENED state closes the screen. Progress and
                // child-scroll events are ignored.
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
     * Fetches page index with a fixed page size of 10. For example, after two load-more rounds
     * index is 3, so pageIndex "3" is requested.
     */
    private void initData() {

        Map<String, String> mStringStringMap = new HashMap<>();
        mStringStringMap.put("circleId", circleId);
        mStringStringMap.put("pageIndex", String.valueOf(index));
        mStringStringMap.put("pageSize", "10");
        Log.d("circle_notice", "获取通知onResponse: " + mStringStringMap);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(mStringStringMap)
                .url("https://api.social-app.example/social/social-rest/circle-message-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // On a network failure the footer switches to its end state. index keeps
                        // whatever value onLoadMoreRequested gave it.
                        mCircleNoticeAdapter.loadMoreEnd();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circle_notice", "获取通知onResponse: " + response);
                        // An empty body is ignored. Otherwise the parsed reply replaces
                        // mCircleNoticeData.
                        if (!TextUtils.isEmpty(response)) {
                            mCircleNoticeData = new Gson().fromJson(response, CircleNoticeData.class);
                            if (mCircleNoticeData.getCode() == 0) {
                                if (mCircleNoticeData.getData() != null) {

                                    // Page 1 replaces the adapter's data. Later pages append and
                                    // close the loading footer so the next load-more can fire.
                                    if (index == 1) {
                                        mCircleNoticeAdapter.setNewData(mCircleNoticeData.getData());
                                    } else {
                                        mCircleNoticeAdapter.addData(mCircleNoticeData.getData());
                                        mCircleNoticeAdapter.loadMoreComplete();

                                    }
                                    mDataBeans.addAll(mCircleNoticeData.getData());
                                    // The server's flag decides whether the next
                                    // onLoadMoreRequested fetches or ends.
                                    hasNext = mCircleNoticeData.isHasNext();
                                }
                            } else {
                                // A non-zero code stops paging by showing the end footer.
                                mCircleNoticeAdapter.loadMoreEnd();
                            }

                        }
                    }
                });
    }

    /**
     * 获取数据分析
     */
    private void getDataAnalysis() {
        // Requests the owner counts for the circle. Failures and non-zero codes leave the count
        // TextViews as the layout set them.
        Map<String, String> mStringStringMap = new HashMap<>();
        mStringStringMap.put("circleId", circleId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(mStringStringMap)
                .url("https://api.social-app.example/social/social-rest/owner-circle-info")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circle_notice", "圈子数据分析onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mCircleDataAnalysis = new Gson().fromJson(response, CircleDataAnalysis.class);
                            if (mCircleDataAnalysis.getCode() == 0) {
                                if (mCircleDataAnalysis.getData() != null) {
                                    // Totals get a "人" suffix and increases also get a "+" prefix.
                                    // For example, a member add count of 5 shows "+5人".
                                    memberCount.setText(mCircleDataAnalysis.getData().getMemberCount() + "人");
                                    contentCount.setText(mCircleDataAnalysis.getData().getSquareInfoCount()
                                            + "人");
                                    addMemberCount.setText("+" + mCircleDataAnalysis.getData().getMemberAddCount()
                                            + "人");
                                    addContentCount.setText("+" + mCircleDataAnalysis.getData().getSquareInfoAddCount()
                                            + "人");

                                }
                            }

                        }

                    }


                });
    }

    //清理圈子通知
    private void clearCircleNotice() {
        // Posts a flush for the circle. Only a reply with code 0 and a true data flag empties the
        // list and shows a toast, and index and hasNext are left unchanged.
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
                        Log.d("clear_notice", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (mBaseBooleanData.getCode() == 0 && mBaseBooleanData.isData()) {
                                mDataBeans.clear();
                                // Passing the now-empty list leaves the adapter with no items, so
                                // the empty view appears.
                                mCircleNoticeAdapter.setNewData(mDataBeans);
                                ToastUtil.showToast(CircleNoticeOwnerActivity.this, "删除成功");
                            }
                        }

                    }

                });
    }

    /**
     * initView gives this listener to the clear button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                //清理消息
                clearCircleNotice();
                break;
            default:
                break;
        }
    }

    /**
     * Defers the decision by 100 ms on the RecyclerView's message queue. Without a next page it
     * shows the end footer. Otherwise it moves to the next page and fetches it, and the reply
     * appends.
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
