/*
 * Shows a paged, pull-to-refresh list of users from an online-friend-list endpoint, with a header
 * showing the total count. onCreate binds views, wires the adapter and listeners in initView, then
 * loads page 1 through initFlashChatData. A refresh resets index to 1 and reloads. Load-more
 * raises index and fetches the next page while hasNext holds. The fields index, hasNext and
 * mDataBeans are shared by these callbacks and the network response, and tapping a row or its
 * avatar opens the profile screen for that row's user id.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.home.adapter.PeopleNearbyAdapter;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//Dope Friend
public class DopeFriendActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private String distance = "0";
    private String gender = "0";
    private String interestId = "0";
    private String cityType = "0";
    private String partyId;
    private String interestName;
    /**
     * Mirror of the shown rows, filled in the same order as the adapter's items, so click
     * positions can index it to find the user id.
     */
    private List<FlashChatData.DataBean> mDataBeans;
    private PeopleNearbyAdapter mFindInsterestUserAdapter;
    /**
     * One-based page number of the latest request; load-more raises it, refresh resets it, and it
     * steps back when a later page fails.
     */
    private int index = 1;
    private boolean isInitView = false;
    /**
     * Set from each successful response; load-more checks it before asking for another page.
     */
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dope_friend);
        ButterKnife.bind(this);
        initView();
        // The first fetch uses index 1, so its response replaces the list rather than appending to
        // it.
        initFlashChatData();

    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBeans = new ArrayList<>();
        mFindInsterestUserAdapter = new PeopleNearbyAdapter(mDataBeans);
        // A vertical single-column list, whatever the variable name suggests.
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(mGridLayoutManager);
        chatRecyclerView.setAdapter(mFindInsterestUserAdapter);

        // Load-more is switched on here with this activity as the listener below; the adapter then
        // calls onLoadMoreRequested as the list nears its end, three items early because of the
        // preload number.
        mFindInsterestUserAdapter.setEnableLoadMore(true);
        //加载更多动画
        mFindInsterestUserAdapter.setPreLoadNumber(3);
        mFindInsterestUserAdapter.setLoadMoreView(new LoadMoreViewCustom());
        //加载更多
        mFindInsterestUserAdapter.setOnLoadMoreListener(this, chatRecyclerView);
        //刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting index before the fetch makes the response's captured page 1, so the
                // list is replaced instead of appended.
                index = 1;
                initFlashChatData();
            }
        });
        //点击条目
        mFindInsterestUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes mDataBeans, which gives the right user only while
                // both lists hold the same rows in the same order.
                Intent intent = new Intent(mContext, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()));
                startActivity(intent);
            }
        });
        //item内控件点击
        mFindInsterestUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView like = (ImageView) mGridLayoutManager.findViewByPosition(position).findViewById(R.id.like);
                TextView likeCount = (TextView) mGridLayoutManager.findViewByPosition(position).findViewById(R.id.like_count);
                switch (view.getId()) {
                    case R.id.like:

                        break;
                    case R.id.user_head:
                        // Unlike a row tap, an avatar tap logs an analytics event and adds
                        // event-name extras and isOthers=true to the profile intent.
                        MobclickAgent.onEvent(mContext,"chat_findchat_profile");
                        Intent intent = new Intent(mContext, MyOrOtherHomePageActivity.class)
                                .putExtra("mobEventSendMessage","chat_findchat_profile_sendmessage")
                                .putExtra("mobEventAddFriend","chat_findchat_profile_add")
                                .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()))
                                .putExtra("isOthers", true);
                        startActivity(intent);
                        break;
                }
            }
        });
    }




    public void initFlashChatData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        // Location is sent only when both static coordinates are nonzero; if either is 0, the
        // server gets only the paging fields.
        if (MainActivity.longitude != 0 && MainActivity.latitude != 0) {
            params.put("longitude", String.valueOf(MainActivity.longitude));
            params.put("latitude", String.valueOf(MainActivity.latitude));
        }
        // Captures the page this request is for, because index can change before the response
        // arrives. For example, if a refresh sets index to 1 while a page-3 load is in flight,
        // this callback still treats its data as page 3 and appends it.
        final int page = index;
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.social-app.example/social/social-rest/online-friend-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the refresh spinner on failure; the success path does the same.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                        // A failed later page rolls index back, so the next load-more retries the
                        // same page: a failing page 3 leaves index at 2, and the retry asks for 3
                        // again. A failed first page only stops the spinner.
                        if (index > 1) {
                            index--;
                            mFindInsterestUserAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("findInterestUser", "onResponse: " + response);
                        if (swipeRefresh != null && swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                        if (!TextUtils.isEmpty(response)) {
                            FlashChatData data = new Gson().fromJson(response, FlashChatData.class);
                            tvCount.setText(data.getTotalResults()+"位D友在线");
                            // Code 0 means success; any other code ends paging and shows the
                            // server's message.
                            if (data.getCode() == 0) {
                                if (data.getData() != null) {
                                    // Page 1 clears the mirror list and replaces the adapter rows,
                                    // while later pages are appended. In both cases the same items
                                    // are then added to mDataBeans, which keeps the two lists
                                    // aligned.
                                    if (page == 1) {
                                        mDataBeans.clear();
                                        mFindInsterestUserAdapter.setNewData(data.getData());
                                    } else {
                                        mFindInsterestUserAdapter.addData(data.getData());
                                    }
                                    mDataBeans.addAll(data.getData());
                                    hasNext = data.isHasNext();
                                    // Lets the adapter request more items the next time the list
                                    // is scrolled to its end.
                                    mFindInsterestUserAdapter.loadMoreComplete();
                                } else {
                                    // A successful response without data empties the list and
                                    // stops further paging.
                                    mDataBeans.clear();
                                    mFindInsterestUserAdapter.setNewData(mDataBeans);
                                    hasNext = false;
                                }
                            } else {
                                hasNext = false;
                                mFindInsterestUserAdapter.loadMoreEnd();
                                ToastUtil.showToast(mContext, (String) data.getResultMsg());
                            }
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // Runs the check 100 ms later on the main thread. If hasNext is false, the adapter shows
        // its end view; otherwise the next page is fetched, so index 2 becomes 3 and pageIndex=3
        // is requested.
        chatRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mFindInsterestUserAdapter.loadMoreEnd();
                } else {
                    index++;
                    initFlashChatData();
                }
            }
        }, 100);
    }
}
