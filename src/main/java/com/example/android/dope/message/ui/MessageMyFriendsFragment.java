/*
 * Shows the friend list from the friend-list endpoint as a paged, pull-to-refresh RecyclerView,
 * with a header linking to the group-chat and chat-room screens. onCreateView binds the views,
 * then initView wires the adapter, header, empty view and listeners, and then initData fetches the
 * page held in index. Three paths share index and hasNext: pull-to-refresh and refreshData reset
 * index to 1, onLoadMoreRequested advances it, and the network callbacks step it back on failure
 * or read hasNext from the reply. The rows live in mDataBeans, the list the adapter was built on,
 * so they are changed in place and then notified.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.adapter.MyFriendsAdapter;
import com.example.android.dope.data.FriendsData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//好友
public class MessageMyFriendsFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;   //recyclerView
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;//下拉刷新控件
    private MyFriendsAdapter mMyFriendsAdapter; //adapter;
    /**
     * Handed to the adapter when it is built. Every later change is made to this list and followed
     * by notifyDataSetChanged, and click handlers index into it by position.
     */
    private List<FriendsData.DataBean> mDataBeans;        //数据源
    /**
     * Sent as pageIndex. A response to a request sent while this was 1 replaces the rows instead
     * of appending.
     */
    private int index = 1;                   //页码//默认第一页
    /**
     * Kept so onDestroyView can release the bound views; unbinding a second time throws.
     */
    Unbinder unbinder;
    private TextView tvCount;          //好友数量
    /**
     * Taken from the last parsed reply. When it is false, the next load-more request ends paging
     * instead of fetching.
     */
    private boolean hasNext = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_friends, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mDataBeans = new ArrayList<FriendsData.DataBean>();
        mMyFriendsAdapter = new MyFriendsAdapter(mDataBeans);   //创建adapter对象
        // Keeps the header visible above the empty view when there are no friends, so the two
        // shortcut rows stay reachable.
        mMyFriendsAdapter.setHeaderAndEmpty(true);  //设置可以添加头和空View
        mMyFriendsAdapter.setEnableLoadMore(true);  //设置可以加载更多
        // Empty-state view. Its to_find button closes the host activity rather than opening
        // another screen.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_my_limit_layout, null, false);
        view.findViewById(R.id.to_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mMyFriendsAdapter.setEmptyView(view);    //当列表无内容时显示的view
        setHrader();
        mMyFriendsAdapter.setPreLoadNumber(3);   //设置预加载条目数
        mMyFriendsAdapter.setLoadMoreView(new LoadMoreViewCustom()); //设置自定义的加载更多效果；
        mMyFriendsAdapter.setOnLoadMoreListener(this, recyclerView);  //设置加载更多监听。
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  //设置默认布局管理
        recyclerView.setAdapter(mMyFriendsAdapter);   //给RecyvlerView设置adapter;

        mMyFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.to_chat:
                        MobclickAgent.onEvent(getActivity(), "message_friend_mine_chat");
                        // Opens a one-to-one chat. The same numeric user id is sent as both userId
                        // and huanxin_userId, and position is used directly as an index into
                        // mDataBeans.
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("single_or_group", "single").putExtra("userId", String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId())).putExtra("userName", mDataBeans.get(position).getBaseUserVO().getUserName()).putExtra("huanxin_userId", String.valueOf(mDataBeans.get(position).getBaseUserVO().getUserId())));
                        break;
                    default:
                        break;
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;//恢复页码 默认为第一页
                initData();          //重新请求数据源
            }
        });
    }

    /**
     * Builds the list header. Its two rows reopen FriendActivity with type 1 or 2, stacking
     * another instance over this one. tv_count is kept in tvCount so each reply can update the
     * friend total.
     */
    private void setHrader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_friend_header, null, false); //获取Header
        view.findViewById(R.id.rl_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FriendActivity.class).putExtra("type",1));
            }
        });
        view.findViewById(R.id.rl_chat_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FriendActivity.class).putExtra("type",2));
            }
        });

        tvCount = (TextView) view.findViewById(R.id.tv_count); //好友数量
        mMyFriendsAdapter.setHeaderView(view);
    }

    /**
     * Public way to reload from page 1. It never touches the refresh spinner itself.
     */
    public void refreshData() {
        index = 1;
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();           //参数
        map.put("pageIndex", String.valueOf(index));         //添加页码
        map.put("status", "2");
        map.put("pageSize", "10");  //添加一页显示数量
        GetBuilder getBuilder = OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))      //添加头
                .url("https://api.social-app.example/social/social-rest/friend-list");          //添加url
        final int page = index;
        getBuilder.params(map).build().execute(new StringCallback() {                //添加参数

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request stops the spinner; the rows and hasNext are left as they
                // were.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);//关闭下拉刷新
                }
                // When index is past page 1, it is stepped back so a retry asks for the same page.
                // For example, a failed page 3 leaves index at 2, the footer shows its failure
                // state, and the next load-more asks for page 3 again.
                if (index > 1) {
                    index--;
                    mMyFriendsAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {                             //请求成功以后将好友列表显示出来
                Log.d("myFriends", "onResponse: " + response);

                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false); //关闭下拉刷新
                }
                if (!TextUtils.isEmpty(response)) {
                    FriendsData data = new Gson().fromJson(response, FriendsData.class);
                    // A non-zero code leaves the rows and the count untouched, yet hasNext below
                    // is still taken from the reply.
                    if(data.getCode()==0){
                        if (data.getData() != null) {
                            // The header count uses the server's total, not the number of rows
                            // loaded so far. For example, 23 friends shows (23) while only 10 rows
                            // are listed.
                            tvCount.setText("我的好友" + "(" + data.getTotalResults() + ")");
                            // Page 1 always replaces the previous rows, even when it is empty.
                            if (page == 1) {   //第一页时清空原来的数据;
                                mDataBeans.clear();
                            }
                            mDataBeans.addAll(data.getData());
                            mMyFriendsAdapter.notifyDataSetChanged();
                        }
                    }

                    hasNext = data.isHasNext();                            //获取是否有下一页;
                }
                // Called after every reply, including an empty body, so the load-more footer
                // always leaves its loading state.
                mMyFriendsAdapter.loadMoreComplete();                       //加载数据完成
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {                                    //底部网上提拉 加载更多
        // After a 100 ms delay on the view's thread, the check runs. If hasNext is false, the
        // footer switches to its no-more-data state; otherwise index advances and the next page is
        // fetched.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mMyFriendsAdapter.loadMoreEnd();                   //加载更多结束，显示没有更多数据;
                } else {
                    index++;
                    initData();
                }
            }
        }, 100);
    }
}
