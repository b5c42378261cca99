/*
 * Shows a two-tab screen for sharing a group inside a ScrollLayout and passes the group object
 * from the launching intent to both tab fragments. onCreate binds the views and reads the "data"
 * extra before calling initView, because initView puts that object into the fragments' arguments.
 * Scrolling fades the layout's background, and when a scroll ends in the OPENED status the
 * activity finishes.
 */
package com.example.android.dope.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.fragment.ShareGroupDynamicFragment;
import com.example.android.dope.fragment.ShareGroupOtherFragment;
import com.example.android.dope.view.ScrollLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.ArrayList;

public class ShareGroupActivity extends BaseActivity {

    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleArray;

    private SmallChatGroupData smallChatGroupData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_group);
        ButterKnife.bind(this);

        // If the extra is missing this is null, and both fragments then receive that null under
        // the same "data" key.
        smallChatGroupData= (SmallChatGroupData) getIntent().getSerializableExtra("data");

        initView();
    }

    /**
     * 初始化
     */
    private void initView(){

        // Starts the background fully opaque, which matches a scroll progress of 0 in the formula
        // below.
        mScrollLayout.getBackground().setAlpha(255);

        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                Drawable background = mScrollLayout.getBackground();
                // Alpha is 255 minus the truncated product. Progress 0.5 gives 127.5, which casts
                // to 127, so alpha is 128. Progress 0 keeps alpha at 255.
                background.setAlpha(255 - (int)(currentProgress*100*2.55));
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollLayout.Status.OPENED)){
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });

        fragmentList = new ArrayList<>();
        titleArray = new ArrayList<>();

        // The titles are added in the same order as the two fragments below.
        titleArray.add("分享到广场");
        titleArray.add("分享到其他渠道");

        ShareGroupDynamicFragment shareGroupDynamicFragment=new ShareGroupDynamicFragment();
        // Each fragment gets its own Bundle, and each Bundle holds the same group object under
        // "data".
        Bundle bundle=new Bundle();
        bundle.putSerializable("data",smallChatGroupData);
        shareGroupDynamicFragment.setArguments(bundle);
        fragmentList.add(shareGroupDynamicFragment);

        ShareGroupOtherFragment shareGroupOtherFragment=new ShareGroupOtherFragment();
        Bundle bundle1=new Bundle();
        bundle1.putSerializable("data",smallChatGroupData);
        shareGroupOtherFragment.setArguments(bundle1);
        fragmentList.add(shareGroupOtherFragment);

        baseFragmentPagerAdapter =
                new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        baseFragmentPagerAdapter.setTitleList(titleArray);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // The tab strip is attached after setAdapter because it builds its tabs from the pager's
        // adapter and titles.
        slidingTabLayout.setViewPager(viewPager);
        // A limit equal to the page count, 2 here, keeps both fragments alive instead of letting
        // the pager destroy the one that is off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size());

    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

}
