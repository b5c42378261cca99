/*
 * Shows the user's limited-time chat rooms as a paged, pull-to-refresh list, fetched 10 at a time
 * through the shared Retrofit service. onCreateView binds the views, wires up the adapter and
 * requests page 1. Pull-to-refresh resets index to 1, and the adapter's load-more callback
 * increments it, so index is the cursor both paths share. Each response is written into the
 * adapter and also into mList, which the item click handler reads to open the chosen room. The
 * request Disposable is kept so onDestroy can cancel it.
 */
package com.example.android.dope.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.message.adapter.MyLimitAdapter;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的限时聊天室
 */

public class MyLimitChatRoomFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener{


    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    private View rootView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private MyLimitAdapter mMyLimitAdapter;
    /**
     * Next page to request, counting from 1; it is incremented before a load-more request and
     * stepped back when that request fails, so a retry asks for the same page.
     */
    private int index = 1;
    /**
     * Set from the hasNext flag of the last non-null response; while false, load-more ends the
     * list instead of requesting. It starts false, so load-more does nothing until a page has
     * arrived saying more exist.
     */
    private boolean isHavePage = false;
    /**
     * Mirror of the rows shown, filled alongside the adapter calls in initData so that a clicked
     * position can be mapped to its room.
     */
    private List<CircleChatRoomData.DataBean> mList;
    /**
     * Only the latest request is held, so onDestroy can cancel that one alone.
     */
    private Disposable subscribe;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_limit_chatroom, container, false);
        // Views must be bound before initView touches swipeRefresh and recycleview.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response replaces the rows instead of
                // appending to them.
                index = 1;
                initData();
            }
        });

        mList = new ArrayList<>();

        mMyLimitAdapter = new MyLimitAdapter(mList);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(mMyLimitAdapter);

        // The adapter shows this view when it has no rows; its button returns to MainActivity,
        // clearing the activities above it, and finishes the host.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_my_limit_layout, null, false);
        view.findViewById(R.id.to_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        mMyLimitAdapter.setEmptyView(view);
        mMyLimitAdapter.setEnableLoadMore(true);
        // Asks for the next page once the list is within 3 items of its end.
        mMyLimitAdapter.setPreLoadNumber(3);
        mMyLimitAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mMyLimitAdapter.setOnLoadMoreListener(this,recycleview);

        mMyLimitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                // Row data is read from mList, so mList must hold the same rows in the same order
                // as the adapter.
                intent.putExtra("groupId", String.valueOf(mList.get(position).getChatRoomId()));
                intent.putExtra("userName", mList.get(position).getChatRoomName());
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId",mList.get(position).getChatRoomNo());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Captures the requested page so the response is handled as the page it answers, even if
        // index changes before it arrives.
        final int page = index;
        subscribe = RetrofitSingleton.getInstance().getsApiService().getMyLimitChatRoom(index, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (index > 1) {
                        index--;
                        mMyLimitAdapter.loadMoreFail();
                    }
                })
                .subscribe(data -> {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (data.getData() != null) {
                        isHavePage = data.isHasNext();
                        // Page 1 replaces both lists and passes the total count to the host's
                        // toolbar; the cast requires the fragment to be hosted by FriendActivity.
                        if (page == 1) {
                            ((FriendActivity)getActivity()).setToobarTitle(data.getTotalResults());
                            mList.clear();
                            mMyLimitAdapter.setNewData(data.getData());
                        } else {
                            mMyLimitAdapter.addData(data.getData());
                        }
                        // mList receives the same rows after the adapter does, which keeps
                        // positions aligned for the click handler.
                        mList.addAll(data.getData());
                        // Re-arms load-more after a page succeeds.
                        mMyLimitAdapter.loadMoreComplete();
                    } else {
                        // A null page clears the list only when it is page 1; a null later page
                        // leaves the rows and the load-more state as they are.
                        if(page == 1){
                            mList.clear();
                            mMyLimitAdapter.setNewData(data.getData());
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs the decision 100 ms later on the RecyclerView's message queue.
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without a next page the footer switches to its end state and no request is made.
                if (!isHavePage) {
                    mMyLimitAdapter.loadMoreEnd();
                } else {
                    index++;
                    initData();
                }
            }
        },100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter cancels the rooms' countdown timers.
        recycleview.setAdapter(null);
        // Cancels an in-flight page request so its callbacks do not reach the views after the
        // fragment is destroyed.
        if(subscribe!=null){
            subscribe.dispose();
        }
    }
}
