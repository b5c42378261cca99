/*
 * Shows a single topic: a collapsing header with cover image, name and description sits above two
 * tabbed pages of the topic's posts, with back, publish and share actions. onCreate reads the
 * topic id from the launching intent, builds the two pages, then sends a GET request for the topic
 * details. The parsed response is kept in topicDetailsData and topicName. The publish and share
 * clicks read those fields, so they do nothing until a response has arrived. A listener on the app
 * bar swaps the toolbar title and the description as the header collapses and expands.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.AppBarStateChangeListener;
import com.example.android.dope.R;
import com.example.android.dope.adapter.TabLayoutAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.TopicDetailsData;
import com.example.android.dope.fragment.TopicSquareFragment;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TopicDetailsActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.circle_desc)
    TextView circleDesc;
    @BindView(R.id.top_relayout)
    RelativeLayout topRelayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_circle_name)
    TextView toolbarCircleName;
    @BindView(R.id.detail)
    ImageView detail;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Pager adapter that holds the two post pages; it is built once in initView.
     */
    private TabLayoutAdapter mCircleOrPartyAdapter;
    /**
     * Last parsed topic-info response. It stays null until the request returns, and both click
     * actions check it before reading it.
     */
    private TopicDetailsData topicDetailsData;
    private int topicId;
    /**
     * Topic name taken from the response and forwarded to the publish screen; null before the
     * response arrives.
     */
    private String topicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        ButterKnife.bind(this);
        // Falls back to topic 1 when the intent has no topicId extra, so a launch without extras
        // loads topic 1. This must run before initView and initData, since both read topicId.
        this.topicId = getIntent().getIntExtra("topicId", 1);
        initView();
        initData();
    }

    private void initView() {
        List<Fragment> fragmentsList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        TopicSquareFragment topicOneFragment = new TopicSquareFragment();
        Bundle topicOneFragmentBundle = new Bundle();
        topicOneFragmentBundle.putInt("topicId", topicId);
        // Both pages get the same topic id and differ only in orderType: "0" for the first tab,
        // titled 热门, and "1" for the second, titled 最新.
        topicOneFragmentBundle.putString("orderType", "0");
        topicOneFragment.setArguments(topicOneFragmentBundle);
        fragmentsList.add(topicOneFragment);
        titleList.add("热门");
        TopicSquareFragment topicTwoFragment = new TopicSquareFragment();
        Bundle topicTwoFragmentBundle = new Bundle();
        topicTwoFragmentBundle.putInt("topicId", topicId);
        topicTwoFragmentBundle.putString("orderType", "1");
        topicTwoFragment.setArguments(topicTwoFragmentBundle);
        fragmentsList.add(topicTwoFragment);
        titleList.add("最新");
        mCircleOrPartyAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragmentsList, titleList);
        pager.setAdapter(mCircleOrPartyAdapter);
        // With two pages the limit is 2 - 1 = 1, so the page beside the visible one stays alive
        // and neither page is rebuilt when the user switches tabs.
        pager.setOffscreenPageLimit(fragmentsList.size() - 1);
        // Must come after setAdapter, because the tab strip reads its titles and page count from
        // the pager's adapter.
        tabLayout.setViewPager(pager);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarCircleName.setVisibility(View.INVISIBLE);
                    circleDesc.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarCircleName.setVisibility(View.VISIBLE);
                    circleDesc.setVisibility(View.INVISIBLE);
                } else {
                    //中间状态
                    if (toolbarCircleName.getVisibility() == View.VISIBLE) {
                        toolbarCircleName.setVisibility(View.INVISIBLE);
                        circleDesc.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.ll_publish, R.id.detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_publish:
                // Clicks that arrive before the details load, or after a response without data,
                // are ignored.
                if (topicDetailsData == null || topicDetailsData.getData() == null) {
                    break;
                }
                // Sends the topic and its parent circle's interest id, circle id, cover, member
                // count and name to the publish screen. The circle id is sent as a string by
                // appending it to an empty string, and isCircle is always true here.
                startActivity(new Intent(mContext, ReleaseActivity.class).putExtra("topicId", topicId).putExtra("topicName", topicName).putExtra("isCircle", true).
                        putExtra("interestId", topicDetailsData.getData().getCircleInfo().getInterestId()).putExtra("circleId", topicDetailsData.getData().getCircleInfo().getCircleId() + "").
                        putExtra("circleCover", topicDetailsData.getData().getCircleInfo().getCircleCoverUrl()).
                        putExtra("circleMember", topicDetailsData.getData().getCircleInfo().getMemberCount()).putExtra("circleName", topicDetailsData.getData().getCircleInfo().getCircleName()));
                break;
            case R.id.detail:
                if (topicDetailsData == null || topicDetailsData.getData() == null) {
                    break;
                }
                // The share image is the topic cover path appended to a fixed image host, and the
                // share title wraps the topic name in # marks.
                startActivity(new Intent(this, ShareActivity.class).putExtra("shareUserHeader", "http://pic.social-app.example/" + topicDetailsData.getData().getTopicCover()).
                        putExtra("shareTitle", "分享一个兴趣话题给你：#" + topicDetailsData.getData().getTopicName() + "#").putExtra("shareDesc", "Dope·用兴趣认识我").putExtra("shareUrl", "http://www.social-app.example/"));
                // Plays an entry animation for the share screen and no exit animation for this
                // one.
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
        }
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string query parameter, so topicId 42 becomes "42".
        params.put("topicId", topicId + "");
        OkHttpUtils
                .get().headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social-app.example/social/social-rest/topic-info")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parsed object is stored even when code is not 0, and the click
                        // checks then see it. Only a code of 0 fills the header views.
                        topicDetailsData = new Gson().fromJson(response, TopicDetailsData.class);
                        if (topicDetailsData.getCode() == 0) {
                            ImageLoader.loadPic(mContext, topicDetailsData.getData().getTopicCover(), image);
                            // The same name fills both the expanded header and the collapsed
                            // toolbar title, so the app bar swap always shows matching text.
                            topicName = topicDetailsData.getData().getTopicName();
                            circleName.setText(topicDetailsData.getData().getTopicName());
                            toolbarCircleName.setText(topicDetailsData.getData().getTopicName());
                            circleDesc.setText(topicDetailsData.getData().getDesc());
                        }
                    }
                });
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .init();
    }
}
