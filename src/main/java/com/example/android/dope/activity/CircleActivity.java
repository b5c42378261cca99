/*
 * Shows one interest circle: it fetches the circle's detail from the server using the "circleId"
 * extra, fills the header, and builds three tabs for recommended posts, chat rooms and online
 * members. Whether the user is the owner, a member, or has signed in decides which buttons and
 * labels appear, and most actions are blocked until the user is a member. Joining sends a POST
 * while the join button's progress fill plays. The network response and the progress-finish
 * callback share inCircle, isProgressFinish and isSuccuss, and whichever of the two finishes
 * second switches the screen to its member layout. Results from the detail, sign-in and chat room
 * screens come back through onActivityResult.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.AppBarStateChangeListener;
import com.example.android.dope.R;
import com.example.android.dope.adapter.TabLayoutAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.circle.ui.ChatRoomCircleFragment;
import com.example.android.dope.circle.ui.CircleOnlineFragment;
import com.example.android.dope.data.BaseIntResponse;
import com.example.android.dope.data.JoinCircleData;
import com.example.android.dope.data.ShareData;
import com.example.android.dope.dialog.CircleFollowDialog;
import com.example.android.dope.dialog.GetIntegralDialog;
import com.example.android.dope.dialog.JoinCircleDialog;
import com.example.android.dope.dialog.ShareDialog;
import com.example.android.dope.fragment.CircleSquareFragment;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.AnimationUtils;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.SlidingTabLayoutCustom;
import com.example.android.dope.view.loadingview.GradientProgressBar;
import com.example.android.dope.view.loadingview.LoadingCustomView;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.Callback;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.CircleDetailData;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Acts as the click listener for every view wired in initView, and onClick dispatches on the view
 * id.
 */
