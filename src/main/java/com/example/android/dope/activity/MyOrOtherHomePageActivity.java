/*
 * Shows a profile page for either the signed-in user or someone else, picked by comparing the
 * "searchUserId" extra with the stored user's id. The page is one RecyclerView of the user's
 * posts. Its header holds a photo banner, the profile text, interests and circles. Three GET
 * requests fill the banner, the header and the first page of posts, and they run again on restart,
 * on pull-to-refresh and after some activity results. The flag `which` tells the post callback
 * whether a response replaces the list or is appended to it, and mDataBeans is kept in step with
 * the adapter's rows for position lookups. For another user, a bottom bar offers messaging and
 * friend actions, driven by the friend status in the header response.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.HomePageCircleAdapter;
import com.example.android.dope.adapter.HomePageDynamicAdapter;
import com.example.android.dope.adapter.HomePageInterestAdapter;
import com.example.android.dope.adapter.MatchingDegreeInterestAdapter;
import com.example.android.dope.adapter.MatchingDegreeTopicAdapter;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.MatchingDegreeData;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.data.ShareData;
import com.example.android.dope.data.UserPicData;
import com.example.android.dope.dialog.ShareDialog;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.DragViewUtil;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.StringUtils;
import com.example.android.dope.utils.SysUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.itemdecoration.HomepageCircleDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.TimeUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click handler for the bottom bar, the toolbar and the header's empty-profile rows,
 * and as the post adapter's load-more listener; onCreate must bind views and build adapters before
 * any request callback arrives.
 */
