/*
 * Shows a two-column staggered grid of parties for one circle, fetched ten at a time from the
 * party-list endpoint, with header and empty-view buttons that open party creation. onCreate reads
 * the arguments and registers for EventBus events. init builds the grid, and lazyLoad fetches the
 * first page. Swipe refresh, refreshParty and the CREATE_PARTY event set index to 1 and which to
 * true. Load-more raises index and sets which to false while fewer rows are shown than the
 * server's total. Each request captures which, so a load-more answer that arrives after a reset is
 * dropped.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.adapter.PartyAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.PartyData;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.SysUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.AnyEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private String circleName;
    @BindView(R.id.party_recycler_view)
    RecyclerView partyRecyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    private GridLayoutManager mGridLayoutManager;
    private PartyAdapter mPartyAdapter;

    /**
     * One-based page number sent as pageIndex. It is lowered again when a load-more request fails.
     */
    private int index = 1;
    /**
     * True makes the next request's response replace the list, false appends it; always set
     * together with index.
     */
    private boolean which = true;
    private int circleId;
    private int interestId;
    private PartyData mPartyDatas;
    private List<PartyData.DataBean> partyData;
    private String partyId;
    private boolean isInRoom = false;
    /**
     * Set in onResume, so refreshParty ignores calls made before the fragment first resumes.
     */
    private boolean isInitView = false;

    private int TOTAL_COUNTER; // 总共的条数,后台返回的值，
    private int mCurrentCounter; // 当前页面一共现实多少条了
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    @Override
    protected int setContentView() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void init() {
        unbinder = ButterKnife.bind(this, rootView);
        initView();
    }

    @Override
    protected void lazyLoad() {
        initPartyData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            interestId = bundle.getInt("interestId", 0);
            circleId = bundle.getInt("circleId", 0);
            circleName = bundle.getString("circleName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mPartyDatas = new PartyData();
        partyData = new ArrayList<>();
        mPartyAdapter = new PartyAdapter(partyData);
        // Two columns, scrolling vertically.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        partyRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mPartyAdapter.bindToRecyclerView(partyRecyclerView);
        View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.find_no_content_layout, null, false);
        TextView createParty = mEmptyView.findViewById(R.id.tv_creat_party);
        createParty.setVisibility(View.VISIBLE);
        createParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createParty();
            }
        });
        mPartyAdapter.setEmptyView(mEmptyView);
        mPartyAdapter.setPreLoadNumber(3);
        mPartyAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mPartyAdapter.setOnLoadMoreListener(this, partyRecyclerView);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.message_party_header, null, false);
        TextView tv_creat_party = header.findViewById(R.id.party_create);
        tv_creat_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createParty();
            }
        });
        mPartyAdapter.setHeaderView(header);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                which = true;
                initPartyData();
            }
        });
        mPartyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入聊天室
                enterChatRoom(position);
            }
        });
    }

    private void enterChatRoom(int position) {
    }

    /**
     * Refuses with a toast while SysUtils reports a party service running. Otherwise it opens
     * CreatePartyActivity with the circle id, interest id and circle name.
     */
    private void createParty() {
        if (SysUtils.isPartyServiceRunning(getActivity())) {
            ToastUtil.showToast(getActivity(), "请退出之前加入的派对");
            return;
        }
        startActivity(new Intent(getActivity(), CreatePartyActivity.class).putExtra("circleId", circleId).putExtra("interestId", interestId).putExtra("circleName", circleName));
        // Called right after startActivity, so the new screen slides in with activity_in_anim and
        // this one has no exit animation.
        getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
    }

    /**
     * Sends the page, a size of 10, circleId and a partyClassId of 0. interestId is not sent here
     * and only goes to the creation screen.
     */
    private void initPartyData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("circleId", "" + circleId);
        params.put("partyClassId", "" + 0);
        // Captures whether this request was a reload, so its callbacks can compare it with which
        // at the time they run.
        final boolean replace = which;
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.groupchat.example/social/social-rest/party-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Only a load-more failure with no reload started since lowers index and
                        // marks the load as failed, so the retry asks for the same page again.
                        if (!replace && !which) {
                            index--;
                            mPartyAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A load-more answer that arrives after a reload has set which to true is
                        // dropped. For example, if page 3 is still pending when the user pulls to
                        // refresh, replace is false and which is true, so page 3 is not appended.
                        if (!replace && which) {
                            return;
                        }
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        Log.d("getPartyList", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mPartyDatas = new Gson().fromJson(response, PartyData.class);
                            // Rows are applied only when the code is 0 and data is present.
                            // Anything else empties the list.
                            if (mPartyDatas.getCode() == 0 && mPartyDatas.getData() != null) {
                                if (replace) {
                                    // partyData is cleared before the addAll below, so it holds
                                    // exactly the rows of the new first page.
                                    partyData.clear();
                                    mPartyAdapter.setNewData(mPartyDatas.getData());
                                } else {
                                    mPartyAdapter.addData(mPartyDatas.getData());
                                }
                                partyData.addAll(mPartyDatas.getData());
                                // Counts every row loaded so far, to compare with the server's
                                // total in onLoadMoreRequested.
                                mCurrentCounter = partyData.size();
                                TOTAL_COUNTER = mPartyDatas.getTotalResults();
                                mPartyAdapter.loadMoreComplete();
                            } else {
                                // Setting both counters to 0 makes the next load-more end instead
                                // of fetching.
                                partyData.clear();
                                mPartyAdapter.setNewData(partyData);
                                TOTAL_COUNTER = 0;
                                mCurrentCounter = 0;
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isInitView = true;
    }

    public void refreshParty() {
        if (isInitView) {
            index = 1;
            which = true;
            initPartyData();
        }
    }

    public void setInRoom(boolean isInRoom, String partyId) {
        this.isInRoom = isInRoom;
        this.partyId = partyId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        partyRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // More pages are fetched only while fewer rows are shown than the total. For
                // example, 20 of 25 fetches the next page, while 30 of 25, or 0 of 0 before any
                // data, ends loading.
                if (mCurrentCounter >= TOTAL_COUNTER) {
                    mPartyAdapter.loadMoreEnd();
                } else {
                    index++;
                    // Marks the coming request as an append, which the callbacks rely on to tell
                    // it from a reload.
                    which = false;
                    initPartyData();
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Posts an event carrying TOFINDFRAGMENT for EventBus subscribers to act on.
                EventBus.getDefault().post(new DopeAnyEventType(Constant.TOFINDFRAGMENT));
                break;
        }
    }


    /**
     * Delivered on the main thread, because the reload touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        if (event.getId() == Constant.CREATE_PARTY) {// 收到 1032 事件时重新加载派对列表
            // The same reset as swipe refresh, so the reload replaces the list from page 1.
            index = 1;
            which = true;
            initPartyData();
        }
    }
}
