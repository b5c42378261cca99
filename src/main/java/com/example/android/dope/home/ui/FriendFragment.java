/*
 * Hosts a pager of four child fragments, each with a tab title, driven by a sliding tab strip.
 * init binds views against rootView, then initView builds the titles, the fragments and the pager
 * adapter and attaches the tab strip to the pager. Every page fragment is kept alive offscreen,
 * and selecting a page reports an analytics event chosen by its index.
 */
package com.example.android.dope.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.AddressData;
import com.example.android.dope.fragment.MessageLikeMeFragment;
import com.example.android.dope.fragment.MessageMyGroupFragment;
import com.example.android.dope.fragment.MessageMyLikeFragment;
import com.example.android.dope.message.ui.MessageMyFriendsFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FriendFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    /**
     * Tab titles, which the adapter receives alongside fragmentList, so index i here must match
     * the fragment at index i there.
     */
    private ArrayList<String> titleArray = new ArrayList<>();
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;

    private MessageMyFriendsFragment mMessageMyFriendsFragment;
    private MessageMyLikeFragment mMessageMyLikeFragment;
    private MessageMyGroupFragment mMessageMyGroupFragment;//我的群聊
    private MessageLikeMeFragment mMessageLikeMeFragment;//喜欢我的
    private AddressData mAddressData;
    private ArrayList<Fragment> fragmentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty; all setup happens in init.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // Binding has to come before initView, which uses viewPager and slidingTabLayout.
        ButterKnife.bind(this, rootView);
        initView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_friend;
    }


    private void initView() {
        titleArray.add("我的好友");
        titleArray.add("我的群聊");
        titleArray.add("我喜欢的");
        titleArray.add("喜欢我的");
        mMessageMyFriendsFragment = new MessageMyFriendsFragment();
        mMessageMyGroupFragment = new MessageMyGroupFragment();
        mMessageMyLikeFragment = new MessageMyLikeFragment();
        mMessageLikeMeFragment = new MessageLikeMeFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(mMessageMyFriendsFragment);
        fragmentList.add(mMessageMyGroupFragment);
        fragmentList.add(mMessageMyLikeFragment);
        fragmentList.add(mMessageLikeMeFragment);
        // The child fragment manager makes this fragment, not its activity, the owner of the page
        // fragments.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        baseFragmentPagerAdapter.setTitleList(titleArray);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // The tab strip is attached after setAdapter, so the pager already has its pages and
        // titles.
        slidingTabLayout.setViewPager(viewPager);
        //保持加载创建
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Event names follow fragmentList order (0 to 3), so reordering the fragments or
                // titles means reordering these branches as well.
                if (position == 0) {
                    MobclickAgent.onEvent(getActivity(), "message_friend_mine");
                } else if (position == 1) {
                    MobclickAgent.onEvent(getActivity(), "message_friend_group");
                } else if (position == 2) {
                    MobclickAgent.onEvent(getActivity(), "message_friend_mylike");
                } else if (position == 3) {
                    MobclickAgent.onEvent(getActivity(), "message_friend_likeme");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

}
