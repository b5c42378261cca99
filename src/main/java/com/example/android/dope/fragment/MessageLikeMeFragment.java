/*
 * Shows a paged list of users from the like-list endpoint with likeStatus 1, 10 per page, with
 * pull-to-refresh and load-more. The state shared by the callbacks is index, hasNext, and
 * mDataBeans, which the adapter holds by reference. Refresh resets index to 1 and load-more
 * increments it. initData then fetches page index: page 1 replaces the list and later pages append
 * to it, and a failed later page steps index back. A tap on a row's chat control opens a single
 * chat with that row's user.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.adapter.LikeAdapter;
import com.example.android.dope.data.LikeData;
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
 * 喜欢我的: the users who like me, the counterpart of MessageMyLikeFragment (likeStatus 1 instead
 * of 0), 10 a page.
 */
public class MessageLikeMeFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private BaseSwipeRefreshLayout swipeRefresh;

    /**
     * The adapter is built on this same list, so adding to it and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<LikeData.DataBean> mDataBeans;
    private LikeAdapter mLikeAdapter;
    /**
     * 1-based page number of the page last requested; initData always sends this value.
     */
    private int index = 1;
    /**
     * Copied from each parsed response and read when the adapter asks for more rows.
     */
    private boolean hasNext = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the "my likes" tab.
        View view = inflater.inflate(R.layout.fragment_my_like, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // initView must run first, because the request callbacks started by initData call
        // mLikeAdapter.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mLikeAdapter = new LikeAdapter(mDataBeans);
        mLikeAdapter.setEnableLoadMore(true);
        // The adapter shows this layout while mDataBeans is empty, for example when page 1 returns
        // no rows.
        mLikeAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false));
        // Load-more is requested when the list is 3 items from its end, before the user reaches
        // the footer.
        mLikeAdapter.setPreLoadNumber(3);
        mLikeAdapter.setLoadMoreView(new LoadMoreViewCustom());
        // Passing recyclerView ties the load-more trigger to scrolling of this list.
        mLikeAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mLikeAdapter);
        mLikeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.to_chat) {
                    // The same user id is sent both as userId and as huanxin_userId, so the chat
                    // screen receives one number for both.
                    String userId = String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId());
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("single_or_group", "single")
                            .putExtra("userId", userId)
                            .putExtra("userName", mDataBeans.get(position).getBaseUserVO().getUserName())
                            .putExtra("huanxin_userId", userId));
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next response replace the list instead of
                // appending to it.
                index = 1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("likeStatus", "1");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-service.example/oauth/oauth-rest/like-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The request can finish after onDestroyView has set swipeRefresh to null,
                        // so it is checked before use.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Only later pages roll back: a failed page 3 sets index to 2, so the next
                        // load-more asks for page 3 again. A failed page 1 leaves index at 1 and
                        // the footer untouched.
                        if (index > 1) {
                            --index;
                            mLikeAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Called before parsing, so the footer leaves its loading state even when
                        // the body is empty or the code is not 0.
                        mLikeAdapter.loadMoreComplete();
                        if (!TextUtils.isEmpty(response)) {
                            LikeData data = new Gson().fromJson(response, LikeData.class);
                            // Only a code of 0 with a data list changes the rows. Page 1 clears
                            // the list first; any other page appends.
                            if (data.getCode() == 0 && data.getData() != null) {
                                if (index == 1) {
                                    mDataBeans.clear();
                                }
                                mDataBeans.addAll(data.getData());
                                mLikeAdapter.notifyDataSetChanged();
                            }
                            // Updated whenever the body parses, including when the code is not 0.
                            hasNext = data.isHasNext();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        swipeRefresh = null;
    }

    @Override
    public void onLoadMoreRequested() {
        // The decision waits 100 ms and runs on the UI thread through recyclerView's queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no further page, the footer shows its end state and index is left
                // unchanged.
                if (!hasNext) {
                    mLikeAdapter.loadMoreEnd();
                } else {
                    ++index;
                    initData();
                }
            }
        }, 100);
    }
}
