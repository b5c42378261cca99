/*
 * Shows a pull-down panel of chat topics grouped into tabs and returns the topic the user picks to
 * the activity that started it. onCreate reads the group id and sets up the panel, then asks the
 * API for the topic classes. Each class in the reply becomes one tab title and one
 * ChatRoomTopicFragment for that class and group. A topic choice arrives later as an EventBus
 * event, which sets the result and closes the screen. Dragging the panel fully open also closes
 * it. The EventBus registration and the request subscription are both released in onDestroy.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.fragment.ChatRoomTopicFragment;
import com.example.android.dope.view.ScrollLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomTopicActivity extends BaseActivity {
    /**
     * Result code handed to setResult when a topic is chosen, so the caller can tell this outcome
     * apart from a plain back press.
     */
    private final int TOSETTOPIC = 503;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Group id from the launching intent; it is only passed on to each topic fragment.
     */
    private String groupId;
    /**
     * Tab titles, kept index-aligned with fragmentList so tab i labels fragment i.
     */
    private ArrayList<String> titleArray;
    /**
     * Kept so onDestroy can cancel the class-list request if it is still running.
     */
    private Disposable classListDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_topic);
        ButterKnife.bind(this);
        // Registered before any event can be posted to this screen, and unregistered in onDestroy
        // to keep the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        // initView creates fragmentList and titleArray, which the response callback in initData
        // appends to.
        initView();
        initData();
    }

    private void initData() {
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the callback may touch the pager and tabs directly.
        classListDisposable = RetrofitSingleton.getInstance().getsApiService().getChatCardClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatRoomTopicClassData -> {
                    // Only code 0 builds the tabs; any other code or an error leaves the pager
                    // without an adapter, and the error is only printed.
                    if (chatRoomTopicClassData.getCode() == 0) {
                        // One title and one fragment are added per class in server order, which
                        // keeps the two lists aligned.
                        for (int i = 0; i < chatRoomTopicClassData.getData().size(); i++) {
                            titleArray.add(chatRoomTopicClassData.getData().get(i).getClassName());
                            ChatRoomTopicFragment chatRoomTopicFragment = new ChatRoomTopicFragment(
                                    chatRoomTopicClassData.getData().get(i).getChatCardClassId(), groupId);
                            fragmentList.add(chatRoomTopicFragment);
                        }
                        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
                        baseFragmentPagerAdapter.setTitleList(titleArray);
                        viewPager.setAdapter(baseFragmentPagerAdapter);
                        slidingTabLayout.setViewPager(viewPager);
                        // The off-screen limit equals the page count, so every topic page stays
                        // alive once created and is not rebuilt when tabs are switched.
                        viewPager.setOffscreenPageLimit(fragmentList.size());
                    }
                }, throwable -> throwable.printStackTrace());
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        titleArray = new ArrayList<>();
        // The panel background starts fully opaque.
        mScrollLayout.getBackground().setAlpha(255);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float percent) {
                // Maps scroll progress to alpha: percent * 100 * 2.55 scales it to 0..255, so
                // percent 0.5 gives 127 and alpha 128, and percent 1.0 makes the background clear.
                mScrollLayout.getBackground().setAlpha(255 - (int) (percent * 100.0F * 2.55));
            }

            @Override
            public void onChildScroll(int top) {
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Reaching the OPENED status closes the screen without setting a result.
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType bean) {
        // Only the topic-chosen event id is handled; any other id is ignored.
        switch (bean.getId()) {
            case EaseConstant.CHOSESMALLGROUPTOPIC:
                // The chosen topic travels back under the "topic" extra with result code
                // TOSETTOPIC; finish follows so the caller receives it at once.
                setResult(TOSETTOPIC, new Intent(ChatRoomTopicActivity.this, SmallChatGroupActivity.class)
                        .putExtra("topic", bean.getString()));
                finish();
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        // Dark status-bar icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null when onCreate never reached initData; disposing stops the callback from touching
        // views after destruction.
        if (classListDisposable != null) {
            classListDisposable.dispose();
        }
    }
}
