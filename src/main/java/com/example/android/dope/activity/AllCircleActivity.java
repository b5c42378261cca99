/*
 * Builds a tabbed pager of circle lists. addTab collects titles and fragments in two parallel
 * lists, and showTabs hands them to the pager adapter and the tab strip in one go. In the
 * own-circles mode both tabs are known up front and shown at once. Otherwise the first tab is
 * added at once, and showTabs waits for the interest-list request, whether it succeeds or fails,
 * so the pager is set only after the list is complete. Each tab's fragment gets its filter through
 * its arguments.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.circle.ui.CircleAboutMyFragment;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.fragment.AllCircleFragment;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * All circles. With the "isMy" extra it lists the user's own circles in two tabs, joined and
 * created; otherwise a recommended tab followed by one tab per interest.
 */
public class AllCircleActivity extends BaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Kept in step with titleList: entry i of titleList is the tab title of fragment i here.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private final ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_circle);
        viewPager = findViewById(R.id.view_pager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);

        // The extra defaults to false, so a plain start opens the all-circles mode.
        if (getIntent().getBooleanExtra("isMy", false)) {
            title.setText("我的圈子");
            addTab("我加入的", myCircleFragment(true));
            addTab("我创建的", myCircleFragment(false));
            showTabs();
        } else {
            title.setText("全部圈子");
            // This tab passes interestId -1 to AllCircleFragment; the interest tabs pass the ids
            // the server sends.
            addTab("推荐", allCircleFragment(-1));
            // Tabs are not shown here; each callback of initInterestTabs calls showTabs once the
            // request ends.
            initInterestTabs();
        }
    }

    /**
     * isMy is always true here; isJoin is true for the joined tab and false for the created tab,
     * as onCreate calls it.
     */
    private Fragment myCircleFragment(boolean isJoin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMy", true);
        bundle.putBoolean("isJoin", isJoin);
        CircleAboutMyFragment fragment = new CircleAboutMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment allCircleFragment(int interestId) {
        Bundle bundle = new Bundle();
        bundle.putInt("interestId", interestId);
        AllCircleFragment fragment = new AllCircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends to both lists together so they keep the same length and order; only tabs added
     * before showTabs appear, since the adapter is built from the lists at that moment.
     */
    private void addTab(String title, Fragment fragment) {
        titleList.add(title);
        fragmentList.add(fragment);
    }

    /**
     * The tab strip takes its titles from the pager's adapter, so the adapter is set first. The
     * offscreen limit equals the tab count, so every page stays alive while swiping: 1 recommended
     * tab plus 5 interests gives a limit of 6.
     */
    private void showTabs() {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        adapter.setTitleList(titleList);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Adds one tab per interest after the recommended one; without the list only that one shows.
     */
    private void initInterestTabs() {
        // One request for page 1 with a page size of 100, so at most 100 interests become tabs;
        // later pages are never fetched.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "100");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circles.example/social/social-rest/interest-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the tabs added so far, the recommended one, are shown.
                        showTabs();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body, a non-zero code or null data all fall through to showTabs
                        // with the recommended tab alone.
                        if (!TextUtils.isEmpty(response)) {
                            ChoseInterestData data = new Gson().fromJson(response, ChoseInterestData.class);
                            if (data.getCode() == 0 && data.getData() != null) {
                                for (ChoseInterestData.DataBean interest : data.getData()) {
                                    addTab(interest.getInterestName(), allCircleFragment(interest.getInterestId()));
                                }
                            }
                        }
                        showTabs();
                    }
                });
    }
}
