/*
 * Shows a paged list of liked users, loaded ten per page from the server, with pull-to-refresh and
 * load-more. index holds the page last requested and hasNext whether the server reported more. A
 * refresh resets index to 1, load-more increments it before calling initData, and a failed page
 * after the first decrements it again. A page-1 response replaces the list, later pages are
 * appended, and then the adapter is notified. Tapping a row's chat button opens a one-to-one chat
 * with that user.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.adapter.LikeAdapter;
import com.example.android.dope.data.LikeData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我喜欢
 */

public class MessageMyLikeFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * LikeAdapter is built on this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<LikeData.DataBean> mDataBeans;
    @BindView(R.id.recycler_view)
   RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;

    Unbinder unbinder;
    /**
     * Page numbers start at 1.
     */
    private int index = 1;
    /**
     * Taken from each parsed response; load-more stops requesting once it is false.
     */
    private boolean hasNext = true;

    private LikeAdapter mLikeAdapter;
    private LikeData mLikeData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_like, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        mLikeData=new LikeData();
        mDataBeans = new ArrayList<>();
        mLikeAdapter = new LikeAdapter(mDataBeans);
        mLikeAdapter.setEnableLoadMore(true);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mLikeAdapter.setEmptyView(inflate);
        // Loading of the next page starts when 3 rows remain below the visible ones.
        mLikeAdapter.setPreLoadNumber(3);
        mLikeAdapter.setLoadMoreView(new LoadMoreViewCustom());
        // This fragment receives onLoadMoreRequested when recyclerView is scrolled near its end.
        mLikeAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mLikeAdapter);
        mLikeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.to_chat:
                        //友盟统计 点击聊天按钮
                        MobclickAgent.onEvent(getActivity(),"message_friend_mylike_chat");
                        // position comes from the adapter click and indexes mDataBeans, and the
                        // same user id is sent as both userId and huanxin_userId.
                        startActivity(new Intent(getActivity(),ChatActivity.class).putExtra("single_or_group","single")
                                .putExtra("userId",String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId()))
                                .putExtra("userName",mDataBeans.get(position).getBaseUserVO().getUserName())
                                .putExtra("huanxin_userId",String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId()))
                        );
                        break;
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear the list before adding rows.
                index =1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        // Every request asks for the current page with 10 rows and likeStatus 0.
        map.put("pageSize", "10");
        map.put("likeStatus", "0");
        GetBuilder url = OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.social-service.example/oauth/oauth-rest/like-list");
        url.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh spinner stops whether the request fails or succeeds.
                if(swipeRefresh !=null&&swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                // Undoes the increment from onLoadMoreRequested so the next attempt asks for the
                // same page; a failure on page 3 sets index back to 2, and page 1 has nothing to
                // undo.
                if (index > 1) {
                    index--;
                    mLikeAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if(swipeRefresh !=null&&swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                // Load-more is marked complete before parsing, so a response that fails to parse
                // still leaves the adapter ready for the next request.
                mLikeAdapter.loadMoreComplete();
                Log.d("likeList", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        mLikeData = new Gson().fromJson(response, LikeData.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON is dropped, leaving the list, index and hasNext
                        // unchanged.
                        return;
                    }
                    if (mLikeData.getCode() == 0 && mLikeData.getData() != null) {
                        // Page 1 replaces the list, which covers both the first load and a
                        // refresh.
                        if(index == 1){
                            mDataBeans.clear();
                        }
                        mDataBeans.addAll(mLikeData.getData());
                        mLikeAdapter.notifyDataSetChanged();
                    }
                    // hasNext is updated even when the code is not 0.
                    hasNext = mLikeData.isHasNext();

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // The check runs 100 ms later on recyclerView's thread; with no further pages the adapter
        // shows its end state instead of making a request.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!hasNext){
                    mLikeAdapter.loadMoreEnd();
                }else {
                    // The page number moves ahead before the request, and onError moves it back if
                    // the request fails.
                    ++index;
                    initData();
                }
            }
        },100);
    }
}
