/*
 * Hosts a group chat: it adds an EaseChatFragment built from the intent extras, then loads the
 * circle's details and the user's saved emoji. The chat UI reports user actions as AnyEventType
 * posts on EventBus, which are handled on the main thread between registration in onCreate and
 * unregistration in onDestroy. Those actions open detail, topic, @-picker, emoji-editing and
 * profile screens, quit the group, or save an emoji. The @-picker and emoji editor report back
 * through onActivityResult. mCircleDetailData is the shared state, loaded in initData, refreshed
 * in onRestart and read when the group detail screen is opened.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.CircleDetailData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊activity
 */
public class ChatGroupActivity extends BaseActivity {

    /**
     * Created in onCreate before initView adds it to the container; the emoji callbacks and
     * onActivityResult call into it.
     */
    private EaseChatFragment mEaseChatFragment;
    private String circleId;
    /**
     * Filled in the circle-detail response from the current user's info and the circle's data; it
     * stays empty if that request fails or returns no data.
     */
    private ChatHeadData chatHeadData;
    private CircleDetailData mCircleDetailData;
    private UserEmojiData mUserEmojiData;
    /**
     * Request codes that onActivityResult uses to tell the @-user picker apart from the emoji
     * editor.
     */
    private final int REQUEST_CODE_SELECT_AT_USER = 500;
    private final int EDITEMOJI = 501;
    private String circleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group);
        // Registered before any request starts, so events posted by the fragment are received
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        circleId = getIntent().getStringExtra("circleId");
        mEaseChatFragment = new EaseChatFragment();
        chatHeadData = new ChatHeadData();
        // Assigned here so the CHATGROUPMORE handler can call getData before any response has
        // arrived.
        mCircleDetailData = new CircleDetailData();
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.social.example/social/social-rest/circle-detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mCircleDetailData = new Gson().fromJson(response, CircleDetailData.class);
                            // Only code 0 with non-null data updates circleName and chatHeadData;
                            // otherwise both keep their earlier values.
                            if (mCircleDetailData.getCode() == 0) {
                                if (mCircleDetailData.getData() != null) {
                                    circleName = mCircleDetailData.getData().getCircleName();
                                    chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                                    chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                                    // Avatar and cover paths from the server are appended to the
                                    // image host prefix to form full URLs.
                                    chatHeadData.setMyHeader("http://pic.social.example/"+Util.getUserInfoData().getData().getUserAvatar());
                                    chatHeadData.setOtherId(circleId);
                                    chatHeadData.setOtherName(circleName);
                                    chatHeadData.setOtherHeader("http://pic.social.example/"+mCircleDetailData.getData().getCircleCoverUrl());
                                    chatHeadData.setChatGroupTopic(mCircleDetailData.getData().getGroupSubject());
                                    chatHeadData.setChatGroupOwner(mCircleDetailData.getData().isOwner());
                                    chatHeadData.setChatGroupMemberCount(mCircleDetailData.getData().getGroupMemberCount());
                                    chatHeadData.setChatGroupName(circleName);
                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        // The fragment receives every extra this activity was started with, including circleId.
        mEaseChatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mEaseChatFragment).commitAllowingStateLoss();
        getEmoji();
    }

    /**
     * Loads the user's emoji list and passes it to the fragment only on code 0 with data. It runs
     * at start-up, after a successful save, and after returning from the emoji editor.
     */
    private void getEmoji() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/oauth/oauth-rest/user-emoji-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getEmoji", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mUserEmojiData = new Gson().fromJson(response, UserEmojiData.class);
                            if (mUserEmojiData.getCode() == 0) {
                                if (mUserEmojiData.getData() != null) {
                                    mEaseChatFragment.setEmoji(mUserEmojiData);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A reply with code 0 counts as success: the toast shows and the emoji tab reloads.
     */
    private void collectionEmoji(String emojiUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("emojiUrl", emojiUrl);
        Log.d("saveResponse", "collectionEmoji: " + map);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.social.example/oauth/oauth-rest/save-emoji")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveResponse", "onResponse: " + response);
                        // Unlike the other callbacks, this one has no empty check: Gson returns
                        // null for an empty body, which then falls through to the failure toast.
                        BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
                        if (data != null && data.getCode() == 0) {
                            ToastUtil.showToast(ChatGroupActivity.this, "保存成功");
                            // Uses the same removeTab-then-getEmoji pair as the EDITEMOJI result,
                            // so the fragment is rebuilt from the list the server now returns.
                            mEaseChatFragment.removeTab();
                            getEmoji();
                        } else {
                            ToastUtil.showToast(ChatGroupActivity.this, "保存失败");
                        }
                    }
                });
    }

    /**
     * Asks the server to remove the user from the circle's chat group; the reply is only logged.
     */
    private void exitChatGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.social.example/social/social-rest/quit-chat-group")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("quitChatGroup", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {

                        }
                    }
                });
    }


    /**
     * MAIN thread mode lets these handlers start activities and touch the fragment directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType anyEventType) {
        switch (anyEventType.getId()) {
            case EaseConstant.CHATGROUPMORE:
                // Reads mCircleDetailData, which initData and onRestart replace once a response
                // parses; until one with data has arrived, the tap is ignored.
                if (mCircleDetailData.getData() == null) {
                    break;
                }
                startActivity(new Intent(this, ChatGroupDetailActivity.class)
                        .putExtra("interestId", String.valueOf(mCircleDetailData.getData().getInterestId()))
                        .putExtra("isReceiveGroupMessage", mCircleDetailData.getData().isUserIsReciveGroupMessage())
                        .putExtra("chatGroupMemberCount", String.valueOf(mCircleDetailData.getData().getGroupMemberCount()))
                        .putExtra("isChatGroupOwner", mCircleDetailData.getData().isOwner())
                        .putExtra("circleCover", "http://pic.social.example/" + mCircleDetailData.getData().getCircleCoverUrl())
                        .putExtra("isJoinChatGroup", mCircleDetailData.getData().isJoinChatgroup())
                        .putExtra("circleName", circleName)
                        .putExtra("groupId", anyEventType.getGroupId())
                        .putExtra("circleId", circleId)
                );
                break;
            case EaseConstant.QUITCHATGROUP:
                // The quit request is only sent, not awaited; the activity closes straight away
                // while the reply arrives in the background.
                exitChatGroup();
                finish();
                break;
            case EaseConstant.TOEDITGROUPTOPIC:
                startActivity(new Intent(this, ChatGroupSetTopicActivity.class).putExtra("circleId", circleId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case EaseConstant.CLOSECHATGROUP:
                finish();
                break;
            case EaseConstant.TOATACTIVITY:
                // Passes circleId as "id" and "big" as "from" to the picker; the chosen user comes
                // back with REQUEST_CODE_SELECT_AT_USER.
                startActivityForResult(new Intent(this, PickAtUserActivity.class).putExtra("id", circleId).putExtra("from", "big"), REQUEST_CODE_SELECT_AT_USER);
                break;
            case EaseConstant.COLLECTIONEMOJI:
                collectionEmoji(anyEventType.getString());
                break;
            case EaseConstant.EDITEMOJI:
                startActivityForResult(new Intent(this, EditEmojiActivity.class), EDITEMOJI);
                break;
            case EaseConstant.MYORROTHER:
                startActivity(new Intent(this, MyOrOtherHomePageActivity.class).putExtra("searchUserId",String.valueOf(anyEventType.getUserId())));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 2 = group chat
        EaseChatMessageList.CHATTYPE = EaseConstant.CHATTYPE_GROUP;
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.social.example/social/social-rest/circle-detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // Replaces mCircleDetailData so that CHATGROUPMORE passes current
                            // values after the user returns from another screen; circleName and
                            // chatHeadData are not updated here.
                            mCircleDetailData = new Gson().fromJson(response, CircleDetailData.class);
                            if (mCircleDetailData.getCode() == 0) {
                                if (mCircleDetailData.getData() != null) {

                                }
                            }
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message that is playing when the screen leaves the foreground.
        if (mEaseChatFragment != null) {
            mEaseChatFragment.stopVoice();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_AT_USER:
                // A picker that closes without a result may return null data, and in that case
                // nothing is inserted.
                if (data != null) {
                    String username = data.getStringExtra("userId");
                    String userName = data.getStringExtra("userName");
                    mEaseChatFragment.inputAtUsername(username, userName, false);
                }
                break;
            case EDITEMOJI:
                // The emoji list is reloaded for any result code, including a cancelled editor.
                mEaseChatFragment.removeTab();
                getEmoji();
                break;
        }
    }

}
