package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.fragment.MineFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.party.common.PartyService;
import com.example.android.dope.party.ui.PartyActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.LocationUtils;
import com.example.android.dope.utils.SysUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.DragView;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;

import cn.jpush.android.api.JPushInterface;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Main shell: four bottom tabs, each a ViewPagerFragment kept in fragment_content and switched with
 * show/hide (as is the mine page, opened from the avatar), plus the floating bubble of a running
 * party. It also keeps the last known location for the screens that send it.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.tab_home_fragment)
    LinearLayout tabHomeFragment;
    @BindView(R.id.tab_circle_fragment)
    LinearLayout tabCircleFragment;
    @BindView(R.id.tab_find_fragment)
    LinearLayout tabFindFragment;
    @BindView(R.id.tab_message_fragment)
    RelativeLayout tabMessageFragment;
    @BindView(R.id.tab_bar_relayout)
    LinearLayout tabBarRelayout;
    @BindView(R.id.party_image)
    DragView partyImage;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.close_party)
    ImageView closeParty;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_message_top)
    LinearLayout llMessageTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Last known position, 0 until located. Screens that send coordinates read these.
     */
    public static double latitude;
    public static double longitude;
    /**
     * The tab that holds the square, circles and chat rooms; non-null while the shell is alive.
     */
    public static ViewPagerFragment homeCircleFragment;

    /**
     * Result code of the search screen; its "position" extra names the page of homeCircleFragment.
     */
    private static final int SEARCH_BACK = 1100;
    private static final int TAB_MESSAGE = 3;
    private static final String MINE = "mine";
    /**
     * ViewPagerFragment orderType per tab: home (groups, people nearby), circle (chat rooms, find
     * people, team-up), find (square, circles, chat rooms), message.
     */
    private static final int[] ORDER_TYPES = {0, 3, 1, 2};

    private final ViewPagerFragment[] tabFragments = new ViewPagerFragment[ORDER_TYPES.length];
    private View[] tabs;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        tabs = new View[]{tabHomeFragment, tabCircleFragment, tabFindFragment, tabMessageFragment};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == currentTab) {
                        tabFragments[index].refreshScrollTop();
                    } else {
                        setCurrentTab(index);
                    }
                }
            });
            // Fragments restored after a process restart are found again by their tags.
            tabFragments[i] = (ViewPagerFragment) getSupportFragmentManager().findFragmentByTag(tag(i));
        }
        homeCircleFragment = tabFragments[2];

        partyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the running party screen back to the front.
                startActivity(new Intent(MainActivity.this, PartyActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        userHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMine();
            }
        });
        closeParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(new Intent(MainActivity.this, PartyService.class));
                partyImage.setVisibility(View.GONE);
                closeParty.setVisibility(View.GONE);
            }
        });

        if (Util.getUserInfoData() != null && Util.getUserInfoData().getData() != null) {
            ImageLoader.loadAvater(this, Util.getUserInfoData().getData().getUserAvatar(), userHeader);
        }

        setCurrentTab(0);
        loginIm();
        location();
        openChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openChat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bubble shows only while a party is running in the background.
        int visibility = SysUtils.isPartyServiceRunning(this) ? View.VISIBLE : View.GONE;
        partyImage.setVisibility(visibility);
        closeParty.setVisibility(visibility);
    }

    private static String tag(int index) {
        return "tab" + index;
    }

    /**
     * Shows the mine page (the avatar's entry) in place of the tabs. It is added hidden and then
     * shown, as MineFragment loads its card when it is shown.
     */
    private void showMine() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment mine = manager.findFragmentByTag(MINE);
        if (mine == null) {
            mine = new MineFragment();
            manager.beginTransaction().add(R.id.fragment_content, mine, MINE).hide(mine).commitNowAllowingStateLoss();
        }
        FragmentTransaction transaction = manager.beginTransaction().show(mine);
        for (ViewPagerFragment fragment : tabFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        for (View tab : tabs) {
            tab.setSelected(false);
        }
        llMessageTop.setVisibility(View.GONE);
        currentTab = -1;
    }

    /**
     * Shows the bottom tab at index (0 home, 1 circle, 2 find, 3 message), creating its page on
     * first use.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (tabFragments[index] == null) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", ORDER_TYPES[index]);
            fragment.setArguments(bundle);
            tabFragments[index] = fragment;
            transaction.add(R.id.fragment_content, fragment, tag(index));
            if (index == 2) {
                homeCircleFragment = fragment;
            }
        }
        Fragment mine = manager.findFragmentByTag(MINE);
        if (mine != null) {
            transaction.hide(mine);
        }
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(tabFragments[i]);
            } else {
                transaction.hide(tabFragments[i]);
            }
        }
        // Now, so that the page's views exist for refresh() and setPosition().
        transaction.commitNowAllowingStateLoss();

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        llMessageTop.setVisibility(index == TAB_MESSAGE ? View.VISIBLE : View.GONE);
        if (index == TAB_MESSAGE) {
            tabFragments[index].refresh();
        }
        currentTab = index;
    }

    @OnClick({R.id.iv_search, R.id.tv_notification})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivityForResult(new Intent(this, SearchActivity.class), SEARCH_BACK);
                break;
            case R.id.tv_notification:
                startActivity(new Intent(this, MessageNotificationActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SEARCH_BACK && data != null) {
            // The search screen's "nothing found" buttons open a page (position) of the tab that
            // holds the square and circles.
            setCurrentTab(2);
            homeCircleFragment.setPosition(data.getIntExtra("position", 0));
        } else if (requestCode == LocationUtils.OPEN_GPS_RESULT) {
            location();
        }
    }

    /**
     * Every sign-in path ends here, so this is where the signed-in user joins the IM (as its user
     * id, with its token) and the push alias is set; sign-out undoes both.
     */
    private void loginIm() {
        LoginData loginData = Util.getUserInfoData();
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        final String userId = String.valueOf(loginData.getData().getUserId());
        JPushInterface.setAliasAndTags(this, userId, null, null);
        String current = EMClient.getInstance().getCurrentUser();
        if (userId.equals(current)) {
            return;
        }
        if (current != null) {
            final String token = loginData.getData().getToken();
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    signInIm(userId, token);
                }

                @Override
                public void onError(int code, String error) {
                    signInIm(userId, token);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            return;
        }
        signInIm(userId, loginData.getData().getToken());
    }

    private void signInIm(String userId, String token) {
        EMClient.getInstance().login(userId, token, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("MainActivity", "IM login done");
            }

            @Override
            public void onError(int code, String error) {
                Log.d("MainActivity", "IM login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Asks for the position; a fix is kept in latitude and longitude.
     */
    private void location() {
        LocationUtils.getInstance().setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onSucess(double lat, double lng) {
                latitude = lat;
                longitude = lng;
            }

            @Override
            public void onFailed() {
            }
        });
        LocationUtils.getInstance().LocationRxPerOpenGps(this);
    }

    /**
     * Opens the chat named by the intent's extras (userId, userName, groupId, chatType), as sent
     * when a message notification is tapped: chatType 2 is a group, anything else a single chat.
     */
    private void openChat(Intent intent) {
        String userId = intent.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String userName = intent.getStringExtra("userName");
        if (intent.getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE) == EaseConstant.CHATTYPE_GROUP) {
            startActivity(new Intent(this, SmallChatGroupActivity.class)
                    .putExtra("groupId", intent.getStringExtra("groupId"))
                    .putExtra("userName", userName)
                    .putExtra("chatType", EaseConstant.CHATTYPE_GROUP)
                    .putExtra("userId", userId));
        } else {
            startActivity(new Intent(this, ChatActivity.class)
                    .putExtra("single_or_group", "single")
                    .putExtra("huanxin_userId", userId)
                    .putExtra("userId", userId)
                    .putExtra("userName", userName));
        }
        // Handled once; a later recreation must not open the chat again.
        intent.removeExtra("userId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeCircleFragment = null;
    }
}
