/*
 * Hosts a one-to-one chat: it reads the peer ids and topic from the launching intent, adds an
 * EaseChatFragment, and fetches the friend relation and the user's emoji list over HTTP. Replies
 * fill the shared chatHeadData and are pushed into the fragment. User actions come back from the
 * fragment as EventBus events on the main thread, and onEvent dispatches them to blocking, emoji
 * saving, navigation and voice calls. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.call.CallMessageData;
import com.example.android.dope.call.VoiceCallActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.FriendRelationData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.data.BaseResponse;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 聊天内容主页，包含聊天信息和好友关系
 */

public class ChatActivity extends AppCompatActivity {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.back_ground)
    ImageView backGround;


    /**
     * Header model shared with the fragment: created empty in onCreate, filled by initData's
     * reply, then changed by the block and add-friend callbacks before each refreshChatHead.
     */
    ChatHeadData chatHeadData;

    EaseChatFragment mEaseChatFragment;


    /**
     * Both start as empty instances, so the VOICECALL branch can call getData() and read
     * mDataBeans before initData's reply arrives.
     */
    private FriendRelationData mFriendRelationData = new FriendRelationData();
    private FriendRelationData.DataBean mDataBeans = new FriendRelationData.DataBean();

    private UserEmojiData mUserEmojiData;

    /**
     * Written by AddFriendCallback when a friend-request reply is parsed.
     */
    BaseBooleanData mBaseBooleanData;

    /**
     * Selects the CHATBLOCK branch. It is set from the relation's isBlock field and again after
     * each changeBlock reply.
     */
    private boolean isBlock;

    private String toChatUsername;

    private String otherUserId;     //传过来的环信id
    private String topic;            //传过来的话题

    /**
     * Request code for EditEmojiActivity; voice calls use 2222, and onActivityResult tells the two
     * apart.
     */
    private final int EDITEMOJI = 501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The resize flag keeps the input bar above the soft keyboard, and the always-hidden flag
        // stops it opening on entry.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)     //状态栏背景颜色
                .fitsSystemWindows(true)          //使用该属性必须指定状态栏颜色
                .statusBarDarkFont(false)         //状态栏字体为亮色
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
        // Registered before any request starts, so events the fragment posts while loading are
        // delivered.
        EventBus.getDefault().register(this);

        topic = getIntent().getStringExtra("topic");
        // A missing or empty topic becomes "", so setTopic in initData never gets null.
        if (TextUtils.isEmpty(topic)){
            topic = "";
        }
        // otherUserId is the peer id sent to every server call, the blacklist and the call screen.
        otherUserId = getIntent().getStringExtra("huanxin_userId");
        toChatUsername = getIntent().getStringExtra("userId");

        // Both objects must exist before initView and initData, since their callbacks use them.
        chatHeadData = new ChatHeadData();
        mEaseChatFragment = new EaseChatFragment();

        initView();
        initData();
    }

    private void initView() {
        // The fragment gets the same extras the activity was started with.
        mEaseChatFragment.setArguments(getIntent().getExtras());
        // Unlike commit(), this does not throw when the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mEaseChatFragment).commitAllowingStateLoss();
        getEmoji();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent with a non-empty topic makes the fragment send an accept message
        // using the current header data. An empty one only resets the topic.
        topic = intent.getStringExtra("topic");
        if (TextUtils.isEmpty(topic)){
            topic = "";
        } else {
            mEaseChatFragment.sendApplyFriendsAgree(topic, chatHeadData);
        }
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("peerUserId", otherUserId);
        // GET of the relation between the signed-in user and peerUserId.
        GetBuilder getBuilder = OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/social/social-rest/friend-relation");
        getBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("peerUserData", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mFriendRelationData = new Gson().fromJson(response, FriendRelationData.class);
                            // Only code 0 with a data object fills the header; any other reply
                            // leaves chatHeadData empty.
                            if (mFriendRelationData.getCode() == 0 && mFriendRelationData.getData() != null) {
                                mDataBeans = mFriendRelationData.getData();
                                chatHeadData.setTopic(topic);
                                chatHeadData.setCommonInterest(mDataBeans.getCommonInterest());
                                chatHeadData.setPipei(mDataBeans.getMatchDegree());
                                chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                                chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                                chatHeadData.setMyHeader("http://pic.chatapp.example/" + Util.getUserInfoData().getData().getUserAvatar());
                                chatHeadData.setOtherName(mDataBeans.getPeerUserName());
                                chatHeadData.setOtherId(otherUserId);
                                // In a one-to-one chat, the group id is set to the peer id.
                                chatHeadData.setChatRoomGroupId(otherUserId);
                                chatHeadData.setOtherHeader("http://pic.chatapp.example/" + mDataBeans.getPeerUserAvatar());
                                chatHeadData.setOtherAge(mDataBeans.getPeerUserAge());
                                chatHeadData.setOtherGender(mDataBeans.getPeerUserGender());
                                chatHeadData.setFriendStatus(mDataBeans.getFriendStatus());
                                chatHeadData.setPeerUserIsBlock(mDataBeans.getPeerUserIsBlock());
                                // Only the value 1 counts as blocked; every other value clears the
                                // flag.
                                if (mDataBeans.getIsBlock() == 1) {
                                    isBlock = true;
                                    chatHeadData.setBlock(true);
                                } else {
                                    isBlock = false;
                                    chatHeadData.setBlock(false);
                                }
                                mEaseChatFragment.canSend();
                                chatHeadData.setSmallGroup(false);
                                // The reply can arrive after the user has left; the header is then
                                // not handed to a closing fragment.
                                if (!isFinishing()){
                                    mEaseChatFragment.setChatHeadData(chatHeadData,null,null);
                                }
                            }
                        }
                    }
                });
    }

    private void getEmoji() {
        // Called once from initView and again after an emoji is saved or edited; each successful
        // reply replaces the fragment's emoji set.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/oauth/oauth-rest/user-emoji-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getEmoji", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mUserEmojiData = new Gson().fromJson(response, UserEmojiData.class);
                    if (mUserEmojiData.getCode() == 0 && mUserEmojiData.getData() != null) {
                        mEaseChatFragment.setEmoji(mUserEmojiData);
                    }
                }
            }
        });
    }

    /**
     * Saves an emoji URL on the server, then reloads the list. The toast and reload follow a reply
     * with code 0; errors are ignored.
     */
    private void collectionEmoji(String string) {
        Map<String, String> map = new HashMap<>();
        map.put("emojiUrl", string);
        Log.d("saveResponse", "collectionEmoji: " + map);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/oauth/oauth-rest/save-emoji");
        postFormBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveResponse", "onResponse: " + response);
                        // There is no empty check here: Gson returns null for an empty body, so
                        // that case falls to the failure toast.
                        BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
                        if (data != null && data.getCode() == 0) {
                            ToastUtil.showToast(ChatActivity.this, "保存成功");
                            // The old tab is removed before the reload so the refreshed list does
                            // not add a second one.
                            mEaseChatFragment.removeTab();
                            getEmoji();
                        } else {
                            ToastUtil.showToast(ChatActivity.this, "保存失败");
                        }
                    }
                });
    }

    /**
     * MAIN thread mode lets each branch show toasts and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType any) {
        switch (any.getId()) {
            case EaseConstant.COLLECTIONEMOJI:
                collectionEmoji(any.getString());
                break;
            case EaseConstant.SETTINGACTIVITY:
                startActivity(new Intent(ChatActivity.this, ChatSettingsActivity.class).putExtra("userId", String.valueOf(any.getUserId())));
                break;
            case EaseConstant.EDITEMOJI:
                // The result is handled in onActivityResult, which reloads emojis whatever the
                // result code.
                startActivityForResult(new Intent(ChatActivity.this, EditEmojiActivity.class), EDITEMOJI);
                break;
            case EaseConstant.CHATMATCHING:
                startActivity(new Intent(ChatActivity.this, MatchingDegreeActivity.class).putExtra("userId", otherUserId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case EaseConstant.CHATBLOCK:
                // The local Hyphenate blacklist changes first. If it throws, the server call is
                // skipped and isBlock stays unchanged.
                if (!isBlock) {
                    try {
                        EMClient.getInstance().contactManager().addUserToBlackList(otherUserId, true);
                        // "1" is sent when blocking and "2" when unblocking; changeBlock maps them
                        // back to the local flag.
                        changeBlock("1");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(this,"操作失败");
                    }

                } else {
                    try {
                        EMClient.getInstance().contactManager().removeUserFromBlackList(otherUserId);
                        changeBlock("2");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(this,"操作失败");
                    }
                }
                break;
            // Both events lead to the same add-friend screen.
            case EaseConstant.CHATADDFRIEND:
                addFriend();
                break;
            case EaseConstant.TOMAKEFRIEND:
                addFriend();
                break;
            case EaseConstant.CHATREPORT:
                // Only a toast is shown; no request is made.
                ToastUtil.showToast(this,"举报成功");
                break;
            case EaseConstant.MYORROTHER:
                startActivity(new Intent(ChatActivity.this, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(any.getUserId())));
                break;
            case EaseConstant.VOICECALL:
                // The global call flag sorts taps into starting a new call or going back to one
                // already running.
                if (!DopeApplication.getInstance().isVoiceCalling){
                    // A call can start only when the loaded relation has friendStatus 2. If the
                    // relation has not loaded yet, the tap falls to the add-friend toast.
                    if (mFriendRelationData.getData() != null && mFriendRelationData.getData().getFriendStatus() == 2){
                        // If there is no user info, the tap does nothing and shows no message.
                        if (Util.getUserInfoData() != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("RingLetterID", String.valueOf(Util.getUserInfoData().getData().getUserId()));
                            map.put("RingLetterNickname", Util.getUserInfoData().getData().getUserName());
                            map.put("RingLetterHead", Util.getUserInfoData().getData().getUserAvatar());
                            map.put("conversationId", otherUserId);
                            map.put("otherNickname", mDataBeans.getPeerUserName());
                            map.put("otherPicture", mDataBeans.getPeerUserAvatar());
                            map.put("chatRoomGroupId", otherUserId);
                            // The call screen gets both parties' ids, names and avatars as one
                            // JSON string extra.
                            JSONObject jsonObject = new JSONObject(map);
                            // The call message is sent into the chat before the call screen opens.
                            mEaseChatFragment.sendVoiceCallMessage("发起语音通话", chatHeadData);
                            startActivityForResult(new Intent(this, VoiceCallActivity.class).putExtra("JSONObject", String.valueOf(jsonObject)),2222);
                        }
                    } else {
                        ToastUtil.showToast(this,"请添加对方为好友再发起连麦");
                    }
                } else {
                    // While a call is running, a tap for the same peer posts ENTERVOICECALL to go
                    // back to it; a tap for any other peer only shows a toast.
                    if (DopeApplication.getInstance().voiceCallId.equals(otherUserId)){
                        DopeAnyEventType dopeAnyEventType = new DopeAnyEventType(Constant.ENTERVOICECALL);
                        EventBus.getDefault().post(dopeAnyEventType);
                    } else {
                        ToastUtil.showToast(this,"请先结束当前通话");
                    }
                }
                break;
        }
    }

    /**
     * Posts the block action for otherUserId. Any delivered response updates isBlock and the
     * header from the action string without reading the reply's code, while onError leaves the
     * local state unchanged.
     */
    private void changeBlock(String string) {
        Map<String, String> map = new HashMap<>();
        map.put("peerUserId", otherUserId);
        map.put("blockAction", string);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/social/social-rest/switch-block-friend");
        postFormBuilder.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("blockResponse", "onResponse: " + response);
                        if (string.equals("1")) {
                            isBlock = true;
                            chatHeadData.setBlock(true);
                            mEaseChatFragment.refreshChatHead(chatHeadData);
                        } else {
                            isBlock = false;
                            chatHeadData.setBlock(false);
                            mEaseChatFragment.refreshChatHead(chatHeadData);
                        }
                    }
                });
    }

    private void addFriend() {
        // Opens the request screen with the peer id and a source label; the request itself is made
        // there.
        startActivity(new Intent(this, AddFriendActivity.class).putExtra("userid", otherUserId).putExtra("source","聊天对话框"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The emoji list is reloaded after EditEmojiActivity returns, whatever the result code.
        if (requestCode == EDITEMOJI) {
            mEaseChatFragment.removeTab();
            getEmoji();
        } else if (requestCode == 2222) {
            // A call result with data is forwarded as a SHOWFLOATWINDOW event carrying the
            // incoming flag and call data. Without data nothing is posted.
            if (data != null) {
                boolean isInComingCall = data.getBooleanExtra("isInComingCall", false);
                CallMessageData callMessageData = (CallMessageData) data.getSerializableExtra("callMessageData");
                DopeAnyEventType dopeAnyEventType = new DopeAnyEventType(Constant.SHOWFLOATWINDOW);
                dopeAnyEventType.setInComingCall(isInComingCall);
                dopeAnyEventType.setCallMessageData(callMessageData);
                EventBus.getDefault().post(dopeAnyEventType);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // CHATTYPE is a static field shared by message lists; it is reset to single chat each time
        // this screen restarts.
        EaseChatMessageList.CHATTYPE = EaseConstant.CHATTYPE_SINGLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
