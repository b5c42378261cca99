/*
 * Shows a paged list of group chats for one interest and circle, fetched from the chatgroup-list
 * endpoint ten rows at a time. init binds the views, reads interestId and circleId from the
 * arguments and builds the adapter, then lazyLoad runs the first fetch of page 1. Swipe refresh,
 * refreshData and refreshScrollTop all reset index to 1 and call initData again, while load-more
 * raises index by one. initData and the item click both read the shared index, isHavePage and
 * mDataBeans state. Tapping a row fetches that group's details and opens SmallChatGroupActivity
 * with the returned name and number.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.MessageFragmentChatGroupAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.data.CircleBaseInfoData;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @function:消息界面-社交-群聊
 */
public class ChatGroupFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind in init through the generated binding, and set back to null
     * when onDestroyView unbinds.
     */
    @BindView(R.id.group_recycler_view)
    RecyclerView groupRecyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    private MessageFragmentChatGroupAdapter mChatGroupAdapter;

    /**
     * One-based page number sent as pageIndex. It is reset to 1 for a refresh, raised by
     * load-more, and lowered again when a load-more request fails.
     */
    private int index = 1;
    /**
     * Holds hasNext from the last response that had data. It starts false, so a load-more before
     * any such response only ends loading.
     */
    private boolean isHavePage = false;
    private ChatGroupData mChatGroupData;
    /**
     * Copy of the rows in adapter order, which the item click uses to find a chatGroupId by
     * position.
     */
    private List<ChatGroupData.DataBean> mDataBeans;
    private AlertDialog.Builder mBuilder3;
    private AlertDialog mAlertDialog3;
    private CircleBaseInfoData mCircleBaseInfoData;
    /**
     * Set in init once the views and adapter exist, so refreshData ignores calls that come
     * earlier.
     */
    private boolean isInitView = false;
    /**
     * interestId and circleId stay 0 when no arguments are given, and both are always sent as
     * query parameters.
     */
    private int interestId = 0;
    private int circleId = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_chat_group;
    }

    @Override
    protected void init() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            interestId = bundle.getInt("interestId", 0);
            circleId = bundle.getInt("circleId", 0);
        }
        // The flag is raised before initView runs, but it only matters to later refreshData calls
        // on the UI thread.
        isInitView = true;
        initView();
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initView() {
        mCircleBaseInfoData = new CircleBaseInfoData();
        mDataBeans = new ArrayList<>();
        mChatGroupAdapter = new MessageFragmentChatGroupAdapter(mDataBeans);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated without a parent and given to the adapter, which shows it when the list has no
        // rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.find_no_content_layout, null, false);
        TextView createChatGroup = emptyView.findViewById(R.id.tv_creat_party);
        TextView partyText = emptyView.findViewById(R.id.no_new_text);
        createChatGroup.setText("创建群聊");
        partyText.setText("暂时还没有群聊哦");
        createChatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 创建群聊
                 */
                startActivity(new Intent(getActivity(), CreateSmallGroupActivity.class));
            }
        });
        mChatGroupAdapter.setEmptyView(emptyView);
        mChatGroupAdapter.bindToRecyclerView(groupRecyclerView);
        // Asks the adapter to request the next page when the list is scrolled to within three
        // items of its end.
        mChatGroupAdapter.setPreLoadNumber(3);
        mChatGroupAdapter.setLoadMoreView(new LoadMoreViewCustom());
        // Makes onLoadMoreRequested the handler for end-of-list loading on this recycler view.
        mChatGroupAdapter.setOnLoadMoreListener(this, groupRecyclerView);
        mChatGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The id is turned into a string because the detail request sends it as a query
                // parameter.
                getGroupInfo(String.valueOf(mDataBeans.get(position).getChatGroupId()));
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes initData replace the list instead of appending to it.
                index = 1;
                initData();
            }
        });
    }

    /**
     * Posts with no parameters. With code 0 and data, it opens the returned chat room. With code 0
     * and null data, it shows a toast and opens group creation. With any other code, it shows
     * resultMsg. Errors are ignored.
     */
    private void quickJoinChatgroup() {
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.groupchat.example/social/social-rest/quick-join-chatgroup")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        SmallChatGroupData data = gson.fromJson(response, SmallChatGroupData.class);
                        if (data.getCode() == 0) {
                            if (data.getData() != null) {
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Adding the room id to an empty string turns it into a String
                                // extra, which is the type getGroupInfo also passes as groupId.
                                intent.putExtra("groupId", "" + data.getData().getChatRoomId());
                                intent.putExtra("userName", data.getData().getChatRoomName());
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", data.getData().getChatRoomNo());
                                startActivity(intent);

                            } else {
                                ToastUtil.showToast(getActivity(), "\u6682\u65f6\u6ca1\u6709\u53ef\u52a0\u2f0a\u7684\u7fa4\uff0c\u2f83\u2f30\u521b\u5efa\u2f00\u4e2a\u2f29\u7fa4\u5427");
                                startActivity(new Intent(getActivity(), CreateSmallGroupActivity.class));
                            }

                        } else {
                            ToastUtil.showToast(getActivity(), String.valueOf(data.getResultMsg()));
                        }
                    }
                });
    }

    /**
     * The groupId extra is the id that was tapped, not one read from the response. Errors and
     * empty responses leave the user on this screen.
     */
    private void getGroupInfo(final String chatGroupid) {
        Map<String, String> params = new HashMap<>();
        params.put("chatGroupId", chatGroupid);
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(params)
                .url("https://api.groupchat.example/social/social-rest/chatgroup-detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty string, so this check keeps data from
                        // being null below.
                        if (!TextUtils.isEmpty(response)) {
                            //群组详情相关信息回掉
                            Gson gson = new Gson();
                            SmallChatGroupData data = gson.fromJson(response, SmallChatGroupData.class);
                            // The result code is not checked here; only null data, or a
                            // fragment the user has left, stops the navigation.
                            if (data.getData() != null && isAdded()) {
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.putExtra("groupId", chatGroupid);
                                //设置用户名称
                                intent.putExtra("userName", data.getData().getChatRoomName());
                                //设置聊天类型
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                //设置用户 ID
                                intent.putExtra("userId", data.getData().getChatRoomNo());
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Switches the interest filter and reloads from page 1. The call does nothing before init has
     * run.
     */
    public void refreshData(int interestId) {
        if (isInitView) {
            this.interestId = interestId;
            index = 1;
            initData();
        }
    }

    /**
     * Every call sends the current index with a page size of 10. A response for page 1 replaces
     * the rows, and any later page is appended to them.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("interestId", String.valueOf(interestId));
        params.put("circleId", String.valueOf(circleId));
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.groupchat.example/social/social-rest/chatgroup-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The bound field is null once the view is destroyed, so it is checked
                        // before the spinner is stopped.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Only a failed load-more undoes its page increment, so the retry asks for
                        // the same page. For example, if page 2 fails, index goes back to 1 and
                        // the next load-more raises it to 2 again.
                        if (index > 1) {
                            index--;
                            mChatGroupAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("groupResponse", "onResponse: "+response);
                        if (!TextUtils.isEmpty(response)) {
                            mChatGroupData = new Gson().fromJson(response, ChatGroupData.class);
                            if (mChatGroupData.getData() != null) {
                                // Stored for onLoadMoreRequested, which decides from it whether
                                // another page exists.
                                isHavePage = mChatGroupData.isHasNext();
                                if (index == 1) {
                                    // mDataBeans is cleared here and refilled at the addAll below,
                                    // so it keeps matching the adapter rows that item clicks index
                                    // into.
                                    mDataBeans.clear();
                                    mChatGroupAdapter.setNewData(mChatGroupData.getData());
                                } else {
                                    mChatGroupAdapter.addData(mChatGroupData.getData());
                                }
                                mDataBeans.addAll(mChatGroupData.getData());
                                // Ends the current load-more so the adapter will request the next
                                // page when needed.
                                mChatGroupAdapter.loadMoreComplete();
                            } else {
                                // A response with null data leaves no rows, and handing the empty
                                // list to the adapter brings up the empty view.
                                mDataBeans.clear();
                                mChatGroupAdapter.setNewData(mDataBeans);
                            }
                        }
                        // The spinner is stopped after every response, including empty ones.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls swipeRefresh and groupRecyclerView, which is why the network callbacks
        // check swipeRefresh for null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The check runs 100 ms later on the UI thread through the recycler view's handler.
        groupRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last response reported no next page, the adapter is told loading has
                // ended, and no request is made.
                if (!isHavePage) {
                    mChatGroupAdapter.loadMoreEnd();
                } else {
                    index++;
                    initData();
                }
            }
        }, 100);
    }

    /**
     * Does nothing before init has built the adapter or while it has no items. Otherwise it shows
     * the spinner, reloads page 1 and scrolls to the top.
     */
    public void refreshScrollTop() {
        if (mChatGroupAdapter == null || mChatGroupAdapter.getItemCount() == 0) return;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        index = 1;
        initData();
        groupRecyclerView.smoothScrollToPosition(0);
    }
}
