/*
 * Shows a swipeable stack of recommended users loaded from a server, plus a countdown and a chat
 * shortcut. onCreate binds the views, then initView wires the StackLayout to a
 * TodayRecommendAdapter and registers its callbacks, and initData requests the list. A good
 * response fills mDataBeans and starts the Handler countdown; a failed, empty or non-zero-code
 * response hides the card banner and shows the countdown area. The adapter reports match texts,
 * user ids and names back through SetMatch. currentIndex is set by both that callback and by
 * swipes, and picks which entry the match label and chat button use, while each swipe also posts a
 * running swipe count.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.TodayRecommendAdapter;
import com.example.android.dope.data.RandomUserHeaderData;
import com.example.android.dope.data.RecommendUserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.StatusBarUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.stack.AlphaTransformer;
import com.example.android.dope.view.stack.AngleTransformer;
import com.example.android.dope.view.stack.StackLayout;
import com.example.android.dope.view.stack.StackPageTransformer;
import com.example.android.dope.view.waterview.Water;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 今日荐友
 */
public class TodayRecommendedActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.stack_layout)
    StackLayout stackLayout;
    @BindView(R.id.user_back_ground)
    ImageView userBackGround;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.blur_back_ground2)
    RoundedImageView blurBackGround2;
    @BindView(R.id.blur_back_ground1)
    RoundedImageView blurBackGround1;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.match)
    TextView match;
    @BindView(R.id.to_chat)
    CircleImageView toChat;
    @BindView(R.id.banner_relayout)
    RelativeLayout bannerRelayout;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.none)
    RelativeLayout none;
    @BindView(R.id.countdown)
    RelativeLayout countdown;
    @BindView(R.id.to_look_my_card)
    TextView toLookMyCard;
    @BindView(R.id.time_scroll_view)
    ScrollView timeScrollView;
    /**
     * The same list instance is given to the adapter at construction and again through setData,
     * and initData appends server results to it.
     */
    private List<RecommendUserData.DataBean.RecommendUserVOListBean> mDataBeans;
    private RecommendUserData mRecommendUserData;
    private TodayRecommendAdapter mTodayRecommendAdapter;
    /**
     * matchList, userIdList and userNameList are replaced wholesale by the adapter's SetMatch
     * callbacks and are read at index currentIndex - 1, so their entries must line up with one
     * another.
     */
    private List<String> matchList = new ArrayList<>();
    private List<Integer> userIdList = new ArrayList<>();
    private List<String> userNameList = new ArrayList<>();
    /**
     * One-based card position: set to the match list size when the adapter reports, and to the
     * StackLayout's currentPos on each swipe. A value of 0 means no card is left, and onClick then
     * does nothing.
     */
    private int currentIndex;
    /**
     * Number of swipes since the activity started, sent as stopFlag; for example, the third swipe
     * posts stopFlag=3.
     */
    private int index = 0;
    private List<String> imageUrlList = new ArrayList<>();
    private RandomUserHeaderData mRandomUserHeaderData;
    private List<Water> mWaters = new ArrayList<>();
    /**
     * Seconds left on the countdown, taken from the response's countDown and decreased by one on
     * each Handler tick.
     */
    private int timeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_recommended);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color), 40);
        // initView runs before initData so that the adapter and listeners exist before the request
        // callback adds data and notifies the adapter.
        initView();
        initData();
    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mRecommendUserData = new RecommendUserData();
        mTodayRecommendAdapter = new TodayRecommendAdapter(this, mDataBeans);
        mRandomUserHeaderData = new RandomUserHeaderData();

        stackLayout.setAdapter(mTodayRecommendAdapter);
        stackLayout.addPageTransformer(new StackPageTransformer(), new AlphaTransformer(), new AngleTransformer());
        // After a swipe, a currentPos of 4 makes the label show matchList[3]. A currentPos of 0
        // means the stack is empty, so the countdown view replaces the banner.
        stackLayout.setOnSwipeListener(new StackLayout.OnSwipeListener() {
            @Override
            public void onSwiped(View view, int direction, boolean isSwipeRight, int currentPos) {
                currentIndex = currentPos;
                if (currentPos > 0) {
                    match.setText(matchList.get(currentIndex - 1));
                }
                if (currentPos == 0) {
                    setViewVisibillty();
                }
                // index is increased before recordRecommend so that the posted stopFlag includes
                // the swipe just made.
                index++;
                Log.d("recordRecommend", "onSwiped: " + index);
                recordRecommend();
            }
        });
        mTodayRecommendAdapter.setSetMatch(new TodayRecommendAdapter.SetMatch() {
            @Override
            public void setMatch(List<String> mMatchList, List<String> imageUrl) {
                matchList = mMatchList;
                imageUrlList = imageUrl;
                match.setText(matchList.get(matchList.size() - 1));
                currentIndex = mMatchList.size();
            }

            @Override
            public void setUserId(List<Integer> ids) {
                userIdList = ids;
            }

            @Override
            public void setUserName(List<String> name) {
                userNameList = name;
            }
        });
        // Runs before the first layout; the listener it adds sets the height once the width is
        // known.
        setCardSize();
        back.setOnClickListener(this);
        toChat.setOnClickListener(this);
        toLookMyCard.setOnClickListener(this);
    }

    /**
     * Every failure path (network error, empty body, non-zero code, null data or empty list) ends
     * in setViewVisibillty, so the user sees the countdown instead of an empty card area.
     */
    private void initData() {
        OkHttpUtils.get()
                .url("https://api.social-app.example/social/social-rest/recommend-user-list")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setViewVisibillty();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("recommendData", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mRecommendUserData = new Gson().fromJson(response, RecommendUserData.class);
                            if (mRecommendUserData.getCode() == 0) {
                                if (mRecommendUserData.getData() != null) {
                                    // The countdown starts whenever data is present, even if the
                                    // user list turns out to be empty.
                                    timeTime = mRecommendUserData.getData().getCountDown();
                                    // onDestroy sets mHandler to null, so this check keeps a late
                                    // response from starting ticks after the activity is gone.
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(0);

                                    }
                                    if (mRecommendUserData.getData().getRecommendUserVOList() != null
                                            && mRecommendUserData.getData().getRecommendUserVOList().size() > 0) {
                                        // Appends rather than replaces, so results build up in the
                                        // list the adapter was given.
                                        mDataBeans.addAll(mRecommendUserData.getData().getRecommendUserVOList());
                                        mTodayRecommendAdapter.setData(mDataBeans);
                                        mTodayRecommendAdapter.notifyDataSetChanged();
                                    } else {
                                        setViewVisibillty();
                                    }
                                } else {
                                    setViewVisibillty();
                                }
                            } else {
                                setViewVisibillty();
                            }
                        } else {
                            setViewVisibillty();
                        }
                    }
                });
    }

    /**
     * Countdown loop. Each message with what 0 shows timeTime through Util.secondToDateTime,
     * decreases it and re-sends itself after 1000 ms; at 0 it shows the zero text and clears
     * pending messages. For example, a timeTime of 3 displays 3, 2 and 1 a second apart, then the
     * zeros.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                if (timeTime > 0) {
                    time.setText(Util.secondToDateTime(timeTime));
                    Log.d("timeTime", "handleMessage: " + Util.secondToDateTime(timeTime));
                    timeTime--;
                    // Re-sending through the field is why onDestroy removes pending messages
                    // before nulling it: no queued tick is left to run afterwards.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    time.setText("00 : 00 : 00");
                    mHandler.removeMessages(0);
                }
            }

            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });

    /**
     * 获取随机的8个头像
     */
    private void getRandomUserHeader() {

        // randomCount asks for 8 avatars. The parsed reply is stored in mRandomUserHeaderData, a
        // successful non-empty reply only switches to the countdown view, and errors are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("randomCount", "8");
        OkHttpUtils.get()
                .url("https://api.social-app.example/oauth/oauth-rest/random-get-user-avatar")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("randomUserHeader", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mRandomUserHeaderData = new Gson().fromJson(response, RandomUserHeaderData.class);
                            if (mRandomUserHeaderData.getCode() == 0
                                    && mRandomUserHeaderData.getData() != null
                                    && mRandomUserHeaderData.getData().size() > 0) {
                                setViewVisibillty();
                            }

                        }
                    }
                });
    }

    /**
     * Switches from the card banner to the countdown scroll view; repeated calls leave the same
     * state, so several callers can reach it.
     */
    private void setViewVisibillty() {
        bannerRelayout.setVisibility(View.GONE);
        timeScrollView.setVisibility(View.VISIBLE);
    }

    private void setCardSize() {
        // Width is only known after layout, so the height is set in a global layout listener. The
        // listener removes itself first, so the layout pass that its own setLayoutParams triggers
        // does not run it again.
        bannerRelayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerRelayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = bannerRelayout.getWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerRelayout.getLayoutParams();
                // Integer arithmetic gives a 3:4 card; for example, 720 px wide gives 960 px tall,
                // and 721 px gives 2884 / 3 = 961.
                int height = width * 4 / 3;
                layoutParams.height = height;
                bannerRelayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Posts the current swipe count as stopFlag. The reply is only logged and errors are ignored,
     * so a failed post is not retried and later swipes send larger counts.
     */
    private void recordRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("stopFlag", String.valueOf(index));
        OkHttpUtils.post()
                .url("https://api.social-app.example/social/social-rest/record-recommend")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("recordRecommend", "onResponse: " + response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown, and nulling the field lets initData's
        // callback skip starting a new one.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.to_chat:
                // currentIndex of 0 means no card remains, and entry currentIndex - 1 would then
                // be out of range.
                if (currentIndex <= 0) {
                    break;
                }
                // Compares the shown card's user with the logged-in user, so chat opens only for
                // someone else; otherwise a toast is shown.
                if (userIdList.get(currentIndex - 1) != Util.getUserInfoData().getData().getUserId()) {
                    // The user id is sent as a string under both userId and huanxin_userId,
                    // together with the matching name.
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("single_or_group", "single")
                            .putExtra("userId", String.valueOf(userIdList.get(currentIndex - 1)))
                            .putExtra("userName", userNameList.get(currentIndex - 1))
                            .putExtra("huanxin_userId", String.valueOf(userIdList.get(currentIndex - 1)))
                    );
                } else {
                    ToastUtil.showToast(this, "快去撩其他的小哥哥小姐姐");
                }
                break;
            case R.id.to_look_my_card:
                // Opens the card preview with the extra type set to todayRecommend.
                startActivity(new Intent(this, CardPreviewActivity.class).putExtra("type", "todayRecommend"));
                break;
        }
    }
}
