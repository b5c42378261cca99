/*
 * Shows a paged, pull-to-refresh list of online users filtered by city scope, gender and interest.
 * Every load goes through initFlashChatData, which reads the shared fields interestId, gender,
 * cityType and index and either replaces the list on page 1 or appends a later page. Each filter
 * tab rewrites one of those fields and restarts at page 1. Load-more advances index while the last
 * response reported a next page, and a failed later page steps index back. The interest tab titles
 * come from a separate request, and their order is what maps a tab position back to an interestId.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.home.adapter.PeopleNearbyAdapter;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.LocationUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.FilterTabFlayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registered with the adapter as its load-more listener, so the adapter calls onLoadMoreRequested
 * when the list nears its end.
 */
public class PeopleNearbyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in onCreateView and released in onDestroyView, which nulls every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.category_tab)
    FilterTabFlayout categoryTab;
    @BindView(R.id.category_tab_city)
    FilterTabFlayout categoryTabCity;
    @BindView(R.id.category_children_tab)
    FilterTabFlayout categoryChildrenTab;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private PeopleNearbyAdapter mFindInsterestUserAdapter;
    private String distance = "0";
    /**
     * Filter values are sent as text; "0" is what tab position 0 produces for gender and
     * interestId.
     */
    private String gender = "0";
    private String interestId = "0";
    /**
     * Holds the city tab position as text; onRefresh checks it for "1" to decide whether to go
     * through location() first.
     */
    private String cityType = "0";
    /**
     * One-based page number for the next request; each filter change and each refresh resets it to
     * 1.
     */
    private int index = 1;
    private boolean isInitView = false;
    private boolean isScrollTo;
    private int distanceY;
    /**
     * Taken from the last successful response; when false, the next load-more ends paging instead
     * of requesting.
     */
    private boolean hasNext = true;
    private FlashChatData mDataBean;
    /**
     * Mirrors the loaded rows; it is cleared on each page-1 load and extended with each page's
     * data.
     */
    private List<FlashChatData.DataBean> mDataBeans;
    /**
     * Interest list whose names are shown on categoryChildrenTab; tab n corresponds to entry n-1.
     */
    private ChoseInterestData mMorelCircleData;
    private String partyId;
    private RelativeLayout llDesc;
    private RelativeLayout rlDynamic;
    private View headView;
    private TextView tvNickname;
    private TextView tvDesc;
    private ImageView ivAvater;
    private RoundedImageView ivAvaterBlur;
    private TextView tvDynamic;
    private TextView tvInfo;
    private ImageView ivToChat;
    private LinearLayout llFlowLayout;
    private LinearLayout llPic;
    private ImageView ivChatSwitch;
    private String interestName;
    /**
     * When false, a page-1 load slides llTop back to translationY 0 and sets this to true again.
     */
    private boolean isShowTop = true;

    @Override
    protected int setContentView() {
        return R.layout.fragment_people_nearby;
    }

    @Override
    protected void init() {
        // Views are bound to rootView before initView touches any of them.
        ButterKnife.bind(this, rootView);
        initView();
    }

    @Override
    protected void lazyLoad() {
        // Interest titles and the first page are fetched independently, so the list does not wait
        // for the tabs.
        getInterestData();
        index = 1;
        initFlashChatData();
    }

    /**
     * Clears the spinner, asks LocationUtils for a location, and then registers a listener. The
     * listener reloads page 1 on both success and failure, so the list still loads when no fix
     * arrives.
     */
    private void location() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        LocationUtils.getInstance().LocationRxPerOpenGps(getActivity());
        LocationUtils.getInstance().setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onSucess(double latitude, double longitude) {
                index = 1;
                initFlashChatData();
            }

            @Override
            public void onFailed() {
                index = 1;
                initFlashChatData();
            }
        });
    }

    /**
     * Builds the adapter on mDataBeans, then wires load-more, pull-to-refresh and the three filter
     * tabs.
     */
    private void initView() {
        mDataBean = new FlashChatData();
        mDataBeans = new ArrayList<>();
        mFindInsterestUserAdapter = new PeopleNearbyAdapter(mDataBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(manager);
        chatRecyclerView.setAdapter(mFindInsterestUserAdapter);
        mFindInsterestUserAdapter.setEnableLoadMore(true);
        // The adapter shows this view whenever it has no rows, for example after an empty page 1.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mFindInsterestUserAdapter.setEmptyView(view);
        // Load-more is requested when 3 items remain before the end, using LoadMoreViewCustom as
        // its footer.
        mFindInsterestUserAdapter.setPreLoadNumber(3);
        mFindInsterestUserAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mFindInsterestUserAdapter.setOnLoadMoreListener(this, chatRecyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh also reloads the interest titles. With same-city selected, it reloads
                // through location() so a new location is requested first.
                getInterestData();
                if (cityType.equals("1")) {
                    location();
                } else {
                    index = 1;
                    initFlashChatData();
                }
            }
        });
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("城市不限");
        mTitles.add("同城");
        categoryTabCity.setTitles(mTitles);
        categoryTabCity.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position becomes cityType directly: position 0 gives "0" and position 1
                // gives "1".
                cityType = position + "";
                // Position 1 goes through location(), which clears the spinner. Other positions
                // show the spinner and reload page 1 at once.
                if (position == 1) {
                    location();
                } else {
                    index = 1;
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(true);
                    }

                    initFlashChatData();
                }
            }
        });

        ArrayList<String> mKindTitles = new ArrayList<>();
        mKindTitles.add("性别不限");
        mKindTitles.add("男");
        mKindTitles.add("女");
        categoryTab.setTitles(mKindTitles);
        categoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 sends "0" and tab 1 sends "1"; any other position sends "2".
                if (position == 0) {
                    gender = "0";
                } else if (position == 1) {
                    gender = "1";
                } else {
                    gender = "2";
                }
                index = 1;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
                initFlashChatData();
            }
        });
        categoryChildrenTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is the catch-all title added first in getInterestData, so tab n maps to
                // entry n-1. For example, tab 2 sends the interestId of the second entry.
                if (position == 0) {
                    interestId = "0";
                } else {
                    interestId = mMorelCircleData.getData().get(position - 1).getInterestId() + "";
                }
                index = 1;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
                initFlashChatData();
            }
        });

    }


    /**
     * Fetches the first 20 interests and rebuilds the child tab titles. Errors are ignored, which
     * leaves the previous titles in place.
     */
    private void getInterestData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "20");

        OkHttpUtils.get()//
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-host.example/social/social-rest/interest-list")
                .params(map)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("allCircle", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            ChoseInterestData interestData = new Gson().fromJson(response, ChoseInterestData.class);
                            // Only code 0 is handled; any other code leaves the tabs and
                            // mMorelCircleData unchanged.
                            if (interestData.getCode() == 0) {
                                // Kept only with the titles it matches; the view may be gone.
                                if (interestData.getData() != null && interestData.getData().size() > 0
                                        && categoryChildrenTab != null) {
                                    mMorelCircleData = interestData;
                                    // The catch-all title goes first, which shifts every interest
                                    // name one position to the right of its data index.
                                    ArrayList<String> mTitles = new ArrayList<>();
                                    mTitles.add("兴趣不限");
                                    for (int i = 0; i < mMorelCircleData.getData().size(); i++) {
                                        mTitles.add(mMorelCircleData.getData().get(i).getInterestName());
                                    }
                                    categoryChildrenTab.setTitles(mTitles);
                                }


                            }
                        }
                    }
                });
    }

    /**
     * Looks up the header's child views from headView, so headView must already be inflated when
     * this runs.
     */
    private void setHead() {
        tvNickname = headView.findViewById(R.id.tv_nickname);
        tvDesc = headView.findViewById(R.id.desc);
        tvDynamic = headView.findViewById(R.id.tv_dynamic);
        tvInfo = headView.findViewById(R.id.time_and_location);
        ivAvaterBlur = headView.findViewById(R.id.iv_avater_blur);
        ivAvater = headView.findViewById(R.id.back_ground_image);
        ivToChat = headView.findViewById(R.id.iv_to_chat);
        llFlowLayout = headView.findViewById(R.id.ll_flowLayout);
        llPic = headView.findViewById(R.id.ll_pic);
        llDesc = headView.findViewById(R.id.ll_desc);
        rlDynamic = headView.findViewById(R.id.rl_dynamic);
        ivChatSwitch = headView.findViewById(R.id.iv_chat_switch);
    }

    @Override
    public void onResume() {
        super.onResume();
        isInitView = true;
    }

    /**
     * Requests page index with 10 rows per page under the current filters. Page 1 resets the list
     * and scrolls to the top; later pages are appended.
     */
    public void initFlashChatData() {
        Map<String, String> map = new HashMap<>();
        map.put("interestId", interestId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("gender", gender);
        map.put("cityType", cityType);
        // Coordinates are sent only when both cached values are non-zero and location service is
        // enabled; otherwise the request carries filters only.
        if (MainActivity.longitude != 0 && MainActivity.latitude != 0 && LocationUtils.isLocServiceEnable(getActivity())) {
            map.put("longitude", String.valueOf(MainActivity.longitude));
            map.put("latitude", String.valueOf(MainActivity.latitude));
        }
        // The page this request asks for; a load-more can change index before it answers.
        final int pageIndex = index;
        OkHttpUtils.get()//
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-host.example/social/social-rest/interest-online-user-list")
                .params(map)
                .build()//
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Any error clears the spinner.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Only a later page is rolled back. For example, if index 3 fails, index
                        // returns to 2, and the next load-more asks for page 3 again while the
                        // adapter shows its failed footer.
                        if (index > 1) {
                            index--;
                            mFindInsterestUserAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The views are unbound once the fragment's view is destroyed.
                        if (chatRecyclerView == null) {
                            return;
                        }
                        // The spinner is cleared here for refreshes and tab changes alike.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // An empty body skips parsing but still reaches loadMoreComplete below.
                        if (!TextUtils.isEmpty(response)) {
                            mDataBean = new Gson().fromJson(response, FlashChatData.class);
                            if (mDataBean.getCode() == 0) {
                                if (mDataBean.getData() != null) {
                                    // Uses the captured pageIndex rather than index to decide
                                    // between replacing and appending.
                                    if (pageIndex == 1) {
                                        mDataBeans.clear();
                                        mFindInsterestUserAdapter.setNewData(mDataBean.getData());
                                        isScrollTo = true;
                                        // Jumps to the top so the new first page is visible after
                                        // a filter change.
                                        chatRecyclerView.scrollToPosition(0);
                                        if (!isShowTop) {
                                            llTop.animate()
                                                    .translationY(0).setInterpolator(new DecelerateInterpolator(2))
                                                    .start();
                                            isShowTop = true;
                                        }
                                    } else {
                                        mFindInsterestUserAdapter.addData(mDataBean.getData());
                                    }
                                    mDataBeans.addAll(mDataBean.getData());
                                    // The server's next-page flag decides whether the next
                                    // load-more requests a page or ends.
                                    hasNext = mDataBean.isHasNext();
                                } else {
                                    // Null data on page 1 empties the list so the empty view
                                    // appears; on a later page nothing is appended.
                                    if (pageIndex == 1) {
                                        mDataBeans.clear();
                                        mFindInsterestUserAdapter.setNewData(mDataBeans);
                                    }
                                    hasNext = false;
                                }
                            } else {
                                // A non-zero code stops paging and shows the server's message.
                                hasNext = false;
                                ToastUtil.showToast(getActivity(), (String) mDataBean.getResultMsg());
                            }
                        }
                        // Runs after every response so the adapter leaves its loading state and
                        // can request again.
                        mFindInsterestUserAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can null the views that pending callbacks check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * After a 100 ms delay, ends load-more if the last response had no next page; otherwise
     * advances index and fetches that page.
     */
    @Override
    public void onLoadMoreRequested() {
        chatRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mFindInsterestUserAdapter.loadMoreEnd();
                } else {
                    index++;
                    initFlashChatData();
                }
            }
        }, 100);
    }

    /**
     * Does nothing before the adapter exists or while it has no rows. Otherwise reloads page 1 and
     * smooth-scrolls to the top.
     */
    public void refreshScrollTop() {
        if (mFindInsterestUserAdapter == null || mFindInsterestUserAdapter.getItemCount() == 0) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        index = 1;
        initFlashChatData();
        chatRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result carrying LocationUtils.OPEN_GPS_RESULT reruns location(), which then reloads
        // page 1.
        if (requestCode == LocationUtils.OPEN_GPS_RESULT) {
            location();
        }
    }
}
