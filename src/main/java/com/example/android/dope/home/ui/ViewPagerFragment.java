/*
 * Hosts a tabbed pager whose pages, top-bar buttons and analytics events all depend on the integer
 * orderType read from the fragment arguments in onCreate. init binds the views and runs initView.
 * initView offsets the top bar below the status bar, installs a page listener, and builds parallel
 * title and fragment lists for orderType 0 to 3. It then hands those lists to a pager adapter
 * linked to the sliding tab strip and sets the starting button visibility. Public methods let the
 * host switch pages, reveal ivMakeMoney, or pass refresh requests to child pages, which are only
 * created for the matching orderType.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.dope.R;
import com.example.android.dope.activity.DopeHelperActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.SearchActivity;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.circle.ui.ChatRoomCircleFragment;
import com.example.android.dope.fragment.ChatGroupFragment;
import com.example.android.dope.fragment.FlashChatFragment;
import com.example.android.dope.fragment.HomeCircleFragment;
import com.example.android.dope.fragment.HomeClassifyFragment;
import com.example.android.dope.fragment.MessageMessageFragment;
import com.example.android.dope.message.ui.FriendActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.SlidingTabLayoutCustom;
import com.example.baselibrary.data.LoginData;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ViewPagerFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayoutCustom slidingTabLayout;
    @BindView(R.id.iv_circle_publish)
    ImageView ivCirclePublish;
    @BindView(R.id.iv_make_money)
    ImageView ivMakeMoney;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be filled
     * in the same order.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleArray;
    Unbinder unbinder;
    /**
     * Selects the page set. Values 0 to 3 each build their own pages; any other value leaves both
     * lists empty and hides every top button.
     */
    private int orderType;
    @BindView(R.id.message_menu)
    LinearLayout messageMenu;
    /**
     * Kept so refreshScrollTop, refresh and refreshFlashChat can reach the pages. Each one stays
     * null unless initView created it for the current orderType, and mChatRoomFragment is created
     * under both orderType 1 and 3.
     */
    private PeopleNearbyFragment mPeopleNearbyFragment;
    private ChatRoomLimitFragment mChatRoomLimit;
    private HomeClassifyFragment findFragment;
    private HomeCircleFragment homeCircleFragment;
    private ChatRoomCircleFragment mChatRoomFragment;
    private FlashChatFragment mFlashChatFragment;
    private ChatGroupFragment mChatGroupFragment;
    private MessageMessageFragment messageFragment;
    private HomeClassifyFragment newFragment;

    @Override
    protected int setContentView() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle here, so whoever creates this fragment has to set
        // one; a Bundle without the key yields 0.
        orderType = getArguments().getInt("orderType");
    }

    /**
     * Nothing is deferred: every page is created eagerly in initView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // Binds the annotated fields to rootView before initView reads any of them.
        ButterKnife.bind(this, rootView);
        initView();
    }

    private void initView() {
        // Pushes the top bar down by the status bar height so it sits below the status bar. The
        // cast assumes rlTop lies inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        rlTop.setLayoutParams(layoutParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // orderType 0: the create button shows only while the first page is selected.
                if (orderType == 0) {
                    if (position == 0) {
                        tvCreate.setVisibility(View.VISIBLE);
                    } else {
                        tvCreate.setVisibility(View.GONE);
                    }
                } else if (orderType == 1) {
                    tvCreate.setVisibility(View.GONE);
                    if (position == 1) {
                        if (ivCirclePublish.getVisibility() == View.VISIBLE) {
                            ivCirclePublish.setVisibility(View.GONE);
                            ivCirclePublish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_circle_hide_anim));
                        }
                    } else if (position == 2) {
                        if (ivCirclePublish.getVisibility() == View.VISIBLE) {
                            ivCirclePublish.setVisibility(View.GONE);
                            ivCirclePublish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_circle_hide_anim));
                        }
                        // In this mode analytics events are logged only for positions 0 and 2.
                        MobclickAgent.onEvent(getActivity(), "circle_hot");
                    } else if (position == 0) {
                        if (ivCirclePublish.getVisibility() == View.GONE) {
                            ivCirclePublish.setVisibility(View.VISIBLE);
                            ivCirclePublish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_circle_show_anim));
                        }
                        MobclickAgent.onEvent(getActivity(), "circle_new");

                    } else if (position == 3) {
                        if (ivCirclePublish.getVisibility() == View.VISIBLE) {
                            ivCirclePublish.setVisibility(View.GONE);
                            ivCirclePublish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_circle_hide_anim));
                        }

                    }
                } else if (orderType == 3) {
                    tvCreate.setVisibility(View.GONE);
                    if (position == 0) {
                        MobclickAgent.onEvent(getActivity(),"chat_chatroom");
                    } else if (position == 1) {
                        MobclickAgent.onEvent(getActivity(),"chat_findchat");
                    } else {
                        MobclickAgent.onEvent(getActivity(),"chat_zudui");
                    }
                } else {
                    tvCreate.setVisibility(View.GONE);
                    if (position == 0) {
                        MobclickAgent.onEvent(getActivity(),"message");
                    } else {
                        MobclickAgent.onEvent(getActivity(),"message_friend");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills titles and pages in matching order; for example, orderType 1 yields three titles
        // and three fragments at indices 0 to 2.
        fragmentList = new ArrayList<>();
        titleArray = new ArrayList<>();
        if (orderType == 0) {
            titleArray.add("限时群聊");
            titleArray.add("附近的人");

            mChatRoomLimit = new ChatRoomLimitFragment();
            fragmentList.add(mChatRoomLimit);
            mPeopleNearbyFragment = new PeopleNearbyFragment();
            fragmentList.add(mPeopleNearbyFragment);
        } else if (orderType == 1) {
            titleArray.add("广场");
            titleArray.add("圈子");
            titleArray.add("聊天室");
            // Passes the string "2" under the key orderType in this child's own arguments,
            // separate from this fragment's int orderType.
            findFragment = new HomeClassifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderType", "2");
            findFragment.setArguments(bundle);
            fragmentList.add(findFragment);
            homeCircleFragment = new HomeCircleFragment();
            fragmentList.add(homeCircleFragment);
            mChatRoomFragment = new ChatRoomCircleFragment();
            fragmentList.add(mChatRoomFragment);
        } else if (orderType == 2) {
            titleArray.add("消息");
            messageFragment = new MessageMessageFragment();
            fragmentList.add(messageFragment);

        } else if (orderType == 3) {
            titleArray.add("聊天室");
            titleArray.add("找人聊天");
            titleArray.add("组队");
            mChatRoomFragment = new ChatRoomCircleFragment();
            fragmentList.add(mChatRoomFragment);
            mFlashChatFragment = new FlashChatFragment();
            fragmentList.add(mFlashChatFragment);
            mChatGroupFragment = new ChatGroupFragment();
            fragmentList.add(mChatGroupFragment);
        }

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        baseFragmentPagerAdapter.setTitleList(titleArray);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // With a limit equal to the page count, no page is destroyed when the user moves between
        // tabs. For example, 3 pages give a limit of 3, so the stored fragment references keep
        // pointing at live pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Sets the buttons for the starting page. The page listener above only runs when a page is
        // selected, so this block covers the first page shown.
        if (orderType == 0) {
            tvCreate.setVisibility(View.VISIBLE);
            messageMenu.setVisibility(View.GONE);
            ivCirclePublish.setVisibility(View.GONE);
        } else if (orderType == 1) {
            ivCirclePublish.setVisibility(View.GONE);
            ivMakeMoney.setVisibility(View.GONE);
            tvCreate.setVisibility(View.GONE);
            messageMenu.setVisibility(View.GONE);
        } else if (orderType == 2) {
            ivCirclePublish.setVisibility(View.GONE);
            ivMakeMoney.setVisibility(View.GONE);
            tvCreate.setVisibility(View.GONE);
            messageMenu.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(1);
        } else {
            ivCirclePublish.setVisibility(View.GONE);
            ivMakeMoney.setVisibility(View.GONE);
            tvCreate.setVisibility(View.GONE);
            messageMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Reveals ivMakeMoney, which initView hides for every orderType except 0. It needs the views
     * to be bound already.
     */
    public void setAdShow(){
        ivMakeMoney.setVisibility(View.VISIBLE);
    }

    /**
     * position is a page index in the order initView added the pages.
     */
    public void setPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * One handler for every bound clickable view; the binding class forwards the five listed ids
     * here.
     */
    @OnClick({R.id.iv_circle_publish, R.id.iv_make_money, R.id.iv_search, R.id.tv_create, R.id.iv_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_circle_publish:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));

                break;
            case R.id.iv_make_money:
                // Appends the signed-in user's token and a platform marker as query parameters,
                // then opens the address in HtmlActivity. This needs Util.getUserInfoData() and
                // its data to be present.
                String url = "https://h5.appsite.example/increment/earnCash.html?token=" + Util.getUserInfoData().getData().getToken() + "&app=android";
                startActivity(new Intent(getActivity(), HtmlActivity.class).putExtra("url", url));
                break;
            case R.id.iv_search:
                MobclickAgent.onEvent(getActivity(), "circle_search");
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_create:
                // Nothing happens when no user info is stored. The flag is saved right after the
                // dialog is shown, without waiting for it, so the dialog appears once even if the
                // user leaves without pressing OK.
                if (Util.getUserInfoData() != null) {
                    if (Util.getUserInfoData().getData().isHadShowCreateSmallGroupDialog()) {
                        startActivity(new Intent(getActivity(), CreateSmallGroupActivity.class));
                    } else {
                        // first time: show the intro dialog and remember that it was shown
                        alertPlayDialog();
                        LoginData dataCache = Util.getUserInfoData();
                        dataCache.getData().setHadShowCreateSmallGroupDialog(true);
                        Util.setUserInfoData(dataCache);
                    }
                }
                break;
            case R.id.iv_sys_notify:
                startActivity(new Intent(getActivity(), DopeHelperActivity.class));
                break;
            case R.id.iv_friend:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
        }
    }

    /**
     * Picks the page by orderType and current index and asks it to scroll to the top; orderTypes 2
     * and 3 are ignored. The null checks cover pages that were not created for this orderType.
     */
    public void refreshScrollTop() {
        if (orderType == 0) {
            if (viewPager.getCurrentItem() == 0) {
                if (mChatRoomLimit != null) {
                    mChatRoomLimit.refreshScrollTop();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (mPeopleNearbyFragment != null) {
                    mPeopleNearbyFragment.refreshScrollTop();
                }
            }
        } else if (orderType == 1) {
            if (viewPager.getCurrentItem() == 0) {
                if (findFragment != null) {
                    findFragment.refreshScrollTop();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                // The circle page exposes refreshScrollTopData instead of refreshScrollTop.
                if (homeCircleFragment != null) {
                    homeCircleFragment.refreshScrollTopData();
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.refreshScrollTop();
                }
            } else if (viewPager.getCurrentItem() == 3) {
                if (mFlashChatFragment != null) {
                    mFlashChatFragment.refreshScrollTop();
                }
            }
        }
    }

    /**
     * Affects only the message page, which exists when orderType is 2; otherwise messageFragment
     * is null and the call does nothing.
     */
    public void refresh() {
        if (messageFragment != null) {
            messageFragment.refresh();
        }
    }
    /**
     * Passes location and type to mFlashChatFragment only when orderType is 3, the one mode in
     * which initView creates it.
     */
    public void refreshFlashChat(String lag, String lat, String city, String type) {
        if (orderType == 3) {
            mFlashChatFragment.refreshData(lag, lat, city, type);
        }
    }
    public void refreshGroupChat(String sport) {
    }

    /**
     * Binds the view returned by the base class and keeps the Unbinder so onDestroyView can
     * release those bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base class tears the view down, clearing the view fields and click
        // listeners so the destroyed views are not retained.
        unbinder.unbind();
    }
    /**
     * Introduction dialog shown once before the first group creation. Its OK text closes the
     * dialog and opens CreateSmallGroupActivity, the screen that later taps on tv_create reach
     * directly.
     */
    private void alertPlayDialog() {
        final AlertDialog mPlayAlertDialog = new AlertDialog.Builder(getActivity(), R.style.ShareDialog).create();
        View view = View.inflate(getActivity(), R.layout.dialog_create_small_group_play, null);
        mPlayAlertDialog.setView(view);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayAlertDialog.dismiss();
                startActivity(new Intent(getActivity(), CreateSmallGroupActivity.class));
            }
        });
        mPlayAlertDialog.show();
    }

    public void getAllUnreadMsg() {

    }
}
