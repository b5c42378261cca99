/*
 * Lets the user pick a member to mention from a big group, small group or chat room member list,
 * chosen by the "from" intent extra, and hands the pick back to the caller. initView sets up the
 * matching adapter and starts the first fetch. Pull-to-refresh and the adapter's load-more
 * callback re-run the same fetch, and the shared index, which and hasNext fields decide whether a
 * page replaces or extends the list. Tapping a row puts its userName and userId in a result intent
 * and finishes the activity.
 */
package com.example.android.dope.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.AtBigGroupAdapter;
import com.example.android.dope.adapter.AtChatRoomUserAdapter;
import com.example.android.dope.adapter.AtSmallGroupAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.smallgroup.SmallGroupMemberData;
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
 * @描述: 选择@用户
 */
public class PickAtUserActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;

    private AtChatRoomUserAdapter mAtChatRoomUserAdapter;
    /**
     * Kept in step with the adapter rows, because the click listener indexes this list by adapter
     * position; every page the chat room fetch gives to the adapter is also appended here.
     */
    private List<ChatRoomMemberData.DataBean> mDataBeans;
    private ChatRoomMemberData mChatRoomMemberData;

    private AtBigGroupAdapter mAtBigGroupAdapter;
    private List<ChatGroupMemberData.DataBean> mBigDataBeans;
    private ChatGroupMemberData mChatGroupMemberData;

    private AtSmallGroupAdapter mAtSmallGroupAdapter;
    private List<SmallGroupMemberData.DataBean> mSmallDataBeans;
    private SmallGroupMemberData mSmallChatGroupData;

    /**
     * Page number sent as pageIndex, starting at 1. It is reset to 1 on refresh, raised before
     * each load-more request and lowered again if that request fails.
     */
    private int index = 1;
    /**
     * True when the next response should replace the list (first load or refresh), false when it
     * should be appended (load-more).
     */
    private boolean which = true;
    private String from;
    private String searchId;
    /**
     * Passed to setResult as the result code, so the caller must check resultCode against 500 to
     * read the picked user.
     */
    private final int REQUEST_CODE_SELECT_AT_USER = 500;

    /**
     * Whether the server reported another page; onLoadMoreRequested checks it before fetching. It
     * starts true so the first load-more is allowed.
     */
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_at_user);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        back.setOnClickListener(this);
        // "from" must be present, because the equals calls below dereference it; a value other
        // than "big", "small" or "chatRoom" leaves the list without an adapter or fetch.
        from = getIntent().getStringExtra("from");
        searchId = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(from.equals("big")){
            mBigDataBeans = new ArrayList<>();
            mAtBigGroupAdapter = new AtBigGroupAdapter(mBigDataBeans);
            // Big group and chat room lists page in ten at a time through onLoadMoreRequested; the
            // small group list registers no load-more listener and is fetched in one request.
            mAtBigGroupAdapter.setEnableLoadMore(true);
            mAtBigGroupAdapter.setLoadMoreView(new LoadMoreViewCustom());
            mAtBigGroupAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(mAtBigGroupAdapter);

            mAtBigGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns the tapped member's name and id (converted to a string) and closes
                    // the picker; position indexes mBigDataBeans, which is why that list mirrors
                    // the adapter rows.
                    setResult(REQUEST_CODE_SELECT_AT_USER,new Intent()
                            .putExtra("userName",mBigDataBeans.get(position).getUserName())
                            .putExtra("userId",String.valueOf(mBigDataBeans.get(position).getUserId())));
                    finish();
                }
            });

            initBigGroupData();

        }else if(from.equals("small")){
            mSmallDataBeans = new ArrayList<>();
            mAtSmallGroupAdapter = new AtSmallGroupAdapter(mSmallDataBeans);
            recyclerView.setAdapter(mAtSmallGroupAdapter);

            mAtSmallGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same result extras as the big group picker, read from mSmallDataBeans.
                    setResult(REQUEST_CODE_SELECT_AT_USER,new Intent()
                            .putExtra("userName",mSmallDataBeans.get(position).getUserName())
                            .putExtra("userId",String.valueOf(mSmallDataBeans.get(position).getUserId())));
                    finish();
                }
            });

            initSmallGroupData();
        }else if(from.equals("chatRoom")){
            mDataBeans = new ArrayList<>();
            mAtChatRoomUserAdapter = new AtChatRoomUserAdapter(mDataBeans);
            mAtChatRoomUserAdapter.setEnableLoadMore(true);
            mAtChatRoomUserAdapter.setLoadMoreView(new LoadMoreViewCustom());
            mAtChatRoomUserAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(mAtChatRoomUserAdapter);

            mAtChatRoomUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    setResult(REQUEST_CODE_SELECT_AT_USER,new Intent()
                            .putExtra("userName",mDataBeans.get(position).getUserName())
                            .putExtra("userId",String.valueOf(mDataBeans.get(position).getUserId())));
                    finish();
                }
            });

            initChatRoomData();
        }

        // A pull goes back to the first page in replace mode, then reloads whichever of the three
        // lists this screen shows.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                which = true;
                if(from.equals("big")){
                    initBigGroupData();
                }else if(from.equals("small")){
                    initSmallGroupData();
                }else if(from.equals("chatRoom")){
                    initChatRoomData();
                }
            }
        });

    }

    /**
     * Fetches one page of chat room members for searchId, ten per page at the current index, then
     * replaces the list or appends to it according to which.
     */
    private void initChatRoomData(){
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", searchId);
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        Log.d("chatRoomMember", "onResponse: "+params);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.social.example/social/social-rest/chatroom-user-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request stops the refresh spinner. A failed load-more also marks the
                // load as failed and steps the page index back; the list and hasNext stay.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!which) {
                    index--;
                    mAtChatRoomUserAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("chatRoomMember", "onResponse: "+response);
                // The spinner is stopped before parsing, so a reply with an error code still ends
                // the refresh.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!TextUtils.isEmpty(response)) {
                    mChatRoomMemberData = new Gson().fromJson(response, ChatRoomMemberData.class);
                    // Only code 0 counts as success; any other code, or a missing data list, sets
                    // hasNext to false so later load-more calls end the list instead of fetching.
                    if (mChatRoomMemberData.getCode() == 0) {
                        if (mChatRoomMemberData.getData() != null) {
                            // Replace mode clears the mirror list before it is refilled below, so
                            // positions restart at 0; append mode adds after the rows already
                            // shown. Example: page 1 brings 10 rows and page 2 brings 4, so the
                            // mirror holds 14 and position 12 is the third row of page 2.
                            if (which) {
                                mDataBeans.clear();
                                mAtChatRoomUserAdapter.setNewData(mChatRoomMemberData.getData());
                            } else {
                                mAtChatRoomUserAdapter.addData(mChatRoomMemberData.getData());
                            }
                            hasNext = mChatRoomMemberData.isHasNext();
                            mDataBeans.addAll(mChatRoomMemberData.getData());
                            // Marks this load-more round finished so the adapter can ask again
                            // when the user next scrolls to the end.
                            mAtChatRoomUserAdapter.loadMoreComplete();
                        } else {
                            hasNext = false;
                        }
                    } else {
                        hasNext = false;
                    }
                }
            }
        });
    }

    /**
     * Same paging flow as initChatRoomData for group members, keyed by circleId.
     */
    private void initBigGroupData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("circleId", searchId);
        Log.d("memberList", "initData: "+params);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.social.example/social/social-rest/circle-group-user-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!which) {
                    index--;
                    mAtBigGroupAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("memberList", "onResponse: "+response);
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!TextUtils.isEmpty(response)) {
                    mChatGroupMemberData = new Gson().fromJson(response, ChatGroupMemberData.class);
                    // A non-zero code leaves hasNext and the adapter as they were.
                    if (mChatGroupMemberData.getCode() == 0) {
                        if (mChatGroupMemberData.getData() != null) {
                            // An empty page ends loading at once through loadMoreEnd, instead of
                            // waiting for the next load-more request to find hasNext false.
                            if (mChatGroupMemberData.getData().size() > 0) {
                                if (which) {
                                    mBigDataBeans.clear();
                                    mAtBigGroupAdapter.setNewData(mChatGroupMemberData.getData());
                                } else {
                                    mAtBigGroupAdapter.addData(mChatGroupMemberData.getData());
                                }
                                hasNext = mChatGroupMemberData.isHasNext();
                                mBigDataBeans.addAll(mChatGroupMemberData.getData());
                                mAtBigGroupAdapter.loadMoreComplete();
                            } else {
                                hasNext = false;
                                mAtBigGroupAdapter.loadMoreEnd();
                            }
                        } else {
                            hasNext = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches all of the small group's members in one request with no page parameters; an error
     * only stops the spinner, as there is no page index to roll back.
     */
    private void initSmallGroupData() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", searchId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(params).url("https://api.social.example/social/social-rest/chatroomv2-user-list-v2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("memberList", "onResponse: "+response);
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (!TextUtils.isEmpty(response)) {
                    mSmallChatGroupData = new Gson().fromJson(response, SmallGroupMemberData.class);
                    // A null, empty or missing list leaves the shown rows as they were, even on a
                    // refresh.
                    if (mSmallChatGroupData != null && mSmallChatGroupData.getData() != null && mSmallChatGroupData.getData().size() > 0) {
                        if (which) {
                            mSmallDataBeans.clear();
                            mAtSmallGroupAdapter.setNewData(mSmallChatGroupData.getData());
                        } else {
                            mAtSmallGroupAdapter.addData(mSmallChatGroupData.getData());
                        }
                        mSmallDataBeans.addAll(mSmallChatGroupData.getData());
                    }
                }
            }
        });
    }

    /**
     * Called by the big group and chat room adapters when the user scrolls to the end. The work
     * runs 100 ms later, posted on the RecyclerView. If the last response reported no more pages,
     * the adapter shows its end state; otherwise the next page is requested in append mode.
     */
    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    if(from.equals("big")){
                        mAtBigGroupAdapter.loadMoreEnd();
                    }else if(from.equals("small")){
                        mAtSmallGroupAdapter.loadMoreEnd();
                    }else if(from.equals("chatRoom")){
                        mAtChatRoomUserAdapter.loadMoreEnd();
                    }
                } else {
                    // Example: after page 1, index becomes 2 and which becomes false. If that
                    // request fails, onError sets index back to 1, so the next attempt asks for
                    // page 2 again.
                    index++;
                    which = false;
                    if(from.equals("big")){
                        initBigGroupData();
                    }else if(from.equals("small")){
                        initSmallGroupData();
                    }else if(from.equals("chatRoom")){
                        initChatRoomData();
                    }
                }
            }
        }, 100);
    }

    /**
     * Only the back button uses this listener; it closes the picker without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
