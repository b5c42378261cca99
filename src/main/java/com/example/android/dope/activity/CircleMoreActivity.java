/*
 * Lists circles in a two-column grid with two sections, recently viewed circles and the user's own
 * circles, inside a ScrollLayout that finishes the screen once it is scrolled to its open state.
 * onCreate sets up the grid and adapter and then fires two independent requests. Each callback
 * builds one header row plus one item row per circle and merges them into the shared mList. The
 * recent section is inserted at the front and the own-circles section is appended, so recent comes
 * first whichever response arrives first. Tapping an item that is not a header opens that circle.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.HomeCircleFragmentAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CircleListData;
import com.example.android.dope.data.HomeCircleSectionData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.ScrollLayout;
import com.example.android.dope.view.itemdecoration.GridSectionAverageGapItemDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Describe 更多圈子
 */
public class CircleMoreActivity extends BaseActivity {


    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Shared backing list that mixes section headers and circle items, so click positions index it
     * directly.
     */
    private ArrayList<HomeCircleSectionData> mList;

    private HomeCircleFragmentAdapter homeCircleFragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_more);
        ButterKnife.bind(this);
        initView();
        getSeeCircle();
        getMyCircle();
    }

    @Override
    public void setStatusBarColor() {
        // Fits the content to system windows, so it is laid out clear of the status bar.
        ImmersionBar.with(CircleMoreActivity.this).fitsSystemWindows(true).init();
    }

    private void initView() {
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status status) {
                // Scrolling the sheet fully open ends the activity.
                if (status.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onScrollProgressChanged(float currentProgress) {

            }
        });

        mList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(
                13.0F,
                26.0F,
                20.0F,
                12.0F));
        homeCircleFragmentAdapter = new HomeCircleFragmentAdapter(mList, this);
        recyclerView.setAdapter(homeCircleFragmentAdapter);
        homeCircleFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows hold an empty DataBean rather than a circle, so taps on them are
                // ignored.
                if (mList.get(position).isHeader) {
                    return;
                }
                // The circle id is passed on as a string extra.
                startActivity(new Intent(CircleMoreActivity.this, CircleActivity.class).putExtra("circleId",
                        String.valueOf(mList.get(position).t.getCircleId())));
            }
        });
    }


    /**
     * Wired through the binder with a debouncing listener.
     */
    @OnClick({R.id.home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    private void getSeeCircle() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CircleMoreActivity.this))
                .url("https://api.circle-app.example/social/social-rest/laster-view-circle")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            CircleListData circleListData = new Gson().fromJson(response, CircleListData.class);
                            if (circleListData.getCode() == 0) {
                                List<HomeCircleSectionData> homeCircleSectionDataList = new ArrayList<>();
                                // Header row of the recently viewed section; it gets an empty
                                // DataBean so that its t field is not null.
                                HomeCircleSectionData header1 = new HomeCircleSectionData(true, "最近浏览");
                                header1.t = new CircleListData.DataBean();
                                homeCircleSectionDataList.add(header1);
                                // One item row for each returned circle, in the order the server
                                // sent them.
                                for (int i = 0; i < circleListData.getData().size(); i++) {
                                    homeCircleSectionDataList.add(new HomeCircleSectionData(circleListData.getData().get(i)));
                                }
                                // Example: if the own-circles response has already added its
                                // header and 3 items, mList holds 4 entries; this section, a
                                // header plus 2 items, is then inserted at 0, giving 7 entries
                                // with recent first.
                                if (mList.size() == 0) {
                                    mList.addAll(homeCircleSectionDataList);
                                } else {
                                    mList.addAll(0, homeCircleSectionDataList);
                                }
                                // The same list is handed back to the adapter so both sections are
                                // redrawn.
                                homeCircleFragmentAdapter.setNewData(mList);
                            }
                        }
                    }
                });
    }

    private void getMyCircle() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CircleMoreActivity.this))
                .url("https://api.circle-app.example/social/social-rest/myself-circle")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            CircleListData circleListData = new Gson().fromJson(response, CircleListData.class);
                            if (circleListData.getCode() == 0) {
                                List<HomeCircleSectionData> homeCircleSectionDataList = new ArrayList<>();
                                HomeCircleSectionData header2 = new HomeCircleSectionData(true, "我的圈子");
                                header2.t = new CircleListData.DataBean();
                                homeCircleSectionDataList.add(header2);
                                for (int i = 0; i < circleListData.getData().size(); i++) {
                                    homeCircleSectionDataList.add(new HomeCircleSectionData(circleListData.getData().get(i)));
                                }
                                // Always appended, so this section follows the recent section when
                                // that one is already present.
                                mList.addAll(homeCircleSectionDataList);
                                homeCircleFragmentAdapter.setNewData(mList);
                            }
                        }
                    }
                });
    }

}
