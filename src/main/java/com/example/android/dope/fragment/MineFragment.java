/*
 * Shows the signed-in user's profile card on the "mine" page and sends taps on it to other
 * screens. onCreateView inflates and binds the layout, registers with EventBus and wires the
 * clickable views to onClick. onResume fills the name, avatar and introduction from the user info
 * cached in Util. The full card is fetched over HTTP only when the page is shown again after being
 * hidden or when an interest-change event arrives; showing the page also asks the server whether
 * the profile is complete. Replies that update views first check a bound field for null, because
 * unbinding in onDestroyView clears those fields. setAdShow changes where the invite row leads.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.activity.EditDataActivity;
import com.example.android.dope.activity.EditMakeFriendsPurposeActivity;
import com.example.android.dope.activity.FeedBackActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.MyFriendActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.SettingActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.UserCardData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.SharedPreferenceUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * The view fields below are filled by MineFragment_ViewBinding when ButterKnife.bind runs and
     * set back to null on unbind, so they are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.edit_image)
    ImageView editImage;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.interest1)
    TextView interest1;
    @BindView(R.id.interest2)
    TextView interest2;
    @BindView(R.id.interest3)
    TextView interest3;
    @BindView(R.id.interest_relayout)
    RelativeLayout interestRelayout;
    @BindView(R.id.making_friends_text)
    TextView makingFriendsText;
    @BindView(R.id.edit_making_friends)
    ImageView editMakingFriends;
    @BindView(R.id.user_status_text)
    TextView userStatusText;
    @BindView(R.id.status_online)
    TextView statusOnline;
    @BindView(R.id.status_talk_to_me)
    TextView statusTalkToMe;
    @BindView(R.id.user_status_relayout)
    LinearLayout userStatusRelayout;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.my_friend_image)
    ImageView myFriendImage;
    @BindView(R.id.my_friend_relayout)
    RelativeLayout myFriendRelayout;
    @BindView(R.id.invite_friends_image)
    ImageView inviteFriendsImage;
    @BindView(R.id.invite_friends_relayout)
    RelativeLayout inviteFriendsRelayout;
    @BindView(R.id.feedback_relayout_image)
    ImageView feedbackRelayoutImage;
    @BindView(R.id.feedback_relayout)
    RelativeLayout feedbackRelayout;
    @BindView(R.id.setting_relayout_image)
    ImageView settingRelayoutImage;
    @BindView(R.id.setting_relayout)
    RelativeLayout settingRelayout;
    @BindView(R.id.tv_no_tips)
    TextView tvNoTips;
    @BindView(R.id.tv_to_perfect)
    TextView tvToPerfect;
    @BindView(R.id.ll_card_perfect)
    LinearLayout llCardPerfect;
    /**
     * Holds what ButterKnife.bind returned; onDestroyView calls unbind on it, which nulls every
     * bound view field above.
     */
    Unbinder unbinder;
    /**
     * Gender label that getUserCardInfo builds from the card's numeric gender and puts in front of
     * the age; it is read nowhere else.
     */
    private String mGender;
    /**
     * Last parsed user-card reply; each fetch that returns a non-empty body overwrites it, and
     * only getUserCardInfo reads it.
     */
    private UserCardData mUserCardData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to happen before initView, which calls setOnClickListener on the bound
        // fields and would hit nulls otherwise; the EventBus registration that follows is undone
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        //注册
        EventBus.getDefault().register(this);

        initView();
        return view;
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. Only events whose id equals
     * Constant.INTERESTCHANG reload the card, so interest tags edited elsewhere show up here;
     * other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DopeAnyEventType message) {
        if (message.getId() == Constant.INTERESTCHANG) {
            getUserCardInfo();
        }
    }

    /**
     * Called when a fragment transaction shows or hides this page; the card and the profile tip are
     * refetched only when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The framework calls onHiddenChanged only on show/hide transitions, not on the first
        // display, so the card is fetched only after a hide/show cycle or an interest event.
        if (!hidden) {
            getUserCardInfo();
            userInfoIsComplete();
            Log.d("fragmentIsFirst", "onHiddenChanged: 进入我的页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the header from the cached user info without a network call; the null checks skip
        // the whole block when nothing is cached.
        if (Util.getUserInfoData() != null && Util.getUserInfoData().getData() != null) {
            // Line breaks are removed from the name so it stays on one line.
            userName.setText(Util.getUserInfoData().getData().getUserName().replace("\n", ""));

            ImageLoader.loadAvater(getActivity(), Util.getUserInfoData().getData().getUserAvatar(), userHead);

            // The text turns white only for a non-empty introduction; an empty one keeps the
            // layout's default text and color.
            if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())) {
                makingFriendsText.setTextColor(getResources().getColor(R.color.white));
                makingFriendsText.setText(Util.getUserInfoData().getData().getIntroductions());
            }
        }

    }

    /**
     * Each view listed here goes to onClick. The interest tags, the status caption and the row
     * icons get no listener, so tapping them does nothing.
     */
    private void initView() {
        settingRelayout.setOnClickListener(this);
        userHead.setOnClickListener(this);
        inviteFriendsRelayout.setOnClickListener(this);

        tvNoTips.setOnClickListener(this);
        tvToPerfect.setOnClickListener(this);
        editMakingFriends.setOnClickListener(this);
        editImage.setOnClickListener(this);
        statusOnline.setOnClickListener(this);
        statusTalkToMe.setOnClickListener(this);

        myFriendRelayout.setOnClickListener(this);
        feedbackRelayout.setOnClickListener(this);

        makingFriendsText.setOnClickListener(this);

    }

    /**
     * 是否在线设置
     */
    private void changeMineStatus(TextView textView, boolean isSelect) {
        // A selected label gets the select icon and white text, an unselected one the other icon
        // and a translucent color. Every caller passes the two status labels in opposite states,
        // so exactly one label looks selected.
        if (isSelect) {
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_status_select);
            // / 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables uses the bounds set just above, and the nulls clear any top,
            // right or bottom drawable, so only the left icon remains.
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.white));

        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_status_unselect);
            // / 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_4dFFFFFF));
        }
    }

    /**
     * 在线与等人喜欢我
     */
    private void switchLike(int status) {
        // Posts isWaitChat as a string: 0 when the online label is tapped, 1 for the other label.
        // This is the same 0/1 meaning getUserCardInfo reads from onlineStatus. The reply is only
        // logged and nothing reads it.
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-host.example/social/social-rest/switch-user-wait-chat")
                .addParams("isWaitChat", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("switchLike", "onResponse: " + response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * 获取用户信息
     */
    private void getUserCardInfo() {
        // Sends a GET with the headers from DopeOkHttpUtils. On code 0 with data it refreshes the
        // name, avatar, the gender/age/place line, introduction, up to three interest tags and the
        // status pair.
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-host.example/social/social-rest/user-card")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userCardInfo", "onResponse: " + response);
                        // userName becomes null once onDestroyView has unbound the views, so a
                        // reply that arrives after that is dropped before any setter runs.
                        if (userName == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response)) {
                            mUserCardData = new Gson().fromJson(response, UserCardData.class);
                            // A non-zero code or missing data leaves everything already on screen
                            // untouched.
                            if (mUserCardData.getCode() == 0 && mUserCardData.getData() != null) {
                                userName.setText(mUserCardData.getData().getUserName());
                                ImageLoader.loadAvater(getActivity(), mUserCardData.getData().getAvatar(), userHead);
                                // Gender 1, 2 and any other value each map to their own label
                                // ending in a space. For example, gender 1, age 25 and city Paris
                                // with location shown render as that label followed by "25 Paris".
                                if (mUserCardData.getData().getGender() == 1) {
                                    mGender = "男 ";
                                } else if (mUserCardData.getData().getGender() == 2) {
                                    mGender = "女 ";
                                } else {
                                    mGender = "未知 ";
                                }
                                // The city is used only when cached user info exists, its
                                // isShowLocation is not 0 and the card's city is non-empty; every
                                // other branch uses the fixed unknown-place text.
                                if (Util.getUserInfoData() != null) {
                                    if (Util.getUserInfoData().getData().getIsShowLocation() == 0) {
                                        userInfo.setText(mGender + mUserCardData.getData().getAge() + " 未知星球");
                                    } else {
                                        if (!TextUtils.isEmpty(mUserCardData.getData().getCity())) {
                                            userInfo.setText(mGender + mUserCardData.getData().getAge() + " " + mUserCardData.getData().getCity());
                                        } else {
                                            userInfo.setText(mGender + mUserCardData.getData().getAge() + " 未知星球");
                                        }
                                    }
                                } else {
                                    userInfo.setText(mGender + mUserCardData.getData().getAge() + " 未知星球");
                                }

                                if (!TextUtils.isEmpty(mUserCardData.getData().getIntroductions())) {
                                    makingFriendsText.setTextColor(getResources().getColor(R.color.white));
                                    makingFriendsText.setText(mUserCardData.getData().getIntroductions());
                                }
                                // The nested checks fill tags from left to right. A list of two
                                // shows interest1 and interest2 and leaves interest3 as it was;
                                // with more than three entries only the first three appear.
                                if (mUserCardData.getData().getInterestNameList().size() >= 1) {
                                    interest1.setVisibility(View.VISIBLE);
                                    interest1.setText(mUserCardData.getData().getInterestNameList().get(0));
                                    if (mUserCardData.getData().getInterestNameList().size() >= 2) {
                                        interest2.setVisibility(View.VISIBLE);
                                        interest2.setText(mUserCardData.getData().getInterestNameList().get(1));
                                        if (mUserCardData.getData().getInterestNameList().size() >= 3) {
                                            interest3.setVisibility(View.VISIBLE);
                                            interest3.setText(mUserCardData.getData().getInterestNameList().get(2));
                                        }
                                    }
                                }
//                                为0时显示在线，1时显示等人喜欢
                                if (mUserCardData.getData().getOnlineStatus() == 0) {
                                    changeMineStatus(statusOnline, true);
                                    changeMineStatus(statusTalkToMe, false);
                                } else {
                                    changeMineStatus(statusOnline, false);
                                    changeMineStatus(statusTalkToMe, true);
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
    public void onClick(View v) {
        // Each case matches a listener set in initView, and any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.user_head:
                // Opens the user's own home page with isOthers false and the user id passed as a
                // string; nothing happens when no user info is cached.
                if (Util.getUserInfoData() != null) {
                    startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("isOthers", false).putExtra("searchUserId", String.valueOf(Util.getUserInfoData().getData().getUserId())));
                }

                break;

            case R.id.edit_image:
                startActivity(new Intent(getActivity(), EditDataActivity.class));
                break;

            // Tapping the introduction text and tapping its edit icon open the same editor.
            case R.id.making_friends_text:
                startActivity(new Intent(getActivity(), EditMakeFriendsPurposeActivity.class));
                break;

            case R.id.edit_making_friends:
                startActivity(new Intent(getActivity(), EditMakeFriendsPurposeActivity.class));
                break;

            case R.id.status_online:
                // The labels change before the request is sent, so the page shows the choice right
                // away whatever the reply is.
                changeMineStatus(statusOnline, true);
                changeMineStatus(statusTalkToMe, false);
                switchLike(0);
                break;

            case R.id.status_talk_to_me:
                changeMineStatus(statusTalkToMe, true);
                changeMineStatus(statusOnline, false);
                switchLike(1);
                break;

            case R.id.tv_no_tips:
                // Storing false here makes userInfoIsComplete return early on later calls, so the
                // prompt stops being checked for.
                SharedPreferenceUtil.getInstance().putBoolean("is_tips_making_friends", false);
                llCardPerfect.setVisibility(View.GONE);
                break;

            case R.id.tv_to_perfect:
                // This only hides the prompt for now; the preference is unchanged, so the prompt
                // can appear again on the next check if the server still reports the profile
                // incomplete.
                llCardPerfect.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), EditMakeFriendsPurposeActivity.class));
                break;

            case R.id.my_friend_relayout:
                startActivity(new Intent(getActivity(), MyFriendActivity.class));
                break;

            case R.id.invite_friends_relayout:
                // toMakeMoney stays false until setAdShow is called. When true and cached user info
                // exists, an HTML page opens with the user's token in the query; otherwise the share
                // screen opens with the avatar URL, which stays empty when there is no cached user info.
                if (toMakeMoney) {
                    if (Util.getUserInfoData() != null) {
                        String shareUrl = "https://h5.sample-host.example/increment/earnCash.html?token=" + Util.getUserInfoData().getData().getToken() + "&app=android";
                        startActivity(new Intent(getActivity(), HtmlActivity.class).putExtra("url", shareUrl));
                    }
                } else {
                    String shareUserHeader = "";
                    if (Util.getUserInfoData() != null) {
                        shareUserHeader = "http://img.sample-host.example/" + Util.getUserInfoData().getData().getUserAvatar();
                    }
                    startActivity(new Intent(getActivity(), ShareActivity.class)
                            .putExtra("shareUserHeader", shareUserHeader)
                            .putExtra("shareTitle", "Hey，分享一个社交APP给你")
                            .putExtra("shareDesc", "最放肆最有趣的人儿都在这儿")
                            .putExtra("shareUrl", "http://www.sample-host.example/"));

                    // Sets the enter animation of the share screen just started; it has to follow
                    // startActivity to apply to that transition.
                    getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                }
                break;

            case R.id.feedback_relayout:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                // Same ordering as above: the slide-up animation applies to the feedback screen
                // started on the line before.
                getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;

            case R.id.setting_relayout:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * 判断用户信息是否完善
     */
    private void userInfoIsComplete() {
        // The preference defaults to true, so the server is asked on every show until the user
        // taps tv_no_tips.
        boolean is_tips_making_friends = SharedPreferenceUtil.getInstance().getBoolean("is_tips_making_friends", true);
        if (!is_tips_making_friends) {//false就不显示
            return;
        }
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sample-host.example/oauth/oauth-rest/user-info-is-complete")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userInfoIsComplete", "onResponse: " + response);
                        // Null after unbind; a late reply is dropped.
                        if (llCardPerfect == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData baseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (baseBooleanData.getCode() == 0) {
                                // Data false means the profile is incomplete and shows the prompt,
                                // true hides it; a non-zero code leaves the visibility as it was.
                                if (!baseBooleanData.isData()) {//false
                                    llCardPerfect.setVisibility(View.VISIBLE);
                                } else {//true
                                    llCardPerfect.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * These lifecycle overrides only call super and add no behavior.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, which is what the null checks in the network callbacks
        // test for.
        unbinder.unbind();
        // Pairs with the register call in onCreateView; after this, id 512 events no longer reach
        // this fragment.
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only setAdShow sets this, and nothing resets it, so once true the invite row opens the
     * earning page for the rest of this fragment's life.
     */
    private boolean toMakeMoney = false;

    /**
     * Changes only the target of later invite-row taps; no view is refreshed.
     */
    public void setAdShow() {
        toMakeMoney = true;
    }
}
