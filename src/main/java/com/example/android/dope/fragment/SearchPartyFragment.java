/*
 * Shows party search results in a two-column paged grid. It pages the same way as the group list:
 * search or refresh fetches page 1 with WHICHPUSH set, and load-more raises index and fetches with
 * WHICHPUSH cleared. Unlike the group list, the callback is an inner class that reads the shared
 * fields when the reply arrives, not the values they had when the request was sent. A failed first
 * page shows the empty view, and an empty first page clears the grid. Tapping an item does
 * nothing.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.SearchPartyAdapter;
import com.example.android.dope.data.SearchPartyData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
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
 * The type Search party fragment.
 * 搜索fragment---派对列表
 */
@SuppressLint("ValidFragment")
public class SearchPartyFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.party_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_button)
    TextView tvNoButton;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    private SearchPartyAdapter mSearchPartyAdapter;
    private SearchPartyData mSearchPartyData;
    private List<SearchPartyData.DataBean> mDataBeans;
    /**
     * True while the next reply is a first page that replaces the grid. False once load-more has
     * asked for a later page.
     */
    private boolean WHICHPUSH = true;
    private int index = 1;
    /**
     * Starts false, so a load-more before any reply only shows the end footer. After that it is
     * set from each reply.
     */
    private boolean isNext;
    /**
     * Keyword sent as keywords. search sets it and refresh reuses it.
     */
    private String str;

    /**
     * method name：onCreateView
     * exec: fragment创建UI
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_party, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mSearchPartyData = new SearchPartyData();
        mSearchPartyAdapter = new SearchPartyAdapter(mDataBeans);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mSearchPartyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSearchPartyAdapter.setEnableLoadMore(true);
        mSearchPartyAdapter.setPreLoadNumber(3);
        mSearchPartyAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mSearchPartyAdapter.setOnLoadMoreListener(this, recyclerView);

        mSearchPartyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The adapter is attached here, after setOnLoadMoreListener has already been given the
        // same RecyclerView.
        recyclerView.setAdapter(mSearchPartyAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the group list, mDataBeans is not cleared here. The response clears it
                // when it returns a list.
                WHICHPUSH = true;
                index = 1;
                initData();
            }
        });
        tvNoButton.setText("去发现更多派对");
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("keywords", str);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.circle-app.example/social/social-rest/search-party")
                .params(map)
                .build()
                .execute(new SearchPartyCallBack());
    }

    private class SearchPartyCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            swipeRefresh.setRefreshing(false);
            // The branch follows WHICHPUSH as it stands when the error arrives. For example, if
            // loading page 3 fails, index returns to 2 and the footer shows failure, so a retry
            // asks for page 3 again. If a first page fails, the empty view is shown and the rows
            // stay.
            if (!WHICHPUSH) {
                index--;
                mSearchPartyAdapter.loadMoreFail();
            } else {
                noNetWork.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            swipeRefresh.setRefreshing(false);
            Log.d("searchData", "partyResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                mSearchPartyData = new Gson().fromJson(response, SearchPartyData.class);
                // Only code 0 with a non-empty list adds rows. Otherwise the empty view is shown
                // and paging ends.
                if (mSearchPartyData.getCode() == 0 && mSearchPartyData.getData() != null) {
                    if (mSearchPartyData.getData().size() > 0) {
                        // A first page replaces the adapter's rows and clears mDataBeans. A later
                        // page is appended. Both then add the same rows to mDataBeans.
                        if (WHICHPUSH) {
                            mDataBeans.clear();
                            mSearchPartyAdapter.setNewData(mSearchPartyData.getData());
                        } else {
                            mSearchPartyAdapter.addData(mSearchPartyData.getData());
                        }
                        mDataBeans.addAll(mSearchPartyData.getData());
                        isNext = mSearchPartyData.isHasNext();
                        noNetWork.setVisibility(View.GONE);
                    } else {
                        // Only a first page clears what is shown. An empty later page leaves the
                        // existing rows and just ends paging.
                        if (WHICHPUSH) {
                            mDataBeans.clear();
                            mSearchPartyAdapter.setNewData(new ArrayList<SearchPartyData.DataBean>());
                        }
                        isNext = false;
                        noNetWork.setVisibility(View.VISIBLE);
                    }
                } else {
                    isNext = false;
                    noNetWork.setVisibility(View.VISIBLE);
                }
                // Closes the current load-more round. When isNext is now false, the next
                // onLoadMoreRequested shows the end footer instead of fetching.
                mSearchPartyAdapter.loadMoreComplete();


            }

        }
    }


    /**
     * @param view the view
     */
    @Override
    @OnClick(R.id.tv_no_button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_button:
                // Returns SEARCH_BACK with position 2 and always closes the activity.
                getActivity().setResult(Constant.SEARCH_BACK, new Intent().putExtra("position", 2));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // After 100 ms, either ends paging or switches to append mode and requests the next page.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNext) {
                    mSearchPartyAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    index++;
                    initData();
                }
            }
        }, 100);
    }

    /**
     * Search.
     *
     * @param str the str
     */
    public void search(String str) {
        // Stores the keyword for this and later requests. It restarts from page 1 in replace mode.
        this.str = str;
        index = 1;
        WHICHPUSH = true;
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