public class MyOrOtherHomePageActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back_image)
    ImageView backImage;
    TextView tvCircleText;
    @BindView(R.id.my_share)
    ImageView myShare;
    @BindView(R.id.send_message)
    TextView sendMessage;
    @BindView(R.id.add_friend)
    TextView addFriend;
    @BindView(R.id.release_but)
    TextView releaseBut;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HomePageDynamicAdapter mHomePageDynamicAdapter;
    @BindView(R.id.edit_data)
    TextView editData;
    /**
     * Holds the same posts as the adapter's rows. After the first setNewData the adapter keeps its
     * own list, so both lists are changed in step and this one answers position and paging
     * lookups.
     */
    private List<HomePageDynamicData.DataBean> mDataBeans;
    /**
     * Holds the last parsed post response; the delete screen receives it whole, along with the
     * tapped position.
     */
    private HomePageDynamicData mHomePageDynamicData;
    @BindView(R.id.my_home_page_layout)
    LinearLayout myHomePageLayout;
    @BindView(R.id.other_page)
    LinearLayout otherPage;
    /**
     * Assigned from headerView in setHeaderView rather than by ButterKnife.
     */
    BGABanner homeBgaBanner;
    RelativeLayout rlBanner;
    TextView userName;
    TextView userIntroduction;
    RelativeLayout rlIntroduction;
    LinearLayout llIntroductionNull;
    TextView userCardDesc;
    RelativeLayout rlCardDesc;
    LinearLayout llCardDescNull;
    /**
     * Created again by every initBanner call and filled by getUsrePicData; banner taps index into
     * it.
     */
    private List<UserPicData.DataBean> mBannerVOListBean;
    /**
     * True when the page belongs to someone else; it stays false when there is no stored user
     * info, so the own-page layout is used.
     */
    private boolean others = false;
    private RecyclerView interstRecycle;
    private HomePageInterestAdapter mHomePageInterestAdapter;
    private List<MyOrOtherHomePageData.DataBean.InterestListVOListBean> mInterestListVOListBeans;

    private String searchId;
    /**
     * This field has the same name as its type, so in expressions the name means this field, while
     * `.class` and nested type references still resolve to the type. initView sets it to an empty
     * instance so that getData() null checks work before the header response arrives.
     */
    private MyOrOtherHomePageData MyOrOtherHomePageData;
    private TextView city;
    private TextView gender;
    private ShareDialog shareDialog;

    private RecyclerView myCircleRecycler;
    private HomePageCircleAdapter mHomePageCircleAdapter;
    private List<MyOrOtherHomePageData.DataBean.CircleVOListBean> mCircleVOListBeans;
    private View headerView;
    private HomepageCircleDecoration homepageCircleDecoration;
    private TextView voiceTime;
    @BindView(R.id.line)
    TextView line;
    TextView joinCircleText;
    private BaseBooleanData mBaseBooleanData;
    /**
     * Friend status from the header response. 1 makes the add button open the accept/refuse popup,
     * 2 hides the add button, and 3 marks the request as already sent.
     */
    private int mStatus;
    private EaseChatFragment mEaseChatFragment;
    private ChatHeadData chatHeadData;
    /**
     * Set only for status 3; add-button taps then show a waiting toast and do nothing else.
     */
    private boolean isProcessed = false;
    private Context context;
    /**
     * True means the next post response is a first page that replaces the list;
     * onLoadMoreRequested sets it false so that the response is appended.
     */
    private boolean which = true;
    private String mMobEventSend;
    private String mMobEventAdd;

    @BindView(R.id.ll_handle_friend)
    LinearLayout llHandleFriend;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MediaPlayer mMediaPlayer;
    private boolean isPlay = false;
    private ImageView ivImagePlay;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;

    /**
     * Running sum of vertical scroll deltas, used for the toolbar divider and the status-bar
     * colour.
     */
    int scrollY = 0;
    private CountDownTimer timer;
    /**
     * Whether another page may exist. It is set true after any non-empty page and false after an
     * empty or failed one.
     */
    private boolean isNext;
    /**
     * Comes from the intent; when true, the first post response scrolls the list once to the posts
     * section.
     */
    private boolean toDynamic;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_home_page);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; onEvent gets removal notices while
        // the page is alive.
        EventBus.getDefault().register(this);
        context = this;

        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .statusBarDarkFont(false).init();

        // initView dereferences searchId whenever stored user info exists, so callers must pass
        // this extra.
        searchId = getIntent().getStringExtra("searchUserId");
        mMobEventSend = getIntent().getStringExtra("mobEventSendMessage");
        mMobEventAdd = getIntent().getStringExtra("mobEventAddFriend");
        toDynamic = getIntent().getBooleanExtra("toDynamic",false);
        // The two analytics event names get their defaults together, and only when the
        // send-message name is missing.
        if (TextUtils.isEmpty(mMobEventSend)) {
            mMobEventSend = "otherprofile_sendmessage";
            mMobEventAdd = "otherprofile_add";
        }
        // Order matters here. initView inflates the header and sets `others`, addHeader and
        // initBanner create the lists and adapters that the callbacks fill, and only then are the
        // requests sent.
        initView();
        addHeader();
        initBanner();
        initData();
        initDynamicData("0");
        getUsrePicData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        which = true;
        // Clearing the list in step with `which = true` makes the first-page response replace the
        // adapter rows instead of appending to them.
        mDataBeans.clear();
        initBanner();
        initData();
        initDynamicData("0");
        getUsrePicData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The empty instance lets click handlers call getData() before the network fills this
        // field.
        MyOrOtherHomePageData = new MyOrOtherHomePageData();
        mEaseChatFragment = new EaseChatFragment();
        chatHeadData = new ChatHeadData();
        otherPage.bringToFront();
        // Compares the requested id with the signed-in user's id as a string; for example,
        // searchId "42" and user id 42 mean it is the user's own page.
        if (Util.getUserInfoData() != null) {
            if (searchId.equals(Util.getUserInfoData().getData().getUserId() + ""))
                others = false;
            else others = true;
        }
        mBaseBooleanData = new BaseBooleanData();
        mHomePageDynamicData = new HomePageDynamicData();
        mDataBeans = new ArrayList<>();
        // The adapter starts out sharing mDataBeans. DynamicCallBack's first setNewData swaps in
        // the response list, and after that the two lists are separate.
        mHomePageDynamicAdapter = new HomePageDynamicAdapter(mDataBeans);
        mHomePageDynamicAdapter.setIsHomePage();
        linearLayoutManager = new LinearLayoutManager(this);
        // Keeps the header visible while the empty view shows, so a user with no posts still sees
        // the profile.
        mHomePageDynamicAdapter.setHeaderAndEmpty(true);
        headerView = LayoutInflater.from(this).inflate(R.layout.home_page_header_view, null, false);
        setHeaderView();
        mHomePageDynamicAdapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mHomePageDynamicAdapter);
        // Load-more fires when the list scrolls within two items of its end.
        mHomePageDynamicAdapter.setPreLoadNumber(2);
        mHomePageDynamicAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mHomePageDynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mHomePageDynamicAdapter.setOnLoadMoreListener(this, recyclerView);

        mHomePageDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // A refresh empties mDataBeans while the old rows still show.
                if (position >= mDataBeans.size())
                    return;
                if (view.getId() == R.id.but) {
                    // The user's own post opens the delete sheet, and any other post opens the
                    // report sheet, which gets the post's id under the key "userId".
                    if (Util.getUserInfoData().getData().getUserId() == mDataBeans.get(position).getUserId()) {
                        startActivity(new Intent(MyOrOtherHomePageActivity.this, DeleteDynamicActivity.class).putExtra("position", position).putExtra("homePageData", mHomePageDynamicData));
                        overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                    } else {
                        startActivity(new Intent(MyOrOtherHomePageActivity.this, PartyReportDialogActivity.class).putExtra("type", "square").putExtra("userId", String.valueOf(mDataBeans.get(position).getSquareInfoId())));
                        overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                    }
                }
            }
        });
        /**
         * 列表项点击事件
         */
        mHomePageDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here exclude the header, so they index mDataBeans directly.
                if (mDataBeans == null || mDataBeans.size() == 0)
                    return;
                startActivity(new Intent(MyOrOtherHomePageActivity.this, DynamicDetailActivity.class).putExtra("squareInfoId", mDataBeans.get(position).getSquareInfoId() + ""));
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads the header and the banner photos and makes the next post
                // response replace the list; the banner adapter itself is not rebuilt.
                which = true;
                mDataBeans.clear();
                initDynamicData("0");
                getUsrePicData();
                initData();
            }
        });

        // mutate() gives the toolbar its own drawable state, so making it fully transparent does
        // not change other views that share the same background resource.
        toolbar.getBackground().mutate().setAlpha(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, deltas of 150 and then 80 give scrollY 230, which is compared as
                // 200, so the divider shows and the status bar turns dark; scrolling back below
                // 200 reverses this.
                scrollY += dy;
                // the accumulated offset itself stays unclamped, only the compared value is clamped
                if ((scrollY < 0 ? 0 : scrollY > 200 ? 200 : scrollY) == 200) {
                    // ImmersionBar is set up again only when the divider's visibility actually
                    // flips, not on every scroll frame.
                    if (line.getVisibility() == View.GONE) {
                        ImmersionBar.with(MyOrOtherHomePageActivity.this)
                                .titleBar(toolbar, false)
                                .statusBarDarkFont(true).init();
                    }
                    line.setVisibility(View.VISIBLE);
                } else {
                    if (line.getVisibility() == View.VISIBLE) {
                        ImmersionBar.with(MyOrOtherHomePageActivity.this)
                                .titleBar(toolbar, false)
                                .statusBarDarkFont(false).init();
                    }
                    line.setVisibility(View.GONE);
                    myShare.setImageResource(R.mipmap.circle_point_more);
                }
            }
        });
        releaseBut.setOnClickListener(this);
        myShare.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        llCardDescNull.setOnClickListener(this);
        llIntroductionNull.setOnClickListener(this);
        backImage.setOnClickListener(this);
        editData.setOnClickListener(this);
    }

    /**
     * Looks up the header's widgets inside headerView, because ButterKnife only bound the activity
     * layout.
     */
    private void setHeaderView() {

        homeBgaBanner = (BGABanner) headerView.findViewById(R.id.home_bga_banner);
        userName = (TextView) headerView.findViewById(R.id.user_name);
        rlBanner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        userIntroduction = (TextView) headerView.findViewById(R.id.user_introduction);
        rlIntroduction = (RelativeLayout) headerView.findViewById(R.id.rl_introduction);
        llIntroductionNull = (LinearLayout) headerView.findViewById(R.id.ll_introduction_null);
        userCardDesc = (TextView) headerView.findViewById(R.id.user_card_desc);
        rlCardDesc = (RelativeLayout) headerView.findViewById(R.id.rl_card_desc);
        llCardDescNull = (LinearLayout) headerView.findViewById(R.id.ll_card_desc_null);
        joinCircleText = headerView.findViewById(R.id.join_circle_text);
        tvCircleText = headerView.findViewById(R.id.tv_circle_text);
        voiceTime = headerView.findViewById(R.id.voice_time);
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
        city = headerView.findViewById(R.id.user_city);
        gender = headerView.findViewById(R.id.user_gender);
        interstRecycle = headerView.findViewById(R.id.interest_recycle);
        myCircleRecycler = headerView.findViewById(R.id.my_join_circle_recycler);
        ivImagePlay = headerView.findViewById(R.id.iv_image_play);
    }

    /**
     * Runs on the main thread. It removes the post at the event's index from both the mirror list
     * and the adapter, so the two stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        if (event.getId() == Constant.REMOVEDYNAMICHOMEPAGE) {
            mDataBeans.remove(event.getIndex());
            mHomePageDynamicAdapter.remove(event.getIndex());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the friend popup is open, a touch that starts outside it only closes the popup;
        // returning false without calling super keeps that touch away from every view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (llHandleFriend.getVisibility() == View.VISIBLE) {
                if (DragViewUtil.isTouchPointInView(llHandleFriend, (int) ev.getRawX(), (int) ev.getRawY())) {
                    return super.dispatchTouchEvent(ev);
                }
                llHandleFriend.setVisibility(View.GONE);
                return false;
            }

        }
        return super.dispatchTouchEvent(ev);
    }


    private void initData() {
        Map<String, String> parms = new HashMap<>();
        // Location comes from MainActivity's static fields, so it is whatever was last stored
        // there.
        parms.put("longitude", String.valueOf(MainActivity.longitude));
        parms.put("latitude", String.valueOf(MainActivity.latitude));
        parms.put("searchUserId", searchId);
        Log.d("homePage", "initData: " + parms);
        GetBuilder getBuilder = OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/social/social-rest/user-homepage");

        getBuilder.params(parms).build().execute(new TopDataStringCallBack());
    }

    private void initDynamicData(String startId) {
        Map<String, String> params = new HashMap<>();
        // "0" asks for the first page; load-more passes the id of the last post shown, and each
        // page holds at most 10 posts.
        params.put("startId", startId);
        params.put("pageSize", "10");
        params.put("searchUserId", searchId);
        GetBuilder getBuilder = OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/social/social-rest/user-homepage-squareinfo");

        getBuilder.params(params).build().execute(new DynamicCallBack());
    }

    /**
     * Parses the header response and fills the profile header, the bottom bar and the interest and
     * circle rows; nothing is shown unless code is 0 and data is present.
     */
    private class TopDataStringCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            Log.d("homePageResponse", "Circle: " + response);
            if (!TextUtils.isEmpty(response)) {

                // Replaces the field, so the click handlers and handleFriendRequest read this
                // latest response.
                MyOrOtherHomePageData = new Gson().fromJson(response, MyOrOtherHomePageData.class);
                if (MyOrOtherHomePageData.getCode() == 0 && MyOrOtherHomePageData.getData() != null) {
                    // The distance and online line is shown only on another user's page. Distance
                    // is shown only when present and when the user allows location (flag 1);
                    // otherwise a fixed unknown-place label is used.
                    if (others) {
                        city.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(MyOrOtherHomePageData.getData().getDistance())) {
                            if (MyOrOtherHomePageData.getData().getIsShowLocation() == 1) {
                                // Online status 0 appends the last-online time from TimeUtils; any
                                // other value appends a fixed invitation to chat.
                                if (MyOrOtherHomePageData.getData().getOnlineStatus() == 0) {
                                    city.setText(StringUtils.distanceTo(MyOrOtherHomePageData.getData().getDistance()) + " · " + TimeUtils.NearbyPeopleTime(MyOrOtherHomePageData.getData().getOnlineTime()));
                                } else {
                                    city.setText(StringUtils.distanceTo(MyOrOtherHomePageData.getData().getDistance()) + " · 找我聊天吧");
                                }

                            } else {
                                if (MyOrOtherHomePageData.getData().getOnlineStatus() == 0) {
                                    city.setText("未知星球 · " + TimeUtils.NearbyPeopleTime(MyOrOtherHomePageData.getData().getOnlineTime()));
                                } else {
                                    city.setText("未知星球 · 找我聊天吧");
                                }
                            }
                        } else {
                            if (MyOrOtherHomePageData.getData().getOnlineStatus() == 0) {
                                city.setText("未知星球 · " + TimeUtils.NearbyPeopleTime(MyOrOtherHomePageData.getData().getOnlineTime()));
                            } else {
                                city.setText("未知星球 · 找我聊天吧");
                            }
                        }
                    }
                    // An empty profile text hides the text row. On the own page the clickable
                    // prompt row that opens the editor shows instead, and on another user's page
                    // both rows are hidden.
                    if (!TextUtils.isEmpty(MyOrOtherHomePageData.getData().getBaseUserVO().getPersonalProfile())) {
                        llIntroductionNull.setVisibility(View.GONE);
                        rlIntroduction.setVisibility(View.VISIBLE);
                        userIntroduction.setText(MyOrOtherHomePageData.getData().getBaseUserVO().getPersonalProfile());
                    } else {
                        if (others) {
                            userIntroduction.setText("这个人还没有写个人介绍");
                            llIntroductionNull.setVisibility(View.GONE);
                            rlIntroduction.setVisibility(View.GONE);
                        } else {
                            userIntroduction.setText("添加个人简介");
                            rlIntroduction.setVisibility(View.GONE);
                            llIntroductionNull.setVisibility(View.VISIBLE);
                        }
                    }
                    if (others) {
                        // Status 1 only relabels the add button; a tap then opens the
                        // accept/refuse popup (see onClick).
                        mStatus = MyOrOtherHomePageData.getData().getFriendStatus();
                        if (mStatus == 1) {//同意好友
                            addFriend.setText("待处理");
                        } else if (mStatus == 2) {//发消息
                            addFriend.setVisibility(View.GONE);
                            sendMessage.setText("发消息");

                            // Removes the margins that were kept for the now-hidden add button;
                            // handleFriendRequest does the same after an accept.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sendMessage.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            sendMessage.setLayoutParams(lp);

                        } else if (mStatus == 3) {//待同意
                            // From here on, add-button taps only show a toast.
                            addFriend.setText("待同意");
                            isProcessed = true;
                        }
                        otherPage.setVisibility(View.VISIBLE);
                        myHomePageLayout.setVisibility(View.GONE);
                    } else {
                        otherPage.setVisibility(View.GONE);
                        myHomePageLayout.setVisibility(View.VISIBLE);
                    }
                    // Gender 1 and 2 show an icon with a bare age. Any other value shows no icon,
                    // a neutral background and the age with a suffix.
                    if (MyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.male_black);
                        // setCompoundDrawables draws nothing without bounds, so the icon is given
                        // its own size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        gender.setCompoundDrawables(drawable, null, null, null);
                        gender.setBackground(getResources().getDrawable(R.drawable.bg_ffdcf2ff_3dp));
                        gender.setText(MyOrOtherHomePageData.getData().getAge() + "");
                    } else if (MyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 2) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.female_black);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        gender.setCompoundDrawables(drawable, null, null, null);
                        gender.setBackground(getResources().getDrawable(R.drawable.bg_ffffdcf0_3dp));
                        gender.setText(MyOrOtherHomePageData.getData().getAge() + "");
                    } else {
                        gender.setBackground(getResources().getDrawable(R.drawable.bg_fff6f8fa_3dp));
                        gender.setText(MyOrOtherHomePageData.getData().getAge() + "岁");
                    }

                    if (!TextUtils.isEmpty(MyOrOtherHomePageData.getData().getBaseUserVO().getIntroductions())) {
                        llCardDescNull.setVisibility(View.GONE);
                        rlCardDesc.setVisibility(View.VISIBLE);
                        userCardDesc.setText(MyOrOtherHomePageData.getData().getBaseUserVO().getIntroductions());
                    } else {
                        if (others) {
                            userCardDesc.setText("这个人还没有交友目的");
                            llCardDescNull.setVisibility(View.GONE);
                            rlCardDesc.setVisibility(View.GONE);
                        } else {
                            userCardDesc.setText("请填写你想认识什么样的朋友");
                            llCardDescNull.setVisibility(View.VISIBLE);
                            rlCardDesc.setVisibility(View.GONE);
                        }
                    }
                    String name = MyOrOtherHomePageData.getData().getBaseUserVO().getUserName();
                    // A name of 8 or more characters is cut to 8 and given "..."; for example,
                    // "ABCDEFGH" (exactly 8) becomes "ABCDEFGH...", while "ABCDEFG" stays as it
                    // is.
                    userName.setText(name.length() >= 8 ? name.substring(0, 8) + "..." : name);

                    mHomePageInterestAdapter.setNewData(MyOrOtherHomePageData.getData().getInterestListVOList());

                    // mCircleVOListBeans is rebuilt in step with the adapter because the circle
                    // click listener looks ids up in it by position.
                    mCircleVOListBeans.clear();
                    // The circle title and list show only when the response has at least one
                    // circle; otherwise both are hidden, and the adapter and mirror still get
                    // whatever list came back.
                    if (MyOrOtherHomePageData.getData().getCircleVOList() != null && MyOrOtherHomePageData.getData().getCircleVOList().size() != 0) {
                        joinCircleText.setVisibility(View.VISIBLE);
                        myCircleRecycler.setVisibility(View.VISIBLE);
                        mHomePageCircleAdapter.setNewData(MyOrOtherHomePageData.getData().getCircleVOList());
                        mCircleVOListBeans.addAll(MyOrOtherHomePageData.getData().getCircleVOList());
                    } else {
                        joinCircleText.setVisibility(View.GONE);
                        myCircleRecycler.setVisibility(View.GONE);
                        mHomePageCircleAdapter.setNewData(MyOrOtherHomePageData.getData().getCircleVOList());
                        if (MyOrOtherHomePageData.getData().getCircleVOList() != null)
                            mCircleVOListBeans.addAll(MyOrOtherHomePageData.getData().getCircleVOList());
                    }
                }
            }
        }
    }

    /**
     * Handles both first pages and load-more pages, choosing by `which`, and keeps mDataBeans in
     * step with the adapter.
     */
    private class DynamicCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // The refresh spinner is stopped on failure as well, so it does not keep turning.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // A failed first page leaves the old rows showing after the mirror was cleared, so the
            // mirror is rebuilt from the adapter to keep positions valid; a failed next page marks
            // load-more as failed instead.
            if (which) {
                if (mHomePageDynamicAdapter.getData() != mDataBeans) {
                    mDataBeans.clear();
                    mDataBeans.addAll(mHomePageDynamicAdapter.getData());
                }
            } else {
                mHomePageDynamicAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Load-more is marked complete before parsing, so a next-page request can be issued
            // again even when this response is empty or unusable.
            mHomePageDynamicAdapter.loadMoreComplete();
            if (!TextUtils.isEmpty(response)) {
                mHomePageDynamicData = new Gson().fromJson(response, HomePageDynamicData.class);
                if (mHomePageDynamicData.getCode() == 0) {
                    // For example, with a page size of 10, a page of 7 posts still sets isNext.
                    // The next request then returns nothing, isNext becomes false, and the
                    // following trigger ends load-more.
                    if (mHomePageDynamicData.getData() != null && mHomePageDynamicData.getData().size() > 0) {
                        tvCircleText.setVisibility(View.VISIBLE);
                        // When which is true the page replaces the adapter's rows, and the mirror
                        // too, as two first-page requests can be in flight (onRestart and a
                        // result); otherwise both are appended.
                        if (which) {
                            mDataBeans.clear();
                            mHomePageDynamicAdapter.setNewData(mHomePageDynamicData.getData());
                        } else {
                            mHomePageDynamicAdapter.addData(mHomePageDynamicData.getData());
                        }
                        mDataBeans.addAll(mHomePageDynamicData.getData());
                        if (mHomePageDynamicData.getData() != null && mHomePageDynamicData.getData().size() != 0) {
                            isNext = true;
                        } else {
                            isNext = false;
                        }
                    } else {
                        // An empty page leaves the shown rows as they are, except that a first
                        // page is also pushed to the adapter so the empty view can show.
                        isNext = false;
                        if (which) {
                            mHomePageDynamicAdapter.setNewData(mHomePageDynamicData.getData());
                        }
                    }
                } else {
                    isNext = false;
                    if (which) {
                        mHomePageDynamicAdapter.setNewData(mHomePageDynamicData.getData());
                    }
                }
            }
            // Posting waits until the new rows are laid out, so tvCircleText's top is final; the
            // flag is cleared inside the runnable, so the scroll happens once.
            if (toDynamic) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls so the posts title ends up 300 px below the list's top edge; for
                        // example, a title top of 1100 gives a scroll of 800.
                        recyclerView.smoothScrollBy(0, tvCircleText.getTop() - 300);
                        toDynamic = false;
                    }
                });
            }
        }
    }

    /**
     * Sets the section titles and release button for own or other pages, then builds the
     * horizontal interest and circle lists. It needs `others` from initView and the header views
     * from setHeaderView.
     */
    private void addHeader() {
        if (others) {
            joinCircleText.setText("Ta的圈子");
            tvCircleText.setText("Ta的动态");
        } else {
            joinCircleText.setText("我的圈子");
            tvCircleText.setText("我的动态");
        }

        if (others) {
            releaseBut.setVisibility(View.GONE);
        } else {
            releaseBut.setVisibility(View.VISIBLE);
        }

        // The interest adapter starts with an empty list and later receives the response list
        // through setNewData.
        mInterestListVOListBeans = new ArrayList<>();
        mHomePageInterestAdapter = new HomePageInterestAdapter(mInterestListVOListBeans);
        interstRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHomePageInterestAdapter.bindToRecyclerView(interstRecycle);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCircleVOListBeans = new ArrayList<>();
        mHomePageCircleAdapter = new HomePageCircleAdapter(mCircleVOListBeans);
        myCircleRecycler.setLayoutManager(manager);
        myCircleRecycler.addItemDecoration(new HomepageCircleDecoration(context));
        mHomePageCircleAdapter.bindToRecyclerView(myCircleRecycler);

        // Circle taps read the id from mCircleVOListBeans, which the header callback refills in
        // step with this adapter.
        mHomePageCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CircleActivity.class);
                intent.putExtra("circleId", mCircleVOListBeans.get(position).getCircleId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Appends "%" and scales only the number part; for example, "85" with 1.3 gives "85%", where
     * "85" is drawn 1.3 times larger and the "%" at normal size.
     */
    private SpannableString setRecommendCount(String str, float multiple) {
        SpannableString spanString = new SpannableString(str + "%");
        RelativeSizeSpan span = new RelativeSizeSpan(multiple);
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text inserted at the end, such as the "%", outside the
        // span.
        spanString.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (mHomePageDynamicAdapter != null) {
            // Lets the post adapter release any voice playback it holds.
            mHomePageDynamicAdapter.releaseVoice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The switch is on resultCode, not requestCode, so any screen returning these codes
        // triggers the reloads.
        switch (resultCode) {
            case Constant.TOHOMEPAGEDYNAMIC:
                // A first page replaces what is shown, as in onRestart.
                which = true;
                mDataBeans.clear();
                initDynamicData("0");
                break;
            // Only the banner photos are reloaded; the header and posts stay as they are.
            case Constant.HOMEPAGECHANGEBACKGROUND:
                getUsrePicData();
                break;
            default:
                break;
        }
        // Every result is also passed to the share library so that share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Shows the avatar alone in the photo browser, using a one-element array with the host
            // prefix added.
            case R.id.user_header:
                String[] photoData = new String[1];
                if (MyOrOtherHomePageData.getData() != null) {
                    photoData[0] = "http://img.sample-social.example/" + MyOrOtherHomePageData.getData().getBaseUserVO().getAvatar();
                    startActivity(new Intent(this, PhotoBrowserActivity.class).putExtra("curImageUrl", photoData[0]).putExtra("imageUrls", photoData));
                }
                break;
            case R.id.back_image:
                finish();
                break;

            case R.id.my_share:
                ShareData shareData = new ShareData();
                // Nothing is shared until the header response has filled in the user.
                if (MyOrOtherHomePageData.getData() == null || MyOrOtherHomePageData.getData().getBaseUserVO() == null)
                    return;
                shareData.setNickname(MyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
                shareData.setAvaterurl(MyOrOtherHomePageData.getData().getBaseUserVO().getAvatar());
                shareData.setDopeid(MyOrOtherHomePageData.getData().getBaseUserVO().getDopeId());
                // Gender and age are joined with a carriage return; an unknown gender gets a fixed
                // label and age 0.
                if (MyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 1) {
                    shareData.setAgeAndSex("男\r" + MyOrOtherHomePageData.getData().getAge());
                } else if (MyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 2) {
                    shareData.setAgeAndSex("女\r" + MyOrOtherHomePageData.getData().getAge());
                } else
                    shareData.setAgeAndSex("未知 0");
                ArrayList<String> list = new ArrayList<>();
                if (MyOrOtherHomePageData.getData().getInterestListVOList() != null) {
                    for (int i = 0; i < MyOrOtherHomePageData.getData().getInterestListVOList().size(); i++) {
                        list.add(MyOrOtherHomePageData.getData().getInterestListVOList().get(i).getInterestName());
                    }
                }
                shareData.setMy(!others);
                shareData.setCircleList(list);
                shareData.setType(2);
                // The dialog is built on the first click only; later clicks show it again with the
                // data it was given then.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, shareData);
                }
                shareDialog.show();
                break;

            case R.id.edit_data:
                startActivity(new Intent(MyOrOtherHomePageActivity.this, EditDataActivity.class));
                break;
            case R.id.send_message:
                MobclickAgent.onEvent(this, mMobEventSend);
                // If the party service is running, a pack-up event is posted first, before the
                // chat opens.
                if (SysUtils.isPartyServiceRunning(context)) {
                    EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMPACKUP));
                }
                // Uses searchId as the chat id of the other user, with the id and name taken from
                // the header response.
                if (MyOrOtherHomePageData.getData() != null) {
                    startActivity(new Intent(MyOrOtherHomePageActivity.this, ChatActivity.class).
                            putExtra("single_or_group", "single").
                            putExtra("userId", String.valueOf(MyOrOtherHomePageData.getData().getBaseUserVO().getUserId())).
                            putExtra("userName", MyOrOtherHomePageData.getData().getBaseUserVO().getUserName()).
                            putExtra("huanxin_userId", String.valueOf(searchId)));
                }
                break;
            case R.id.release_but:
                // The request code matches the result code that onActivityResult uses to reload
                // the first page of posts.
                startActivityForResult(new Intent(MyOrOtherHomePageActivity.this, ReleaseActivity.class)
                        .putExtra("interestId", 0).putExtra("from", "myHomePage"), Constant.TOHOMEPAGEDYNAMIC);
                break;
            case R.id.add_friend:
                // A request that was already sent (status 3) blocks any further action.
                if (isProcessed) {
                    ToastUtil.showToast(this, "等待对方同意");
                    return;
                }
                // Status 1 opens the accept/refuse popup; any other status opens the add-friend
                // screen with the source label.
                if (mStatus == 1) {
                    llHandleFriend.setVisibility(View.VISIBLE);
                } else {
                    MobclickAgent.onEvent(this, mMobEventAdd);
                    startActivity(new Intent(MyOrOtherHomePageActivity.this, AddFriendActivity.class)
                            .putExtra("userid", searchId).putExtra("source", "个人主页"));
                }
                break;
            case R.id.ll_introduction_null:
                startActivity(new Intent(MyOrOtherHomePageActivity.this, EditIntroductionActivity.class));
                break;
            case R.id.ll_card_desc_null:
                startActivity(new Intent(MyOrOtherHomePageActivity.this, EditMakeFriendsPurposeActivity.class));
                break;
            // The popup is shown only for status 1, which comes from a loaded header, so getData()
            // is present here.
            case R.id.tv_agree:
                llHandleFriend.setVisibility(View.GONE);
                handleFriendRequest(MyOrOtherHomePageData.getData().getFriendId(), 1);
                break;
            // Refusal sends 0; its callback changes nothing in the UI.
            case R.id.tv_refuse:
                llHandleFriend.setVisibility(View.GONE);
                handleFriendRequest(MyOrOtherHomePageData.getData().getFriendId(), 0);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The 100 ms delay runs the check outside the adapter's own load-more callback.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // With no next page, the adapter shows its end-of-list footer and stops asking for
                // more.
                if (!isNext) {
                    mHomePageDynamicAdapter.loadMoreEnd();
                } else {
                    // Marks the coming response as an append and pages from the last post in the
                    // mirror; isNext is true only after a page was added to the mirror.
                    which = false;
                    initDynamicData(String.valueOf(mDataBeans.get(mDataBeans.size() - 1).getSquareInfoId()));
                }

            }
        }, 100);
    }

    /**
     * Loads the user's photos into the banner, replacing the list's contents in place, because the
     * banner and its click handler share the list.
     */
    private void getUsrePicData() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/oauth/oauth-rest/user-pic-list")
                .addParams("userId", searchId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserPicData picData = new Gson().fromJson(response, UserPicData.class);
                        // A null response parses to null, which this check covers; a failed or
                        // unusable response leaves the banner as it was.
                        if (picData != null && picData.getCode() == 0 && picData.getData() != null) {
                            mBannerVOListBean.clear();
                            mBannerVOListBean.addAll(picData.getData());
                            // A single photo turns auto-play off.
                            if (mBannerVOListBean.size() == 1) {
                                homeBgaBanner.setAutoPlayAble(false);
                            }
                            homeBgaBanner.setData(mBannerVOListBean, null);
                        }
                    }
                });
    }

    /**
     * Builds a fresh photo list and sets the banner to a square as wide as the window; for
     * example, a width of 1080 px gives a 1080×1080 banner.
     */
    private void initBanner() {
        mBannerVOListBean = new ArrayList<>();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
        params.width = Util.getWindowWidth(context);
        params.height = params.width;
        rlBanner.setLayoutParams(params);

        homeBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, UserPicData.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable UserPicData.DataBean model, int position) {
                // No image load is started once the activity is finishing.
                if (!isFinishing())
                    Glide.with(context).load("http://img.sample-social.example/" + model.getPicUrl()).into(itemView);

            }
        });

        homeBgaBanner.setDelegate(new BGABanner.Delegate<ImageView, UserPicData.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable UserPicData.DataBean model, int position) {
                MobclickAgent.onEvent(MyOrOtherHomePageActivity.this, "otherprofile_image");
                // Passes the stored picUrl values to the browser as they are, without the host
                // prefix used when loading them into the banner.
                String[] photoData = new String[mBannerVOListBean.size()];
                for (int i = 0; i < mBannerVOListBean.size(); i++) {
                    photoData[i] = mBannerVOListBean.get(i).getPicUrl();
                }
                startActivity(new Intent(context, PhotoBrowserActivity.class).putExtra("curImageUrl", mBannerVOListBean.get(position).getPicUrl()).putExtra("imageUrls", photoData));


            }
        });
    }

    /**
     * Asks the server for the match degree with one peer and hands a code-0 result to
     * setMatchingData.
     */
    private void getMatchingDegreeData(String peerUserId) {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/social/social-rest/user-match-degree")
                .addParams("peerUserId", peerUserId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MatchingDegreeData matchingDegreeData = new Gson().fromJson(response, MatchingDegreeData.class);
                        // Gson gives null for a null response, so nothing is shown in that case.
                        if (matchingDegreeData == null)
                            return;
                        if (matchingDegreeData.getCode() == 0) {
                            setMatchingData(matchingDegreeData);
                        }
                    }
                });
    }


    /**
     * Fills the match panel in the activity layout with avatars, a truncated name, a percentage
     * and lists of shared circles, shared interests and chat topics. Each call builds new
     * adapters.
     */
    public void setMatchingData(final MatchingDegreeData matchingDegreeData) {
        TextView nickname = findViewById(R.id.tv_nickname);
        TextView matchingValue = findViewById(R.id.tv_matching_value);
        TextView like = findViewById(R.id.tv_like);
        TextView from = findViewById(R.id.tv_from);
        ImageView selfAvater = findViewById(R.id.iv_self_avater);
        ImageView otherAvater = findViewById(R.id.iv_other_avater);
        RecyclerView circleRecycler = findViewById(R.id.recycle_view_circle);
        RecyclerView interestRecycler = findViewById(R.id.recycle_view_interest);
        RecyclerView topicRecycler = findViewById(R.id.recycle_view_topic);
        // Avatar loads are skipped once the activity is finishing.
        if (!isFinishing()) {
            ImageLoader.loadAvater(context, matchingDegreeData.getData().getUserAvatar(), selfAvater);
            ImageLoader.loadAvater(context, matchingDegreeData.getData().getPeerUserAvatar(), otherAvater);
        }
        String otherName = matchingDegreeData.getData().getPeerUserName();
        // Uses the same 8-character cut as the header name, with a fixed prefix.
        nickname.setText(new StringBuilder().append("你和")
                .append(otherName.length() >= 8 ? otherName.substring(0, 8) + "..." : otherName)
                .toString());

        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldItalic.otf");
        matchingValue.setTypeface(mTypeface);
        // The degree is shown as a number with the bundled bold italic font; for example, 72
        // becomes "72%" with the number 1.3 times larger.
        matchingValue.setText(setRecommendCount(matchingDegreeData.getData().getMatchDegree() + "", 1.3f));
        // An empty or missing shared-interest list hides its title and list; shared circles work
        // the same way below.
        if (matchingDegreeData.getData().getCommonInterest() == null
                || matchingDegreeData.getData().getCommonInterest().size() == 0) {
            like.setVisibility(View.GONE);
            interestRecycler.setVisibility(View.GONE);
        }
        if (matchingDegreeData.getData().getCommonCircle() == null
                || matchingDegreeData.getData().getCommonCircle().size() == 0) {
            from.setVisibility(View.GONE);
            circleRecycler.setVisibility(View.GONE);
        }

        circleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        interestRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // This local list shadows the field, so this panel's circle taps read the match response's
        // circles, not the header's.
        final List<MyOrOtherHomePageData.DataBean.CircleVOListBean> mCircleVOListBeans = new ArrayList<>();
        if (matchingDegreeData.getData().getCommonCircle() != null)
            mCircleVOListBeans.addAll(matchingDegreeData.getData().getCommonCircle());
        // The decoration is added once across calls, so repeated calls do not stack item spacing
        // on the same RecyclerView.
        if (homepageCircleDecoration == null) {
            homepageCircleDecoration = new HomepageCircleDecoration(context);
            circleRecycler.addItemDecoration(homepageCircleDecoration);
        }
        HomePageCircleAdapter circleAdapter = new HomePageCircleAdapter(mCircleVOListBeans);
        circleAdapter.bindToRecyclerView(circleRecycler);
        circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CircleActivity.class);
                intent.putExtra("circleId", mCircleVOListBeans.get(position).getCircleId() + "");
                startActivity(intent);
            }
        });
        interestRecycler.setAdapter(new MatchingDegreeInterestAdapter(matchingDegreeData.getData().getCommonInterest()));
        MatchingDegreeTopicAdapter adapter = new MatchingDegreeTopicAdapter(matchingDegreeData.getData().getAccostChatContentList());
        topicRecycler.setAdapter(adapter);
        // Tapping a topic opens a single chat that carries the chosen topic text.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (SysUtils.isPartyServiceRunning(context)) {
                    EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMPACKUP));
                }
                // The peer id is used both as the user id and as the chat id.
                startActivity(new Intent(MyOrOtherHomePageActivity.this, ChatActivity.class).
                        putExtra("single_or_group", "single")
                        .putExtra("topic", matchingDegreeData.getData().getAccostChatContentList().get(position))
                        .putExtra("userId", String.valueOf(matchingDegreeData.getData().getPeerUserId()))
                        .putExtra("userName", matchingDegreeData.getData().getPeerUserName())
                        .putExtra("huanxin_userId", String.valueOf(matchingDegreeData.getData().getPeerUserId())));
            }
        });

    }

    /**
     * Posts an accept (1) or refuse (0) decision for a friend request. On a successful accept it
     * updates the bottom bar and sends an agreement message through the chat fragment.
     */
    public void handleFriendRequest(String FriendId, final int HandleResult) {
        Map<String, String> params = new HashMap<>();
        params.put("friendId", FriendId);
        params.put("handleResult", HandleResult + "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(context))
                .url("https://api.sample-social.example/social/social-rest/handle-friend-apply");
        postFormBuilder.params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("friends", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData baseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                    // The UI changes only when the server reports success in data.
                    if (baseBooleanData != null && baseBooleanData.isData()) {
                        // An accept hides the add button and drops its margins, just as status 2
                        // does in the header callback.
                        if (HandleResult == 1) {
                            addFriend.setVisibility(View.GONE);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sendMessage.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            sendMessage.setLayoutParams(lp);

                            // The chat header pairs the stored user's id, name and avatar with the
                            // profile user's id, name and avatar, adding the image host prefix to
                            // both avatars.
                            chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                            chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                            chatHeadData.setMyHeader("http://img.sample-social.example/" + Util.getUserInfoData().getData().getUserAvatar());
                            chatHeadData.setOtherName(MyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
                            chatHeadData.setOtherId(String.valueOf(searchId));
                            chatHeadData.setOtherHeader("http://img.sample-social.example/" + MyOrOtherHomePageData.getData().getBaseUserVO().getAvatar());
                            mEaseChatFragment.sendApplyFriendsAgree("我已经同意了你的好友申请!", chatHeadData);
                        }
                    }
                }
            }
        });
    }
}
