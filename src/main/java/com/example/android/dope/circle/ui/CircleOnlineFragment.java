/*
 * Shows a paged, pull-to-refresh list of users active in a circle, keyed by the int circleId
 * argument. initFlashChatData fetches page `index`, ten rows at a time, with the current filters.
 * The flag `which` decides whether the response replaces the list (refresh, filter change, event)
 * or is appended to it (load-more); onLoadMoreRequested moves to the next page while the last
 * response reported hasNext. mDataBeans is kept in step with the adapter rows, and click handlers
 * read user ids and like state from it by position. Tapping like toggles the row locally, then
 * switchLike posts the change and flips it back on error.
 */
package com.example.android.dope.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.adapter.FlashChatAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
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

public class CircleOnlineFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    private FlashChatAdapter mFindInsterestUserAdapter;
    private FlashChatData mDataBean;
    private List<FlashChatData.DataBean> mDataBeans;
    private LinearLayoutManager mGridLayoutManager;
    /**
     * One-based page number sent as pageIndex. Every full reload resets it to 1, load-more
     * increments it before the request, and a failed load-more decrements it again.
     */
    private int index = 1;
    /**
     * hasNext from the latest code-0 response. It starts false, so load-more ends until a page has
     * arrived.
     */
    private boolean isNext;
    /**
     * True means the next list response replaces the rows, false means it is appended. It also
     * tells onError whether index must be rolled back.
     */
    private boolean which = true;
    private String partyId;
    /**
     * Falls back to 0 when the argument is missing, and is sent as a decimal string.
     */
    private int circleId;

    /**
     * Filter values sent with every list request. They stay "0" until refreshData replaces all
     * four.
     */
    private String distance = "0";
    private String gender = "0";
    private String interestId = "0";
    private String cityType = "0";

    /**
     * Set at the first onResume and never cleared, so refreshData calls before that are dropped
     * along with their filters.
     */
    private boolean isInitView = false;

    @Override
    protected int setContentView() {
        return R.layout.fragment_flash_chat;
    }

    @Override
    protected void init() {

        ButterKnife.bind(this, rootView);

        // getArguments() must return a bundle here; a fragment created without arguments throws a
        // NullPointerException.
        circleId = getArguments().getInt("circleId", 0);

        // initView uses the views bound on the line above, so binding has to come first.
        initView();

    }

    @Override
    protected void lazyLoad() {
        // `which` still holds true from its default or the last reload, so this first page
        // replaces whatever the list shows.
        initFlashChatData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        chatRecyclerView.setClipToPadding(true);
        mDataBean = new FlashChatData();
        mDataBeans = new ArrayList<>();
        // mDataBeans is kept beside the adapter so click handlers can read bean fields by row
        // position.
        mFindInsterestUserAdapter = new FlashChatAdapter(mDataBeans);
        mGridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(mGridLayoutManager);
        mFindInsterestUserAdapter.bindToRecyclerView(chatRecyclerView);
        mFindInsterestUserAdapter.setEnableLoadMore(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mFindInsterestUserAdapter.setEmptyView(view);
        // Load-more is requested when the user scrolls within three items of the end.
        mFindInsterestUserAdapter.setPreLoadNumber(3);
        mFindInsterestUserAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mFindInsterestUserAdapter.setOnLoadMoreListener(this, chatRecyclerView);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in replace mode and keeps the current
                // filters.
                index = 1;
                which = true;
                initFlashChatData();
            }
        });
        mFindInsterestUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())));
            }
        });
        mFindInsterestUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like icon and count are taken from the clicked row's view so they change at
                // once, before notifyDataSetChanged rebinds.
                ImageView imageView = mGridLayoutManager.findViewByPosition(position).findViewById(R.id.like);
                TextView textView = mGridLayoutManager.findViewByPosition(position).findViewById(R.id.like_count);


                switch (view.getId()) {
                    case R.id.user_head:
                        startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class)
                                .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()))
                                .putExtra("isOthers", true));
                        break;
                    case R.id.like:

                        // The like is toggled locally first. For example, a liked row with 5 likes
                        // shows 4 and becomes unliked. Only a failed switchLike request changes the
                        // row again.
                        if (mDataBeans.get(position).getIsLiked() == 1) {
                            imageView.setSelected(false);
                            textView.setText(String.valueOf(mDataBeans.get(position).getLikeCount() - 1));
                            mDataBeans.get(position).setLikeCount(mDataBeans.get(position).getLikeCount() - 1);
                            mDataBeans.get(position).setIsLiked(0);
                        } else {
                            imageView.setSelected(true);
                            textView.setText(String.valueOf(mDataBeans.get(position).getLikeCount() + 1));
                            mDataBeans.get(position).setLikeCount(mDataBeans.get(position).getLikeCount() + 1);
                            mDataBeans.get(position).setIsLiked(1);
                        }
                        // The user id, not the position, is passed, so the rollback in onError
                        // finds the row by identity.
                        switchLike(String.valueOf(mDataBeans.get(position).getUserId()));
                        // Rebinds all rows from the bean values just changed.
                        mFindInsterestUserAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

    /**
     * The POST sends only refUserId. Its response is just logged, and an error undoes the local
     * like toggle.
     */
    private void switchLike(final String refUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("refUserId", refUserId);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.circle-app.example/oauth/oauth-rest/switch-like").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Flips back every row with the failed user id. For example, an unliked row with 5
                // becomes liked with 6 locally, and the error returns it to unliked with 5.
                for (FlashChatData.DataBean bean : mDataBeans) {
                    if (String.valueOf(bean.getUserId()).equals(refUserId)) {
                        bean.setLikeCount(bean.getLikeCount() + (bean.getIsLiked() == 1 ? -1 : 1));
                        bean.setIsLiked(bean.getIsLiked() == 1 ? 0 : 1);
                    }
                }
                mFindInsterestUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                // On success the local toggle already matches, so nothing changes.
                Log.d("switchLike", "onResponse: " + response);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        isInitView = true;
    }

    /**
     * Replaces all four filters and reloads page 1 in replace mode, but only once the fragment has
     * resumed at least once.
     */
    public void refreshData(String interestId, String distance, String gender, String cityType) {
        if (isInitView) {
            this.interestId = interestId;
            this.distance = distance;
            this.gender = gender;
            this.cityType = cityType;
            index = 1;
            which = true;
            initFlashChatData();
        }
    }

    /**
     * 圈子在线用户列表
     */
    public void initFlashChatData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", "" + circleId);
        map.put("pageIndex", String.valueOf(index));
        // The page size is fixed at 10 whatever the filters are.
        map.put("pageSize", "10");
        map.put("interestId", interestId);
        map.put("distance", distance);
        map.put("gender", gender);
        map.put("cityType", cityType);
        Log.d("findInterestUser", "Map: " + map);
        GetBuilder getBuilder = OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.circle-app.example/social/social-rest/circle-active-user-list");
        getBuilder.params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks stop the refresh spinner. The null check covers a response that
                // arrives when no view is bound.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Log.d("findInterestUser", "Exception: " + e);
                // Only a failed load-more undoes the page step, e.g. index 3 back to 2, and marks
                // the footer failed so it can retry. A failed reload leaves the old rows on
                // screen.
                if (!which) {
                    index--;
                    mFindInsterestUserAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("findInterestUser", "onResponse: " + response);
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // An empty body leaves the rows and isNext unchanged.
                if (!TextUtils.isEmpty(response)) {
                    mDataBean = new Gson().fromJson(response, FlashChatData.class);
                    if (mDataBean.getCode() == 0) {
                        if (null != mDataBean.getData()) {
                            //如果因为修改了筛选条件导致刷新数据
                            if (which) {
                                mDataBeans.clear();
                                mFindInsterestUserAdapter.setNewData(mDataBean.getData());
                            } else {
                                mFindInsterestUserAdapter.addData(mDataBean.getData());
                            }
                            mDataBeans.addAll(mDataBean.getData());
                            // Lets the footer request the next page again.
                            mFindInsterestUserAdapter.loadMoreComplete();
                        } else {
                            // A code-0 response with null data empties the list in either mode.
                            mDataBeans.clear();
                            mFindInsterestUserAdapter.setNewData(mDataBeans);
                        }
                        // isNext changes only on code 0; the toast branch keeps the previous
                        // value.
                        isNext = mDataBean.isHasNext();
                    } else {
                        ToastUtil.showToast(getActivity(), (String) mDataBean.getResultMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取圈子头部数据
     */
    private void getHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", String.valueOf(circleId));
        GetBuilder getBuilder = OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.circle-app.example/social/social-rest/circle-chatroom-member-list");
        getBuilder.params(map).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The check runs 100 ms later on the main thread. If the last page had hasNext, e.g. page
        // 2, it requests pageIndex 3 in append mode; otherwise the footer shows the end state.
        chatRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNext) {
                    mFindInsterestUserAdapter.loadMoreEnd();
                } else {
                    index++;
                    which = false;
                    initFlashChatData();
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Delivered on the main thread. MODIFY_MAKE_FRIENDS reloads page 1 in replace mode; other
     * event ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        switch (event.getId()) {

            case Constant.MODIFY_MAKE_FRIENDS:
                index = 1;
                which = true;
                initFlashChatData();
                break;
        }
    }
}
