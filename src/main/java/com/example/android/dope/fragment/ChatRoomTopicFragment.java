/*
 * Shows a three-column grid of topic cards for one class id, fetched 20 per page through Retrofit
 * and RxJava, and lets the user pick one for a group. Pull-to-refresh and the first lazy load
 * request page 1 and replace the list; load-more checks hasNext on the last successful page, then
 * bumps index and appends. All paths share index, mDataBeans (a mirror of the adapter rows) and
 * mSmallGroupTopicData (the last good page). Tapping a card saves it on the server against groupId
 * and, on success, posts the card text as an EventBus event. initView must run before initData,
 * because the response handlers use the adapter and the refresh layout.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomTopicAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.SmallGroupTopicData;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Suppresses the lint check on fragments without a no-argument constructor; classId and groupId
 * arrive only through the constructor below.
 */
@SuppressLint("ValidFragment")
public class ChatRoomTopicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;

    private ChatRoomTopicAdapter chatRoomTopicAdapter;
    private SmallGroupTopicData mSmallGroupTopicData;
    /**
     * One-based page number: set to 1 on refresh, raised before each load-more and lowered again
     * when that later page fails.
     */
    private int index=1;
    /**
     * Item clicks read rows from this list by adapter position, so it must keep the same order and
     * length as the adapter's data.
     */
    private List<SmallGroupTopicData.DataBean> mDataBeans;
    private int classId;
    private String groupId;
    public ChatRoomTopicFragment(int classId,String id) {
        this.classId=classId;
        this.groupId=id;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_chat_room_topic;
    }

    @Override
    protected void init() {
        // Binding must come before initView, which uses recyclerview and swipeRefresh right away.
        ButterKnife.bind(this, rootView);

        initView();
    }

    private void initView() {
        mDataBeans=new ArrayList<>();
        GridLayoutManager manager=new GridLayoutManager(getActivity(),3);
        recyclerview.setLayoutManager(manager);
        chatRoomTopicAdapter = new ChatRoomTopicAdapter(mDataBeans);
        chatRoomTopicAdapter.setEnableLoadMore(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // near the end.
        chatRoomTopicAdapter.setOnLoadMoreListener(this,recyclerview);
        recyclerview.setAdapter(chatRoomTopicAdapter);
        chatRoomTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setTopic(mDataBeans.get(position).getChatCardContentId(),mDataBeans.get(position).getChatContent());
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so initData replaces the list instead of appending to it.
                index=1;
                initData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Holds the Disposable of the latest save request; each tap replaces it.
     */
    private Disposable subscribe;
    private void setTopic(int chatCardContentId,String str) {
        subscribe = RetrofitSingleton.getInstance()
                .getsApiService()
                .saveChatRoomCarContent(chatCardContentId,groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseBooleanData data) -> {
                    // Only code 0 broadcasts the choice; other codes and errors post nothing
                    // beyond the stack trace.
                    if (data.getCode()==0){
                        AnyEventType anyEventType = new AnyEventType(EaseConstant.CHOSESMALLGROUPTOPIC);
                        anyEventType.setString(str);
                        EventBus.getDefault().post(anyEventType);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    private void initData() {

        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // handlers can touch views directly.
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getChatCardList(index,20,classId)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe((SmallGroupTopicData data) -> {

                    // The spinner and the load-more footer stop on every reply, whether the code
                    // is 0 or not.
                    swipeRefresh.setRefreshing(false);
                    chatRoomTopicAdapter.loadMoreComplete();
                    if (data.getCode()==0){
                        mSmallGroupTopicData=data;
                        // Page 1 replaces both the adapter data and the mirror; later pages
                        // append. Example: page 1 with 20 rows gives 20, then page 2 with 20 rows
                        // gives 40 in both lists.
                        if (index==1){
                            mDataBeans.clear();
                            chatRoomTopicAdapter.setNewData(data.getData());
                        }else {
                            chatRoomTopicAdapter.addData(data.getData());
                        }
                        mDataBeans.addAll(data.getData());

                    }else if (index>1){
                        index--;
                    }
                }, throwable -> {
                    swipeRefresh.setRefreshing(false);
                    // A network error on a later page rolls back index the same way and shows the
                    // adapter's load-failed footer; on page 1 only the spinner stops.
                    if (index > 1) {
                        index--;
                        chatRoomTopicAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hasNext from the most recent successful page decides: false ends load-more for
                // good, true fetches the next page.
                if (!mSmallGroupTopicData.isHasNext()) {
                    chatRoomTopicAdapter.loadMoreEnd();
                } else {
                    index++;
                    initData();
                }
            }
        },100);
    }
}
