/*
 * Runs a group chat room that can also hold a timed voice meeting, with the chat itself shown by
 * an embedded EaseChatFragment. onCreate reads the intent extras, attaches the fragment, registers
 * the conference listener, loads emoji and joins the chat room through the API. When a meeting
 * session id is present, it also loads the session details and starts a countdown to the end time.
 * Once the session is open, it fills six seats, joins the Hyphenate conference and binds the local
 * view. Conference stream callbacks are mapped to seats through meetVoiceMicUserList. Events
 * posted on EventBus open dialogs and screens and drive emoji and member actions. onDestroy undoes
 * the listeners, audio routing, conference membership and pending Rx requests.
 */
package com.example.android.dope.message.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.example.android.dope.message.data.MeetingSessionDetailData;
import com.example.android.dope.smallgroup.ChatRoomTopicActivity;
import com.example.android.dope.smallgroup.SmallGroupMemberActivity;
import com.example.android.dope.smallgroup.SmallGroupMoreDialogActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.DeskShareWindow;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.chat.EMStreamStatistics;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.EMMessageHistoryData;
import com.hyphenate.easeui.data.MeetVoiceMicUserData;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.model.RoomType;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.ConferenceMemberView;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.netlibrary.RetrofitSingleton;
import com.orhanobut.logger.Logger;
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
import okhttp3.Callback;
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
 * Implements View.OnClickListener so that buttons built in code inside the user card dialog and
 * the first-entry dialog share one onClick switch. The views bound by ButterKnife use onClickView
 * instead.
 */
