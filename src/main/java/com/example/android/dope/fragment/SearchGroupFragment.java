/*
 * Shows chat-room search results as a paged vertical list. search stores the keyword, resets to
 * page 1 and fetches it. Scrolling near the end calls onLoadMoreRequested, which either ends
 * paging or advances index and fetches the next page. Pull-to-refresh empties the list and fetches
 * page 1 again. initData builds each request from the shared fields index, str and WHICHPUSH, and
 * its callback keeps a copy of them so it can drop load-more replies that have gone stale.
 * mDataBeans holds the same rows as the adapter, so item clicks can look up a chat room by its
 * position.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.adapter.SearchGroupAdapter;
import com.example.android.dope.data.SearchChatRoomData;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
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
 * The type Search group fragment.
 * 搜索frament---聊天室列表
 */
@SuppressLint("ValidFragment")
public class SearchGroupFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.tv_no_button)
    TextView tvNoButton;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    private SearchGroupAdapter mSearchGroupAdapter;
    private SearchChatRoomData mSearchGroupData;
    private List<SearchChatRoomData.DataBean> mDataBeans;
    /**
     * True means the next reply replaces the list (a first page from search or refresh). False
     * means it is appended as a further page.
     */
    private boolean WHICHPUSH = true;
    /**
     * One-based page number sent as pageIndex. It is raised by load-more and rolled back when that
     * request fails.
     */
    private int index = 1;
    /**
     * Set from the last non-empty reply. It is forced false by an empty page or a non-zero code,
     * and onLoadMoreRequested reads it to decide between fetching and ending.
     */
    private boolean hasNext = true;
    /**
     * Search keyword sent as keywords. It is null until search is called, and refresh reuses
     * whatever was last set.
     */
    private String str;

    /**
     * method name：onCreateView
     * exec: fragment创建UI
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_circle, container, false);
        // Kept so onDestroyView can clear the bound views. Callbacks that arrive after that find
        // swipeRefresh and noNetWork null, which is why they check them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mSearchGroupData = new SearchChatRoomData();
        mSearchGroupAdapter = new SearchGroupAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attaches the adapter to the RecyclerView, which load-more and the load-more footer need.
        mSearchGroupAdapter.bindToRecyclerView(recyclerView);
        mSearchGroupAdapter.setEnableLoadMore(true);
        // Asks for the next page once the list is within 3 items of its end, rather than only at
        // the last row.
        mSearchGroupAdapter.setPreLoadNumber(3);
        mSearchGroupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSearchGroupAdapter.setLoadMoreView(new LoadMoreViewCustom());
        // Routes load-more events to this fragment's onLoadMoreRequested.
        mSearchGroupAdapter.setOnLoadMoreListener(this, recyclerView);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties both the mirror list and the adapter before fetching page 1, so the list
                // stays blank until the reply arrives. Setting WHICHPUSH also makes any load-more
                // reply still in flight be ignored.
                WHICHPUSH = true;
                index = 1;
                mDataBeans.clear();
                mSearchGroupAdapter.setNewData(new ArrayList<SearchChatRoomData.DataBean>());
                initData();
            }
        });

        mSearchGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                // position indexes mDataBeans, which relies on it holding the same rows in the
                // same order as the adapter. The id is sent as a string.
                intent.putExtra("chatRoomId", String.valueOf(mDataBeans.get(position).getChatRoomId()));
                intent.putExtra("userName", mDataBeans.get(position).getChatRoomName());
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", mDataBeans.get(position).getChatRoomNo());
                startActivity(intent);
            }
        });

        tvNoButton.setText("去发现更多聊天室");

    }

    /**
     * Fetches group details and opens SmallChatGroupActivity only when the response is non-empty
     * and carries data, while the fragment is still added. A failed request does nothing.
     */
    private void getGroupInfo(String groupId) {
        Map map = new HashMap();
        map.put("chatGroupId", groupId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .url("https://api.circle-app.example/social/social-rest/chatgroup-detail")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            SmallChatGroupData mSmallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);
                            if (mSmallChatGroupData.getData() != null && isAdded()) {
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("userName", mSmallChatGroupData.getData().getChatRoomName());
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", mSmallChatGroupData.getData().getChatRoomNo());
                                startActivity(intent);
                            }
                        }

                    }
                });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("keywords", str);
        // Snapshots the mode and page so the callback can tell whether the state has moved on
        // since this request was sent.
        final boolean push = WHICHPUSH;
        final int page = index;
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.circle-app.example/social/social-rest/search-chatroom")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // A failure is rolled back only for a load-more that is still current. For
                        // example, if page 3 fails while index is still 3, index returns to 2 and
                        // the adapter shows its failed footer, so the next load-more asks for page
                        // 3 again. A failed first page leaves index and the list untouched.
                        if (!push && !WHICHPUSH && page == index) {
                            index--;
                            mSearchGroupAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Drops a load-more reply once a search or refresh has started, or once
                        // index has moved on. For example, if page 2 is in flight and the user
                        // refreshes, WHICHPUSH becomes true and index becomes 1, so page 2 is not
                        // appended to the fresh list. First-page replies are always applied.
                        if (!push && (WHICHPUSH || page != index)) {
                            return;
                        }
                        Log.d("searchCircleData", "circleResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mSearchGroupData = new Gson().fromJson(response, SearchChatRoomData.class);
                            // Rows are used only when the code is 0 and data is present. Any other
                            // reply ends paging and shows the empty view.
                            if (mSearchGroupData.getCode() == 0 && mSearchGroupData.getData() != null) {

                                if (mSearchGroupData.getData().size() > 0) {
                                    // A first page replaces the adapter's rows and a later page
                                    // appends to them. In both cases the same rows then go into
                                    // mDataBeans, keeping positions aligned.
                                    if (push) {
                                        mDataBeans.clear();
                                        mSearchGroupAdapter.setNewData(mSearchGroupData.getData());
                                    } else {
                                        mSearchGroupAdapter.addData(mSearchGroupData.getData());
                                    }
                                    mDataBeans.addAll(mSearchGroupData.getData());
                                    hasNext = mSearchGroupData.isHasNext();
                                    if (noNetWork != null) {
                                        noNetWork.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty page ends paging and shows the empty view. Rows
                                    // already in the adapter are left as they are.
                                    hasNext = false;
                                    if (noNetWork != null) {
                                        noNetWork.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                hasNext = false;
                                if (noNetWork != null) {
                                    noNetWork.setVisibility(View.VISIBLE);
                                }
                            }
                            // Ends this load-more round; where hasNext is false the next request
                            // calls loadMoreEnd.
                            mSearchGroupAdapter.loadMoreComplete();


                        }
                    }
                });
    }


    @Override
    @OnClick(R.id.tv_no_button)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_no_button:
                // Returns SEARCH_BACK with position 1 to the calling activity. It closes that
                // activity only when MainActivity.homeCircleFragment is non-null; otherwise the
                // result is set and the screen stays open.
                getActivity().setResult(Constant.SEARCH_BACK, new Intent().putExtra("position", 1));
                if (MainActivity.homeCircleFragment != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Search.
     *
     * @param s the s
     */
    public void search(String s) {
        // Does not clear the list itself. The reply's first-page branch replaces the rows when it
        // brings results.
        str = s;
        index = 1;
        WHICHPUSH = true;
        initData();
    }

    /**
     * method name：onAttach
     * exec: fragment关联activity
     *
     * @param context the context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * method name：onDestroy
     * exec: fragment生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * method name：onDestroyView
     * exec: fragment生命周期
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a 100 ms delay, the hasNext value from the last reply decides whether to show the
        // end footer or to request index + 1 in append mode.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mSearchGroupAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    index++;
                    initData();
                }
            }
        }, 100);
    }
}
