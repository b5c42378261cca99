/*
 * Lists the chat rooms from the myself-chatroom-list endpoint in a paged, pull-to-refresh
 * RecyclerView and opens ChatRoomActivity for a tapped room. onCreateView binds the views,
 * initView sets up the adapter and listeners, and then initData requests the page in index, ten
 * rooms at a time. index and isHavePage are shared: refresh resets index to 1, onLoadMoreRequested
 * advances it while isHavePage is true, and onError steps it back. Rows are held both in the
 * adapter and in mDataBeans, and item clicks read from mDataBeans.
 */
package com.example.android.dope.message.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.message.adapter.MyChatRoomAdapter;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//我的聊天室
public class MyChatRoomFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView groupRecyclerView;
    /**
     * Copies hasNext from the last reply that carried data. It starts false, so load more ends
     * until a reply says otherwise.
     */
    private boolean isHavePage = false;
    private int index = 1;
    private MyChatRoomAdapter mChatRoomAdapter;
    /**
     * Second copy of the rows, which the item click handler uses to find the tapped room by
     * position.
     */
    private List<CircleChatRoomData.DataBean> mDataBeans;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_chat_room, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mDataBeans = new ArrayList<CircleChatRoomData.DataBean>();
        mChatRoomAdapter = new MyChatRoomAdapter(mDataBeans);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        groupRecyclerView.setLayoutManager(manager);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mChatRoomAdapter.setEmptyView(view);
        // Binding the adapter attaches it to groupRecyclerView, so no separate setAdapter call is
        // needed.
        mChatRoomAdapter.bindToRecyclerView(groupRecyclerView);
        mChatRoomAdapter.setEnableLoadMore(false);  //关闭加载更多
        mChatRoomAdapter.setPreLoadNumber(3);   //设置预加载条目数
        mChatRoomAdapter.setLoadMoreView(new LoadMoreViewCustom()); //设置自定义的加载更多效果；
        mChatRoomAdapter.setOnLoadMoreListener(this, groupRecyclerView);  //设置加载更多监听。

        mChatRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "chat_chatroom_inroom");
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                // The room's chatRoomName is sent as userName and its chatRoomNo as userId,
                // together with the group chat type.
                intent.putExtra("chatRoomId", String.valueOf(mDataBeans.get(position).getChatRoomId()));
                intent.putExtra("userName", mDataBeans.get(position).getChatRoomName());
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", mDataBeans.get(position).getChatRoomNo());
                startActivity(intent);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                index = 1;//恢复页码 默认为第一页
                initData();
                // initData only starts the request, so the footers are cleared before page 1
                // arrives.
                mChatRoomAdapter.removeAllFooterView();
            }
        });
    }

    private void initData() {
        // Sends pageIndex from index and a fixed pageSize of 10. Unlike the friends list, the
        // reply handlers read index as it is when the reply arrives, not as it was when the
        // request was sent.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/myself-chatroom-list")
                .addParams("pageIndex", "" + index)
                .addParams("pageSize", "" + 10)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // A failed later page steps index back so the next load-more retries it. For
                // example, a failed page 2 returns index to 1 and the footer shows its failure
                // state. A failed page 1 only stops the spinner.
                if (index > 1) {
                    index--;
                    mChatRoomAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {

                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false); //关闭下拉刷新
                }
                Log.d("myGroupResponse", "onResponse: "+response);
                if (!TextUtils.isEmpty(response)) {
                    CircleChatRoomData data = new Gson().fromJson(response, CircleChatRoomData.class);
                    // Without a data list, isHavePage keeps its old value and loadMoreComplete is
                    // not called.
                    if (data.getData() != null) {
                        isHavePage = data.isHasNext();
                        // Page 1 replaces the adapter's rows with the reply and restarts
                        // mDataBeans; later pages append to both.
                        if (index == 1) {
                            mDataBeans.clear();
                            mChatRoomAdapter.setNewData(data.getData());
                        } else {
                            mChatRoomAdapter.addData(data.getData());
                        }
                        mDataBeans.addAll(data.getData());        //添加数据；
                        mChatRoomAdapter.loadMoreComplete();
                    } else {
                        // A page-1 reply without data clears mDataBeans and gives the adapter a
                        // null list, which empties the visible rows.
                        if (index == 1) {
                            mDataBeans.clear();
                            mChatRoomAdapter.setNewData(data.getData());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // After a 100 ms delay on the view's thread, either ends paging when isHavePage is false,
        // or advances index and fetches the next page.
        groupRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHavePage) {
                    mChatRoomAdapter.loadMoreEnd();                   //加载更多结束，显示没有更多数据;
                } else {
                    index++;
                    initData();
                }
            }
        }, 100);
    }

    /**
     * Looks up a small group by chatGroupId. It opens SmallChatGroupActivity with the id, name and
     * number passed in, but only when the reply carries data and the fragment is still attached.
     * Failed requests are ignored.
     */
    private void getGroupInfo(final String groupId, final String groupName, final String groupNo) {
        Map<String, String> map = new HashMap<>();           //参数
        map.put("chatGroupId", groupId);
        GetBuilder getBuilder = OkHttpUtils
                .get().headers(DopeOkHttpUtils.setHeaders(getActivity()));      //添加头
        getBuilder.params(map).url("https://api.social-app.example/social/social-rest/chatgroup-detail").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    SmallChatGroupData data = new Gson().fromJson(response, SmallChatGroupData.class);
                    // The reply can arrive after the fragment has left its activity, so isAdded
                    // must hold before startActivity is called.
                    if (data.getData() != null && isAdded()) {
                        Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("userName", groupName);
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                        intent.putExtra("userId", groupNo);
                        startActivity(intent);
                    }
                }
            }
        });

    }
}
