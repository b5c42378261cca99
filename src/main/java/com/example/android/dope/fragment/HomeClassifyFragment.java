/*
 * Shows a feed of square posts, filtered by one interest id or else by an order type, with
 * pull-to-refresh and paged load-more. onCreate reads both values from the arguments, and
 * orderType is used unchecked, so it must be present. init binds the views and builds the adapter,
 * and lazyLoad fetches page one. initSquareData keeps the adapter and mDynamicDataBeans holding
 * the same items, so click and removal positions index both alike. The index and hasNext fields
 * track paging between onLoadMoreRequested and the response callbacks. For order type "2" a
 * recommended-circle card is also loaded, through Retrofit.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.DeleteDynamicActivity;
import com.example.android.dope.activity.DynamicDetailActivity;
import com.example.android.dope.activity.LoginActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.adapter.HomePageDynamicAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.CircleListData;
import com.example.android.dope.data.CircleListVOListData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.home.adapter.HomeSquareMyCircleAdapter;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeClassifyFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;
    @BindView(R.id.iv_circle_publish)
    ImageView ivCirclePublish;
    private HomeSquareMyCircleAdapter mHomeMyCircleAdapter;
    private List<CircleListData.DataBean> myCircleData;
    private List<CircleListVOListData.DataBean.BannerVOListBean> mBannerVOListBean;
    private List<HomePageDynamicData.DataBean> mDynamicDataBeans;
    private HomePageDynamicAdapter mHomeRecommendSquareAdapter;
    private HomePageDynamicData mDynamicData;
    /**
     * Page number sent as pageIndex; set back to 1 on refresh and raised by one per load-more
     * request.
     */
    private int index = 1;
    /**
     * Cleared when a page comes back empty or fails; onLoadMoreRequested then ends paging instead
     * of requesting.
     */
    private boolean hasNext = true;

    private View mView;

    private String interestId;
    private String orderType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // getArguments must not be null here, or the first getString throws.
        Bundle bundle = getArguments();
        interestId = bundle.getString("interestId");
        orderType = bundle.getString("orderType");
    }

    @Override
    protected void init() {
        // Views are bound before initView because initView uses recycleView, swipeRefresh and
        // ivCirclePublish right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
    }

    @Override
    protected void lazyLoad() {
        swipeRefresh.setRefreshing(true);
        // startId "0" with refreshType "2" asks for the first page; load-more uses refreshType "1"
        // with the last item's squareInfoId.
        initSquareData("0", "2");

        // Only the "2" order type shows the recommended-circle card, so the circle request is
        // skipped for the others.
        if (orderType.equals("2")) {
            getRecommendCircle();
        }

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_classify;
    }

    private void initView() {
        mBannerVOListBean = new ArrayList<>();
        mDynamicData = new HomePageDynamicData();
        mDynamicDataBeans = new ArrayList<>();
        mHomeRecommendSquareAdapter = new HomePageDynamicAdapter(mDynamicDataBeans);

        boolean adapter = orderType.equals("2");

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeRecommendSquareAdapter.setEnableLoadMore(true);
        // Load-more fires when the list is within 3 items of its end, so the next page starts
        // loading before the user reaches the bottom.
        mHomeRecommendSquareAdapter.setPreLoadNumber(3);
        mHomeRecommendSquareAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mHomeRecommendSquareAdapter.setOnLoadMoreListener(this, recycleView);
        mHomeRecommendSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.circle_refresh:
                        getRecommendCircle();
                        break;
                    case R.id.but:
                        int userId = Util.getUserInfoData().getData().getUserId();
                        // The user's own post opens the delete screen with every loaded post, as
                        // position counts them. Anyone else's opens the report screen, with the post's
                        // squareInfoId passed under the "userId" key.
                        if (userId == mDynamicDataBeans.get(position).getUserId()) {
                            mDynamicData.setData(mDynamicDataBeans);
                            startActivity(new Intent(getActivity(), DeleteDynamicActivity.class).putExtra("position", position).putExtra("homeData", mDynamicData));
                            getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                        } else {
                            startActivity(new Intent(getActivity(), PartyReportDialogActivity.class)
                                    .putExtra("type", "square")
                                    .putExtra("userId", String.valueOf(mDynamicDataBeans.get(position).getSquareInfoId())));
                            getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                        }
                        break;
                }
            }
        });

        // Rows whose squareInfoId is zero or below, such as an empty placeholder bean, are ignored
        // so they never open a detail screen.
        mHomeRecommendSquareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDynamicDataBeans.get(position).getSquareInfoId() <= 0) return;
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("squareInfoId", mDynamicDataBeans.get(position).getSquareInfoId() + ""));
            }
        });

        recycleView.setAdapter(mHomeRecommendSquareAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting index first makes the response take the page-one branch, which
                // replaces the list instead of appending.
                index = 1;
                initSquareData("0", "2");
                if (orderType.equals("2")) {
                    getRecommendCircle();
                }
            }
        });

        ivCirclePublish.setOnClickListener(this);

    }

    private void initMyCircleData() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.social-app.example/social/social-rest/myself-circle").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) return;
                CircleListData circleListData = new Gson().fromJson(response, CircleListData.class);
                if (circleListData.getCode() == 0) {
                    mHomeMyCircleAdapter.setNewData(circleListData.getData());
                }
            }
        });
    }

    /**
     * Builds one page request from the current index; interestId wins over orderType, and only one
     * of them is sent. For example, the third page sends pageSize 10, pageIndex 3, refreshType "1"
     * and startId set to the last loaded post's squareInfoId.
     */
    private void initSquareData(String startId, String refreshType) {
        Map<String, String> contentParams = new HashMap<>();
        contentParams.put("pageSize", "10");
        contentParams.put("startId", startId);
        contentParams.put("refreshType", refreshType);
        contentParams.put("pageIndex", "" + index);
        if (!TextUtils.isEmpty(interestId)) {
            contentParams.put("interestId", interestId);
        } else {
            contentParams.put("orderType", orderType);
        }
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/square-list").params(contentParams)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can run after onDestroyView has unbound the views, so swipeRefresh
                // may be null by then.
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
                // A failed load-more steps index back, so the retry asks for the same page; e.g.
                // index 3 fails and returns to 2, and the next request raises it to 3 again. A
                // failed first page leaves index at 1.
                if (index > 1) {
                    index--;
                    mHomeRecommendSquareAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(response)) {
                    // mDynamicData is replaced by the parsed response, so the holder passed to
                    // DeleteDynamicActivity is whichever one this assignment left last.
                    mDynamicData = new Gson().fromJson(response, HomePageDynamicData.class);
                    if (mDynamicData.getCode() == 0) {
                        if (mDynamicData.getData() != null) {
                            if (mDynamicData.getData().size() > 0) {
                                // Page one clears the mirror list first, because the addAll below
                                // would otherwise append the fresh page to stale items.
                                if (index == 1) {
                                    mDynamicDataBeans.clear();
                                    // empty item at position 2 holds the recommended-circle card
                                    if (orderType.equals("2") && mDynamicData.getData().size() > 2) {
                                        mDynamicData.getData().add(2,new HomePageDynamicData.DataBean());
                                    }
                                    // The adapter gets the parsed list, placeholder included, and
                                    // the same items are then added to mDynamicDataBeans, so both
                                    // stay aligned. A 10-post first page for order type "2" gives
                                    // 11 rows with the card at position 2.
                                    mHomeRecommendSquareAdapter.setNewData(mDynamicData.getData());
                                } else {
                                    // Later pages are appended, with no placeholder, to both the
                                    // adapter and the mirror list.
                                    mHomeRecommendSquareAdapter.addData(mDynamicData.getData());
                                }
                                mDynamicDataBeans.addAll(mDynamicData.getData());
                                if (mDynamicData.getData() == null || mDynamicData.getData().size() == 0) {
                                    hasNext = false;
                                } else {
                                    hasNext = true;
                                }
                                mHomeRecommendSquareAdapter.loadMoreComplete();
                            } else {
                                // An empty or missing data list means there are no more pages, but
                                // the current load still completes normally.
                                hasNext = false;
                                mHomeRecommendSquareAdapter.loadMoreComplete();
                            }
                        } else {
                            hasNext = false;
                            mHomeRecommendSquareAdapter.loadMoreComplete();
                        }
                        return;
                    } else if (mDynamicData.getCode() == 4002) {
                        ToastUtil.showToast(getActivity(), "请重新登录");
                        Util.signOut();
                        EMClient.getInstance().logout(true);
                        JPushInterface.setAliasAndTags(getActivity(), "", null, null);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // Any other code, or an empty body, stops paging and shows the load-more
                        // failure footer.
                        hasNext = false;
                        mHomeRecommendSquareAdapter.loadMoreFail();
                    }
                } else {
                    hasNext = false;
                    mHomeRecommendSquareAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onStop() {
        super.onStop();
        if (mHomeRecommendSquareAdapter != null)
            mHomeRecommendSquareAdapter.releaseVoice();
    }

    /**
     * Holds the latest recommended-circle subscription; each getRecommendCircle call replaces it,
     * and onDestroy disposes the one held.
     */
    private Disposable subscribe;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHomeRecommendSquareAdapter != null)
            mHomeRecommendSquareAdapter.releaseVoice();
        if (subscribe != null)
            subscribe.dispose();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the null checks on swipeRefresh in the network
        // callbacks depend on this.
        unbinder.unbind();
        if (mHomeRecommendSquareAdapter != null)
            mHomeRecommendSquareAdapter.releaseVoice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_net_work_but:
                initSquareData("0", "2");
                break;
            case R.id.iv_circle_publish:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                break;
        }
    }

    /**
     * Does nothing while the list is empty; otherwise it reloads page one with the spinner showing
     * and scrolls back to the top.
     */
    public void refreshScrollTop() {
        if (mHomeRecommendSquareAdapter == null || mHomeRecommendSquareAdapter.getItemCount() == 0) return;
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
        index = 1;
        initSquareData("0", "2");
        recycleView.smoothScrollToPosition(0);
    }


    @Override
    public void onLoadMoreRequested() {
        // The request is posted 100 ms later on the recycler view rather than started inside the
        // adapter's load-more callback.
        recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mHomeRecommendSquareAdapter.loadMoreEnd();
                } else {
                    // index is raised before the request; onError lowers it again if the page
                    // fails.
                    index++;
                    if (mDynamicDataBeans.size() != 0) {
                        // Paging continues from the last loaded item's squareInfoId; with nothing
                        // loaded it falls back to startId "0".
                        initSquareData(String.valueOf(mDynamicDataBeans.get(mDynamicDataBeans.size() - 1).getSquareInfoId()), "1");
                    } else {
                        initSquareData("0", "1");

                    }
                }
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        if (event.getId() == Constant.REMOVEDYNAMICHOME) {
            // Only the fragment the user can see removes the item. The same index is removed from
            // the adapter and from the mirror list, keeping their positions in step.
            if (getUserVisibleHint()) {
                mHomeRecommendSquareAdapter.remove(event.getIndex());
                mDynamicDataBeans.remove(event.getIndex());
            }
        }
    }

    private int circleIndex = 1;

    /**
     * Requests recommended circles for circleIndex and then advances it. Pages requested over
     * successive calls run 1, 2, 3, 4, 2, 3, 4, because at 4 the index resets to 1 and is then
     * raised to 2.
     */
    public void getRecommendCircle() {
        subscribe =
                RetrofitSingleton.getInstance().getsApiService().getCommendCircle(circleIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            if (data.getCode() == 0 && data.getData() != null) {
                                mHomeRecommendSquareAdapter.setData(data.getData());
                            }

                        }, throwable -> throwable.printStackTrace());
        if (circleIndex == 4) circleIndex = 1;
        circleIndex = circleIndex + 1;
    }

}