public class CircleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.chatting_relayout)
    RelativeLayout chattingRelayout;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_layout)
    SlidingTabLayoutCustom tabLayout;
    /**
     * Read from the launching intent. It is sent as a string in requests and parsed to an int for
     * the chat room tab, the online tab and party creation, so those paths need it to be numeric.
     */
    private String circleId;
    @BindView(R.id.circle_but)
    TextView circleBut;
    @BindView(R.id.notice_image)
    ImageView noticeImage;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.member_number)
    TextView memberNumber;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.detail)
    ImageView detail;
    @BindView(R.id.upgrade_text)
    TextView upgradeText;
    @BindView(R.id.recent_visit_number)
    TextView recentVisitNumber;
    @BindView(R.id.recent_visit_relayout)
    RelativeLayout recentVisitRelayout;
    @BindView(R.id.chatting_number)
    TextView chattingNumber;
    @BindView(R.id.upgrade_lv)
    TextView upgradeLv;
    @BindView(R.id.upgrade_relayout)
    RelativeLayout upgradeRelayout;
    @BindView(R.id.join_circle)
    LoadingCustomView joinCircle;
    @BindView(R.id.join_circle_text)
    TextView joinCircleText;
    @BindView(R.id.join_relayout)
    RelativeLayout joinRelayout;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;
    @BindView(R.id.people_relayout)
    RelativeLayout peopleRelayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_circle_name)
    TextView toolbarCircleName;
    @BindView(R.id.top_relayout)
    RelativeLayout topRelayout;
    @BindView(R.id.create_chat_group_room)
    TextView createChatGroupRoom;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.circle_cover)
    ImageView circleCover;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bg_white)
    TextView bgWhite;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.circle_name)
    TextView mCircleName;
    private enum CollapsingToolbarLayoutState {
        EXPANDED,       //展开状态
        COLLAPSED,      //折叠状态
        INTERNEDIATE    //中间状态
    }
    private CollapsingToolbarLayoutState state;
    private TabLayoutAdapter mCircleOrPartyAdapter;
    private ShareDialog shareDialog;
    /**
     * These four are copied from the last successful detail response and passed on to the post,
     * chat room and party screens. They keep their default values until that response arrives.
     */
    private int circleMember;
    private String circleCoverUrl;
    private int interestId;
    private String circleName;
    /**
     * Null until the first detail response and replaced on each reload. Handlers check it for null
     * unless they can only be reached after membership or ownership has been set from it.
     */
    private CircleDetailData mCircleDetailData;
    /**
     * Written by joinCircle's parseNetworkResponse and read by its onResponse. It is set to null
     * when the body cannot be read, and onResponse treats that as a failed join.
     */
    private JoinCircleData mJoinCircleData;
    private BaseIntResponse mBaseIntResponse;
    private CircleOnlineFragment mOnlineFragment;
    /**
     * Integer from the "isSuccuss" field of the join response's points header. A value of 0 leads
     * to a plain success toast, and any other value leads to the experience dialog.
     */
    private int isSuccuss;
    /**
     * Membership as far as this screen knows it, set from the detail response or from a join
     * response that carried a points header. It gates posting, sharing and chat room creation, and
     * it tells the progress callback that the join has succeeded.
     */
    private boolean inCircle = false;
    private GetIntegralDialog getIntegralDialog;
    /**
     * True once the join button's progress fill has finished for the current attempt. It is reset
     * by joinFailed and by a detail reload that finds the user outside the circle.
     */
    private boolean isProgressFinish = false;
    private CircleSquareFragment mMCircleSquareFragment;
    private CircleSquareFragment mMCircleHotSquareFragment;
    private int peopleMember = 1;
    /**
     * Request code whose result switches the pager to the chat room tab at index 1.
     */
    public final static int TO_BIG_CHAT_ROOM = 1001;
    /**
     * Serves both as the request code for the detail screen opened by non-owners and as the result
     * code that screen returns to make this activity finish.
     */
    public final static int RESULTCODE_QUIT_CIRCLE = 1002;

    /**
     * Request code for the sign-in page opened by toTask. Its result can change the upgrade label
     * to the text shown after signing.
     */
    public final static int TOSIGNUP = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        ButterKnife.bind(this);
        // Must be read before initView and initData, because the detail request sends it.
        circleId = getIntent().getStringExtra("circleId");
        initView();
        initData();
        url = new ArrayList<>();
    }
    @Override
    public void setStatusBarColor() {
        // Lets ImmersionBar adjust the toolbar for the status bar height.
        ImmersionBar.with(this)
                .titleBar(toolbar,false)
                .init();
    }


    private void initView() {
        // Start as empty objects so the fields are non-null before any join request. joinCircle
        // later replaces mJoinCircleData with the parsed response.
        mJoinCircleData = new JoinCircleData();
        mBaseIntResponse = new BaseIntResponse();
        // The circle name moves between the header and the toolbar. Only a fully collapsed bar
        // shows the toolbar title; the expanded and intermediate states show the header block
        // instead.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarCircleName.setVisibility(View.INVISIBLE);
                    topRelayout.setVisibility(View.VISIBLE);
                }else if (state == State.COLLAPSED){
                    //折叠状态
                    toolbarCircleName.setVisibility(View.VISIBLE);
                    topRelayout.setVisibility(View.INVISIBLE);
                }else {
                    //中间状态
                    if(topRelayout.getVisibility() == View.INVISIBLE)
                        topRelayout.setVisibility(View.VISIBLE);
                    if(toolbarCircleName.getVisibility() == View.VISIBLE)
                        toolbarCircleName.setVisibility(View.INVISIBLE);
                }
            }
        });

        // This only shows the offline overlay, and the detail request is still sent below. The
        // overlay is hidden only by a successful detail response, or by its retry button leading
        // to one.
        if(!NetworkUtils.checkNet(this)){
            noNetWork.setVisibility(View.VISIBLE);
        }
        // Each view registered here is handled by a case in onClick.
        circleBut.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        detail.setOnClickListener(this);
        noNetWorkBut.setOnClickListener(this);
        peopleRelayout.setOnClickListener(this);
        joinCircle.setOnClickListener(this);
        noticeImage.setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        createChatGroupRoom.setOnClickListener(this);
        upgradeLv.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indices follow the tab order built in getTypeSort: page 0 (recommended)
                // shows the post button, page 1 (chat rooms) shows the create-room button, and
                // page 2 shows neither.
                if (position == 0){
                    circleBut.setVisibility(View.VISIBLE);
                    createChatGroupRoom.setVisibility(View.GONE);
                }else if (position == 1){
                    circleBut.setVisibility(View.GONE);
                    createChatGroupRoom.setVisibility(View.VISIBLE);
                }else {
                    circleBut.setVisibility(View.GONE);
                    createChatGroupRoom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fires when the join button's fill animation ends, which can happen before or after the
        // join response arrives.
        joinCircle.setProgressCallBack(new GradientProgressBar.ProgressCallBack() {
            @Override
            public void progressFinish() {
                CircleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed join has enabled the button again; the fill must not hide it.
                        if (joinCircle.isEnabled()) {
                            return;
                        }
                        // This settles the race with joinCircle's onResponse. If the response came
                        // first and set inCircle, this callback shows the result. If the fill ends
                        // first, isProgressFinish tells the later response to show it. For
                        // example, if a response with isSuccuss 0 arrives mid-fill, this callback
                        // later shows the toast and the upgrade row.
                        isProgressFinish = true;
                        AnimationUtils.showAndHiddenAnimation(joinCircle,
                                AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                        AnimationUtils.showAndHiddenAnimation
                                (joinCircleText, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                        // inCircle is true here only when a join response with a points header has
                        // already been handled. Otherwise the button is simply hidden, and the
                        // response will finish the switch.
                        if (inCircle){
                            if(isSuccuss == 0){
                                ToastUtil.showToast(CircleActivity.this, "成功加入圈子");
                            }else {
                                showDialog();
                            }
                            // This is the same member layout the detail response uses: the upgrade
                            // row shows and the join controls are removed.
                            upgradeRelayout.setVisibility(View.VISIBLE);
                            inCircle = true;
                            joinCircle.setVisibility(View.GONE);
                            joinCircleText.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the circle detail and rebuilds the screen from it. It is called on create and again
     * from the offline retry button. onError does nothing, so a failed request leaves the overlay
     * and the earlier state as they were.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        GetBuilder builder = OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(CircleActivity.this)).params(params);
        builder.url("https://api.circleapp.example/social/social-rest/circle-detail");
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleResponse", "onResponse: "+response);
                        // An empty body or a non-zero code skips every update below, but the post
                        // button is still enabled at the end.
                        if (!TextUtils.isEmpty(response)) {
                            // The body must be JSON in the shape of CircleDetailData, because Gson
                            // throws on malformed text.
                            mCircleDetailData = new Gson().fromJson(response, CircleDetailData.class);
                            if (mCircleDetailData.getCode() == 0 && mCircleDetailData.getData() != null) {
                                noNetWork.setVisibility(View.GONE);
                                // The null checks matter on the first load, when getTypeSort has
                                // not created the fragments yet. On a reload they update the old
                                // instances, which getTypeSort then replaces.
                                if (mMCircleSquareFragment != null) {
                                    mMCircleSquareFragment.setCreateId(mCircleDetailData.getData().getCreateUserId());
                                }
                                if (mMCircleHotSquareFragment != null) {
                                    mMCircleHotSquareFragment.setCreateId(mCircleDetailData.getData().getCreateUserId());
                                }
                                if (mCircleDetailData.getData().isInCircle()){
                                    upgradeRelayout.setVisibility(View.VISIBLE);
                                    inCircle = true;
                                    joinCircle.setVisibility(View.GONE);
                                    joinCircleText.setVisibility(View.GONE);
                                }else {
                                    // Outside the circle the join button is fully reset (empty
                                    // progress, enabled, visible), so the next tap starts a clean
                                    // attempt, including after a failed join.
                                    joinRelayout.setVisibility(View.VISIBLE);
                                    isProgressFinish = false;
                                    joinCircle.setProgress(0.0f);
                                    joinCircle.setEnabled(true);
                                    joinCircle.setVisibility(View.VISIBLE);
                                    joinCircleText.setVisibility(View.VISIBLE);
                                    inCircle = false;
                                }
                                // Owners get ranking and invite actions. Other users get sign-in
                                // while isSign is 0, then the upgrade action, plus their level.
                                // onClick reads isOwner again to decide what these two labels do.
                                if (mCircleDetailData.getData().isOwner()){
                                    upgradeText.setText("圈子榜单");
                                    upgradeLv.setText("邀请好友");
                                }else {
                                    if(mCircleDetailData.getData().getIsSign() == 0){
                                        upgradeText.setText("签到");
                                    }else {
                                        upgradeText.setText("去升级");
                                    }
                                    upgradeLv.setText(
                                            "我的等级Lv "+mCircleDetailData.getData().getCirclePointsInfo().getLevel());
                                }
                                recentVisitNumber.setText(
                                        String.valueOf(mCircleDetailData.getData().getActiveMemberCount()));
                                chattingNumber.setText(
                                        String.valueOf(mCircleDetailData.getData().getChatingCount()));
                                interestId = mCircleDetailData.getData().getInterestId();
                                circleName = mCircleDetailData.getData().getCircleName();
                                mCircleName.setText(circleName);
                                mCircleDetailData.getData().isOnline();
                                circleCoverUrl = mCircleDetailData.getData().getCircleCoverUrl();
                                circleMember = mCircleDetailData.getData().getMemberCount();
                                // The header texts and cover images are set in one task posted to
                                // the UI thread.
                                CircleActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toolbarCircleName.setText(circleName);
                                        memberNumber.setText(String.valueOf(
                                                mCircleDetailData.getData().getMemberCount()));

                                        // Image loads are skipped once the activity is finishing,
                                        // because Glide rejects loads for a destroyed activity.
                                        if (!isFinishing()) {
                                            ImageLoader.loadPic(CircleActivity.this,
                                                    "http://img.circleapp.example/" + circleCoverUrl,
                                                    image);
                                            // The cover is center-cropped and then given 10dp
                                            // rounded corners on every side, converted to pixels
                                            // for this screen. A placeholder shows until the image
                                            // loads.
                                            Glide.with(CircleActivity.this)
                                                    .load("http://img.circleapp.example/"+circleCoverUrl)
                                                    .apply(RequestOptions.bitmapTransform(
                                                            new MultiTransformation<>(
                                                                    new CenterCrop(),
                                                                    new RoundedCornersTransformation(
                                                                            Util.dip2px(mContext,10),
                                                                            0,
                                                                            RoundedCornersTransformation.CornerType.ALL)))
                                                            .placeholder(R.mipmap.occupy_image))
                                                    .into(circleCover);
                                        }
                                    }
                                });

                                // Runs after interestId and circleName are set, because it passes
                                // them to the tabs. It also creates mMCircleSquareFragment, which
                                // setNotice needs to be non-null. Each successful reload rebuilds
                                // all three tabs.
                                getTypeSort();
                                mMCircleSquareFragment.setNotice(mCircleDetailData.getData().getNotice(),
                                        mCircleDetailData.getData().getNoticeType(),mCircleDetailData.getData().getNoticeInfo()
                                );
                            }

                        }
                        // Runs for every delivered response, whether or not it succeeded.
                        circleBut.setEnabled(true);
                    }

                });
    }

    /**
     * Builds the three tabs. The order of the lists fixes the indices that onPageSelected and
     * onActivityResult rely on: 0 for recommended, 1 for chat rooms, 2 for online members.
     * circleId is parsed to an int for the last two tabs, so a non-numeric id throws
     * NumberFormatException here.
     */
    private void getTypeSort() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabIndicators = new ArrayList<>();
        mMCircleSquareFragment = new CircleSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        // The recommended tab is created with order type "1" and with the notice fields, so it can
        // show the notice from its arguments.
        bundle.putString("orderType", "1");
        bundle.putInt("createUserId",mCircleDetailData.getData().getCreateUserId());
        bundle.putString("notice", mCircleDetailData.getData().getNotice());
        bundle.putInt("noticeType", mCircleDetailData.getData().getNoticeType());
        bundle.putString("noticeInfo", mCircleDetailData.getData().getNoticeInfo());
        mMCircleSquareFragment.setArguments(bundle);
        fragments.add(mMCircleSquareFragment);
        tabIndicators.add("推荐");
        ChatRoomCircleFragment circleChatRoomFragment = new ChatRoomCircleFragment();
        Bundle bundles = new Bundle();
        bundles.putInt("circleId", Integer.parseInt(circleId));
        bundles.putInt("interestId", interestId);
        bundles.putString("circleName", circleName);
        circleChatRoomFragment.setArguments(bundles);
        fragments.add(circleChatRoomFragment);
        tabIndicators.add("聊天室");
        mOnlineFragment = new CircleOnlineFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("circleId", Integer.parseInt(circleId));
        bundle1.putInt("interestId", interestId);
        mOnlineFragment.setArguments(bundle1);
        fragments.add(mOnlineFragment);
        tabIndicators.add("在线的人");
        // Called only from initData after a successful parse, so this always runs. It sets the
        // same creator id that the arguments already carry.
        if (mCircleDetailData != null) {
            mMCircleSquareFragment.setCreateId(mCircleDetailData.getData().getCreateUserId());
        }
        mCircleOrPartyAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, tabIndicators);
        pager.setAdapter(mCircleOrPartyAdapter);
        // A limit of the page count minus one (here 2) keeps every tab's fragment alive while
        // another tab is showing.
        pager.setOffscreenPageLimit(fragments.size()-1);
        tabLayout.setViewPager(pager);
    }

    /**
     * The creator of the circle is sent to the recruitment web page. Any other user goes to the
     * sign-in page, which reports back under TOSIGNUP.
     */
    private void toTask() {
        if (mCircleDetailData.getData().getCreateUserId() ==Util.getUserInfoData().getData().getUserId()){
            startActivity(new Intent(CircleActivity.this,HtmlActivity.class)
                    .putExtra("title","圈主招募令")
                    .putExtra("url","http://h5.circleapp.example/zml.html?app="+1));
        }else {
            //判断是否显示排行榜
            Date createTime = TimeUtils.parseServerTime(mCircleDetailData.getData().getCreateTime(),null);
            Date serverTime = TimeUtils.parseServerTime(mCircleDetailData.getServerTime(),null);
            // The ranking shows only for circles with at least 20 people that were not created on
            // the server's current date. For example, 25 people and created yesterday gives true;
            // created today, or 19 people, gives false.
            boolean isShowRank = mCircleDetailData.getData().getPeopleCount() >= 20
                    && !TimeUtils.isSameDate(createTime,serverTime);
            startActivityForResult(new Intent(CircleActivity.this,CircleSignActivity.class)
                    .putExtra("circleId",circleId)
                    .putExtra("circleName",circleName)
                    .putExtra("interestId",String.valueOf(interestId))
                .putExtra("is_show_rank",isShowRank),TOSIGNUP);
        }


    }

    @Override
    public void onClick(View v) {
        // Cases reached before the first detail response either check mCircleDetailData or depend
        // on inCircle, which only that response or a join can set.
        switch (v.getId()) {
            //点击返回
            case R.id.back:
                finish();
                break;
            //点击发帖跳转发帖页面
            case R.id.circle_but:
                // Posting needs membership. The screen's circle fields are passed on so the post
                // page can show the circle.
                if (!inCircle){
                    ToastUtil.showToast(this,"点击上方加入按钮，加入圈子才可以发布内容哦！");
                    return;
                }
                startActivity(new Intent(CircleActivity.this, ReleaseActivity.class)
                        .putExtra("circleId", circleId + "")
                        .putExtra("isCircle", true)
                        .putExtra("interestId", interestId)
                        .putExtra("circleCover", circleCoverUrl)
                        .putExtra("circleMember", circleMember)
                        .putExtra("circleName", circleName));
                break;
            //点击公告
            case R.id.notice_image:
                // The detail is needed to decide between the owner and member notice pages.
                if (mCircleDetailData == null || mCircleDetailData.getData() == null) {
                    break;
                }
                if (mCircleDetailData.getData().isOwner()) {
                    startActivity(new Intent(this, CircleNoticeOwnerActivity.class)
                            .putExtra("circleId",circleId));
                } else {
                    startActivity(new Intent(this, CircleNoticeUserActivity.class)
                            .putExtra("circleId",circleId));
                }
                // The notice page slides up from the bottom.
                overridePendingTransition(R.anim.under_to_top_dialog_activity,0);
                break;
            //点击查看圈子成员
            case R.id.people_relayout:
                startActivity(new Intent(this, CircleMemberActivity.class)
                        .putExtra("circleId",circleId));
                break;
            // 点击分享
            case R.id.share:
                // Only members can share. shareCircle reads mCircleDetailData, which is present
                // whenever inCircle is true.
                if (inCircle){
                    shareCircle();
                }else {
                    ToastUtil.showToast(this,"您还没有加入圈子呦");
                }
                break;
            // 点击详细信息
            case R.id.detail:
                goToDetail();
                break;
            // 点击去升级按钮
            case R.id.upgrade_text:
                // For owners this label reads as the ranking action, and for others as sign-in or
                // upgrade, which toTask handles.
                if (mCircleDetailData != null && mCircleDetailData.getData() != null) {
                    if (mCircleDetailData.getData().isOwner()) {
                        //点击圈子获取排名
                        startActivity(new Intent(mContext, CircleRankActivity.class));
                    }else{
                        // 点击跳转任务
                        toTask();
                    }
                }
                break;
            // 点击加入
            case R.id.join_circle:
                // The button is disabled before the request so repeated taps cannot send repeated
                // joins. It is re-enabled when the join fails or a detail reload finds the user
                // outside the circle.
                if (mCircleDetailData == null || mCircleDetailData.getData() == null) {
                    break;
                }
                // The guard above matters because the join response builds its dialog from
                // mCircleDetailData.
                joinCircle.setEnabled(false);
                joinCircle.init();
                joinCircle();
                break;
            case R.id.no_net_work_but:
                // Retries the detail request. On success the overlay is hidden and the tabs are
                // rebuilt.
                initData();
                break;
            case R.id.upgrade_lv:
                // Only owners, whose label reads 邀请好友, share from here. For other users the label
                // only shows their level.
                if (mCircleDetailData != null && mCircleDetailData.getData() != null && mCircleDetailData.getData().isOwner()){
                    shareCircle();
                }
                break;
            // Creating a chat room needs membership. circleId is parsed to an int, as in
            // getTypeSort.
            case R.id.create_chat_group_room:
                if (!inCircle){
                    ToastUtil.showToast(this,"点击上方加入按钮，加入圈子才可以创建聊天室哦");
                }else {
                    startActivity(new Intent(CircleActivity.this, CreatePartyActivity.class)
                            .putExtra("circleId", Integer.parseInt(circleId))
                            .putExtra("interestId", interestId)
                            .putExtra("circleName", circleName));
                }

                break;
        }
    }

    /**
     * Opens the share page with an invitation built from the last detail response and the current
     * user's profile.
     */
    private void shareCircle() {
        ShareData data = new ShareData();
        data.setCirclename(mCircleDetailData.getData().getCircleName());
        data.setCircledesc(mCircleDetailData.getData().getCircleDesc());
        // The rank is read from the detail as last loaded. A user who is not yet counted as a
        // member is given the next place, so 41 people gives rank "42"; a member uses their own
        // userRank.
        if (!mCircleDetailData.getData().isInCircle()) {
            data.setCircleRank(""+(mCircleDetailData.getData().getPeopleCount() + 1));
        } else {
            data.setCircleRank(""+mCircleDetailData.getData().getUserRank());
        }
        data.setCircleCover(mCircleDetailData.getData().getCircleCoverUrl());
        data.setCircleId(""+mCircleDetailData.getData().getCircleId());
        data.setNickname(Util.getUserInfoData().getData().getUserName());
        data.setAvaterurl(Util.getUserInfoData().getData().getUserAvatar());
        data.setType(1);
        // The share link carries the circle id, the sharing user's id and app=android as query
        // parameters.
        String domain = "http://h5.circleapp.example/circlev2.html?";
        String params = "circleId="+mCircleDetailData.getData().getCircleId()
                +"&shareUserId="+Util.getUserInfoData().getData().getUserId()
                +"&app="+"android";
        String shareUrl = domain + params;
        // The share title uses the same rank, as "the Nth member" of the circle.
        startActivity(new Intent(this,ShareActivity.class)
                .putExtra("shareUserHeader","http://img.circleapp.example/"+data.getCircleCover())
                .putExtra("shareTitle","作为"+data.getCirclename()+"的第"+data.getCircleRank()+"位成员偷偷邀请你加入")
                .putExtra("shareDesc","Dope-新青年兴趣社交平台")
                .putExtra("circleId",data.getCircleId())
                .putExtra("shareUrl",shareUrl));
        overridePendingTransition(R.anim.activity_in_anim,0);
    }

    /**
     * Needs both the detail and the logged-in user's info. The creator opens the detail page
     * plainly, and anyone else opens it for a result, so quitting the circle there can close this
     * screen too.
     */
    private void goToDetail() {
        if (mCircleDetailData != null && mCircleDetailData.getData() != null && Util.getUserInfoData() != null){
            if (mCircleDetailData.getData().getCreateUserId() == Util.getUserInfoData().getData().getUserId()) {
                startActivity(new Intent(this, CircleDetailActivity.class)
                        .putExtra("isOthers", false)
                        .putExtra("circleId",circleId));
            } else {
                startActivityForResult(new Intent(this, CircleDetailActivity.class)
                        .putExtra("isOthers", true)
                        .putExtra("circleId",circleId),RESULTCODE_QUIT_CIRCLE);
            }
        }
    }


    private List<String> url;

    /**
     * Sends the join request for circleId. The outcome is shown by this response handler or by the
     * progress callback, depending on which finishes last.
     */
    private void joinCircle() {
        Map<String,String> params = new HashMap<>();
        params.put("circleId",circleId);
        PostFormBuilder builder = OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(CircleActivity.this)).params(params);
        builder.url("https://api.circleapp.example/social/social-rest/join-circle-v2");
        builder.build().execute(new Callback() {
            @Override
            public Response parseNetworkResponse(Response response, int id) {
               try {
                  String string = response.body().string();
                  mJoinCircleData = new Gson().fromJson(string, JoinCircleData.class);

               } catch (IOException e) {
                   e.printStackTrace();
                   // A null value is the failure signal that onResponse checks.
                   mJoinCircleData = null;
               }
               // The raw Response is returned so onResponse can read its headers, since the body
               // has already been consumed above.
               return response;
            }

            @Override
           public void onError(Call call, Exception e, int id) {
                // Transport errors restore the button in the same way as an unreadable body.
                joinFailed();
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.d("joinCircle", "onResponse: "+response);
                if (mJoinCircleData == null) {
                    joinFailed();
                    return;
                }
                Headers headers = ((Response) response).headers();
                // The points header is expected to hold a JSON object with an integer "isSuccuss".
                // Other content makes the parsing below throw.
                String pointsHeader = headers.get("points");
                if (mJoinCircleData != null && mJoinCircleData.getData() != null){
                    // Welcomes the user with the circle and creator details. Cancelling it opens
                    // the follow dialog, but only when the circle has more than one active member.
                    JoinCircleDialog joinCircleDialog = new JoinCircleDialog(CircleActivity.this,
                            mCircleDetailData.getData().getCircleName(),
                            mCircleDetailData.getData().getCreateUserAvatar(),
                            mCircleDetailData.getData().getCreateUserName(),
                            mCircleDetailData.getData().getCircleDesc());
                    joinCircleDialog.show();
                    joinCircleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (mCircleDetailData.getData().getActiveMemberCount() > 1) {
                                CircleFollowDialog followDialog = new CircleFollowDialog(CircleActivity.this,circleId,circleName);
                                followDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        mJoinCircleData.getData().isShowChatgroupInfo();
                                    }
                                });
                                followDialog.show();
                            }
                        }
                    });
                    // Without the header the join is not marked as done. inCircle stays false, so
                    // the progress callback only hides the button.
                    if (TextUtils.isEmpty(pointsHeader)) return;
                    inCircle = true;
                    JsonObject points = new JsonParser().parse(pointsHeader).getAsJsonObject();
                    isSuccuss = points.get("isSuccuss")
                            .getAsInt();
                    // If the fill has not finished yet, nothing is shown here and the progress
                    // callback shows the result later.
                    if(isSuccuss == 0){
                        if (isProgressFinish){
                            upgradeRelayout.setVisibility(View.VISIBLE);
                            inCircle = true;
                            joinCircle.setVisibility(View.GONE);
                            joinCircleText.setVisibility(View.GONE);
                        }
                    }else {
                        peopleMember = mBaseIntResponse.getData();
                        if (isProgressFinish) {
                            // The experience dialog appears only for a non-zero isSuccuss, which
                            // matches the choice made in the progress callback.
                            showDialog();
                            upgradeRelayout.setVisibility(View.VISIBLE);
                            inCircle = true;
                            joinCircle.setVisibility(View.GONE);
                            joinCircleText.setVisibility(View.GONE);
                        }
                    }
                          // A level of 0 from the detail loaded before joining is shown as Lv 1,
                          // and the sign-in or upgrade label is set from the same isSign value
                          // initData uses.
                          if(mCircleDetailData.getData().getCirclePointsInfo().getLevel() == 0){
                              upgradeLv.setText("我的等级Lv 1");
                              if(mCircleDetailData.getData().getIsSign() == 0){
                                  upgradeText.setText("签到");
                              }else {
                                  upgradeText.setText("去升级");
                              }

                          }
                }

            }

        });
    }

    /** Puts the join button back so the join can be tried again. */
    private void joinFailed() {
        ToastUtil.showToast(this, "加入失败，请重试");
        // Clearing isProgressFinish and enabling the button makes any later progressFinish call
        // return early, and lets the next tap start a new attempt.
        isProgressFinish = false;
        joinCircle.setEnabled(true);
        joinCircle.setVisibility(View.VISIBLE);
        joinCircleText.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the experience dialog with fixed text for 10 points. It is kept in a field so onPause
     * and onDestroy can dismiss it.
     */
    private void showDialog(){
        getIntegralDialog = new GetIntegralDialog(this);
        getIntegralDialog.show();
        getIntegralDialog.setData("10","加入成功，奖励10经验值");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not stay shown over a screen that is leaving the
        // foreground.
        if (getIntegralDialog != null){
            getIntegralDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to the window being
        // torn down.
        if (getIntegralDialog != null){
            getIntegralDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes are the constants declared above; any other code only reaches the
        // share SDK below.
        switch (requestCode){
            case TO_BIG_CHAT_ROOM:
                pager.setCurrentItem(1);
                break;
            case RESULTCODE_QUIT_CIRCLE:
                // The detail screen returns the same value as its request code when the user has
                // quit the circle, so this screen closes as well.
                if(resultCode == RESULTCODE_QUIT_CIRCLE){
                    finish();
                }
                break;
            case TOSIGNUP:
                if(data != null){
                    // Only a result with isSign set to true changes the label; cancelling the
                    // sign-in page leaves the label as it was.
                    if(data.getBooleanExtra("isSign",false)){
                        upgradeText.setText("去升级");
                    }

                }
                break;
        }
        // Every result is also handed to the share SDK, which needs onActivityResult to complete
        // its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){

        }
        // Every event goes on to the default dispatch, whatever its action.
        return super.dispatchTouchEvent(ev);
    }
}
