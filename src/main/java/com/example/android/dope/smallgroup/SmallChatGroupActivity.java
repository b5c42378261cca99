/*
 * Runs one small group chat room screen: an EaseChatFragment shows the conversation, and this
 * activity loads the room from the server and feeds it in. getDetailSmallGroup fills a
 * ChatHeadData from the room detail and passes it to the fragment. After that the fragment posts
 * AnyEventType events, which onEvent turns into network calls, dialogs or other screens. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy. The member card views
 * are built once in onCreate; getUserData fills them each time a member is tapped, and
 * alertExitDialog builds the kick, dissolve or quit confirmation that goes with them. Member
 * arrival events are queued and shown one at a time by a sliding banner.
 */
package com.example.android.dope.smallgroup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.EditEmojiActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PickAtUserActivity;
import com.example.android.dope.activity.ShareChatRoomActivity;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.EMMessageHistoryData;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.data.UserEnterData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.netlibrary.RetrofitSingleton;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the member card buttons, the first-entry dialog buttons and
 * the guide close button all reach the single onClick switch, which picks its branch by view id.
 */
public class SmallChatGroupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_ground)
    ImageView backGround;
    @BindView(R.id.container)
    FrameLayout container;
    //传递进来的自己聊天室的id
    private String groupId;
    /**
     * Holds the latest room detail. getDetailSmallGroup and joinSmallGroup replace it with any
     * non-empty reply, whatever its code. refreshMember replaces it only when the reply has code 0
     * and data. Sharing, the member list, the member card and the confirmation dialog all read it.
     */
    private SmallChatGroupData mSmallChatGroupData;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * value must stay distinct.
     */
    private final int TODETAIL = 499;
    private final int REQUEST_CODE_SELECT_AT_USER = 500;
    private final int EDITEMOJI = 501;
    private final int TODETAILDIALOG = 502;
    /**
     * Shared Glide options for the room background, with every resource cached on disk.
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private EaseChatFragment mEaseChatFragment;
    private MyOrOtherHomePageData mMyOrOtherHomePageData;
    private UserEmojiData mUserEmojiData;
    /**
     * Views of the member card dialog, looked up once in alertDialog2 and refilled by getUserData
     * on every tap.
     */
    private TextView mKickOut, mUserName, mUserInfo, mToHomePage, mSendMessage, mAtUser, mLine1, mLine2;
    private ImageView mReport, mClose;
    private CircleImageView mUserHead;
    /**
     * Id of the member whose card is open, kept as a string. It is set from the event before
     * getUserData runs. Comparing it with the logged-in user's id decides between the kick,
     * dissolve and quit actions, or hides the button.
     */
    private String toHomePageUserId;
    private AlertDialog.Builder mFirstEnterBuilder, mUserBuilder, mBuilder2;
    private AlertDialog mFirstEnterAlertDialog, mUserAlertDialog, mAlertDialog2;
    /**
     * Read from the intent's "userId" extra, and sent as the pageIndex parameter of the history
     * request.
     */
    private String groupNo;

    @BindView(R.id.relayout_join)
    RelativeLayout relayoutJoin;
    @BindView(R.id.user_head_join)
    CircleImageView userHeadJoin;
    @BindView(R.id.user_name_join)
    TextView userNameJoin;
    /**
     * One animator is reused for every banner; its end listener starts it again for the next
     * queued arrival.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Arrivals are only ever appended to this queue, and index points at the entry on show. After
     * the last banner ends, index equals the list size, so the next appended entry lands exactly
     * at index. For example, with two entries index ends at 2, and a third add makes get(2) the
     * new one.
     */
    private List<UserEnterData> mUserEnterDataList = new ArrayList<>();
    private int index = 0;
    private TextView cancelEnter, sendEnter;
    private EditText editTextEnter;
    private Disposable subscribe;
    @BindView(R.id.guide_relayout)
    RelativeLayout guideRelayout;
    @BindView(R.id.guide_text)
    TextView guideText;
    @BindView(R.id.guide_cancel)
    TextView guideCancel;

    /**
     * Taken from the intent. When mPhotoUrl is set, a successful join sends that picture and
     * mContent as the first message instead of opening the greeting dialog.
     */
    private String mPhotoUrl, mContent;
    /**
     * Ids to remove in kickOutChatRoom. alertExitDialog clears this list and puts one id in it
     * before each kick.
     */
    private List<String> mStringList;
    /**
     * Reused request body; each kick puts both keys again, so the values from an earlier call are
     * overwritten.
     */
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;
    /**
     * Created empty in onCreate and filled in getDetailSmallGroup before it is handed to the
     * fragment.
     */
    private ChatHeadData chatHeadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything touches them, and EventBus is registered before the
        // fragment is added, so its events reach onEvent. alertDialog2 runs before initView and
        // initData because getUserData and onClick use the card views it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_chat_group);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(mContext, "zudui");
        EventBus.getDefault().register(this);

        // groupId identifies the room in every request; the other three extras are described at
        // their fields.
        groupId = getIntent().getStringExtra("groupId");
        groupNo = getIntent().getStringExtra("userId");
        mPhotoUrl = getIntent().getStringExtra("url");
        mContent = getIntent().getStringExtra("content");
        chatHeadData = new ChatHeadData();

        mSmallChatGroupData = new SmallChatGroupData();
        mEaseChatFragment = new EaseChatFragment();
        mStringList = new ArrayList<>();
        mJSONObject = new JSONObject();

        alertDialog2();

        initView();

        initData();

    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarColor(R.color.black).
                fitsSystemWindows(true).statusBarDarkFont(false).keyboardEnable(true).init();
    }

    private void initData() {
        getDetailSmallGroup();
    }

    private void initView() {

        // Slides the banner along X from one window width, just past the right edge, to 0, its
        // laid-out place. With MyInterpolator the 3000 ms run comes in over 450 ms, holds for 2100
        // ms, and leaves again over the last 450 ms.
        objectAnimator = ObjectAnimator.ofFloat(relayoutJoin, "translationX", Util.getWindowWidth(this), 0);
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new MyInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The listener can fire after the screen starts closing; then it stops the chain
                // instead of loading images and restarting.
                if (isFinishing()) {
                    return;
                }

                // Moves to the next queued arrival. When none is left the chain stops, and the
                // USERENTER event handler restarts it on the next arrival.
                index++;
                if (index < mUserEnterDataList.size()) {

                    // Flag 1 gets the clickable new-member style; any other flag gets the disabled
                    // plain style.
                    if (mUserEnterDataList.get(index).getFlag() == 1) {//新成员
                        relayoutJoin.setEnabled(true);
                        if (!isFinishing()) {
                            ImageLoader.loadAvater(SmallChatGroupActivity.this,
                                    "http://images.chatapp.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        }
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_join));
                        userNameJoin.setTextColor(getResources().getColor(R.color.white));
                        userNameJoin.setText("[新成员]" + mUserEnterDataList.get(index).getUserName() + " 点击欢迎一下");

                    } else {//入场的
                        relayoutJoin.setEnabled(false);
                        if (!isFinishing()) {
                            ImageLoader.loadAvater(SmallChatGroupActivity.this,
                                    "http://images.chatapp.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        }
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_enter));
                        userNameJoin.setTextColor(getResources().getColor(R.color.black));
                        userNameJoin.setText(mUserEnterDataList.get(index).getUserName() + "来了");
                    }
                    // Starting the animator again fires onAnimationEnd again, so queued arrivals
                    // play one after another until index reaches the list size.
                    objectAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The fragment gets the same extras this activity was started with, including groupId.
        mEaseChatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the commit go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mEaseChatFragment).commitAllowingStateLoss();

        // Loads the user's saved emoji into the fragment once at startup. Later reloads call
        // removeTab first.
        getEmoji();

        // Returning true consumes any touch that no child of the container handled, so it stops
        // there instead of reaching the views drawn beneath it.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        guideCancel.setOnClickListener(this);
    }

    //加入小群组接口,小群
    private void joinSmallGroup() {
        // Posts chatRoomId to join the room. A failed request is ignored, and the join takes
        // effect only through onResponse.
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).addParams("chatRoomId", groupId)
                .url("https://api.chatapp.example/social/social-rest/join-chatroomv2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("joinSmallGroup", "onResponse: " + response);

                if (!TextUtils.isEmpty(response)) {
                    // The new reply replaces the room detail that getDetailSmallGroup stored, so
                    // later readers see the join response's data.
                    mSmallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);

                    if (mSmallChatGroupData.getCode() == 0) {

                        if (mSmallChatGroupData.getData() != null) {

                            // A photo passed in the intent is sent first, and then the first-entry
                            // message with the content extra, using the room number from this
                            // reply.
                            if (!TextUtils.isEmpty(mPhotoUrl)) {
                                mEaseChatFragment.sendPicByUri(Uri.parse(mPhotoUrl));
                                mEaseChatFragment.sendFirstEnterGroupMessage(mSmallChatGroupData.getData().getChatRoomNo(), mContent);
                            } else {
                                // Without a photo, the greeting dialog appears only when the
                                // server marks this as the first join (1).
                                if (mSmallChatGroupData.getData().getIsFirstJoin() == 1) {
                                    // The dialog is built fresh here, so this call must come
                                    // before show.
                                    firstEnterAlertDialog();
                                    mFirstEnterAlertDialog.show();
                                }
                            }
                        }
                    } else if (mSmallChatGroupData.getCode() == 4005) {
                        // Code 4005 shows the server's message and closes the screen.
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SmallChatGroupActivity.this,
                                        String.valueOf(mSmallChatGroupData.getResultMsg()));
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    //////////////////////////////////////////获取群详情


    private void getDetailSmallGroup() {
        // Loads the room detail by GET. It is sent once from onCreate; later member refreshes go
        // through refreshMember.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).addParams("chatRoomId", groupId).
                url("https://api.chatapp.example/social/social-rest/chatroomv2-detail").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getDetailSmallGroup", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mSmallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);
                    if (mSmallChatGroupData.getCode() == 0) {
                        if (mSmallChatGroupData.getData() != null) {

                            if (Util.getUserInfoData() != null) {
                                // The guide overlay appears only the first time; the flag is
                                // written back to the stored login data at once, so later rooms
                                // skip it.
                                if (!Util.getUserInfoData().getData().isHasEnterSmallGroup()) {
                                    guideRelayout.setVisibility(View.VISIBLE);

                                    LoginData loginData = Util.getUserInfoData();
                                    loginData.getData().setHasEnterSmallGroup(true);
                                    Util.setUserInfoData(loginData);
                                }
                            }

                            if (!isFinishing()) {
                                // The background path from the reply is appended to the image
                                // host. The isFinishing check keeps Glide from loading into a
                                // closing activity.
                                Glide.with(SmallChatGroupActivity.this).load("http://images.chatapp.example/" + mSmallChatGroupData.getData().
                                        getChatRoomBackground()).apply(mRequestOptions).into(backGround);
                            }

                            // The topic card text is copied only when both the card and its text
                            // are present; otherwise the header keeps whatever chatHeadData
                            // already had.
                            if (mSmallChatGroupData.getData().getChatCardContent() != null) {
                                if (!TextUtils.isEmpty(mSmallChatGroupData.getData().getChatCardContent().getChatContent())) {
                                    chatHeadData.setChatContent(mSmallChatGroupData.getData().getChatCardContent().getChatContent());
                                }
                            }
                            // "My" fields come from the logged-in user; "other" fields describe
                            // the room, so the room id also serves as otherId.
                            chatHeadData.setIsJoin(mSmallChatGroupData.getData().getIsJoin());
                            chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                            chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                            chatHeadData.setMyHeader("http://images.chatapp.example/" + Util.getUserInfoData().getData().getUserAvatar());
                            chatHeadData.setOtherId(groupId);

                            chatHeadData.setChatRoomGroupId(groupId);

                            chatHeadData.setOtherName(mSmallChatGroupData.getData().getChatRoomName());
                            chatHeadData.setOtherHeader("http://images.chatapp.example/" + mSmallChatGroupData.getData().getCreateUserAvatar());

                            // isCreate equal to 1 marks the current user as the room's creator.
                            // The fragment gets this as the owner flag, and the member card uses
                            // the same value.
                            if (mSmallChatGroupData.getData().getIsCreate() == 1) {
                                chatHeadData.setChatGroupOwner(true);
                            } else {
                                chatHeadData.setChatGroupOwner(false);
                            }
                            // The member count is the size of the user list in this reply;
                            // refreshMember later passes newer data to the fragment separately.
                            chatHeadData.setChatGroupMemberCount(mSmallChatGroupData.getData().getUserList().size());
                            chatHeadData.setChatGroupName(mSmallChatGroupData.getData().getChatRoomName());
                            chatHeadData.setSmallGroup(true);

                            // The filled header and the raw room data are handed over first, and
                            // canSend is called only afterwards.
                            mEaseChatFragment.setChatHeadData(chatHeadData, null, mSmallChatGroupData);
                            mEaseChatFragment.canSend();
                        }
                    } else if (mSmallChatGroupData.getCode() == 4005) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SmallChatGroupActivity.this,
                                        String.valueOf(mSmallChatGroupData.getResultMsg()));
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /*
        首次进入对话框
       */
    private void firstEnterAlertDialog() {
        // A new builder and dialog are made on every call, so each join shows a fresh greeting.
        mFirstEnterBuilder = new AlertDialog.Builder(this, R.style.DialogActivityStyle);
        mFirstEnterAlertDialog = mFirstEnterBuilder.create();
        View view = View.inflate(this, R.layout.dialog_first_enter_group, null);
        mFirstEnterAlertDialog.setView(view);

        cancelEnter = (TextView) view.findViewById(R.id.enter_cancel);
        sendEnter = (TextView) view.findViewById(R.id.enter_send);
        editTextEnter = (EditText) view.findViewById(R.id.edit_text);

        // Pre-fills the greeting with the user's name and adds the introduction when there is one.
        // Without stored user data the field starts empty.
        if (Util.getUserInfoData() != null) {
            if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())) {
                editTextEnter.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName() + "，" + Util.getUserInfoData().getData().getIntroductions());
            } else {
                editTextEnter.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName());
            }
        }

        editTextEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The notice shows whenever an edit leaves the text at exactly 60 characters; this
                // watcher does not block or trim input itself.
                if (editTextEnter.getText().toString().length() == 60) {
                    ToastUtil.showToast(SmallChatGroupActivity.this, "最多可输入60字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both buttons route to onClick, as enter_cancel and enter_send.
        cancelEnter.setOnClickListener(this);
        sendEnter.setOnClickListener(this);

    }

    private void getEmoji() {
        // Fetches the user's emoji list and gives it to the fragment only on code 0 with data.
        // Errors are ignored, so the emoji tab simply stays as it was.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/oauth/oauth-rest/user-emoji-list").build().execute(new StringCallback() {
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


    private void collectionEmoji(String emojiUrl) {

        // A single form field, emojiUrl, carries the address of the emoji picked in the chat.
        Map<String, String> data = new HashMap<>();
        data.put("emojiUrl", emojiUrl);
        Log.d("saveResponse", "collectionEmoji: " + data);

        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.chatapp.example/oauth/oauth-rest/save-emoji").params(data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("saveResponse", "onResponse: " + response);
                // The toast and emoji reload happen only on a reply with code 0. removeTab comes
                // before getEmoji so the fragment can add the tab again from the fresh list.
                BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                if (baseResponse != null && baseResponse.getCode() == 0) {
                    ToastUtil.showToast(SmallChatGroupActivity.this, "保存成功");
                    mEaseChatFragment.removeTab();
                    getEmoji();
                } else {
                    ToastUtil.showToast(SmallChatGroupActivity.this, "保存失败");
                }
            }
        });
    }

    //获取历史消息
    private void getEMHistoryMessage() {
        // Asks only for text messages. Each history event from the fragment sends this same
        // request again.
        Map<String, String> memberData = new HashMap<>();
        memberData.put("pageIndex", groupNo);
        memberData.put("msgType", "txt");
        Log.d("getHistoryMessage", "onResponse: " + memberData);

        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(memberData)
                .url("https://api.chatapp.example/social/social-rest/easemob-message-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getHistoryMessage", "onResponse: " + response);

                if (!TextUtils.isEmpty(response)) {
                    EMMessageHistoryData emMessageHistoryData = new Gson().fromJson(response, EMMessageHistoryData.class);

                    if (emMessageHistoryData.getCode() == 0) {
                        if (emMessageHistoryData.getData() != null) {
                            if (mEaseChatFragment != null) {
                                mEaseChatFragment.setHistoryMessage(emMessageHistoryData);
                            }
                        }
                    }
                }
            }
        });
    }

    //关闭话题
    private void closeTopic() {
        // Sends 0 with the room id through the Retrofit service; the result is ignored. The
        // Disposable is kept so onDestroy can dispose the latest one.
        subscribe = RetrofitSingleton.getInstance().getsApiService().saveChatRoomCarContent(0, groupId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                });
    }

    //监听点击回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {

        // Events come from the chat fragment on the main thread (ThreadMode.MAIN), so UI work here
        // needs no thread switch.
        switch (event.getId()) {
            case EaseConstant.MYORROTHER://点击头像或者昵称
                //弹出窗或者直接跳对方主页
                MobclickAgent.onEvent(mContext, "zudui_touxiang");
                // The tapped user's id is stored before the request, because getUserData, the
                // confirmation dialog and onClick all read it.
                toHomePageUserId = String.valueOf(event.getUserId());
                getUserData();
                break;

            case EaseConstant.SMALLGROUPMEMBER://查看成员
                // The member list screen gets the room id from the stored detail, so this needs
                // getDetailSmallGroup to have returned data first.
                startActivity(new Intent(this, SmallGroupMemberActivity.class).putExtra("chatRoomId",
                        String.valueOf(mSmallChatGroupData.getData().getChatRoomId())));
                break;
            case EaseConstant.GETHISTORYMESSAGE://获取历史消息
                getEMHistoryMessage();
                break;
            case EaseConstant.CHATGROUPMORE://进详情界面
                // The whole room detail goes to the menu screen as an extra. Its answer comes back
                // under TODETAILDIALOG and can close this screen.
                startActivityForResult(new Intent(this, SmallGroupMoreDialogActivity.class).putExtra("data", mSmallChatGroupData), TODETAILDIALOG);
                // The enter animation applies to the activity just started, so this call stays
                // directly after startActivityForResult.
                this.overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            case EaseConstant.SMALLGROUPTIMEDELAY://延时
                timeDelayDialog();
                break;
            case EaseConstant.QUITSMALLCHATGROUP://解散
                // Dissolving from the fragment only closes this screen here; no request is sent
                // from this branch.
                finish();
                break;
            case EaseConstant.SMALLGROUPJOINBUT://加入
                joinSmallGroup();
                break;
            case EaseConstant.SMALLGROUPCLOSETOPIC://关闭话题、编辑话题
                closeTopic();
                break;
            case EaseConstant.CHOSESMALLGROUPTOPIC://发送话题
                // The topic text travels in the event's string and is passed to the fragment.
                mEaseChatFragment.setTopic(event.getString());
                break;
            case EaseConstant.SMALLGROUPTOPIC://查看所有话题列表
                startActivity(new Intent(this, ChatRoomTopicActivity.class).putExtra("groupId", groupId));
                break;
            case EaseConstant.SMALLGROUPADD://邀请
                MobclickAgent.onEvent(mContext, "zudui_invite");
                shareSmallGroup();
                break;
            case EaseConstant.CLOSECHATGROUP://多功能菜单中  的 解散离开群聊
                finish();
                break;
            case EaseConstant.TOATACTIVITY://@
                // The picker is told the room id and that it comes from a small group; the chosen
                // user is handled in onActivityResult.
                startActivityForResult(new Intent(this, PickAtUserActivity.class).putExtra("id", groupId).
                        putExtra("from", "small"), REQUEST_CODE_SELECT_AT_USER);
                break;
            case EaseConstant.COLLECTIONEMOJI:
                collectionEmoji(event.getString());
                break;
            case EaseConstant.EDITEMOJI://编辑表情
                startActivityForResult(new Intent(this, EditEmojiActivity.class), EDITEMOJI);
                break;
            case EaseConstant.USERENTER:
                // Arrivals are always queued first. Showing happens here only when no banner is
                // running; otherwise the end listener reaches this entry later.
                mUserEnterDataList.add(event.getUserEnterData());
                if (!objectAnimator.isRunning()) {
                    if (mUserEnterDataList.get(index).getFlag() == 1) {//新成员

                        relayoutJoin.setEnabled(true);
                        ImageLoader.loadAvater(this,
                                "http://images.chatapp.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_join));
                        userNameJoin.setTextColor(getResources().getColor(R.color.white));
                        userNameJoin.setText("[新成员]" + mUserEnterDataList.get(index).getUserName() + " 点击欢迎一下");

                    } else {//入场的
                        relayoutJoin.setEnabled(false);
                        ImageLoader.loadAvater(this, "http://images.chatapp.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_enter));
                        userNameJoin.setTextColor(getResources().getColor(R.color.black));
                        userNameJoin.setText(mUserEnterDataList.get(index).getUserName() + "来了");
                    }
                    objectAnimator.start();
                    // The banner is made visible when the first arrival plays and is never hidden
                    // again in this code; between arrivals it just rests off-screen.
                    relayoutJoin.setVisibility(View.VISIBLE);

                }
                break;
            default:
                break;
        }

    }

    //分享小Dope群
    private void shareSmallGroup() {
        // Sharing opens only when the stored detail has at least one member; otherwise the tap
        // does nothing.
        if (mSmallChatGroupData.getData().getUserList() != null) {
            if (mSmallChatGroupData.getData().getUserList().size() > 0) {
                startActivity(new Intent(this, ShareChatRoomActivity.class).putExtra("isSmallGroup", true)
                        .putExtra("header", mSmallChatGroupData.getData().getCreateUserAvatar())
                        .putExtra("userName", mSmallChatGroupData.getData().getCreateUserName())
                        .putExtra("userId", mSmallChatGroupData.getData().getUserId())
                        .putExtra("chatRoomName", mSmallChatGroupData.getData().getChatRoomName())
                        .putExtra("chatRoomId", groupId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
            }
        }
    }

    /*
           小Dope限时群界面dialog
          */
    private void timeDelayDialog() {
        // Built anew on every event. Only the OK text closes it, and it does nothing else.
        final AlertDialog mPlayAlertDialog = new AlertDialog.Builder(this, R.style.ShareDialog).create();
        View view = View.inflate(this, R.layout.dialog_small_group_time_delay, null);
        mPlayAlertDialog.setView(view);

        TextView mOkText = (TextView) view.findViewById(R.id.ok_text);

        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayAlertDialog.dismiss();
            }
        });
        mPlayAlertDialog.show();
    }

    /////////////////////////////////////个人信息主页

    private void alertDialog2() {
        // Built once from onCreate, so the member card and its views exist before any member tap
        // calls getUserData.
        mUserBuilder = new AlertDialog.Builder(this, R.style.DialogActivityStyle);
        mUserAlertDialog = mUserBuilder.create();
        View view = View.inflate(this, R.layout.dialog_chat_user, null);
        mUserAlertDialog.setView(view);

        mKickOut = (TextView) view.findViewById(R.id.kick_out);
        mReport = (ImageView) view.findViewById(R.id.report);
        mClose = (ImageView) view.findViewById(R.id.close);

        mUserHead = (CircleImageView) view.findViewById(R.id.user_head);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserInfo = (TextView) view.findViewById(R.id.user_info);
        mToHomePage = (TextView) view.findViewById(R.id.to_other_home_page);

        mSendMessage = (TextView) view.findViewById(R.id.send_message);
        mAtUser = (TextView) view.findViewById(R.id.at_user);
        mLine1 = (TextView) view.findViewById(R.id.line1);
        mLine2 = (TextView) view.findViewById(R.id.line2);

        // All six controls route to onClick by id; kick_out shows the confirmation that
        // alertExitDialog builds.
        mKickOut.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mToHomePage.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mAtUser.setOnClickListener(this);
    }

    //拿到点击后的信息,再设置数据
    private void getUserData() {
        Map<String, String> data = new HashMap<>();
        // Coordinates are sent as "0" since no location is needed for the card; searchUserId
        // selects the tapped member.
        data.put("longitude", "0");//经度
        data.put("latitude", "0");
        data.put("searchUserId", toHomePageUserId);

        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/social/social-rest/user-homepage").params(data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("userData", "onResponse: " + response);
                // No empty check comes first; a reply that parses to null or to a non-zero code
                // leaves the card unchanged and not shown.
                mMyOrOtherHomePageData = new Gson().fromJson(response, MyOrOtherHomePageData.class);

                if (mMyOrOtherHomePageData != null && mMyOrOtherHomePageData.getCode() == 0) {
                    if (mMyOrOtherHomePageData.getData() != null) {

                        if (!isFinishing()) {
                            ImageLoader.loadAvater(SmallChatGroupActivity.this,
                                    "http://images.chatapp.example/" + mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar(), mUserHead);
                        }

                        // On your own card the message and @ actions and their divider lines are
                        // hidden; any other member gets them back, since the views are shared
                        // across taps.
                        if (mMyOrOtherHomePageData.getData().getBaseUserVO().getUserId() == Util.getUserInfoData().getData().getUserId()) {
                            mSendMessage.setVisibility(View.GONE);
                            mAtUser.setVisibility(View.GONE);
                            mLine1.setVisibility(View.GONE);
                            mLine2.setVisibility(View.GONE);
                        } else {
                            mSendMessage.setVisibility(View.VISIBLE);
                            mAtUser.setVisibility(View.VISIBLE);
                            mLine1.setVisibility(View.VISIBLE);
                            mLine2.setVisibility(View.VISIBLE);
                        }

                        String city;
                        // The city shows only when the member allows location (1) and a city is
                        // present; otherwise the fixed unknown-place text is used.
                        if (mMyOrOtherHomePageData.getData().getIsShowLocation() == 1) {
                            if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getData().getCity())) {
                                city = mMyOrOtherHomePageData.getData().getCity();
                            } else {
                                city = "未知星球";
                            }

                        } else {
                            city = "未知星球";
                        }

                        // Gender 1 and 2 pick the two labelled prefixes; any other value uses the
                        // unknown label. Age and city follow after commas.
                        if (mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 1) {
                            mUserInfo.setText("男，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        } else if (mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 2) {
                            mUserInfo.setText("女，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        } else {
                            mUserInfo.setText("未知，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        }
                        //踢出群聊or解散or退出
                        mKickOut.setVisibility(View.VISIBLE);
                    // Creator tapping someone else gets kick, creator tapping self gets dissolve,
                    // a member tapping self gets quit, and a member tapping someone else gets no
                    // button. alertExitDialog repeats the same branches for its title and action.
                    if (mSmallChatGroupData.getData().getIsCreate() == 1) {

                        if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                            mKickOut.setText("踢出群聊");
                        } else {
                            mKickOut.setText("解散群聊");
                        }
                    }
                    else {
                        if (toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                            mKickOut.setText("退出群聊");
                        } else {
                            mKickOut.setVisibility(View.GONE);
                        }
                    }

                        // The card is shown first, and then the confirmation is rebuilt for this
                        // member. A kick_out click needs mAlertDialog2 to exist, so the rebuild
                        // must stay here.
                        mUserName.setText(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
                        mUserAlertDialog.show();
                        alertExitDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the register in onCreate and disposes the last topic request, so nothing is
        // delivered to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEaseChatFragment != null) {
            // Stops voice playback in the fragment whenever the screen leaves the foreground.
            mEaseChatFragment.stopVoice();
        }
    }

    /*
   //解散群
    */
    private void dissolveGroup() {
        Map<String, String> data = new HashMap<>();
        data.put("chatRoomId", groupId);

        // Posts the room id to dissolve it. A transport error only shows a toast; the screen stays
        // open.
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/social/social-rest/dissolve-chatroomv2").params(data).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallChatGroupActivity.this, "解散群聊失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("dissolve", "onResponse: " + response);
                // Any non-empty reply closes the screen; the response code is not checked.
                if (!TextUtils.isEmpty(response)) {
                    finish();
                }
            }
        });
    }

    /*
        主动退出群聊
         */
    private void quitChatRoom() {
        Map<String, String> data = new HashMap<>();
        data.put("chatRoomId", groupId);
        Log.d("quitChatRoom", "onResponse: " + data);

        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .params(data).url("https://api.chatapp.example/social/social-rest/quit-chatroomv2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallChatGroupActivity.this, "退出群聊失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("quitChatRoom", "onResponse: " + response);
                // The screen closes on any reply, whatever its body or code.
                finish();
            }
        });
    }

    /*
        踢出群聊
         */
    private void kickOutChatRoom() {
        try {
            // Builds the JSON body; with groupId "7" and one queued id "42" it becomes
            // {"chatGroupId":"7","kickoutUserIdList":["42"]}. It is sent as JSON rather than as
            // form fields.
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", groupId);
            mJSONObject.put("kickoutUserIdList", mJSONArray);
            String str = mJSONObject.toString();

            // Uses plain OkHttp with JSON headers. Its callbacks do not run on the main thread, so
            // every toast and refresh below goes through runOnUiThread.
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder().url("https://api.chatapp.example/social/social-rest/kickout-chatroomv2")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json")).post(DopeOkHttpUtils.setRequsetBody(str)).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("kickOut", "fileResponse: " + e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(SmallChatGroupActivity.this, "踢出失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once here and parsed straight into BaseResponse.
                    BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    Log.d("kickOut", "onResponse: " + baseResponse);
                    // Only code 0 confirms the kick and refreshes the members; other codes are
                    // logged and get no feedback.
                    if (baseResponse.getCode() == 0) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SmallChatGroupActivity.this, "成功踢出");
                                refreshMember();
                            }
                        });
                    }
                }
            });

        } catch (JSONException e) {
            // A JSON build error is only printed, so no request is sent.
            e.printStackTrace();
        }
    }


    //返回后刷新成员
    private void refreshMember() {//重新获取详情
        // Sends the same detail request as getDetailSmallGroup. It is called after a kick and on
        // every restart, so the fragment's member list catches up.
        Map<String, String> memberData = new HashMap<>();
        memberData.put("chatRoomId", groupId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(memberData)
                .url("https://api.chatapp.example/social/social-rest/chatroomv2-detail").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("refreshMember", "onResponse: " + response);

                if (!TextUtils.isEmpty(response)) {
                    SmallChatGroupData data = new Gson().fromJson(response, SmallChatGroupData.class);
                    // Stored data is replaced only by a complete reply with code 0, so a bad reply
                    // keeps the previous detail usable.
                    if (data != null && data.getCode() == 0 && data.getData() != null) {
                        mSmallChatGroupData = data;
                        mEaseChatFragment.refreshSmallGroupMember(mSmallChatGroupData);
                    }
                }
            }
        });
    }

    private void alertExitDialog() {
        // The title follows the same owner and self checks as the kick-out label in getUserData,
        // so the dialog matches the button text.
        if (mSmallChatGroupData.getData().getIsCreate() == 1) {
            if (toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                mBuilder2 = new AlertDialog.Builder(this).setTitle("是否确认解散群聊");
            } else {
                mBuilder2 = new AlertDialog.Builder(this).setTitle("是否确认踢出群聊");
            }
        } else {
            mBuilder2 = new AlertDialog.Builder(this).setTitle("是否确认退出群聊");

        }
        // The positive button runs the action that matches the title. The choice is checked again
        // at click time using the current toHomePageUserId.
        mBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Creator on someone else kicks them, creator on self dissolves the room, and any
                // non-creator quits.
                if (mSmallChatGroupData.getData().getIsCreate() == 1) {
                    if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                        // The ids list is cleared first, so every kick sends only this id.
                        mStringList.clear();
                        mStringList.add(toHomePageUserId);
                        kickOutChatRoom();
                    } else {
                        dissolveGroup();
                    }
                } else {
                    quitChatRoom();
                }

                // The confirmation closes at once; the network callbacks report the outcome later.
                dialog.dismiss();
            }
        });
        mBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is created here but shown only when kick_out is clicked in onClick.
        mAlertDialog2 = mBuilder2.create();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the shared static chat type back to group whenever the screen returns from stopped,
        // and then reloads the members.
        EaseChatMessageList.CHATTYPE = EaseConstant.CHATTYPE_GROUP;
        refreshMember();
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the member card, the first-entry dialog and the guide overlay,
        // telling them apart by view id.
        switch (view.getId()) {

            case R.id.kick_out:
                mAlertDialog2.show();
                break;

            case R.id.report:
                // Shows a confirmation toast and closes the card.
                ToastUtil.showToast(this, "成功举报，请等待平台处理");
                mUserAlertDialog.dismiss();
                break;

            case R.id.close:
                mUserAlertDialog.dismiss();
                break;

            case R.id.send_message:
                // Private chat opens only for another user; this screen finishes after starting
                // it. A tap on your own card does nothing here.
                if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                    startActivity(new Intent(this, ChatActivity.class).putExtra("userId", toHomePageUserId).
                            putExtra("single_or_group", "single")
                            .putExtra("userName", mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName())
                            .putExtra("huanxin_userId", toHomePageUserId));
                    finish();
                }
                break;
            case R.id.to_other_home_page:
                MobclickAgent.onEvent(mContext, "zudui_touxiang_profile");
                startActivity(new Intent(this, MyOrOtherHomePageActivity.class).putExtra("searchUserId", toHomePageUserId));
                mUserAlertDialog.dismiss();
                break;
            case R.id.at_user:
                MobclickAgent.onEvent(mContext, "zudui_touxiang_profile_aite");
                // Inserts an @ mention of the card's member into the fragment's input, using the
                // name from the last card reply.
                mEaseChatFragment.inputAtUsername(toHomePageUserId, "@" + mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName(), false);
                mUserAlertDialog.dismiss();
                break;
            case R.id.enter_cancel:
                mFirstEnterAlertDialog.dismiss();
                break;
            case R.id.enter_send:

                // An empty greeting is refused with a toast, and the dialog stays open for
                // editing.
                if (TextUtils.isEmpty(editTextEnter.getText().toString())) {
                    ToastUtil.showToast(this, "发送内容不能为空");
                    return;
                }

                if (mEaseChatFragment != null) {
                    // Sends the edited greeting with the room number from the stored detail, which
                    // at this point holds the join reply.
                    mEaseChatFragment.sendFirstEnterGroupMessage(mSmallChatGroupData.getData().getChatRoomNo(), editTextEnter.getText().toString());
                }

                mFirstEnterAlertDialog.dismiss();
                break;
            case R.id.guide_cancel:
                // Hides the guide overlay for this visit; getDetailSmallGroup already stored the
                // flag that keeps it from coming back.
                guideRelayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the request code only. The result code is not checked, so a cancelled screen
        // with data still takes effect.
        switch (requestCode) {
            case TODETAIL:
                //刷新背景
                if (data != null) {
                    // A new cover path from the detail screen replaces the background, loaded from
                    // the same image host.
                    if (!TextUtils.isEmpty(data.getStringExtra("groupCover"))) {
                        if (!isFinishing()) {
                            ImageLoader.loadPic(this,
                                    "http://images.chatapp.example/" + data.getStringExtra("groupCover"), backGround);
                        }
                    }
                }
                break;
            case REQUEST_CODE_SELECT_AT_USER:
                if (data != null) {
                    String id = data.getStringExtra("userId");
                    String userName = data.getStringExtra("userName");
                    // The picked user's id and name are inserted as a mention.
                    mEaseChatFragment.inputAtUsername(id, userName, false);
                }
                break;
            case EDITEMOJI:
                // After emoji editing the tab is always removed and rebuilt from a fresh list,
                // whatever the editor returned.
                mEaseChatFragment.removeTab();
                getEmoji();
                break;
            case TODETAILDIALOG:
                if (data != null) {
                    String chat = data.getStringExtra("result");
                    // The menu screen returns "finish" or "leave" to close this screen; any other
                    // result keeps it open.
                    if (chat.equals("finish") || chat.equals("leave")) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shapes the banner's fraction into an in, hold, out curve over the animation. Input 0.075
     * gives 0.5, so the banner is halfway in; inputs from 0.15 to 0.85 give 1.0, so it sits in
     * place; input 0.925 gives 0.5 again.
     */
    private class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // 6.6666666666666665 is 1/0.15, so this ramp reaches 1.0 exactly when the input
            // reaches 0.15 and joins the hold band without a jump.
            if (input < 0.15d) {
                return (float) (1.0d * input * 6.6666666666666665d);
            } else if (input >= 0.15d && input <= 0.85d) {
                return 1.0f;
            } else {
                // Mirrors the opening ramp: 1.0 at input 0.85 falling to 0 at input 1, so the
                // banner ends back off-screen at the right.
                return (float) (1.0f * (1 - input) * 6.6666666666666665d);
            }
        }
    }
}
