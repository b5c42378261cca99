/*
 * Shows a paged list of circles in a RecyclerView with swipe-to-refresh and scroll-to-load-more.
 * The fragment arguments pick the mode. In "my" mode a single unpaged request fetches circles the
 * user joined or created. Otherwise ten circles per page are fetched, either recommended or
 * filtered by one interest. All requests share one callback. Before each request, the index and
 * WHICHPUSH fields record which page was asked for and whether it is a refresh or an append. The
 * callback reads them to decide whether to replace the rows, add to them, or roll back after a
 * failure.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.adapter.AllCircleAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.MoreToAllCircleData;
import com.example.android.dope.data.RecommendCircleData;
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
 * Acts as the adapter's load-more listener, so onLoadMoreRequested is called when the list scrolls
 * near its end.
 */
public class AllCircleFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Mirrors the rows shown in the adapter. The item click listener reads circleId from here by
     * position, so it has to stay in step with the adapter.
     */
    private List<MoreToAllCircleData.DataBean> mDataBeans;
    private AllCircleAdapter mAllCircleAdapter;
    Unbinder unbinder;

    private List<RecommendCircleData.DataBean> mCircleListVOListData;
    private RecommendCircleData mRecommendCircleData;
    private MoreToAllCircleData mMoreToAllCircleData;
    private String interestId;
    private boolean isMy;
    private boolean isJoin;


    private boolean isFirst = true;
    /**
     * Page number, 1-based, sent as pageIndex. A refresh resets it to 1 and each load-more adds
     * one.
     */
    private int index = 1;
    private int pageSize = 0;
    /**
     * True for a refresh or the first load, false for a load-more append. The callback only rolls
     * index back or reports loadMoreFail when this is false.
     */
    private boolean WHICHPUSH = true;
    /**
     * Taken from the last successful response. When false, load-more ends without sending a
     * request.
     */
    private boolean isHasNext = true;


    @Override
    protected int setContentView() {
        return R.layout.fragment_all_circle;
    }

    @Override
    protected void init() {
        // Bound views must exist before initView uses them. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        // The int is turned into a string so getData can compare it with "-1". If the key is
        // absent, Bundle.getInt gives 0, which becomes "0". getArguments must not be null here.
        interestId = bundle.getInt("interestId") + "";
        isMy = bundle.getBoolean("isMy");
        isJoin = bundle.getBoolean("isJoin");

        initView();
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad runs after init, so the adapter and callback are ready before the first
        // request. Both paths start with WHICHPUSH true and index 1.
        if (isMy) {
            getMyData();
        } else {
            getData();
        }
    }

    private void initView() {

        mMoreToAllCircleData = new MoreToAllCircleData();
        mDataBeans = new ArrayList<>();

        mRecommendCircleData = new RecommendCircleData();
        mCircleListVOListData = new ArrayList<>();


        mAllCircleAdapter = new AllCircleAdapter(mDataBeans);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        TextView no_new_text = view.findViewById(R.id.no_new_text);
        // Outside "my" mode the empty view keeps the layout's default text.
        if (isMy) {
            if (isJoin) {
                no_new_text.setText("暂时还没有加入过任何圈子");
            } else {
                no_new_text.setText("暂时还没有创建圈子");
            }
        }
        mAllCircleAdapter.setEmptyView(view);
        mAllCircleAdapter.bindToRecyclerView(recyclerView);
        mAllCircleAdapter.setEnableLoadMore(true);
        // With a pre-load number of 2, load-more fires while two items are still left below the
        // visible area.
        mAllCircleAdapter.setPreLoadNumber(2);
        mAllCircleAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mAllCircleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Passing recyclerView lets the adapter watch scrolling to trigger onLoadMoreRequested.
        mAllCircleAdapter.setOnLoadMoreListener(this, recyclerView);
        mAllCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), CircleActivity.class).putExtra("circleId", String.valueOf(mDataBeans.get(position).getCircleId())));
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks again for page 1. The callback then clears mDataBeans and
                // replaces the adapter data.
                WHICHPUSH = true;
                index = 1;

                if (isMy) {
                    getMyData();
                } else {
                    getData();
                }
            }
        });


    }


    private StringCallback stringCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // swipeRefreshLayout may already be null after onDestroyView unbinds the views, so it
            // is checked before use.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Rolls back the load-more increment so the same page is asked for next time. For
            // example, index 2 fails, becomes 1 again, and the next scroll requests 2 once more.
            if (!WHICHPUSH) {
                index--;
                mAllCircleAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!TextUtils.isEmpty(response)) {
                mMoreToAllCircleData = new Gson().fromJson(response, MoreToAllCircleData.class);
                // A non-zero code counts as a failure only for load-more. For a refresh, the
                // existing rows are left as they are.
                if (mMoreToAllCircleData.getCode() == 0) {
                    if (mMoreToAllCircleData.getData() != null) {
                        isHasNext = mMoreToAllCircleData.isHasNext();
                        if (mMoreToAllCircleData.getData().size() > 0) {
                            // On a refresh the mirror list is emptied first, so the addAll below
                            // leaves it holding only the new page.
                            if (WHICHPUSH && mDataBeans != null) {
                                mDataBeans.clear();
                            }
                            // Page 1 replaces the adapter contents and later pages are appended.
                            // For example, index 3 adds ten rows after the twenty already shown.
                            if (index == 1) {
                                mAllCircleAdapter.setNewData(mMoreToAllCircleData.getData());
                            } else {
                                mAllCircleAdapter.addData(mMoreToAllCircleData.getData());
                            }
                            mDataBeans.addAll(mMoreToAllCircleData.getData());
                            mAllCircleAdapter.loadMoreComplete();
                        } else {
                            // An empty page, even on a refresh, tells the adapter there is nothing
                            // more to load, and the current rows stay unchanged.
                            mAllCircleAdapter.loadMoreEnd();
                        }
                    }
                } else if (!WHICHPUSH) {
                    // Same rollback as in onError: a load-more answered with an error code puts
                    // index back so that page is asked for again.
                    index--;
                    mAllCircleAdapter.loadMoreFail();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the callback checks swipeRefreshLayout for null because responses
        // may arrive after this.
        unbinder.unbind();
    }

    private void getMyData() {
        Map<String, String> map = new HashMap<>();
        // Joined circles are requested with isCreated 0 and created circles with 1. No paging
        // parameters are sent, which is why load-more ends at once in "my" mode.
        if (isJoin) {
            map.put("isCreated", "0");
        } else {
            map.put("isCreated", "1");
        }
        if (isMy) {
            map.put("isShowUser", "1");
        }


        OkHttpUtils.get()
                .url("https://api.circles.example/social/social-rest/oneself-circle-list")
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .build()
                .execute(stringCallBack);
    }

    private void getData() {
        // An interestId of "-1" selects the recommended list with no interest filter. Any other
        // value, including "0" from a missing argument, filters by that interest.
        if ("-1".equals(interestId)) {
            Map<String, String> map = new HashMap<>();
            map.put("pageIndex", String.valueOf(index));
            map.put("pageSize", "10");
            OkHttpUtils.get()
                    .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                    .url("https://api.circles.example/social/social-rest/recommend-circle-list")
                    .params(map)
                    .build()
                    .execute(stringCallBack);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pageIndex", String.valueOf(index));
            map.put("pageSize", "10");
            map.put("interestId", interestId);
            OkHttpUtils.get()
                    .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                    .url("https://api.circles.example/social/social-rest/circle-list-by-interest")
                    .params(map)
                    .build()
                    .execute(stringCallBack);
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("interestId", interestId);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {

        // The 100 ms delay runs the check after the current scroll callback instead of inside it.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // In "my" mode the single request already returned everything, so load-more always
                // ends here.
                if (!isHasNext || isMy) {
                    //显示没有更多数据
                    mAllCircleAdapter.loadMoreEnd();
                } else {
                    // Set before the request so the shared callback treats the response as an
                    // append and can roll index back if it fails.
                    WHICHPUSH = false;
                    index++;
                    getData();
                }
            }
        }, 100);


    }
}