public class VoiceChatActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Id of the user whose card is open. It is set by the MYORROTHER event and read later by
     * getUserData, alertExitDialog and the card buttons, so it must be set before any of them run.
     */
    private String toHomePageUserId;
    private ChatHeadData chatHeadData;
    private SmallChatGroupData mSmallChatGroupData;
    private EaseChatFragment mEaseChatFragment;
    /**
     * Ids sent by kickOutChatRoom. The exit dialog's confirm handler clears it and adds one id, so
     * each request carries a single user.
     */
    private List<String> mStringList;
    /**
     * Reused for every kick request. Each put overwrites the same two keys, so no entries from an
     * earlier request remain.
     */
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;
    private String groupId;
    private String mPhotoUrl;
    private String mContent;
    private UserEmojiData mUserEmojiData;
    private AlertDialog mUserAlertDialog;
    private AlertDialog.Builder mUserBuilder;
    private ImageView mReport, mClose;
    private TextView mKickOut, mSendMessage, mToHomePage, mAtUser, mLine1, mLine2;
    private MyOrOtherHomePageData mMyOrOtherHomePageData;
    private CircleImageView mUserHead;
    private TextView mUserName, mUserInfo;
    /**
     * Pointer x positions captured on ACTION_DOWN and ACTION_UP in onTouchEvent to detect a
     * leftward swipe.
     */
    private float upX, downX;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so they must
     * stay distinct from each other and from REQUEST_CODE_OVERLAY_PERMISSION (1002).
     */
    private final int TODETAIL = 499;
    private final int REQUEST_CODE_SELECT_AT_USER = 500;
    private final int EDITEMOJI = 501;
    private final int TODETAILDIALOG = 502;
    private AlertDialog mAlertDialog2;
    private AlertDialog.Builder mBuilder2;
    private TextView cancelEnter, sendEnter;
    private EditText editTextEnter;
    private AlertDialog.Builder mFirstEnterBuilder;
    private AlertDialog mFirstEnterAlertDialog;
    /**
     * 用来加载图片的请求配置
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    @BindView(R.id.back_ground)
    ImageView backGround;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.iv_video_state)
    ImageView ivVideoState;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.rl_input)
    LinearLayout rlInput;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Holds only the latest of the joinChatRoomv2 and closeTopic subscriptions, because both
     * assign here. onDestroy disposes whichever one was stored last.
     */
    private Disposable subscribe;
    private String groupNo;
    //会议初始化相关
    private String streamId;
    /**
     * Set in the join callback. An Admin role skips publish, so an Admin joins without sending a
     * local stream.
     */
    private EMConferenceManager.EMConferenceRole conferenceRole;//当前角色
    private ConferenceMemberView localView;//推流的view
    private EMConference conference;
    /**
     * Set only after joinConference succeeds. onDestroy uses it to decide whether to reset audio
     * and exit the conference.
     */
    private boolean joinSuccess;
    private BluetoothConnectionReceiver bluetoothReceiver;
    private HeadsetReceiver headsetReceiver;
    /**
     * Refreshed from the AudioManager SCO state in checkCurrentBluetoothState and cleared when the
     * adapter turns off. It chooses Bluetooth or speaker routing at join time.
     */
    private boolean bluetoothIsConnected;
    /**
     * Null until onJoinConference, which also registers the receivers. onDestroy therefore uses
     * its null check to unregister only receivers that were registered.
     */
    private AudioManager audioManager;


    /**
     * Stays null until onJoinConference creates it. The video and mic buttons check for null, so
     * they do nothing before a join is attempted. Its video and audio flags are the source of
     * truth for the local seat view.
     */
    private EMStreamParam normalParam;
    /**
     * Maps a remote stream id to its username. An entry is added in onStreamAdded and removed in
     * onStreamRemoved.
     */
    private Map<String, String> streamMap;
    /**
     * Streams known to this screen. It holds the remote streams and one local entry whose id
     * starts as "local-stream" and is renamed after publish succeeds.
     */
    private List<EMConferenceStream> streamList;
    private RoomType roomType;
    private int index;
    private EMConferenceManager conferenceManager;
    private boolean isOpenSound, isOpenMic;
    /**
     * 0 means no meeting session. In that case getSessionData returns at once and the screen works
     * as a plain group chat.
     */
    private int meetSessionID;
    private MeetingSessionDetailData mMeetingSessionDetailData;
    private Disposable sessionSubscribe;
    /**
     * Seat list whose index is the seat position used by the fragment's conference views.
     * getMeetingSessionUser appends exactly six entries.
     */
    private ArrayList<MeetVoiceMicUserData> meetVoiceMicUserList;
    /**
     * Guards the single retry in onJoinConference's error path. It becomes true once
     * updateMeetingNo gets any reply.
     */
    private boolean isUpdeMeetNo;


    /**
     * Collections, receivers and toggle flags are created here, before onCreate. This way
     * onDestroy and the broadcast handlers never find a null receiver instance. Sound and mic
     * start in the on state to match normalParam's audio-on default.
     */
    public VoiceChatActivity() {
        meetVoiceMicUserList =new ArrayList<>();
        index=0;
        streamMap = new HashMap<>();
        streamList = new ArrayList<>();
        bluetoothReceiver = new BluetoothConnectionReceiver();
        headsetReceiver = new HeadsetReceiver();
        isOpenSound=true;
        isOpenMic = true;
        isUpdeMeetNo=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat);
        // Binding must come before initView and before any callback touches backGround, rlInput or
        // the icon views.
        ButterKnife.bind(this);
        MobclickAgent.onEvent(mContext, "zudui");
        // Registration is needed before the fragment posts events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // groupId is later passed to Integer.parseInt in joinJoinSmallGroup, so a missing or
        // non-numeric extra throws there.
        groupId = getIntent().getStringExtra("groupId");
        // Although read from the "userId" extra, this value is sent as the pageIndex parameter in
        // getEMHistoryMessage.
        groupNo = getIntent().getStringExtra("userId");
        mPhotoUrl = getIntent().getStringExtra("url");
        mContent = getIntent().getStringExtra("content");
        meetSessionID = getIntent().getIntExtra("meetSessionID", 0);
        chatHeadData = new ChatHeadData();
        mSmallChatGroupData = new SmallChatGroupData();
        // The fragment is created before initView attaches it, and before any network reply below
        // calls into it.
        mEaseChatFragment = new EaseChatFragment();
        mStringList = new ArrayList<>();
        mJSONObject = new JSONObject();
        // The user card dialog is built once here. getUserData later fills it for whichever user
        // is tapped.
        alertDialog2();
        initView();
        initData();
        getSessionData();

    }

    /**
     * Loads the meeting session, closes the screen if the session has ended, starts the countdown,
     * and either opens the seats and input bar or shows the sign view while waiting for the start.
     */
    private void getSessionData() {
        if (meetSessionID == 0) {
            return;
        }
        sessionSubscribe = RetrofitSingleton.getInstance().getsApiService().getMeetingSessionDetail(meetSessionID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMeetingSessionDetailData -> {
                    // The reply is stored in the field because the timer, the keyboard listener,
                    // meetSign and updateMeetingNo all read it later. The lambda parameter hides
                    // the field, so the explicit this is required.
                    this.mMeetingSessionDetailData = mMeetingSessionDetailData;
                    if (mMeetingSessionDetailData.getCode() == 0) {
                        // Status 3 ends the screen before the timer starts, so no countdown or
                        // conference is set up for that session.
                        if (mMeetingSessionDetailData.getData().getMeetingSessionStatus() == 3) {//已经结束
                            ToastUtil.showToast(mContext, "已经结束");
                            finish();
                            return;
                        }
                        // The timer starts before the open check, so the countdown also runs while
                        // the user waits for the start time. Its ticks then open the seats once
                        // isSessionOpen turns true.
                        startCountDown();
                        // The input bar and the seat list appear only once the session is open
                        // to this user; otherwise the input bar is hidden and the sign view is
                        // shown.
                        if (isSessionOpen()) {
                            getMeetingSessionUser();
                            rlInput.setVisibility(View.VISIBLE);

                        } else {
                            rlInput.setVisibility(View.GONE);
                            mEaseChatFragment.setSignView(mMeetingSessionDetailData.getData().getIsSign(), mMeetingSessionDetailData.getData().getMeetingSessionStartTime());
                        }


                    }

                }, throwable -> throwable.printStackTrace());

    }

    /**
     * The session is open to this user when all three hold: the user applied, a meeting number
     * exists, and the start time has passed. The opening path, the timer and the keyboard listener
     * all ask this.
     */
    private boolean isSessionOpen() {
        // Example: a user who applied, with a meeting number, and a start time of 12:00:00. At
        // 11:59:59 this is false and the input bar stays hidden; from 12:00:00 on it is true.
        return mMeetingSessionDetailData.getData().getIsApply() == 1
                && !TextUtils.isEmpty(mMeetingSessionDetailData.getData().getRefMeetingNo())
                && System.currentTimeMillis() >= mMeetingSessionDetailData.getData().getMeetingSessionStartTime();
    }

    /**
     * Counts down to the session end in one-second ticks, refreshing the fragment's countdown. It
     * may open the seats or refresh the sign view, and it finishes the activity when time runs
     * out.
     */
    private void startCountDown() {
        // The duration is end time minus now. If the end has already passed, the duration is not
        // positive, and Android's CountDownTimer calls onFinish at once, which closes the screen.
        countDownTimer = new CountDownTimer(mMeetingSessionDetailData.getData().getMeetingSessionEndTime() - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is recomputed from the clock rather than taken from
                // millisUntilFinished, so the shown value tracks the real end time even if ticks
                // drift.
                mEaseChatFragment.setCountDown(mMeetingSessionDetailData.getData().getMeetingSessionEndTime() - System.currentTimeMillis());
                // The seat list loads once, on the first tick at or after the start time, and only
                // when the user applied and a meeting number exists. The sign view check compares
                // whole seconds with ==, so it refreshes only on a tick that lands 600 s before the
                // start, e.g. at 11:50:00 for a start time of 12:00:00.
                if (sessionUserSubscribe == null && isSessionOpen()) {//开始
                    getMeetingSessionUser();
                } else if ((System.currentTimeMillis() / 1000) == (mMeetingSessionDetailData.getData().getMeetingSessionStartTime() / 1000 - 60 * 10)) {//前10分钟
                    mEaseChatFragment.setSignView(mMeetingSessionDetailData.getData().getIsSign(), mMeetingSessionDetailData.getData().getMeetingSessionStartTime());
                }

            }

            @Override
            public void onFinish() {
                // Finishing here leads to onDestroy, which cancels this timer and leaves the
                // conference if one was joined.
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Loads the room's users into six seats, hands them to the fragment, then joins the conference
     * and binds the local seat view. Its subscription field being non-null also tells the timer
     * that the seats are already loaded.
     */
    private void getMeetingSessionUser() {
        sessionUserSubscribe  = RetrofitSingleton.getInstance().getsApiService().getMeetingSessionUser(mMeetingSessionDetailData.getData().getMeetingSessionRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        // The first returned entry is dropped before seating, so seat 0 holds the
                        // second user in the reply.
                        response.getData().remove(0);
                        // Exactly six seats are built. Example: 4 users left after the removal
                        // fill seats 0 to 3, and seats 4 and 5 get empty MeetVoiceMicUserData.
                        for (int i = 0; i < 6; i++) {
                            MeetVoiceMicUserData meetVoiceMicUserData=new MeetVoiceMicUserData();
                            if (i < response.getData().size()) {
                                meetVoiceMicUserData.setMeetVoiceUserData(response.getData().get(i));
                            }
                            meetVoiceMicUserList.add(meetVoiceMicUserData);
                        }
                        mEaseChatFragment.setUserData(meetVoiceMicUserList);
                        // The join comes after the seats exist so that stream callbacks can map
                        // usernames to seats. setLocalView runs right away and relies on
                        // normalParam, which onJoinConference sets synchronously before its async
                        // join call.
                        onJoinConference(mMeetingSessionDetailData.getData().getRefMeetingNo());
                        setLocalView();
                    }
                }, throwable -> throwable.printStackTrace());

    }

    @Override
    public void setStatusBarColor() {
        // keyboardEnable lets the immersion bar adjust the layout for the soft keyboard. That
        // layout change is what addSoftInputListener's visible-frame check observes.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    private void initData() {
        joinJoinSmallGroup();
    }

    private void initView() {
        addSoftInputListener();
        // Stream events can arrive only after the join, but the listener is registered early.
        // onDestroy removes it.
        EMClient.getInstance().conferenceManager().addConferenceListener(conferenceListener);

        mEaseChatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the add go through even if state has already been saved, at
        // the cost of not restoring this transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mEaseChatFragment).commitAllowingStateLoss();
        getEmoji();
        // Returning true consumes any touch that no child of the container handled. Such touches
        // end at the container and do not reach the activity's onTouchEvent swipe check.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Joins the chat room and, on success, fills chatHeadData from the current user and the room.
     * It then enables sending and either forwards a shared photo or asks a first-time member for
     * an intro. Code 4005 shows the server message and closes the screen, and other codes are
     * ignored.
     */
    private void joinJoinSmallGroup() {
        subscribe = RetrofitSingleton.getInstance().getsApiService().joinChatRoomv2(Integer.parseInt(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSmallChatGroupData -> {
                    this.mSmallChatGroupData = mSmallChatGroupData;
                    if (this.mSmallChatGroupData.getCode() == 0) {
                        if (this.mSmallChatGroupData.getData() != null) {
                            // The background load is skipped once the activity is finishing, so
                            // Glide is not started against a closing activity.
                            if (!isFinishing()) {
                                Glide.with(this).load("http://pic.chatapp.example/" + this.mSmallChatGroupData.getData().getChatRoomBackground())
                                        .apply(mRequestOptions).into(backGround);
                            }
                            chatHeadData.setIsJoin(this.mSmallChatGroupData.getData().getIsJoin());
                            chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                            chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                            chatHeadData.setMyHeader("http://pic.chatapp.example/" + Util.getUserInfoData().getData().getUserAvatar());
                            chatHeadData.setOtherId(groupId);
                            chatHeadData.setChatRoomGroupId(groupId);
                            chatHeadData.setOtherName(this.mSmallChatGroupData.getData().getChatRoomName());
                            chatHeadData.setOtherHeader("http://pic.chatapp.example/" + this.mSmallChatGroupData.getData().getCreateUserAvatar());
                            // isCreate == 1 marks the current user as owner. The same flag chooses
                            // the kick, dissolve or quit options in getUserData and
                            // alertExitDialog.
                            if (this.mSmallChatGroupData.getData().getIsCreate() == 1) {
                                chatHeadData.setChatGroupOwner(true);
                            } else {
                                chatHeadData.setChatGroupOwner(false);
                            }
                            // The member count shown comes from the size of the returned user
                            // list, not from a separate count field.
                            chatHeadData.setChatGroupMemberCount(this.mSmallChatGroupData.getData().getUserList().size());
                            chatHeadData.setChatGroupName(this.mSmallChatGroupData.getData().getChatRoomName());
                            chatHeadData.setSmallGroup(true);
                            chatHeadData.setMeet(true);
                            chatHeadData.setMeetSessionID(meetSessionID);
                            mEaseChatFragment.setChatHeadData(chatHeadData, null, this.mSmallChatGroupData);
                            mEaseChatFragment.canSend();

                            // When the intent carried a photo, the picture and the intro content
                            // are sent together, and the first-join dialog is not shown even for a
                            // new member.
                            if (!TextUtils.isEmpty(mPhotoUrl)) {
                                mEaseChatFragment.sendPicByUri(Uri.parse(mPhotoUrl));
                                mEaseChatFragment.sendFirstEnterGroupMessage(this.mSmallChatGroupData.getData().getChatRoomNo(), mContent);
                            } else if (this.mSmallChatGroupData.getData().getIsFirstJoin() == 1) {//是新来
                                firstEnterAlertDialog();
                                mFirstEnterAlertDialog.show();

                            }

                        }
                    } else if (this.mSmallChatGroupData.getCode() == 4005) {
                        ToastUtil.showToast(this, String.valueOf(this.mSmallChatGroupData.getResultMsg()));
                        finish();
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Builds a new first-entry dialog on each call, with the intro text prefilled from the user's
     * name and introduction when user info exists. Its two buttons are handled in onClick.
     */
    private void firstEnterAlertDialog() {
        mFirstEnterBuilder = new AlertDialog.Builder(this, R.style.DialogActivityStyle);
        mFirstEnterAlertDialog = mFirstEnterBuilder.create();
        View view = View.inflate(this, R.layout.dialog_first_enter_group, null);
        mFirstEnterAlertDialog.setView(view);
        cancelEnter = view.findViewById(R.id.enter_cancel);
        sendEnter = view.findViewById(R.id.enter_send);
        editTextEnter = view.findViewById(R.id.edit_text);
        if (Util.getUserInfoData() != null) {
            if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())) {
                editTextEnter.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName()
                        + "，" + Util.getUserInfoData().getData().getIntroductions());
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
                // The toast fires whenever the text length is exactly 60, so typing or deleting
                // back to 60 shows it again.
                if (editTextEnter.getText().toString().length() == 60) {
                    ToastUtil.showToast(VoiceChatActivity.this, "最多可输入60字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelEnter.setOnClickListener(this);
        sendEnter.setOnClickListener(this);
    }

    /**
     * Loads the user's saved emoji and passes them to the fragment when the reply has code 0 and
     * data. Errors and empty replies leave the current emoji tab unchanged.
     */
    private void getEmoji() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/oauth/oauth-rest/user-emoji-list")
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
                            if (mUserEmojiData.getCode() == 0 && mUserEmojiData.getData() != null) {
                                mEaseChatFragment.setEmoji(mUserEmojiData);
                            }
                        }

                    }
                });
    }

    /**
     * A reply with code 0 counts as saved, and the emoji tab is rebuilt from a fresh list.
     */
    private void collectionEmoji(String emojiUrl) {

        Map<String, String> params = new HashMap<>();
        params.put("emojiUrl", emojiUrl);

        Log.d("saveResponse", "collectionEmoji: " + params);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/oauth/oauth-rest/save-emoji")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveResponse", "onResponse: " + response);

                        // Gson returns null for an empty body, so the null check sends an empty
                        // reply to the failure toast.
                        BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
                        if (data != null && data.getCode() == 0) {
                            ToastUtil.showToast(VoiceChatActivity.this, "保存成功");
                            // The old tab is removed before the reload, and getEmoji's reply then
                            // hands the new list to setEmoji.
                            mEaseChatFragment.removeTab();
                            getEmoji();
                        } else {
                            ToastUtil.showToast(VoiceChatActivity.this, "保存失败");
                        }
                    }
                });


    }

    /**
     * Requested by the GETHISTORYMESSAGE event. It fetches text-only history with groupNo as the
     * page index and passes the result to the fragment when code is 0 and data exists.
     */
    private void getEMHistoryMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", groupNo);
        params.put("msgType", "txt");
        Log.d("getHistoryMessage", "onResponse: " + params);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.chatapp.example/social/social-rest/easemob-message-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getHistoryMessage", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            EMMessageHistoryData mData = new Gson().fromJson(response, EMMessageHistoryData.class);
                            if (mData.getCode() == 0 && mData.getData() != null) {
                                if (mEaseChatFragment != null) {
                                    mEaseChatFragment.setHistoryMessage(mData);
                                }
                            }
                        }
                    }
                });


    }

    /**
     * Detects a leftward swipe on touches that reach the activity. The start and end x values are
     * compared, and more than 200 px of travel opens the member list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                // Example: down at x=700 and up at x=450 gives 250, which is over 200, so the
                // member screen opens. A rightward swipe gives a negative value and does nothing.
                if (downX - upX >200){
                    startActivity(new Intent(this,SmallGroupMemberActivity.class).putExtra("chatRoomId",String.valueOf(mSmallChatGroupData.
                            getData().getChatRoomId())));
                }
                break;

        }
        return true;
    }
    /**
     * Shows the input bar only while the keyboard is down and the meeting session is open.
     * Otherwise the bar is hidden, including while the keyboard is up.
     */
    private void addSoftInputListener() {
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //软键盘是否收起
                boolean isKeyboardHidden = r.bottom - r.top > decorView.getHeight() / 3 * 2;
                if (isKeyboardHidden) {
                    // The null check matters because layout passes happen before the session reply
                    // arrives. Plain group chats with no session keep the bar hidden here.
                    if (mMeetingSessionDetailData != null && isSessionOpen()) {
                        rlInput.setVisibility(View.VISIBLE);

                    } else {
                        rlInput.setVisibility(View.GONE);
                    }
                } else {
                    rlInput.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Receives the fragment's and other screens' requests on the main thread. Each event id maps
     * to one action, and unknown ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        switch (event.getId()) {
            case EaseConstant.MYORROTHER:
                MobclickAgent.onEvent(mContext, "zudui_touxiang");
                toHomePageUserId = String.valueOf(event.getUserId());
                getUserData();
                break;
            case EaseConstant.CHATGROUPMORE:
                // The dialog's outcome returns through onActivityResult with TODETAILDIALOG, where
                // "finish" or "leave" close this screen.
                startActivityForResult(new Intent(this, SmallGroupMoreDialogActivity.class).putExtra("data", mSmallChatGroupData),TODETAILDIALOG);
                overridePendingTransition(R.anim.activity_in_anim,0);
                break;
            case EaseConstant.CLOSECHATGROUP:
                Logger.e("退出页面");
                finish();
                break;
            case EaseConstant.QUITSMALLCHATGROUP:
                Logger.e("关闭页面");
                finish();
                break;
            case EaseConstant.SMALLGROUPADD:
                MobclickAgent.onEvent(mContext, "zuidui_invite");
                shareSmallGroup();
                break;
            case EaseConstant.TOATACTIVITY:
                // The picked user comes back in onActivityResult under REQUEST_CODE_SELECT_AT_USER
                // and is inserted as a mention.
                startActivityForResult(new Intent(this, PickAtUserActivity.class)
                        .putExtra("id", groupId).putExtra("from", "small"), REQUEST_CODE_SELECT_AT_USER);
                break;
            case EaseConstant.COLLECTIONEMOJI:
                collectionEmoji(event.getString());
                break;
            case EaseConstant.EDITEMOJI:
                startActivityForResult(new Intent(this, EditEmojiActivity.class), EDITEMOJI);
                break;
            case EaseConstant.GETHISTORYMESSAGE:
                getEMHistoryMessage();
                break;
            case EaseConstant.SMALLGROUPMEMBER:
                startActivity(new Intent(this,SmallGroupMemberActivity.class)
                        .putExtra("chatRoomId",String.valueOf(mSmallChatGroupData.getData().
                                getChatRoomId())));
                break;
            case EaseConstant.SMALLGROUPTOPIC:
                startActivity(new Intent(this, ChatRoomTopicActivity.class).putExtra("groupId", groupId));
                break;
            case EaseConstant.SMALLGROUPTIMEDELAY:
                timeDelayDialog();
                break;
            case EaseConstant.SMALLGROUPCLOSETOPIC:
                closeTopic();
                break;
            case EaseConstant.CHOSESMALLGROUPTOPIC:
                mEaseChatFragment.setTopic(event.getString());
                break;
            case EaseConstant.MEET_SIGN:
                meetSign();
                break;
        }
    }

    /**
     * Saves 0 as the room's card content and ignores the reply. It overwrites the subscribe field,
     * so onDestroy then disposes this request instead of the join.
     */
    private void closeTopic() {
        subscribe = RetrofitSingleton.getInstance().getsApiService().saveChatRoomCarContent(0, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Opens the share screen only when the room has a non-empty user list. Otherwise the invite
     * event does nothing.
     */
    private void shareSmallGroup() {
        if (mSmallChatGroupData.getData().getUserList() != null &&
                mSmallChatGroupData.getData().getUserList().size() > 0) {
            startActivity(new Intent(this, ShareChatRoomActivity.class)
                    .putExtra("isSmallGroup", true)
                    .putExtra("header", mSmallChatGroupData.getData().getCreateUserAvatar())
                    .putExtra("userName", mSmallChatGroupData.getData().getCreateUserName())
                    .putExtra("userId", mSmallChatGroupData.getData().getUserId())
                    .putExtra("chatRoomName", mSmallChatGroupData.getData().getChatRoomName())
                    .putExtra("chatRoomId", groupId));
            overridePendingTransition(R.anim.under_to_top_dialog_activity,0);
        }
    }

    /**
     * Builds and shows a new notice dialog on each call, and its only button dismisses it.
     */
    private void timeDelayDialog(){
        final AlertDialog mPlayAlertDialog;
        mPlayAlertDialog = new AlertDialog.Builder(this,R.style.ShareDialog).create();
        View view1 = View.inflate(this, R.layout.dialog_small_group_time_delay, null);
        mPlayAlertDialog.setView(view1);
        TextView ok = view1.findViewById(R.id.ok_text);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayAlertDialog.dismiss();
            }
        });
        mPlayAlertDialog.show();

    }

    /**
     * Inflates the user card once and routes all six buttons to onClick. The name, avatar, info
     * and button visibility are filled later by getUserData for each tapped user.
     */
    private void alertDialog2() {
        mUserBuilder = new AlertDialog.Builder(this, R.style.DialogActivityStyle);
        mUserAlertDialog = mUserBuilder.create();
        View view1 = View.inflate(this, R.layout.dialog_chat_user, null);
        mUserAlertDialog.setView(view1);
        mKickOut = view1.findViewById(R.id.kick_out);
        mReport = view1.findViewById(R.id.report);
        mClose = view1.findViewById(R.id.close);
        mUserHead = view1.findViewById(R.id.user_head);
        mUserName = view1.findViewById(R.id.user_name);
        mUserInfo = view1.findViewById(R.id.user_info);
        mToHomePage = view1.findViewById(R.id.to_other_home_page);
        mSendMessage = view1.findViewById(R.id.send_message);
        mAtUser = view1.findViewById(R.id.at_user);
        mLine1 = view1.findViewById(R.id.line1);
        mLine2 = view1.findViewById(R.id.line2);
        mKickOut.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mToHomePage.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mAtUser.setOnClickListener(this);
    }

    /**
     * Loads the tapped user's profile and fills the card. It then rebuilds the exit confirmation
     * dialog for that user before the card is used.
     */
    private void getUserData() {

        Map<String, String> params = new HashMap<>();
        // Location is sent as 0, 0; only searchUserId picks the profile.
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("searchUserId", toHomePageUserId);

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/social/social-rest/user-homepage")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userData", "onResponse: " + response);

                        mMyOrOtherHomePageData = new Gson().fromJson(response, MyOrOtherHomePageData.class);

                        if (mMyOrOtherHomePageData != null && mMyOrOtherHomePageData.getCode() == 0 && mMyOrOtherHomePageData.getData() != null) {
                            if (!isFinishing()) {
                                ImageLoader.loadAvater(VoiceChatActivity.this, "http://pic.chatapp.example/"+ mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar(), mUserHead);
                            }
                            // On the user's own card, the message and @ buttons and their
                            // separators are hidden.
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
                            // The city is shown only when the user allows location and a city
                            // exists. Otherwise a fixed placeholder text is used.
                            if (mMyOrOtherHomePageData.getData().getIsShowLocation() == 1) {
                                if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getData().getCity())) {
                                    city = mMyOrOtherHomePageData.getData().getCity();
                                } else {
                                    city = "未知星球";
                                }
                            } else {
                                city = "未知星球";
                            }

                            // Gender 1 and 2 pick the two labelled prefixes, and any other value
                            // uses the unknown label.
                            if (mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 1) {
                                mUserInfo.setText("男，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                            } else if (mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 2) {
                                mUserInfo.setText("女，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                            } else {
                                mUserInfo.setText("未知，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                            }
                            // The button ends up as follows. The owner viewing another user sees
                            // kick, and the owner viewing self sees dissolve. A member viewing
                            // self sees quit, and a member viewing another user sees no button.
                            mKickOut.setVisibility(View.VISIBLE);
                            if (mSmallChatGroupData.getData().getIsCreate() == 1) {
                                if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                                    mKickOut.setText("踢出群聊");
                                } else {
                                    mKickOut.setText("解散群聊");
                                }
                            } else {
                                if (toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                                    mKickOut.setText("退出群聊");
                                } else {
                                    mKickOut.setVisibility(View.GONE);
                                }
                            }
                            mUserName.setText(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
                            mUserAlertDialog.show();
                            // Rebuilt after each profile load so that the confirmation text and
                            // action match the user on the card just shown.
                            alertExitDialog();
                        }
                    }
                });

    }

    /**
     * Teardown mirrors setup. The bus, timer and conference listener are released first, then
     * audio routing and the conference if joined, then pending Rx requests.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(countDownTimer !=null){
            countDownTimer.cancel();
            countDownTimer =null;
        }
        EMClient.getInstance().conferenceManager().removeConferenceListener(conferenceListener);
        // A non-null audioManager means onJoinConference ran and registered both receivers, so
        // unregistering is only attempted then.
        if (audioManager != null) {
            unregisterHeadsetReceiver();
        }
        // Audio mode and mute are reset only after a successful join. The exit result is just
        // logged, because the activity is already going away.
        if (joinSuccess) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);

            closeSpeaker();
            stopAudioTalkingMonitor();
            conferenceManager.exitConference(new EMValueCallBack() {
                @Override
                public void onSuccess(Object value) {
                    Logger.e("退出会议成功");
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Logger.e("退出会议失败" + errorMsg);

                }
            });
        }
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (sessionSubscribe != null) {
            sessionSubscribe.dispose();
        }
        // Disposing stops Rx replies from touching views after destroy. The meetSign request is
        // not stored, so it is not disposed here.
        if (sessionUserSubscribe != null) {
            sessionUserSubscribe.dispose();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any voice message playback in the chat stops when the screen leaves the foreground.
        if (mEaseChatFragment != null) {
            mEaseChatFragment.stopVoice();
        }
    }

    /**
     * Dissolves the room and closes the screen on any non-empty reply. The reply's code is not
     * checked, and a transport error shows a failure toast.
     */
    private void dissolveGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.chatapp.example/social/social-rest/dissolve-chatroomv2")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(VoiceChatActivity.this, "解散群聊失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("dissolve", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            finish();
                        }
                    }
                });

    }

    /**
     * Leaves the room and closes the screen on any reply. Only a transport error keeps the screen
     * open with a toast.
     */
    private void quitChatRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);
        Log.d("quitChatRoom", "onResponse: " + params);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.chatapp.example/social/social-rest/quit-chatroomv2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(VoiceChatActivity.this, "退出群聊失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("quitChatRoom", "onResponse: " + response);
                        finish();
                    }
                });
    }

    /**
     * Posts a JSON body built from groupId and mStringList through OkHttp. For example, one id
     * "42" gives chatGroupId plus kickoutUserIdList ["42"]. Because OkHttp callbacks run off the
     * main thread, the toasts and the member refresh are posted with runOnUiThread.
     */
    private void kickOutChatRoom() {

        try {
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", groupId);
            mJSONObject.put("kickoutUserIdList", mJSONArray);
            String json = mJSONObject.toString();
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.chatapp.example/social/social-rest/kickout-chatroomv2")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("kickOut", "fileResponse: " + e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(VoiceChatActivity.this, "踢出失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            BaseResponse mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                            Log.d("kickOut", "onResponse: " + mBaseResponse);
                            // A reply with a non-zero code shows nothing, and only success
                            // refreshes the member list.
                            if (mBaseResponse.getCode() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(VoiceChatActivity.this,"成功踢出");
                                        refreshMember();
                                    }
                                });
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the room from the join endpoint and passes the new member data to the fragment. The
     * field is replaced with the parsed reply before its code is checked.
     */
    private void refreshMember() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.chatapp.example/social/social-rest/join-chatroomv2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("refreshMember", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mSmallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);
                            if (mSmallChatGroupData.getCode() == 0 && mSmallChatGroupData.getData() != null) {
                                mEaseChatFragment.refreshSmallGroupMember(mSmallChatGroupData);
                            }
                        }

                    }
                });
    }

    /**
     * Picks the confirmation title and action using the same owner and self test as the card's
     * button. Owner plus other user leads to kick, owner plus self to dissolve, and a member to
     * quit.
     */
    private void alertExitDialog() {
        if (mSmallChatGroupData.getData().getIsCreate() == 1) {
            if (toHomePageUserId.
                    equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                //解散
                mBuilder2= new AlertDialog.Builder(this).setTitle("是否确认解散群聊");
            } else {
                //踢出
                mBuilder2 = new AlertDialog.Builder(this).setTitle("是否确认踢出群聊");
            }
        } else {
            mBuilder2= new AlertDialog.Builder(this).setTitle("是否确认退出群聊");
        }

        mBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The choice is made again at click time from the current toHomePageUserId and the
                // owner flag, not from the title chosen when the dialog was built.
                if (mSmallChatGroupData.getData().getIsCreate() == 1) {//创建人
                    if (!toHomePageUserId.
                            equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                        // mStringList is cleared and then holds only the target id, which
                        // kickOutChatRoom sends.
                        mStringList.clear();
                        mStringList.add(toHomePageUserId);
                        kickOutChatRoom();
                    } else {
                        dissolveGroup();
                    }
                } else {//普通用户
                    quitChatRoom();
                }
                dialog.dismiss();
            }
        });

        mBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mAlertDialog2 = mBuilder2.create();
    }

    /**
     * Resets the static EaseChatMessageList chat type to group when this screen comes back, and
     * reloads the member list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        EaseChatMessageList.CHATTYPE = EaseConstant.CHATTYPE_GROUP;
        refreshMember();
    }

    /**
     * One handler for the buttons created in code in the first-entry dialog and the user card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_cancel:
                mFirstEnterAlertDialog.dismiss();
                break;
            case R.id.enter_send:
                // An empty intro is refused and the dialog stays open. Only a non-empty text is
                // sent and dismissed.
                if (TextUtils.isEmpty(editTextEnter.getText().toString())) {
                    ToastUtil.showToast(this, "发送内容不能为空");
                    return;
                }
                if (mEaseChatFragment != null) {
                    mEaseChatFragment.sendFirstEnterGroupMessage(mSmallChatGroupData.getData().getChatRoomNo(), editTextEnter.getText().toString());
                }
                mFirstEnterAlertDialog.dismiss();
                break;
            case R.id.kick_out:
                mAlertDialog2.show();
                break;
            case R.id.report:
                ToastUtil.showToast(this, "成功举报，请等待平台处理");
                mUserAlertDialog.dismiss();
                break;
            case R.id.close:
                mUserAlertDialog.dismiss();
                break;
            case R.id.to_other_home_page:
                MobclickAgent.onEvent(mContext, "zudui_touxiang_profile");
                startActivity(new Intent(this, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId", toHomePageUserId));
                mUserAlertDialog.dismiss();
                break;
            case R.id.send_message:
                // Opening a private chat with another user finishes this screen, so onDestroy
                // leaves the conference. Tapping this on one's own card does nothing.
                if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("userId", toHomePageUserId)
                            .putExtra("single_or_group", "single")
                            .putExtra("userName", mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName())
                            .putExtra("huanxin_userId", toHomePageUserId));
                    finish();

                }
                break;
            case R.id.at_user:
                MobclickAgent.onEvent(mContext, "zudui_touxiang_profile_aite");
                mEaseChatFragment.inputAtUsername(toHomePageUserId, "@" + mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName(), false);
                mUserAlertDialog.dismiss();
                break;
        }
    }
    /**
     * Handlers for the ButterKnife-bound meeting controls. Video and mic update normalParam, the
     * SDK transfer and the own seat view together, so the three stay in step.
     */
    @OnClick({R.id.ll_switch, R.id.ll_video_state, R.id.ll_mic, R.id.ll_sound, R.id.ll_keyword})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_switch:
                EMClient.getInstance().conferenceManager().switchCamera();
                break;
            case R.id.ll_video_state:
                // normalParam is null before onJoinConference, so these taps are ignored until
                // then.
                if (normalParam != null) {
                    if (normalParam.isVideoOff()) {
                        normalParam.setVideoOff(false);
                        EMClient.getInstance().conferenceManager().openVideoTransfer();
                        ivVideoState.setImageResource(R.mipmap.voice_chat_open_video);
                    } else {
                        normalParam.setVideoOff(true);
                        EMClient.getInstance().conferenceManager().closeVideoTransfer();
                        ivVideoState.setImageResource(R.mipmap.voice_chat_close_video);
                    }
                    updateMyConferenceMemberView();

                }
                break;
            case R.id.ll_mic:
                if (normalParam != null) {
                    if (normalParam.isAudioOff()) {
                        normalParam.setAudioOff(false);
                        EMClient.getInstance().conferenceManager().openVoiceTransfer();
                        ivMic.setImageResource(R.mipmap.voice_chat_close_mic);
                    } else {
                        normalParam.setAudioOff(true);
                        EMClient.getInstance().conferenceManager().closeVoiceTransfer();
                        ivMic.setImageResource(R.mipmap.voice_chat_open_mic);
                    }
                    updateMyConferenceMemberView();
                }
                break;
            case R.id.ll_sound:
                // Sound toggling changes speakerphone routing through closeSound and openSound.
                // Both use audioManager, which is set in onJoinConference.
                if (isOpenSound) {
                    isOpenSound=false;
                    closeSound();
                    ivSound.setImageResource(R.mipmap.voice_chat_close_sound);
                } else {
                    isOpenSound = true;
                    openSound();
                    ivSound.setImageResource(R.mipmap.voice_chat_open_sound);
                }
                break;
            case R.id.ll_keyword:
                mEaseChatFragment.showKeyboard();
                break;
        }
    }

    /**
     * Signs the user in to the session. On a true reply it marks isSign = 1 locally, so later sign
     * view refreshes from the timer show the signed state.
     */
    private void meetSign() {
        RetrofitSingleton.getInstance().getsApiService().signMeetingSession(meetSessionID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isData()) {
                        ToastUtil.showToast(mContext, "签到成功");
                        mMeetingSessionDetailData.getData().setIsSign(1);
                    }

                }, throwable -> throwable.printStackTrace());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay permission result is handled before the switch and returns early. The float
        // window is shown only if permission is now granted.
        if(requestCode==REQUEST_CODE_OVERLAY_PERMISSION && Build.VERSION.SDK_INT >= 23){
            if(Settings.canDrawOverlays(this)){
                doShowFloatWindow();
            }
            return;
        }
        switch (requestCode) {
            case TODETAIL:
                // A non-empty groupCover extra reloads the background, unless the activity is
                // finishing.
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("groupCover"))) {
                        if (!isFinishing()) {
                            ImageLoader.loadPic(this, "http://pic.chatapp.example/" + data.getStringExtra("groupCover"), backGround);
                        }
                    }
                }
                break;
            case REQUEST_CODE_SELECT_AT_USER:
                if (data != null) {
                    String atUserId = data.getStringExtra("userId");
                    String atUserName = data.getStringExtra("userName");
                    mEaseChatFragment.inputAtUsername(atUserId, atUserName, false);
                }
                break;
            case EDITEMOJI:
                // Returning from the emoji editor rebuilds the tab whatever the result code.
                mEaseChatFragment.removeTab();
                getEmoji();
                break;
            case TODETAILDIALOG:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (result.equals("finish")) {
                        finish();
                    } else if (result.equals("leave")) {
                        finish();
                    }
                }
                break;
        }

    }

    /**
     * Switches output to Bluetooth when a device connects and back to the speaker when it
     * disconnects. When the adapter turns off, it also clears bluetoothIsConnected.
     */
    private class BluetoothConnectionReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if(state == BluetoothAdapter.STATE_CONNECTED) { // 蓝牙headset已经连接
                    changeToBluetooth();
                }else if(state == BluetoothAdapter.STATE_DISCONNECTED) { // 蓝牙headset已经断开
                    changeToSpeaker();
                }
            } else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if(state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) { //蓝牙硬件已经断开
                    changeToSpeaker();
                    bluetoothIsConnected = false;
                }
            }
        }
    };

    /**
     * A wired headset plug event with state 1 turns the speakerphone off. Any other state,
     * including a missing extra that defaults to 0, turns it back on.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                int state = intent.getIntExtra("state", 0);
                String deviceName = intent.getStringExtra("name");
                int hasMicrophone = intent.getIntExtra("microphone", 0);
                if(state == 1) {
                    closeSpeaker();
                }else {
                    changeToSpeaker();
                }
            }
        }
    };
    /**
     * Registered from onJoinConference and unregistered in onDestroy when audioManager is set.
     */
    private void registerHeadsetReceiver() {
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver,bluetoothFilter);

        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, headsetFilter);
    }
    private void unregisterHeadsetReceiver() {
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(headsetReceiver);
    }
    /**
     * Counts Bluetooth as connected only when SCO is usable off-call and currently on.
     */
    private void checkCurrentBluetoothState() {
        bluetoothIsConnected = audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothScoOn();
    }
    /**
     * Acts only when the speaker is off. It stops SCO first so audio does not stay on the
     * Bluetooth link.
     */
    private void changeToSpeaker(){
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        }
    }
    private void closeSpeaker() {
        changeToHeadset();
    }
    /**
     * Starts SCO and turns the speaker off, sending conference audio to the Bluetooth headset.
     */
    private void changeToBluetooth() {
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }
    private void changeToHeadset() {
        if(audioManager.isSpeakerphoneOn()){
            audioManager.setSpeakerphoneOn(false);
        }
    }
    /**
     * Created in startCountDown and cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null until the seats are requested. The timer reads it to load seats once, and
     * onDestroy disposes it.
     */
    private Disposable sessionUserSubscribe;

    /**
     * Prepares audio first: receivers, communication mode, then Bluetooth or speaker routing. It
     * then builds a stream param with video off, audio on and a 300 kbps video cap, and joins the
     * conference with meetNo.
     */
    protected void onJoinConference(String meetNo){
        registerHeadsetReceiver();
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        checkCurrentBluetoothState();
        if (bluetoothIsConnected) {
            changeToBluetooth();
        }
        else {
            changeToSpeaker();
        }
        roomType = RoomType.COMMUNICATION;
        normalParam = new EMStreamParam();
        normalParam.setStreamType(EMConferenceStream.StreamType.NORMAL);
        normalParam.setVideoOff(true);
        normalParam.setAudioOff(false);
        normalParam.setEnableFixedVideoResolution(true);
        normalParam.setMaxVideoKbps(300);

        String realPassword="YOUR_CONFERENCE_PASSWORD";

        conferenceManager = EMClient.getInstance().conferenceManager();
        // The join callback does not run on the main thread. Any work that touches views is posted
        // with runOnUiThread. joinSuccess becomes true only here, and onDestroy tears down audio
        // and the conference only when it is set.
        conferenceManager.joinConference(meetNo, realPassword, new EMValueCallBack<EMConference>() {
            @Override
            public void onSuccess(EMConference value) {
                Logger.e("加入成功");
                //更新ui角色
                conferenceRole = value.getConferenceRole();
                conference = value;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Publishing touches views through the stream list and localView, so it
                        // runs on the main thread. The Admin role does not publish.
                        if (conferenceRole != EMConferenceManager.EMConferenceRole.Admin) {
                            publish();
                        }
                    }
                });
                streamId = value.getConferenceId();
                joinSuccess = true;
                // Speaker monitoring starts only after a successful join. Its reports arrive in
                // onSpeakers, and onDestroy stops it when joinSuccess is set.
                startAudioTalkingMonitor();
            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.e("加入失败" + error+"@@" +errorMsg);
                // On the first failure, a fresh meeting number is requested and joined once. After
                // that reply isUpdeMeetNo is true, so a second failure is only logged.
                if(!isUpdeMeetNo){
                    updateMeetingNo(meetNo);
                }
            }
        });
    }

    /**
     * Asks the server for a new meeting number. On code 0, it stores the number in the session
     * data and calls onJoinConference again with it.
     */
    private void updateMeetingNo(String meetNo) {
        RetrofitSingleton.getInstance().getsApiService().updateMeetingNo(meetNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    isUpdeMeetNo=true;
                    if(json.get("code").getAsInt()==0){
                        mMeetingSessionDetailData.getData().setRefMeetingNo(json.get("data").getAsString());
                        onJoinConference(mMeetingSessionDetailData.getData().getRefMeetingNo());
                    }


                }, throwable -> throwable.printStackTrace());

    }

    /**
     * Adds a local placeholder entry named "local-stream" before publishing. On success, it
     * records the real stream id on the conference and localView, and renames the placeholder to
     * that id.
     */
    private void publish(){
        //更新列表
        addOrUpdateStreamList(null, "local-stream");
        conferenceManager.publish(normalParam, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(final String value) {
                Logger.e("发布成功" +value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conference.setPubStreamId(value, EMConferenceStream.StreamType.NORMAL);
                        localView.setStreamId(value);
                        addOrUpdateStreamList("local-stream", value);
                    }
                });

            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.e("发布失败" + errorMsg);
            }
        });

    }

    /**
     * Renders a remote stream into the given seat's surface. The outcome is only logged on success
     * and ignored on error.
     */
    private void subscribe(EMConferenceStream stream, ConferenceMemberView videoView) {
        conferenceManager.subscribe(stream, videoView.getSurfaceView(), new EMValueCallBack<String>() {
            @Override
            public void onSuccess(final String value) {
                Logger.e("订阅成功");
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    /**
     * Finds the current user's seat by parsing the Hyphenate username as an int, so usernames must
     * be numeric user ids. It then mirrors normalParam's flags on that view and makes its surface
     * the local preview.
     */
    private void setLocalView(){

        localView=mEaseChatFragment.getConferenceView(
                getUserPosition(Integer.parseInt(EMClient.getInstance().getCurrentUser())));
        localView.setVideoOff(normalParam.isVideoOff());
        localView.setAudioOff(normalParam.isAudioOff());
        EMClient.getInstance().conferenceManager().setLocalSurfaceView(localView.getSurfaceView());
    }

    /**
     * SDK callbacks are not assumed to be on the main thread. Every handler that changes views or
     * the stream collections posts its work with runOnUiThread.
     */
    private EMConferenceListener conferenceListener=new EMConferenceListener() {

        @Override
        public void onStreamSetup(String streamId) {

        }



        @Override
        public void onStreamAdded(EMConferenceStream stream) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // The stream is recorded in streamMap here, and addConferenceView adds it to
                    // streamList, so both collections stay in step for onStreamRemoved.
                    streamMap.put(stream.getStreamId(), stream.getUsername());
                    addConferenceView(stream);
                }
            });

        }

        @Override
        public void onStreamRemoved(final EMConferenceStream stream) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only streams already in streamList are removed, so removal events for
                    // unknown streams change nothing.
                    if (streamList.contains(stream)) {
                        removeConferenceView(stream);
                        streamList.remove(stream);
                        streamMap.remove(stream.getStreamId());
                    }
                }
            });
        }



        @Override public void onStreamUpdate(final EMConferenceStream stream) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateConferenceMemberView(stream);
                }
            });
        }

        // Being removed from the conference by the server closes the screen.
        @Override public void onPassiveLeave(int error, String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }



        @Override
        public void onConferenceState(ConferenceState state) {

        }



        @Override
        public void onMemberExited(EMConferenceMember member) {

        }

        @Override
        public void onMemberJoined(EMConferenceMember member) {
            Logger.e("onMemberJoined"+member.extension+member.memberId+"@@"+member.memberName);

        }



        @Override
        public void onSpeakers(final List<String> speakers){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currSpeakers(speakers);
                }
            });
        }



        @Override
        public void onReceiveInvite(String confId, String password, String extension) {

        }

        @Override
        public void onRoleChanged(EMConferenceManager.EMConferenceRole role) {

        }

        @Override
        public void onStreamStatistics(EMStreamStatistics statistics) {

        }

    };

    private void initLocalConferenceView(){

    }

    /**
     * Adds the stream to streamList, finds the seat of its username, creates that seat's view in
     * the fragment, then subscribes the stream into that seat's surface.
     */
    private void addConferenceView(EMConferenceStream stream) {
        streamList.add(stream);

        int userPosition = getUserPosition(Integer.parseInt(stream.getUsername()));
        mEaseChatFragment.addConferenceView(userPosition,stream);
        subscribe(stream, mEaseChatFragment.getConferenceView(userPosition));
    }

    /**
     * Linear search over the seats by user id. Example: if the seats hold ids 11, 12 and 13 first,
     * id 13 returns 2. An id not seated returns -1.
     */
    public int getUserPosition(int userId){
        for(int i=0;i<meetVoiceMicUserList.size();i++){
            if(userId==(meetVoiceMicUserList.get(i).getMeetVoiceUserData().getUserId())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the view of the seat that belongs to the stream's username.
     */
    private void removeConferenceView(EMConferenceStream stream) {

        int userPosition = getUserPosition(Integer.parseInt(stream.getUsername()));
        mEaseChatFragment.removeConferenceView(userPosition);

    }

    /**
     * Passes the speaker id list from onSpeakers to the fragment for highlighting.
     */
    private void currSpeakers(final List<String> speakers){
       mEaseChatFragment.currSpeakers(speakers);
    }

    /**
     * True once setLocalView has assigned the local seat view.
     */
    private boolean isPublishing(){
        return localView != null;
    }

    /**
     * Refreshes the current user's seat from normalParam after a video or mic toggle.
     */
    private void updateMyConferenceMemberView(){
        int userPosition = getUserPosition(Integer.parseInt(EMClient.getInstance().getCurrentUser()));
        mEaseChatFragment.updateMyConferenceMemberView(userPosition,normalParam);
    }

    private void updateConferenceMemberView(EMConferenceStream stream) {
        int userPosition = getUserPosition(Integer.parseInt(stream.getUsername()));
        mEaseChatFragment.updateConferenceMemberView(userPosition,stream);

    }

    /**
     * With a null old id, appends a local entry for the current user under the new id. Otherwise
     * it renames the first entry whose id equals the old id, and does nothing if none matches.
     */
    private void addOrUpdateStreamList(String oldStreamId, String newStreamId) {
        if(oldStreamId != null){
            EMConferenceStream existing = null;
            for(EMConferenceStream s : streamList){
                if (oldStreamId.equals(s.getStreamId())) {
                    existing = s;
                    break;
                }
            }
            if (existing != null) {
                existing.setStreamId(newStreamId);
            }
        }else{
            EMConferenceStream newStream = new EMConferenceStream();
            newStream.setUsername(EMClient.getInstance().getCurrentUser());
            newStream.setStreamId(newStreamId);
            streamList.add(newStream);
        }
    }

    /**
     * Turns the speaker on if it is off and reasserts communication mode. closeSound below does
     * the reverse for the speaker.
     */
    public void openSound() {
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void closeSound() {
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Paired with stopAudioTalkingMonitor in onDestroy.
     */
    private void startAudioTalkingMonitor(){
        conferenceManager.startMonitorSpeaker(300);
    }

    private void stopAudioTalkingMonitor(){
        conferenceManager.stopMonitorSpeaker();
    }

    private void grantRole(String username, EMConferenceManager.EMConferenceRole role){
        EMConferenceMember member = new EMConferenceMember("YOUR_ORG#YOUR_APP_1234567890","","");
        EMClient.getInstance().conferenceManager().grantRole("", member, role, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                Logger.e("修改角色成功"+value);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.e("修改角色失败"+ errorMsg);
            }
        });

    }

    /**
     * Distinct from the 499 to 502 request codes. onActivityResult checks it before its switch.
     */
    private final int REQUEST_CODE_OVERLAY_PERMISSION=1002;

    /**
     * 展示悬浮窗口
     */
    private void showFloatWindow(){
       if(Build.VERSION.SDK_INT >= 23){
           if(Settings.canDrawOverlays(this)){
               doShowFloatWindow();
           }else{
               try {
                   Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                   intent.setData(Uri.parse("package:" + getPackageName()));
                   startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
       }else{
           doShowFloatWindow();
       }

    }
    /**
     * The window uses the application context so it is not tied to this activity's window.
     * moveTaskToBack(false) then sends the task to the background without finishing the activity,
     * and it only moves the task when this activity is the task's root.
     */
    private void doShowFloatWindow(){
        DeskShareWindow.getInstance(getApplicationContext()).show();
        moveTaskToBack(false);
    }
}
