/*
 * Shows how well two users match: the current user, whose avatar goes in the self slot, and a peer
 * whose id arrives as the userId intent extra. onCreate binds the scroll layout, attaches the
 * close-on-open listener and sends one GET request. A response with code 0 goes to
 * setMatchingData, which fills the avatars, a shortened nickname, the match percentage and three
 * lists: shared circles, shared interests and opening topics. Tapping a circle opens that circle,
 * and tapping a topic opens a one-to-one chat and closes this page. Dragging the layout fully open
 * also closes it, and every close runs through the overridden finish.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.HomePageCircleAdapter;
import com.example.android.dope.adapter.MatchingDegreeInterestAdapter;
import com.example.android.dope.adapter.MatchingDegreeTopicAdapter;
import com.example.android.dope.data.MatchingDegreeData;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ScrollLayout;
import com.example.android.dope.view.itemdecoration.HomepageCircleDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MatchingDegreeActivity extends Activity {

    /**
     * Peer id read from the launching intent and sent as the peerUserId query parameter.
     */
    private String userId;
    /**
     * Holds this activity so anonymous callbacks can pass it as a Context, since inside them this
     * refers to the callback object.
     */
    private Context context;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so initView must run after
     * binding.
     */
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_degree);
        // The status bar is made translucent so the layout can extend beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        context = MatchingDegreeActivity.this;
        // The listener is attached before any data arrives, so the page can be dragged closed
        // while the request is still pending.
        initView();
        // If the extra is missing, userId is null and is passed to the request as it is.
        userId = getIntent().getStringExtra("userId");
        getMatchingDegreeData(userId);
    }

    private void initView() {
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
    }

    /**
     * The callback drives all further UI setup, so only the static layout is shown until a
     * successful response arrives.
     */
    private void getMatchingDegreeData(String userId) {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sns-service.example/social/social-rest/user-match-degree")
                .addParams("peerUserId", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty body, which the null check covers; a code
                        // other than 0 leaves the screen unchanged.
                        MatchingDegreeData matchingDegreeData = new Gson().fromJson(response, MatchingDegreeData.class);
                        if (matchingDegreeData != null && matchingDegreeData.getCode() == 0) {
                            setMatchingData(matchingDegreeData);
                        }
                    }
                });
    }

    /**
     * Views are looked up here rather than bound. getData() and the peer name must be non-null,
     * because both are dereferenced without checks.
     */
    public void setMatchingData(MatchingDegreeData matchingDegreeData) {
        TextView tvNickName = (TextView) findViewById(R.id.tv_nickname);
        TextView tvMatchingValue = (TextView) findViewById(R.id.tv_matching_value);
        TextView tvInterest = (TextView) findViewById(R.id.tv_like);
        TextView tvCircle = (TextView) findViewById(R.id.tv_from);
        ImageView ivSelfAvatar = (ImageView) findViewById(R.id.iv_self_avater);
        ImageView ivOtherAvatar = (ImageView) findViewById(R.id.iv_other_avater);
        RecyclerView recyclerViewCircle = (RecyclerView) findViewById(R.id.recycle_view_circle);
        RecyclerView recyclerViewInterest = (RecyclerView) findViewById(R.id.recycle_view_interest);
        RecyclerView recyclerViewTopic = (RecyclerView) findViewById(R.id.recycle_view_topic);
        ImageLoader.loadAvater(context, matchingDegreeData.getData().getUserAvatar(), ivSelfAvatar);
        ImageLoader.loadAvater(context, matchingDegreeData.getData().getPeerUserAvatar(), ivOtherAvatar);
        String nickName = matchingDegreeData.getData().getPeerUserName();
        // Names of 8 or more characters are cut to their first 8 plus an ellipsis. A 10-character
        // name keeps 8 characters, an exactly 8-character name still gains the ellipsis, and a
        // 7-character name is shown whole.
        tvNickName.setText("你和" + (nickName.length() >= 8 ? nickName.substring(0, 8) + "..." : nickName));
        // The font is loaded from the app assets on each call, and createFromAsset throws if the
        // file is absent.
        Typeface typeFont = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
        tvMatchingValue.setTypeface(typeFont);
        // A degree of 85 becomes "85%", with the digits drawn at 1.3 times the size and the
        // percent sign left at normal size.
        tvMatchingValue.setText(setRecommendCount("" + matchingDegreeData.getData().getMatchDegree(), 1.3f));
        // A null or empty list hides both the heading and its list. The topic section has no such
        // check and stays visible.
        if (matchingDegreeData.getData().getCommonInterest() == null || matchingDegreeData.getData().getCommonInterest().size() == 0) {
            tvInterest.setVisibility(View.GONE);
            recyclerViewInterest.setVisibility(View.GONE);
        }
        if (matchingDegreeData.getData().getCommonCircle() == null || matchingDegreeData.getData().getCommonCircle().size() == 0) {
            tvCircle.setVisibility(View.GONE);
            recyclerViewCircle.setVisibility(View.GONE);
        }
        // Circles and interests scroll horizontally, and topics scroll vertically.
        recyclerViewCircle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCircle.addItemDecoration(new HomepageCircleDecoration(context));
        recyclerViewInterest.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A local list means the circle adapter never gets null, even when the response has no
        // circles. The click listener reads from this same list, so a position maps straight to a
        // circle.
        List<MyOrOtherHomePageData.DataBean.CircleVOListBean> mCircleVOListBeans = new ArrayList<>();
        if (matchingDegreeData.getData().getCommonCircle() != null) {
            mCircleVOListBeans.addAll(matchingDegreeData.getData().getCommonCircle());
        }
        HomePageCircleAdapter mHomePageCircleAdapter = new HomePageCircleAdapter(mCircleVOListBeans);
        mHomePageCircleAdapter.bindToRecyclerView(recyclerViewCircle);
        mHomePageCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(context, CircleActivity.class);
                // The circle id is sent as a string, made by appending an empty string to it.
                intent.putExtra("circleId", mCircleVOListBeans.get(i).getCircleId() + "");
                startActivity(intent);
            }
        });
        // The interest adapter gets the response list directly, which is null when the response
        // omits it.
        MatchingDegreeInterestAdapter matchingDegreeInterestAdapter = new MatchingDegreeInterestAdapter(matchingDegreeData.getData().getCommonInterest());
        recyclerViewInterest.setAdapter(matchingDegreeInterestAdapter);
        MatchingDegreeTopicAdapter matchingDegreeTopicAdapter = new MatchingDegreeTopicAdapter(matchingDegreeData.getData().getAccostChatContentList());
        recyclerViewTopic.setAdapter(matchingDegreeTopicAdapter);
        // Child clicks start the chat, not whole-item clicks. Position i indexes the same accost
        // list that the adapter was built from.
        matchingDegreeTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The peer id fills both the userId and huanxin_userId extras, and the tapped
                // topic string goes along with them.
                startActivity(new Intent(context, ChatActivity.class)
                        .putExtra("single_or_group", "single")
                        .putExtra("topic", matchingDegreeData.getData().getAccostChatContentList().get(i))
                        .putExtra("userId", String.valueOf(matchingDegreeData.getData().getPeerUserId()))
                        .putExtra("userName", matchingDegreeData.getData().getPeerUserName())
                        .putExtra("huanxin_userId", String.valueOf(matchingDegreeData.getData().getPeerUserId())));
                // Closing removes the match page from the back stack, so backing out of the chat
                // does not return here.
                finish();
            }
        });
    }


    // Closes the page once the layout has been dragged fully open.
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        // Scroll position and progress are not used; only the settled status is checked.
        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollProgressChanged(float currentProgress) {
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                finish();
            }
        }
    };

    /**
     * Appends "%" and applies a RelativeSizeSpan from index 0 up to content.length(), so only the
     * content characters are scaled and the trailing sign keeps the base size.
     */
    private SpannableString setRecommendCount(String content, float size) {
        SpannableString recommendString = new SpannableString(content + "%");
        recommendString.setSpan(new RelativeSizeSpan(size), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return recommendString;
    }

    /**
     * The back key, scroll-open and topic tap all end here, so each close uses activity_out_anim
     * for the leaving screen and no animation for the one entering.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.activity_out_anim);
        super.finish();
    }
}
