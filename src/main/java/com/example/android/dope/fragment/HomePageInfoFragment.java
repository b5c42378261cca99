/*
 * Shows one user's home page profile: interest and joined-circle strips, introduction texts, a
 * card background image and a tappable voice intro. The profile bean comes from the constructor,
 * survives recreation as JSON in the saved state, and can be replaced by refreshData, which
 * fetches a fresh copy and refills the views. onCreateView binds the views, then initView sets up
 * the two horizontal lists and click listeners, then initData fills everything from the bean;
 * initData needs the adapters that initView creates. Voice playback is shared between onClick, the
 * countdown handler and the lifecycle callbacks through isPlay, mMediaPlayer and the two time
 * counters.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.adapter.HomePageCircleAdapter;
import com.example.android.dope.adapter.HomePageInterestAdapter;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Data arrives through the constructor, not arguments; a fragment the system recreates reads it
 * back from its saved state. The bean must be non-null with a non-null getBaseUserVO(), since
 * initData dereferences both without checks.
 */
@SuppressLint("ValidFragment")
public class HomePageInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound view
     * fields again.
     */
    Unbinder unbinder;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.interest_recycle)
    RecyclerView interestRecycle;
    @BindView(R.id.interest)
    RelativeLayout interest;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.user_desc)
    TextView userDesc;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.user_card_back_ground)
    RoundedImageView userBackGround;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.voice_mike)
    ImageView voiceMike;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.card_relayout)
    RelativeLayout cardRelayout;
    @BindView(R.id.join_circle_text)
    TextView joinCircleText;
    @BindView(R.id.my_join_circle_recycler)
    RecyclerView myJoinCircleRecycler;
    @BindView(R.id.voice_relayout)
    RelativeLayout voiceRelayout;
    @BindView(R.id.user_card_desc)
    TextView userCardDesc;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work)
    LinearLayout noNetWork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HomePageCircleAdapter mHomePageCircleAdapter;
    private HomePageInterestAdapter mHomePageInterestAdapter;
    /**
     * Holds the last whole server response; initView seeds an empty one and refreshData replaces
     * it, while only its data part is copied into mMyOrOtherHomePageData.
     */
    private MyOrOtherHomePageData mHomePageData;
    private MyOrOtherHomePageData.DataBean mMyOrOtherHomePageData;

    /**
     * isPlay becomes true as soon as playback is requested, before the stream is prepared, and
     * stays true until a second tap, the end of the countdown or onStop resets it.
     */
    private boolean isPlay = false;
    private MediaPlayer mMediaPlayer;
    private String voicePath;
    /**
     * handlerVoiceTime is the seconds still to show and counts down; allVoiceTime keeps the full
     * duration so it can be restored after playback ends.
     */
    private int handlerVoiceTime = 0;
    private int allVoiceTime = 0;
    /**
     * These start as empty lists so the adapters have data before initData runs; initData then
     * swaps in the bean's own lists, which may be null.
     */
    private List<MyOrOtherHomePageData.DataBean.InterestListVOListBean> mInterestListVOListBeans = new ArrayList<>();
    private List<MyOrOtherHomePageData.DataBean.CircleVOListBean> mCircleVOListBeans = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public HomePageInfoFragment(MyOrOtherHomePageData.DataBean myOrOtherHomePageData) {
        mMyOrOtherHomePageData = myOrOtherHomePageData;
    }

    /** Used by the system when it recreates the fragment. */
    public HomePageInfoFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bean as JSON under "homePageData", the key onCreateView reads back.
        outState.putString("homePageData", new Gson().toJson(mMyOrOtherHomePageData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_info, container, false);
        // Saved state is read only when the constructor supplied no bean, so a bean handed in
        // directly wins over saved state.
        if (mMyOrOtherHomePageData == null && savedInstanceState != null) {
            mMyOrOtherHomePageData = new Gson().fromJson(savedInstanceState.getString("homePageData"), MyOrOtherHomePageData.DataBean.class);
        }
        // Views must be bound before initView and initData, which both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        refreshLayout.setEnableRefresh(false);
        mHomePageData = new MyOrOtherHomePageData();
        mHomePageInterestAdapter = new HomePageInterestAdapter(mInterestListVOListBeans);
        LinearLayoutManager interestManager = new LinearLayoutManager(getActivity());
        interestManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        interestRecycle.setLayoutManager(interestManager);
        // The adapter is attached to its list here rather than through setAdapter; the circle list
        // below is wired the same way.
        mHomePageInterestAdapter.bindToRecyclerView(interestRecycle);

        LinearLayoutManager circleManager = new LinearLayoutManager(getActivity());
        circleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myJoinCircleRecycler.setLayoutManager(circleManager);
        mHomePageCircleAdapter = new HomePageCircleAdapter(mCircleVOListBeans);
        mHomePageCircleAdapter.bindToRecyclerView(myJoinCircleRecycler);

        mHomePageCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped circle; position indexes mCircleVOListBeans, which initData
                // assigns to the same list it gives the adapter, so rows and beans line up.
                startActivity(new Intent(getActivity(), CircleActivity.class)
                        .putExtra("circleId", String.valueOf(mCircleVOListBeans.get(position).getCircleId())));
            }
        });
        // Both views route to onClick, which acts only on the voice layout.
        voiceRelayout.setOnClickListener(this);
        userBackGround.setOnClickListener(this);
    }

    private void initData() {
        // setNewData replaces the adapter's list with the bean's list each time, so a refresh
        // shows the new interests and circles instead of appending to the old ones.
        mInterestListVOListBeans = mMyOrOtherHomePageData.getInterestListVOList();
        mHomePageInterestAdapter.setNewData(mInterestListVOListBeans);

        mCircleVOListBeans = mMyOrOtherHomePageData.getCircleVOList();
        mHomePageCircleAdapter.setNewData(mCircleVOListBeans);
        // With no circles, null or empty, the list is hidden and the empty-state panel with its
        // text is shown instead.
        if (mCircleVOListBeans != null && mCircleVOListBeans.size() > 0) {
            myJoinCircleRecycler.setVisibility(View.VISIBLE);
            noNetWork.setVisibility(View.GONE);
        } else {
            myJoinCircleRecycler.setVisibility(View.GONE);
            noNetWork.setVisibility(View.VISIBLE);
            noNewText.setText("还没有加入任何圈子");
        }
        // Voice fields are set only when a URL exists; both counters start at the duration, so a
        // 15-second intro shows as 15'' before playback.
        if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getBaseUserVO().getVoiceIntroUrl())) {
            voiceRelayout.setVisibility(View.VISIBLE);
            voicePath = mMyOrOtherHomePageData.getBaseUserVO().getVoiceIntroUrl();
            allVoiceTime = mMyOrOtherHomePageData.getBaseUserVO().getVoiceDuration();
            handlerVoiceTime = mMyOrOtherHomePageData.getBaseUserVO().getVoiceDuration();
            voiceTime.setText(String.valueOf(mMyOrOtherHomePageData.getBaseUserVO().getVoiceDuration() + "''"));
        }
        if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getBaseUserVO().getIntroductions())) {
            userCardDesc.setText(mMyOrOtherHomePageData.getBaseUserVO().getIntroductions());
        }
        // The card image uses the circle background path when present and falls back to the avatar
        // path, both joined to the same image host with the same placeholder and caching.
        if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getBaseUserVO().getCircleBackgroundUrl())) {
            Glide.with(this).load("http://pic.app.example/" + mMyOrOtherHomePageData.getBaseUserVO().getCircleBackgroundUrl()).apply(new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL)).into(userBackGround);
        } else {
            Glide.with(this).load("http://pic.app.example/" + mMyOrOtherHomePageData.getBaseUserVO().getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL)).into(userBackGround);
        }
        if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getBaseUserVO().getPersonalProfile())) {
            userDesc.setText(mMyOrOtherHomePageData.getBaseUserVO().getPersonalProfile());
        }
    }

    /**
     * Fetches the profile for searchUserId at the given position with the device headers; the
     * result arrives later on the callback, not as a return value.
     */
    public void refreshData(String longitude, String latitude, String searchUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("searchUserId", searchUserId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.app.example/social/social-rest/user-homepage").params(map).build()
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.d("refreshHomePageInfo", "onResponse: " + response);
                // Only a non-empty body with code 0 and a data part replaces the bean; anything
                // else leaves the current content on screen.
                if (!TextUtils.isEmpty(response)) {
                    mHomePageData = new Gson().fromJson(response, MyOrOtherHomePageData.class);
                    if (mHomePageData.getCode() == 0 && mHomePageData.getData() != null) {
                        mMyOrOtherHomePageData = mHomePageData.getData();
                        // Re-runs the whole fill, including the empty-state toggle and the voice
                        // counters, while the view exists; otherwise the next onCreateView fills it.
                        if (getView() != null) {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onStop() {
        // Releases the player whenever the fragment stops, and with it the countdown, so the
        // voice shows its full duration and plays again on the next tap.
        super.onStop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // The counter reset here matches the stop branch of onClick.
        if (isPlay) {
            mHandler.removeMessages(0);
            isPlay = false;
            handlerVoiceTime = allVoiceTime;
            voiceTime.setText(allVoiceTime + "''");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Pending ticks are dropped and the handler field is cleared, so no countdown message runs
        // after destroy.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.voice_relayout) {
            // A tap while nothing plays starts playback; a tap while isPlay is set stops it.
            if (!isPlay) {
                try {
                    if (!TextUtils.isEmpty(voicePath)) {
                        // A new player is created for each play.
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource("http://audio.app.example/" + voicePath);
                        // The stream is prepared in the background; playback starts once it is
                        // ready.
                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                mHandler.sendEmptyMessage(0);
                            }
                        });
                        mMediaPlayer.prepareAsync();
                        // isPlay is set before preparation finishes, so a second tap during
                        // buffering takes the stop branch.
                        isPlay = true;
                    }
                } catch (IOException e) {
                    // The partly set-up player is released when its data source cannot be set.
                    mMediaPlayer.release();
                    e.printStackTrace();
                }
            } else {
                // The pending tick is dropped first so the handler does not touch the released
                // player, then the full duration is shown again.
                mHandler.removeMessages(0);
                mMediaPlayer.release();
                isPlay = false;
                handlerVoiceTime = allVoiceTime;
                voiceTime.setText(allVoiceTime + "''");
            }
        }
    }

    // Counts the voice intro down once a second and resets the player when it runs out
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Shows the remaining seconds, then ticks again in one second; with a duration of
                // 3 it shows 3, 2, 1, 0, and on the next tick, at -1, it releases the player and
                // shows 3'' again.
                if (handlerVoiceTime >= 0) {
                    voiceTime.setText(handlerVoiceTime + "''");
                    --handlerVoiceTime;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mMediaPlayer.release();
                    isPlay = false;
                    handlerVoiceTime = allVoiceTime;
                    voiceTime.setText(allVoiceTime + "''");
                }
            }
            // Returning true marks the message as handled.
            return true;
        }
    });
}
