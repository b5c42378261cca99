/*
 * Shows a paged, pull-to-refresh list of circles in one of three modes chosen by the arguments:
 * circles the user joined (isMy and isJoin), circles the user created (isMy without isJoin), or
 * circles for an interest, where interestId "-1" requests the recommended list. init binds the
 * views, reads the arguments and builds the adapter, and lazyLoad fetches the first page. Every
 * request of every mode reports to the single stringCallBack, which works from the shared index,
 * WHICHPUSH and isHasNext fields to decide whether a response replaces or extends the list and how
 * a failure is undone. mDataBeans mirrors the adapter's rows so a tap can read the circle id.
 */
package com.example.android.dope.circle.ui;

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
import com.example.android.dope.adapter.HomeCircleMyCreateAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.circle.data.MoreAllCircleData;
import com.example.android.dope.data.HomeAllCircleData;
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

public class CircleAboutMyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean isFirst = true;
    private HomeCircleMyCreateAdapter mAllCircleAdapter;
    private int index = 1;
    private int pageSize = 0;
    private List<HomeAllCircleData.DataBean.CircleListBean> mDataBeans;
    private String interestId;
    /**
     * True for the first load and after every pull-to-refresh, set to false by each load-more; the
     * callback uses it to decide whether to clear mDataBeans and whether a failure should step
     * index back.
     */
    private boolean WHICHPUSH = true;
    private RecommendCircleData mRecommendCircleData;
    private List<RecommendCircleData.DataBean> mCircleListVOListData;
    private boolean isMy;
    private boolean isJoin;
    /**
     * Starts true and is overwritten by hasNext from every successful response with non-null data;
     * onLoadMoreRequested stops paging once it is false.
     */
    private boolean isHasNext = true;
    Unbinder unbinder;

    @Override
    protected void init() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing interestId reads as 0 and becomes the
        // string "0", while "-1" selects the recommended list in getData.
        interestId = bundle.getInt("interestId") + "";
        isMy = bundle.getBoolean("isMy");
        isJoin = bundle.getBoolean("isJoin");
        initView();
    }

    @Override
    protected void lazyLoad() {
        if (isMy){
            getMyData();
        }else {
            getData();
        }
    }
    private void initView() {
        mDataBeans = new ArrayList<>();
        mRecommendCircleData = new RecommendCircleData();
        mCircleListVOListData = new ArrayList<>();
        mAllCircleAdapter = new HomeCircleMyCreateAdapter(mDataBeans, getContext(),false);
        mAllCircleAdapter.setPreLoadNumber(3);
        mAllCircleAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mAllCircleAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.no_new_text);
        // Only the two personal modes change the empty text; interest and recommended lists keep
        // the layout's own text.
        if (isMy){
            if (isJoin){
                noDataText.setText("暂时还没有加入过任何圈子");
            }else {
                noDataText.setText("暂时还没有创建圈子");
            }
        }
        mAllCircleAdapter.setEmptyView(noDataView);
        mAllCircleAdapter.setEnableLoadMore(true);
        mAllCircleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(mAllCircleAdapter);
        mAllCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The circle id goes to CircleActivity as a string, read from mDataBeans at the
                // tapped position.
                startActivity(new Intent(getActivity(), CircleActivity.class)
                        .putExtra("circleId", String.valueOf(mDataBeans.get(position).getCircleId())));
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh marks the next response as a fresh load and returns to page 1 in
                // whichever mode the arguments chose.
                WHICHPUSH = true;
                index = 1;
                if (isMy){
                    getMyData();
                }else {
                    getData();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes init already ran, since unbinder is only assigned there.
        unbinder.unbind();
    }

    /**
     * 我加入或创建的圈子
     */
    private void getMyData(){
        Map<String, String> getMap = new HashMap<>();
        // isCreated is "0" for joined circles and "1" for created ones, with the same page index
        // and page size of 10 as the other modes.
        if (isJoin){
            getMap.put("isCreated", "0");
        }else {
            getMap.put("isCreated", "1");
        }
        getMap.put("pageIndex", String.valueOf(index));
        getMap.put("pageSize", "10");
        OkHttpUtils.get()
                .url("https://api.sns-service.example/social/social-rest/oneself-circle-list-v2")
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(getMap)
                .build()
                .execute(stringCallBack);
    }
    private void getData() {
        // "-1" calls the recommended endpoint without an interestId; any other value is sent as
        // interestId to the per-interest endpoint.
        if ("-1".equals(interestId)){
            Map<String, String> getMap = new HashMap<>();
            getMap.put("pageIndex", String.valueOf(index));
            getMap.put("pageSize", "10");
            OkHttpUtils.get()
                    .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                    .url("https://api.sns-service.example/social/social-rest/recommend-circle-list")
                    .params(getMap)
                    .build()
                    .execute(stringCallBack);
        }else {
            Map<String, String> getMap = new HashMap<>();
            getMap.put("pageIndex", String.valueOf(index));
            getMap.put("pageSize", "10");
            getMap.put("interestId", interestId);
            OkHttpUtils.get()
                    .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                    .url("https://api.sns-service.example/social/social-rest/circle-list-by-interest")
                    .params(getMap)
                    .build()
                    .execute(stringCallBack);
        }


        Map<String, String> getMap = new HashMap<>();
        getMap.put("pageIndex", String.valueOf(index));
        getMap.put("pageSize", "10");
        getMap.put("interestId", interestId);

    }
    private StringCallback stringCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Network errors stop the spinner; a failed load-more steps index back so the next
            // attempt asks for the same page, while a failed first load or refresh leaves index at
            // 1.
            if (swipeRefreshLayout!=null){
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!WHICHPUSH) {
                index--;
                mAllCircleAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefreshLayout!=null){
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!TextUtils.isEmpty(response)){
                MoreAllCircleData moreAllCircleData = new Gson().fromJson(response,MoreAllCircleData.class);
                // Only code 0 counts as success; any other code is handled like a network error
                // for load-more and otherwise ignored.
                if (moreAllCircleData.getCode()==0){
                    if (moreAllCircleData.getData() != null) {
                        isHasNext = moreAllCircleData.isHasNext();
                        // A non-empty page is cleared into mDataBeans on a fresh load, then set as
                        // new data on page 1 or appended on later pages; an empty page leaves both
                        // lists as they were and just completes load-more.
                        if (moreAllCircleData.getData().size()>0){
                            if (WHICHPUSH && mDataBeans !=null){
                                mDataBeans.clear();
                            }
                            if (index == 1) {

                                mAllCircleAdapter.setNewData(moreAllCircleData.getData());
                            } else {
                                mAllCircleAdapter.addData(moreAllCircleData.getData());
                            }
                            mDataBeans.addAll(moreAllCircleData.getData());
                            mAllCircleAdapter.loadMoreComplete();
                        } else {
                            mAllCircleAdapter.loadMoreComplete();
                        }

                    }
                } else if (!WHICHPUSH) {
                    index--;
                    mAllCircleAdapter.loadMoreFail();
                }

            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.fragment_all_circle;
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
        // Runs after a 100 ms delay: with no next page it ends load-more, otherwise it marks the
        // request as a load-more, advances index and fetches in the same mode as the first load.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHasNext) {
                    mAllCircleAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    index++;

                    if (isMy){
                        getMyData();
                    }else {
                        getData();
                    }
                }
            }
        }, 100);

    }
}
