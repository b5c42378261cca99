/*
 * Runs the home screen's tab strip: a ViewPager of HomeClassifyFragment pages tied to a
 * SlidingTabLayout, starting with three fixed ordering tabs and then one tab for each channel the
 * server lists for the user. onCreateView binds the views with ButterKnife, registers with
 * EventBus and calls initView, which builds the fixed pages and then starts the channel request.
 * The request callback appends pages and titles to the same fragmentList and titleArray and
 * rebuilds the adapter. Party-bomb-box events and the add and search buttons open other
 * activities, and onDestroyView releases both the bindings and the EventBus registration.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.PartyBombBoxActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.SearchActivity;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.adapter.HomeMyJoinCircleAdapter;
import com.example.android.dope.adapter.HomeRecommendAdapter;
import com.example.android.dope.data.ChannelAllData;
import com.example.android.dope.data.CircleListVOListData;
import com.example.android.dope.data.HomeBottomData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.RecommendUserData;
import com.example.android.dope.data.UserCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener{

    private View view;
    private ArrayList<String> titleArray;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private HomeRecommendAdapter mHomeRecommendAdapter;
    private List<HomeBottomData.DataBean> mDataBeans;
    private HomeMyJoinCircleAdapter mHomeMyJoinCircleAdapter;
    private boolean WHICHPUSH = true;
    private HomePageDynamicData mDynamicData;
    private UserCircleData mUserCircleData;
    private List<UserCircleData.DataBean> mUserCircleDataBeans;
    private TextView moreCircle;
    private CircleListVOListData mHomeUpData;
    private TextView allCircle;
    private RelativeLayout mRelativeLayout;
    private HomeBottomData mHomeBottomData;
    private HashMap<String,String> hashMap;
    private RecommendUserData mRecommendUserData;
    public static final int ALL_CHANNEL_REQUESTCODE = 100;
    private ChannelAllData channelAllData;
    private boolean isFirst = true;
    private int index = 2;
    /**
     * Keyed by interestId as a string and filled from both the user's channels and the recommended
     * channels, so a channel in both lists keeps a single entry, the recommended one, written
     * last.
     */
    private HashMap<String,ChannelAllData.DataBean.RecommendChannelListBean> allChannelList;

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_square_title)
    TextView tvSquareTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_square_add)
    ImageView ivSquareAdd;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field is null.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroyView, so events reach this fragment while its
        // view exists.
        EventBus.getDefault().register(this);
        // Created before initView runs, because the channel request started there fills it.
        allChannelList= new HashMap<>();
        initView();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when a show/hide transaction makes the fragment visible; isFirst limits
        // the log to the first such time.
        if (!hidden&&isFirst){
            Log.d("fragmentIsFirst", "onHiddenChanged: 进入首页");
            isFirst = false;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it sets adapters on the bound viewPager and
     * slidingTabLayout.
     */
    private void initView() {

        titleArray = new ArrayList<>();
        //动态，推荐，最新
        mRecommendUserData = new RecommendUserData();
        mDataBeans = new ArrayList<>();
        mDynamicData = new HomePageDynamicData();
        mUserCircleData = new UserCircleData();
        mUserCircleDataBeans = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titleArray.clear();
        titleArray.add("动态");
        titleArray.add("推荐");
        titleArray.add("最新");

        // Pages are added in the same order as the three titles, so tab 0 gets orderType 3, tab 1
        // gets 2 and tab 2 gets 1.
        HomeClassifyFragment fragment1 = new HomeClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("orderType","3");
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        HomeClassifyFragment fragment2 = new HomeClassifyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("orderType","2");
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);

        HomeClassifyFragment fragment3 = new HomeClassifyFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("orderType","1");
        fragment3.setArguments(bundle3);
        fragmentList.add(fragment3);
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        baseFragmentPagerAdapter.setTitleList(titleArray);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // Keeps every page alive; the callback raises this limit again as channel tabs are added.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Opens on the middle fixed tab, the one with orderType 2.
        viewPager.setCurrentItem(1);
        // Runs last, so the three fixed tabs show until the response arrives.
        geAllChannel();
    }

    /**
     * Fetches the user's channels and the recommended channels with the app's headers; the empty
     * onError leaves only the three fixed tabs.
     */
    private void geAllChannel() {
        OkHttpUtils.get()
                .url("https://api.social-app.example/social/social-rest/interest-channel")
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        channelAllData = new Gson().fromJson(response, ChannelAllData.class);
                        // The views are unbound once the user has left the screen.
                        if (channelAllData.getData() == null || viewPager == null) {
                            return;
                        }
                        // The null check sits in the loop condition, so a missing user channel
                        // list adds no tabs but still goes on to the recommended list. With two
                        // user channels, titleArray grows from 3 to 5 and the pages at index 3 and
                        // 4 carry those channels' interestIds.
                        for (int i = 0; channelAllData.getData().getUserChannelList() != null && i < channelAllData.getData().getUserChannelList().size(); i++) {
                            titleArray.add(channelAllData.getData().getUserChannelList().get(i).getInterestName());
                            HomeClassifyFragment fragment = new HomeClassifyFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("interestId", channelAllData.getData().getUserChannelList().get(i).getInterestId() + "");
                            // HomeClassifyFragment always reads orderType; a channel's feed goes by interestId alone.
                            bundle.putString("orderType", "");
                            fragment.setArguments(bundle);
                            fragmentList.add(fragment);
                            // Stored under the same string interestId that the page received.
                            allChannelList.put(channelAllData.getData().getUserChannelList().get(i).getInterestId()+"",channelAllData.getData().getUserChannelList().get(i));

                        }
                        // Recommended channels add no tabs; they only join the lookup map.
                        for (int j = 0; j < channelAllData.getData().getRecommendChannelList().size(); j++) {
                            allChannelList.put(channelAllData.getData().getRecommendChannelList().get(j).getInterestId()+"",channelAllData.getData().getRecommendChannelList().get(j));
                        }

                        // A new adapter is given the same lists, so the three fixed fragment
                        // instances are reused alongside the new channel pages.
                        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                        baseFragmentPagerAdapter.setTitleList(titleArray);
                        viewPager.setAdapter(baseFragmentPagerAdapter);
                        slidingTabLayout.setViewPager(viewPager);
                        viewPager.setOffscreenPageLimit(fragmentList.size());
                        // Setting a new adapter resets the position, so the middle fixed tab is
                        // selected again.
                        viewPager.setCurrentItem(1);
                    }
                });

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onStop() {
        super.onStop();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is what the viewPager check in the
        // channel callback relies on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it starts an activity; only events whose id equals
     * EaseConstant.PARTYBOMBBOX act, and their user id, gender, header and name travel as extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType type) {
        if (type.getId() == EaseConstant.PARTYBOMBBOX) {
            startActivity(new Intent(getActivity(), PartyBombBoxActivity.class)
                    .putExtra("userId", type.getUserId())
                    .putExtra("gender", type.getUserGender())
                    .putExtra("header", type.getUserHeader())
                    .putExtra("userName", type.getUserName()));
        }
    }


    /**
     * The binding class wraps this in a debouncing listener for both views, so rapid repeated taps
     * do not each open a screen.
     */
    @OnClick({R.id.iv_square_add, R.id.home_search})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_square_add://跳转发布
                startActivity(new Intent(getActivity(), ReleaseActivity.class)
                        .putExtra("interestId",0)
                        .putExtra("from","homePage"));
                break;
            case R.id.home_search://跳转搜索
                // Started from the hosting activity, so the result for Constant.SEARCH_BACK
                // reaches the activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), SearchActivity.class),Constant.SEARCH_BACK);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * upload the user's selected channel to server
     * @param channels
     */
    public void uploadUserChannel(int[] channels){
        if(channels == null) return;
        JsonObject body = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for(int i = 0; i < channels.length; i ++){
            jsonArray.add(channels[i]);
        }
        body.add("interestIdList",jsonArray);
        DopeOkHttpUtils.getResponse(new OkHttpClient(),
                new Request.Builder()
                .url("https://api.social-app.example/social/social-rest/save-user-interest-channel")
                .headers(DopeOkHttpUtils.setHeaders(getActivity(),"json"))
                .post(DopeOkHttpUtils.setRequsetBody(new Gson().toJson(body)))
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only closed, not read, so the connection is released; failures in onFailure are
                // ignored.
                response.close();
            }
        });

    }
    /**
     * Logs out of the chat service with the chat client's logout call; the outcome is only written
     * to the log.
     */
    private void signOut(){
        Log.e("homefragment", "signOut:" );
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d("logout", "onSuccess: 环信退出登录成功!");
            }

            @Override
            public void onError(int code, String message) {
                Log.d("logout", "onSuccess: 环信退出登录失败!");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

}
