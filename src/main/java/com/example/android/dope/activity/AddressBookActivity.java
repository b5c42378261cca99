/*
 * Shows a four-tab address book, with fragments in a ViewPager driven by a SlidingTabLayout, and a
 * new-friend entry whose red dot shows pending friend applications. onCreate builds the tabs first
 * and then requests the mail-list index. That response is kept in mAddressData, where it sets the
 * red dot and later supplies the counts that refreshTab writes into the tab titles. Returning to
 * the screen makes the friends fragment reload, and opening the new-friend screen hides the dot.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.AddressData;
import com.example.android.dope.fragment.MessageLikeMeFragment;
import com.example.android.dope.fragment.MessageMyGroupFragment;
import com.example.android.dope.fragment.MessageMyLikeFragment;
import com.example.android.dope.message.ui.MessageMyFriendsFragment;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.Call;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.red_point)
    TextView redPoint;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.new_friend)
    TextView newFriend;
    /**
     * The four titles line up by index with the four fragments added to fragmentList, so both must
     * keep the same order.
     */
    private String[] titleArray = new String[4];
    private ArrayList<Fragment> fragmentList;
    private MessageMyFriendsFragment mMessageMyFriendsFragment;
    private MessageMyLikeFragment mMessageMyLikeFragment;
    private MessageMyGroupFragment mMessageMyGroupFragment;
    private MessageLikeMeFragment mMessageLikeMeFragment;
    /**
     * Stays null until a successful initData response arrives, and an error response leaves it
     * unchanged.
     */
    private AddressData mAddressData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_book);
        // Both init methods use the bound views, so binding has to come first.
        ButterKnife.bind(this);
        initFragment();
        initData();
    }

    private void initFragment() {
        titleArray[0] = "我的好友";
        titleArray[1] = "我的群聊";
        titleArray[2] = "我喜欢的";
        titleArray[3] = "喜欢我的";
        mMessageMyFriendsFragment = new MessageMyFriendsFragment();
        mMessageMyGroupFragment = new MessageMyGroupFragment();
        mMessageMyLikeFragment = new MessageMyLikeFragment();
        mMessageLikeMeFragment = new MessageLikeMeFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(mMessageMyFriendsFragment);
        fragmentList.add(mMessageMyGroupFragment);
        fragmentList.add(mMessageMyLikeFragment);
        fragmentList.add(mMessageLikeMeFragment);
        // This overload builds the pager from the fragment list, while refreshTab's two-argument
        // call only retitles the same pager.
        slidingTabLayout.setViewPager(viewPager, titleArray, this, fragmentList);
        back.setOnClickListener(this);
        newFriend.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from another screen, such as ApplyFriendsActivity, so
        // friends accepted there show up.
        if (mMessageMyFriendsFragment != null)
            mMessageMyFriendsFragment.refreshData();
    }

    public void initData() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/social/social-rest/mail-list-index").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("addressBook", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mAddressData = new Gson().fromJson(response, AddressData.class);
                    // The dot is shown only when the code is 0, data is present and the apply
                    // count isn't 0. For example, a count of 3 shows it and 0 hides it, and any
                    // other response leaves the dot as it was.
                    if (mAddressData.getCode() == 0 && mAddressData.getData() != null) {
                        if (mAddressData.getData().getFriendApplyCount() == 0) {
                            redPoint.setVisibility(View.GONE);
                        } else {
                            redPoint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_friend:
                startActivity(new Intent(this, ApplyFriendsActivity.class));
                // The dot is hidden right away without a new request; it is only set again when
                // initData runs again.
                redPoint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requires mAddressData from a completed initData response. Only indexes 0, 2 and 3 change, and
     * index 1 keeps its title from initFragment. For example, friendCount 5 gives "好友(5)".
     */
    public void refreshTab() {
        if (mAddressData.getData() != null) {
            titleArray[0] = "好友(" + mAddressData.getData().getFriendCount() + ")";
            titleArray[2] = "我喜欢的(" + mAddressData.getData().getLikeCount() + ")";
            titleArray[3] = "喜欢我的(" + mAddressData.getData().getRefLikeCount() + ")";
        } else {
            titleArray[0] = "好友";
            titleArray[2] = "我喜欢的";
            titleArray[3] = "喜欢我的";
        }
        slidingTabLayout.setViewPager(viewPager, titleArray);
    }
}
