/*
 * Hosts a two-tab pager below a layout padded for the status bar, with a horizontal strip of the
 * user's own circles above it. onCreateView binds the views with ButterKnife and then builds both
 * the pager and the strip. Each resume, and each time the fragment is unhidden, the circle list is
 * fetched again over HTTP and put into both the strip adapter and myCircleData. The strip's click
 * handler reads the tapped circle's id from myCircleData. The selected tab decides whether the
 * publish icon or the create button shows, and onClick sends header buttons to their screens.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.SearchActivity;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.circle.ui.ChatRoomCircleFragment;
import com.example.android.dope.data.CircleListData;
import com.example.android.dope.home.adapter.HomeSquareMyCircleAdapter;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.SlidingTabLayoutCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindFragment extends Fragment {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayoutCustom slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_my_circle)
    ImageView ivMyCircle;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.ll_my_circle)
    LinearLayout llMyCircle;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.iv_circle_publish)
    ImageView ivCirclePublish;
    @BindView(R.id.tv_creat)
    TextView tvCreat;

    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleArray;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private HomeClassifyFragment findFragment;
    private ChatRoomCircleFragment mChatRoomFragment;
    private int orderType;
    private HomeSquareMyCircleAdapter mHomeMyCircleAdapter;
    /**
     * Copy of the strip's current items, used by the click handler to find the tapped circle's id;
     * it is empty until the first successful response.
     */
    private List<CircleListData.DataBean> myCircleData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding must come before initView, which uses the bound views right away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Top padding equal to the status bar height keeps the content below the status bar.
        coordinator.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        fragmentList = new ArrayList<>();
        titleArray = new ArrayList<>();
        titleArray.add("推荐动态");
        titleArray.add("热门聊天室");

        findFragment = new HomeClassifyFragment();
        Bundle bundle = new Bundle();
        // The first tab's fragment gets orderType "2", passed as a String argument.
        bundle.putString("orderType", "2");
        findFragment.setArguments(bundle);
        fragmentList.add(findFragment);

        mChatRoomFragment = new ChatRoomCircleFragment();

        fragmentList.add(mChatRoomFragment);

        // Titles and fragments match by index: 0 is the first tab and 1 the chat-room tab.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        baseFragmentPagerAdapter.setTitleList(titleArray);
        viewPager.setAdapter(baseFragmentPagerAdapter);

        slidingTabLayout.setViewPager(viewPager);
        // A limit equal to the page count (2) keeps both tab fragments alive while switching.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the publish icon and any other page shows the create button. This
                // runs only on page changes, so before the first switch the layout's own
                // visibility applies.
                if (position == 0) {
                    ivCirclePublish.setVisibility(View.VISIBLE);
                    tvCreat.setVisibility(View.GONE);
                } else {
                    ivCirclePublish.setVisibility(View.GONE);
                    tvCreat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        addHeader();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide do not get onResume, so the circle list is also
        // refreshed when this one becomes visible.
        if (!hidden) {
            initMyCircleData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initMyCircleData();
    }

    private void addHeader() {
        myCircleData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHomeMyCircleAdapter = new HomeSquareMyCircleAdapter(myCircleData);
        mHomeMyCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric circle id is sent as a String extra.
                startActivity(new Intent(getActivity(), CircleActivity.class).putExtra("circleId", String.valueOf(myCircleData.get(position).getCircleId())));
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mHomeMyCircleAdapter);

    }

    /**
     * 我的圈子data
     */
    private void initMyCircleData() {
        // Sends the request with the app's headers. Errors are ignored and leave the strip as it
        // was.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-social.example/social/social-rest/myself-circle").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String json = response;
                if (!TextUtils.isEmpty(json)) {
                    CircleListData circleListData = new Gson().fromJson(json, CircleListData.class);
                    // Only code 0 changes the strip; other codes leave the old data shown.
                    if (circleListData.getCode() == 0) {
                        myCircleData.clear();
                        // Missing or empty data hides the strip and removes the header's bottom
                        // padding. Otherwise the strip shows, with 17dp of bottom padding
                        // converted to pixels.
                        if (circleListData.getData() == null || circleListData.getData().size() == 0) {
                            llMyCircle.setVisibility(View.GONE);
                            llHead.setPadding(0, 0, 0, 0);
                        } else {
                            llHead.setPadding(0, 0, 0, Util.dip2px(getActivity(), 17.0F));
                            llMyCircle.setVisibility(View.VISIBLE);
                        }
                        // The adapter and myCircleData get the same list, so a tapped position
                        // maps to the right circle. Clearing first avoids duplicates across
                        // refreshes.
                        mHomeMyCircleAdapter.setNewData(circleListData.getData());
                        if (circleListData.getData() != null) {
                            myCircleData.addAll(circleListData.getData());
                        }
                    }
                }
            }
        });

    }


    @OnClick({R.id.iv_my_circle, R.id.iv_search, R.id.iv_circle_publish, R.id.tv_creat})
    public void onClick(View view) {
        // Each clickable header view opens one screen; the my-circle icon asks AllCircleActivity
        // for the user's own circles with isMy=true.
        switch (view.getId()) {
            case R.id.iv_my_circle:
                Intent intent = new Intent(getActivity(), AllCircleActivity.class);
                intent.putExtra("isMy", true);
                startActivity(intent);
                break;
            case R.id.iv_circle_publish:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_creat:
                startActivity(new Intent(getActivity(), CreatePartyActivity.class));
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
