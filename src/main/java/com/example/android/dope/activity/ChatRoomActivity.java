/*
 * Runs one group chat room screen. It joins the room on the server, hands the room and
 * current-user details to an embedded EaseChatFragment, and acts on events that fragment posts on
 * the EventBus. When started for a circle (isCircleGroup 1), the intent's chatRoomId is first
 * swapped for the room id the server returns, and only then is the join sent; every later request
 * uses that resolved id. Tapping a member's avatar loads their profile into a reused card dialog,
 * whose kick-out button opens a confirm dialog that kicks, dissolves or quits depending on
 * ownership. Arrivals are queued and slid across a banner one at a time by a single animator.
 */
package com.example.android.dope.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseIntData;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.runtimepermissions.PermissionsManager;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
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
import com.hyphenate.easeui.data.ChatRoomData;
import com.hyphenate.easeui.data.EMMessageHistoryData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.data.UserEnterData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * onClick dispatches on view id for the arrival banner, the buttons of the member card, the
 * confirm dialog and the first-join greeting dialog, all of which register this activity as their
 * listener.
 */
public class ChatRoomActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.back_ground)
    ImageView backGround;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to reload the
     * background, insert an @ mention or rebuild the emoji tab.
     */
    private final int TODETAIL = 499;
    private final int REQUEST_CODE_SELECT_AT_USER = 500;
    private final int EDITEMOJI = 501;
    /**
     * Filled from the join reply and handed to the fragment. Its own-user fields come from
     * Util.getUserInfoData, and its other-side fields come from the room.
     */
    private ChatHeadData chatHeadData;
    private String circleName;
    private EaseChatFragment mEaseChatFragment;
    private String chatRoomId;
    /**
     * Latest join-chatroom reply. initView sets it to an empty ChatRoomData, so it is non-null
     * before the reply arrives and the getData() checks in getUserData can run. refreshMember
     * replaces it after a kick.
     */
    private ChatRoomData mChatRoomData;
    private String chatRoomName;
    /**
     * Caches both the source and the transformed image on disk, for the room background.
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private boolean mIsOwner;
    private MyOrOtherHomePageData mMyOrOtherHomePageData;
    private EditText editTextEnter;
    /**
     * Id of the member whose avatar was tapped, stored as a string. It is set by the MYORROTHER
     * event and compared with the current user's id (also converted to a string) to choose between
     * kick, dissolve, quit or hidden.
     */
    private String toHomePageUserId;
    private TextView mKickOut, mToHomePage, mSendMessage, mAtUser, mLine1, mLine2;
    private TextView title;
    private TextView selectBut;
    /**
     * The kick request body, reused for every kick; each call to kickOutChatRoom overwrites its
     * three keys.
     */
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;
    /**
     * Ids to kick. The sure button adds one, and the card dialog's dismiss listener removes the
     * first, so the list is empty again after each kick.
     */
    private List<String> mStringList;
    private TextView cancelText;
    private TextView confirmText;
    private ImageView mReport;
    private CircleImageView mUserHead;
    private TextView mUserName;
    private TextView mUserInfo;
    private ImageView mClose;
    private UserEmojiData mUserEmojiData;
    private TextView cancelEnter;
    private TextView sendEnter;
    private RelativeLayout mRelativeLayout;
    /**
     * Read from the intent's "userId" extra. It is sent as pageIndex when fetching history and
     * passed with the first-join greeting message.
     */
    private String chatGroupRoomNo;
    @BindView(R.id.relayout_join)
    RelativeLayout relayoutJoin;
    @BindView(R.id.user_head_join)
    CircleImageView userHeadJoin;
    @BindView(R.id.user_name_join)
    TextView userNameJoin;
    /**
     * Queue of arrivals shown in the banner. Entries are never removed; index marks the one being
     * shown or, once the queue is drained, the position one past the last entry.
     */
    private List<UserEnterData> mUserEnterDataList = new ArrayList<>();
    private ObjectAnimator objectAnimator;
    /**
     * Starts at 0, which is where the first USERENTER entry lands; onAnimationEnd is the only
     * place that advances it.
     */
    private int index = 0;
    private AlertDialog mFirstEnterAlertDialog;
    private AlertDialog.Builder mFirstEnterBuilder;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder kickOutBuilder;
    private AlertDialog kickOutAlertDialog;
    /**
     * 1 when the intent's chatRoomId holds a circle id rather than a room id; defaults to 0 when
     * the extra is absent.
     */
    private int isCircleGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        MobclickAgent.onEvent(this, "chatroom");
        // Unregistered in onDestroy. Fragment events can arrive as soon as initView attaches the
        // fragment.
        EventBus.getDefault().register(this);
        chatGroupRoomNo = getIntent().getStringExtra("userId");
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        isCircleGroup = getIntent().getIntExtra("isCircleGroup", 0);
        mJSONObject = new JSONObject();
        mStringList = new ArrayList<>();
        chatHeadData = new ChatHeadData();
        // Created before initView, which attaches it to the container and starts getEmoji, whose
        // reply calls into it.
        mEaseChatFragment = new EaseChatFragment();
        initView();
        // A circle id must first be turned into a room id; getChatRoomGroupId calls joinChatRoom
        // itself once the id is known.
        if (isCircleGroup == 1) {
            getChatRoomGroupId(chatRoomId);
        } else {
            joinChatRoom();
        }
        // Builds the member card dialog once. getUserData later fills it and shows it, and
        // alertKickOtDialog sets its dismiss listener.
        alertDialog();
    }

    private void initView() {
        mChatRoomData = new ChatRoomData();
        // Slides the arrival banner from one window width to the right into its resting spot over
        // 3 s. MyInterpolator makes the single run come in, hold, and slide back out.
        objectAnimator = ObjectAnimator.ofFloat(relayoutJoin, "translationX", Util.getWindowWidth(this), 0f);
        objectAnimator.setDuration(3 * 1000);
        objectAnimator.setInterpolator(new MyInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the animator in onDestroy also lands here. This return keeps a finishing
                // screen from loading the next arrival and restarting the animation.
                if (isFinishing()) {
                    return;
                }
                // Move to the next queued arrival. If there is none, index is left at the list
                // size, which is exactly where the next USERENTER entry will be added.
                index++;
                if (index < mUserEnterDataList.size()) {
                    // Flag 1 marks a new member: the banner becomes tappable and shows "[新成员] name
                    // 点击欢迎一下" in white. Any other flag shows "name来了" in black and disables the
                    // tap. USERENTER in onEvent applies the same styling.
                    if (mUserEnterDataList.get(index).getFlag() == 1) {
                        relayoutJoin.setEnabled(true);
                        if(!isFinishing()) {
                            ImageLoader.loadAvater(ChatRoomActivity.this, "http://pic.social.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        }
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_join));
                        userNameJoin.setTextColor(getResources().getColor(R.color.white));
                        userNameJoin.setText("[新成员]" + mUserEnterDataList.get(index).getUserName() + " " + "点击欢迎一下");
                    } else {
                        relayoutJoin.setEnabled(false);
                        if(!isFinishing()) {
                            ImageLoader.loadAvater(ChatRoomActivity.this, "http://pic.social.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        }
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_enter));
                        userNameJoin.setTextColor(getResources().getColor(R.color.black));
                        userNameJoin.setText(mUserEnterDataList.get(index).getUserName() + "来了");
                    }
                    // Restarting from the end callback chains the queued arrivals one after
                    // another on the same animator.
                    objectAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The fragment receives the same extras this activity got. A resolved circle room id
        // reaches it later through chatHeadData.setChatRoomGroupId.
        mEaseChatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mEaseChatFragment).commitAllowingStateLoss();
        getEmoji();
        relayoutJoin.setOnClickListener(this);
    }

    /**
     * Asks the server for a circle's room id. On a reply, the numeric data becomes chatRoomId and
     * the join follows, so the join never uses the circle id. A network error shows a toast and
     * closes the screen, because there is no room to join.
     */
    private void getChatRoomGroupId(String circleId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.social.example/social/social-rest/circle-chatroom-id").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getChatRoomGroupId", "onResponse: " + e);
                ToastUtil.showToast(ChatRoomActivity.this, "网络异常，请稍后重试");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getChatRoomGroupId", "onResponse: " + response);
                BaseIntData data = new Gson().fromJson(response, BaseIntData.class);
                chatRoomId = String.valueOf(data.getData());
                joinChatRoom();
            }
        });
    }

    /**
     * Joins the room and sets up the fragment from the reply. Code 0 with data fills chatHeadData
     * and enables sending. Code 2002 (whose toast says the room was dissolved) and code 4005 close
     * the screen with a toast; 4005 shows the server's resultMsg. Other codes and empty replies
     * leave the screen as it is.
     */
    private void joinChatRoom() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("chatRoomId", chatRoomId);
        Log.d("joinChatRoom", "onResponse: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social.example/social/social-rest/join-chatroom").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("joinChatRoom", "onResponse: " + e);
                ToastUtil.showToast(ChatRoomActivity.this, "网络异常，请稍后重试");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("interfaceTime", "onCreate: " + System.currentTimeMillis());
                Log.d("joinChatRoom", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mChatRoomData = new Gson().fromJson(response, ChatRoomData.class);
                    if (mChatRoomData.getCode() == 0) {
                        if (mChatRoomData.getData() != null) {
                            chatHeadData.setSmallGroup(false);
                            chatRoomName = mChatRoomData.getData().getChatRoomName();
                            if(!isFinishing()){
                                // The isFinishing checks before Glide and dialog calls skip work
                                // once the screen is closing, since these replies can arrive after
                                // finish.
                                Glide.with(ChatRoomActivity.this).load("http://pic.social.example/" + mChatRoomData.getData().getChatRoomBackground())
                                        .apply(mRequestOptions).into(backGround);
                            }
                            // The user's own id, name and avatar come from the locally stored user
                            // info. Avatar and cover paths are relative and get the image host
                            // prefixed, as everywhere in this class.
                            chatHeadData.setMyId(String.valueOf(Util.getUserInfoData().getData().getUserId()));
                            chatHeadData.setMyName(Util.getUserInfoData().getData().getUserName());
                            chatHeadData.setMyHeader("http://pic.social.example/" + Util.getUserInfoData().getData().getUserAvatar());
                            chatHeadData.setOtherId(mChatRoomData.getData().getCircleId() + "");
                            chatHeadData.setChatRoomGroupId(chatRoomId);
                            chatHeadData.setOtherName(chatRoomName);
                            chatHeadData.setOtherHeader("http://pic.social.example/" + mChatRoomData.getData().getChatRoomCover());
                            // mIsOwner is passed on to the online-member screen. The profile card
                            // and confirm dialog read getIsOwner from mChatRoomData directly.
                            if (mChatRoomData.getData().getIsOwner() == 1) {
                                mIsOwner = true;
                                chatHeadData.setChatGroupOwner(true);
                            } else {
                                mIsOwner = false;
                                chatHeadData.setChatGroupOwner(false);
                            }
                            // Member count is the size of the user list in this reply. For
                            // example, a reply listing 12 users sets 12.
                            chatHeadData.setChatGroupMemberCount(mChatRoomData.getData().getUserListVOList().size());
                            chatHeadData.setChatGroupName(chatRoomName);
                            mEaseChatFragment.setChatHeadData(chatHeadData, mChatRoomData, null);
                            mEaseChatFragment.canSend();
                            // Only on the first join: build the greeting dialog and show it,
                            // unless the screen is already closing.
                            if (mChatRoomData.getData().getIsFirstJoin() == 1) {
                                firstEnterAlertDialog();
                                if(!isFinishing()) {
                                    mFirstEnterAlertDialog.show();
                                }
                            }
                        }
                    } else if (mChatRoomData.getCode() == 2002) {
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomActivity.this, "聊天室已解散");
                            }
                        });
                    } else if (mChatRoomData.getCode() == 4005) {
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomActivity.this, String.valueOf(mChatRoomData.getResultMsg()));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches text messages for the page given by chatGroupRoomNo, requested by the fragment
     * through GETHISTORYMESSAGE. The data is passed on only for code 0 with data; errors and other
     * replies are ignored, so the fragment gets nothing.
     */
    private void getEMHistoryMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", chatGroupRoomNo);
        map.put("msgType", "txt");
        Log.d("getHistoryMessage", "onResponse: " + map);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.social.example/social/social-rest/easemob-message-list").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getHistoryMessage", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    EMMessageHistoryData data = new Gson().fromJson(response, EMMessageHistoryData.class);
                    if (data.getCode() == 0) {
                        if (data.getData() != null) {
                            if (mEaseChatFragment != null) {
                                mEaseChatFragment.setHistoryMessage(data);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh greeting dialog on each call. Its cancel and send buttons reach onClick as
     * enter_cancel and enter_send.
     */
    private void firstEnterAlertDialog() {
        mFirstEnterBuilder = new AlertDialog.Builder(this, R.style.ShareStyle);
        mFirstEnterAlertDialog = mFirstEnterBuilder.create();
        View view = View.inflate(this, R.layout.dialog_first_enter_group, null);
        mFirstEnterAlertDialog.setView(view);
        cancelEnter = (TextView) view.findViewById(R.id.enter_cancel);
        sendEnter = (TextView) view.findViewById(R.id.enter_send);
        editTextEnter = (EditText) view.findViewById(R.id.edit_text);
        // Prefills "大家好，我是<name>" and appends "，<introduction>" when the user has one. For
        // example, name A with introduction B gives "大家好，我是A，B"; without an introduction it gives
        // "大家好，我是A".
        if (Util.getUserInfoData() != null) {
            if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())) {
                editTextEnter.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName() + "，" + Util.getUserInfoData().getData().getIntroductions());
            } else {
                editTextEnter.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName());
            }
        }
        // Puts the cursor after the prefilled text so the user can keep typing.
        editTextEnter.setSelection(editTextEnter.getText().toString().length());
        editTextEnter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast shows only while the text is exactly 60 characters long, warning when
                // input reaches that count.
                if(editTextEnter.getText().toString().length() == 60){
                    ToastUtil.showToast(ChatRoomActivity.this, "最多可输入60字");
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
     * Inflates the member card and wires its buttons to onClick. The same dialog instance is
     * reused for every tapped member, so getUserData resets every visibility it changes.
     */
    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.DialogActivityStyle);
        mAlertDialog = mBuilder.create();
        View view = View.inflate(this, R.layout.dialog_chat_user, null);
        mAlertDialog.setView(view);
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
        mKickOut.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mToHomePage.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mAtUser.setOnClickListener(this);
    }

    /**
     * Loads the tapped member's profile, sending zero coordinates. When the reply has code 0 with
     * data, it fills the card and shows it. Network errors are ignored, so a failed tap shows
     * nothing.
     */
    private void getUserData() {
        Map<String, String> map = new HashMap<>();
        map.put("longitude", "0");
        map.put("latitude", "0");
        map.put("searchUserId", toHomePageUserId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social.example/social/social-rest/user-homepage").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("userData", "onResponse: " + response);
                mMyOrOtherHomePageData = new Gson().fromJson(response, MyOrOtherHomePageData.class);
                if (mMyOrOtherHomePageData != null && mMyOrOtherHomePageData.getCode() == 0) {
                    if (mMyOrOtherHomePageData.getData() != null) {
                        if(!isFinishing()) {
                            ImageLoader.loadAvater(ChatRoomActivity.this, "http://pic.social.example/" + mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar(), mUserHead);
                        }
                        // On one's own card, the message and @ buttons and their two divider lines
                        // are hidden. onClick's send_message also refuses one's own id.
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
                        // The city shown is the profile's city only when location display is on
                        // (1) and the city is non-empty; otherwise it is the fixed "未知星球" text.
                        String city = null;
                        if (mMyOrOtherHomePageData.getData().getIsShowLocation() == 1) {
                            if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getData().getCity())) {
                                city = mMyOrOtherHomePageData.getData().getCity();
                            } else {
                                city = "未知星球";
                            }
                        } else {
                            city = "未知星球";
                        }
                        // Gender 1 and 2 select the two labels and any other value selects "未知".
                        // Age and city follow, joined by full-width commas; for example, gender 2,
                        // age 20 and a hidden location give "女，20，未知星球".
                        if(mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 1){
                            mUserInfo.setText("男，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        } else if(mMyOrOtherHomePageData.getData().getBaseUserVO().getGender() == 2){
                            mUserInfo.setText("女，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        } else {
                            mUserInfo.setText("未知，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
                        }
                        mUserName.setText(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
                        if (mChatRoomData.getData() != null) {
                            // the dialog is reused, so undo a previous hide
                            mKickOut.setVisibility(View.VISIBLE);
                            // Owner tapping someone else: kick. Owner tapping self: dissolve.
                            // Member tapping self: quit. Member tapping someone else: the button
                            // is hidden. The sure button in onClick and the title in
                            // alertKickOtDialog follow the same split.
                            if (mChatRoomData.getData().getIsOwner() == 1) {
                                if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                                    mKickOut.setText("踢出聊天室");
                                } else {
                                    mKickOut.setText("解散聊天室");
                                }
                            } else {
                                if (toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                                    mKickOut.setText("退出聊天室");
                                } else {
                                    mKickOut.setVisibility(View.GONE);
                                }
                            }
                        }
                        if(!isFinishing()) {
                            // The confirm dialog is rebuilt before each show, so its title and
                            // forbid-rejoin row match this member. It replaces the one held in
                            // kickOutAlertDialog from an earlier tap.
                            alertKickOtDialog();
                            mAlertDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's saved emoji and passes them to the fragment only when the list is
     * non-empty; errors and other replies change nothing. It runs at start-up and again after a
     * save or an edit, each time right after the fragment's tab is removed.
     */
    private void getEmoji() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social.example/oauth/oauth-rest/user-emoji-list").build().execute(new StringCallback() {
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
                            if (mUserEmojiData.getData().size() > 0) {
                                mEaseChatFragment.setEmoji(mUserEmojiData);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves the emoji URL that the fragment sent with the COLLECTIONEMOJI event.
     */
    private void collectionEmoji(String emojiUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("emojiUrl", emojiUrl);
        Log.d("saveResponse", "collectionEmoji: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social.example/oauth/oauth-rest/save-emoji").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("saveResponse", "onResponse: " + response);
                // A reply with code 0 removes the tab and fetches the list again, so the saved
                // emoji shows up.
                BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
                if (data != null && data.getCode() == 0) {
                    ToastUtil.showToast(ChatRoomActivity.this, "保存成功");
                    mEaseChatFragment.removeTab();
                    getEmoji();
                } else {
                    ToastUtil.showToast(ChatRoomActivity.this, "保存失败");
                }
            }
        });
    }

    /**
     * Dissolves the room; it is reached from the sure button when the owner taps their own card.
     * finishIfLeft closes the screen on code 0 or 2002. A network error is ignored and the screen
     * stays open with no message.
     */
    private void dissolutionChatRoom() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        Log.d("dissolutionChatRoom", "onResponse: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.social.example/social/social-rest/dissolve-chatroom").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("dissolutionChatRoom", "onResponse: " + response);
                finishIfLeft(response);
            }
        });
    }

    /** Closes the screen once the server has let the user leave, or the room is gone (2002). */
    private void finishIfLeft(String response) {
        BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
        if (data != null && (data.getCode() == 0 || data.getCode() == 2002)) {
            finish();
        } else {
            ToastUtil.showToast(ChatRoomActivity.this, "操作失败，请稍后重试");
        }
    }

    /**
     * Leaves the room; it is reached from the sure button for a non-owner. It ends the same way as
     * dissolutionChatRoom through finishIfLeft.
     */
    private void quitChatRoom() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        Log.d("quitChatRoom", "onResponse: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.social.example/social/social-rest/quit-chatroom").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("quitChatRoom", "onResponse: " + response);
                finishIfLeft(response);
            }
        });
    }

    /**
     * Posts to the same join endpoint as joinChatRoom to get a fresh reply, stores it in
     * mChatRoomData, and passes the room data to the fragment's member refresh. Unlike
     * joinChatRoom, it leaves chatHeadData and the dialogs alone.
     */
    private void refreshMember() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("chatRoomId", chatRoomId);
        Log.d("joinChatRoom", "onResponse: " + map);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social.example/social/social-rest/join-chatroom").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("joinChatRoom", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mChatRoomData = new Gson().fromJson(response, ChatRoomData.class);
                    if (mChatRoomData.getCode() == 0) {
                        if (mChatRoomData.getData() != null) {
                            mEaseChatFragment.refreshChatRoomGroupMember(mChatRoomData);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON body with chatGroupId, isForbidJoin ("1" when the select button is toggled
     * on, otherwise "0"), and kickoutUserIdList holding the ids in mStringList, e.g. one queued id
     * "7" gives ["7"]. It uses a plain OkHttp call, whose callbacks run off the main thread, so
     * every UI step goes through runOnUiThread.
     */
    private void kickOutChatRoom() {
        try {
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", chatRoomId);
            if (selectBut.isSelected()) {
                mJSONObject.put("isForbidJoin", "1");
            } else {
                mJSONObject.put("isForbidJoin", "0");
            }
            mJSONObject.put("kickoutUserIdList", mJSONArray);
            // The body string is fixed here, before the caller dismisses the card and its listener
            // removes the id from mStringList.
            String json = mJSONObject.toString();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url("https://api.social.example/social/social-rest/kickout-chatroom").headers(DopeOkHttpUtils.setHeaders(this, "json")).post(DopeOkHttpUtils.setRequsetBody(json)).build();
            Call call = DopeOkHttpUtils.getResponse(okHttpClient, request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("kickOut", "fileResponse: " + e);
                    kickFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BaseResponse response1 = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    Log.d("kickOut", "onResponse: " + response1);
                    // Code 0: toast, then reload the room so the fragment gets the updated member
                    // list. Any other code is reported through kickFailed.
                    if (response1.getCode() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomActivity.this, "成功踢出");
                                refreshMember();
                            }
                        });
                    } else {
                        kickFailed();
                    }
                }
            });
        } catch (JSONException e) {
            // If building the body fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    /** Tells the user the kick failed; the kick's callbacks arrive off the main thread. */
    private void kickFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ChatRoomActivity.this, "踢出失败");
            }
        });
    }

    /**
     * Builds the confirm dialog for the current toHomePageUserId. The forbid-rejoin row shows only
     * when an owner kicks someone else; dissolving and quitting hide it.
     */
    private void alertKickOtDialog() {
        kickOutBuilder = new AlertDialog.Builder(this, R.style.ShareDialog);
        kickOutAlertDialog = kickOutBuilder.create();
        View view = View.inflate(this, R.layout.dialog_remove_group_member, null);
        title = (TextView) view.findViewById(R.id.title);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.relayout);
        kickOutAlertDialog.setView(view);
        if (mChatRoomData != null && mChatRoomData.getData() != null && mChatRoomData.getData().getIsOwner() == 1) {
            if (toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                title.setText("是否确认解散聊天室");
                mRelativeLayout.setVisibility(View.GONE);
            }else{
                title.setText("是否踢出聊天室");
                mRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            title.setText("是否确认退出聊天室");
            mRelativeLayout.setVisibility(View.GONE);
        }
        selectBut = (TextView) view.findViewById(R.id.select_but);
        cancelText = (TextView) view.findViewById(R.id.cancel);
        confirmText = (TextView) view.findViewById(R.id.sure);
        // Set on the member card, not on this dialog: whenever the card closes, the id queued for
        // a kick is removed. setOnDismissListener replaces the listener from an earlier call, so
        // one removal runs per dismissal.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mStringList.size() > 0) {
                    mStringList.remove(0);
                }
            }
        });
        selectBut.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CHATTYPE is a static field and so shared with other screens that use the message list.
        // It is set back to group chat each time this screen returns to the foreground.
        EaseChatMessageList.CHATTYPE = EaseConstant.CHATTYPE_GROUP;
    }

    @Override
    public void setStatusBarColor() {
        // Black status bar with light icons; keyboardEnable lets the input stay above the soft
        // keyboard.
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).keyboardEnable(true).init();
    }

    /**
     * Runs on the main thread for each AnyEventType posted on the bus; the event id picks the
     * action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType eventType) {
        switch (eventType.getId()) {
            case EaseConstant.GETHISTORYMESSAGE:
                getEMHistoryMessage();
                break;
            case EaseConstant.CLOSECHATROOM:
                finish();
                break;
            case EaseConstant.CHATGROUPONLINEMEMBER:
                startActivity(new Intent(this, ChatGroupMemberActivity.class).putExtra("isOwner", mIsOwner).putExtra("id", chatRoomId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case EaseConstant.TOATACTIVITY:
                startActivityForResult(new Intent(this, PickAtUserActivity.class).putExtra("id", chatRoomId).putExtra("from", "chatRoom"), REQUEST_CODE_SELECT_AT_USER);
                break;
            case EaseConstant.CHATROOMDETAIL:
                // The detail screen receives isOwner as the raw int from the join reply. Its
                // result comes back under TODETAIL.
                startActivityForResult(new Intent(this, ChatRoomDetailActivity.class).putExtra("isOwner", mChatRoomData.getData().getIsOwner()).putExtra("chatRoomId", chatRoomId), TODETAIL);
                break;
            case EaseConstant.CHATROOMINVITE:
                MobclickAgent.onEvent(this, "chatroom_invite");
                // Uses the first entry of the member list as the sharer's avatar, name and id.
                // Nothing opens when the list is null or empty.
                if (mChatRoomData.getData().getUserListVOList() != null) {
                    if (mChatRoomData.getData().getUserListVOList().size() > 0) {
                        startActivity(new Intent(this, ShareChatRoomActivity.class).
                                putExtra("header", mChatRoomData.getData().getUserListVOList().get(0).getAvatar()).
                                putExtra("userName", mChatRoomData.getData().getUserListVOList().get(0).getUserName()).
                                putExtra("userId", mChatRoomData.getData().getUserListVOList().get(0).getUserId()).
                                putExtra("chatRoomName", mChatRoomData.getData().getChatRoomName()).putExtra("chatRoomId", chatRoomId));
                        overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                    }
                }
                break;
            case EaseConstant.COLLECTIONEMOJI:
                collectionEmoji(eventType.getString());
                break;
            case EaseConstant.EDITEMOJI:
                startActivityForResult(new Intent(this, EditEmojiActivity.class), EDITEMOJI);
                break;
            case EaseConstant.MYORROTHER:
                MobclickAgent.onEvent(this, "chatroom_touxiang");
                // Remembers whose avatar was tapped before loading their profile; getUserData and
                // every later card action read this id.
                toHomePageUserId = String.valueOf(eventType.getUserId());
                getUserData();
                break;
            case EaseConstant.USERENTER:
                // Every arrival is queued. If the banner is idle, index already points at the
                // entry just added (it was left at the old list size), so that entry is shown and
                // the run started. Otherwise onAnimationEnd reaches it in turn.
                mUserEnterDataList.add(eventType.getUserEnterData());
                if (!objectAnimator.isRunning()) {
                    if (mUserEnterDataList.get(index).getFlag() == 1) {
                        relayoutJoin.setEnabled(true);
                        ImageLoader.loadAvater(this, "http://pic.social.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_join));
                        userNameJoin.setTextColor(getResources().getColor(R.color.white));
                        userNameJoin.setText("[新成员]" + mUserEnterDataList.get(index).getUserName() + " " + "点击欢迎一下");
                    } else {
                        relayoutJoin.setEnabled(false);
                        ImageLoader.loadAvater(this, "http://pic.social.example/" + mUserEnterDataList.get(index).getUserAvatar(), userHeadJoin);
                        relayoutJoin.setBackground(getResources().getDrawable(R.drawable.bg_chat_group_enter));
                        userNameJoin.setTextColor(getResources().getColor(R.color.black));
                        userNameJoin.setText(mUserEnterDataList.get(index).getUserName() + "来了");
                    }
                    objectAnimator.start();
                    relayoutJoin.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // end() triggers onAnimationEnd, where the isFinishing check stops the chain.
        objectAnimator.end();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to the shared PermissionsManager, which callers in the
        // fragment wait on.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_user:
                MobclickAgent.onEvent(this, "chatroom_touxiang_aite");
                // Inserts "@<name>" for the tapped member into the input, then closes the card.
                mEaseChatFragment.inputAtUsername(toHomePageUserId, "@" + mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName(), false);
                mAlertDialog.dismiss();
                break;
            case R.id.cancel:
                mAlertDialog.dismiss();
                kickOutAlertDialog.dismiss();
                break;
            case R.id.sure:
                // Same split as the card's button label: an owner kicks another member or
                // dissolves the room when it is their own card; a non-owner quits.
                if (mChatRoomData.getData().getIsOwner() == 1) {
                    if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                        mStringList.add(toHomePageUserId);
                        kickOutChatRoom();
                    } else {
                        dissolutionChatRoom();
                    }

                } else {
                    quitChatRoom();
                }
                // Both dialogs close once the request is sent. Dismissing the card runs its
                // listener, which clears the queued kick id.
                kickOutAlertDialog.dismiss();
                mAlertDialog.dismiss();
                break;
            case R.id.close:
                mAlertDialog.dismiss();
                break;
            case R.id.to_other_home_page:
                MobclickAgent.onEvent(this, "chatroom_touxiang_profile");
                startActivity(new Intent(this, MyOrOtherHomePageActivity.class).
                        putExtra("mobEventSendMessage", "chatroom_touxiang_profile_add").
                        putExtra("mobEventAddFriend", "chatroom_touxiang_sendmessage").
                        putExtra("searchUserId", toHomePageUserId));
                mAlertDialog.dismiss();
                break;
            case R.id.send_message:
                MobclickAgent.onEvent(this, "chatroom_touxiang_sendmessage");
                if (!toHomePageUserId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("userId", toHomePageUserId).putExtra("single_or_group", "single")
                            .putExtra("userName", mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName())
                            .putExtra("huanxin_userId", toHomePageUserId));
                    // Opening a one-to-one chat with the member also closes this room screen.
                    finish();
                }
                break;
            case R.id.kick_out:
                kickOutAlertDialog.show();
                break;
            case R.id.select_but:
                // Toggles the forbid-rejoin choice that kickOutChatRoom reads through isSelected.
                selectBut.setSelected(!selectBut.isSelected());
                break;
            case R.id.report:
                ToastUtil.showToast(this, "成功举报，请等待平台处理");
                break;
            case R.id.enter_cancel:
                mFirstEnterAlertDialog.dismiss();
                break;
            case R.id.enter_send:
                // An empty greeting is refused with a toast and the dialog stays open.
                if (TextUtils.isEmpty(editTextEnter.getText().toString())) {
                    ToastUtil.showToast(this, "发送内容不能为空");
                    return;
                }
                if (mEaseChatFragment != null) {
                    // The greeting goes out through the fragment along with chatGroupRoomNo; the
                    // dialog closes whether or not the fragment was present.
                    mEaseChatFragment.sendFirstEnterGroupMessage(chatGroupRoomNo, editTextEnter.getText().toString());
                }
                mFirstEnterAlertDialog.dismiss();
                break;
            // Tapping the banner inserts "@<name> 欢迎~" for the member shown at index, unless that
            // member is the current user. The banner is enabled only for flag 1 arrivals.
            case R.id.relayout_join:
                if(Util.getUserInfoData() != null) {
                    if ((mUserEnterDataList.get(index).getUserId() != (Util.getUserInfoData().getData().getUserId()))) {
                        mEaseChatFragment.inputAtUsername(String.valueOf(mUserEnterDataList.get(index).getUserId()), "@" + mUserEnterDataList.get(index).getUserName() + " 欢迎~", false);
                    }
                }
                break;
        }
    }

    /**
     * Handles results from the detail, @-picker and emoji editor screens, keyed by the request
     * codes above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TODETAIL:
                if (data != null) {
                    // A new group cover from the detail screen replaces the room background.
                    if (!TextUtils.isEmpty(data.getStringExtra("groupCover"))) {
                        if (!isFinishing()) {
                            ImageLoader.loadPic(ChatRoomActivity.this, "http://pic.social.example/" + data.getStringExtra("groupCover"), backGround);
                        }
                    }
                    // The detail screen reports with "exit" that the user left or dissolved the
                    // room, so this screen closes too.
                    if (data.getBooleanExtra("exit", false)) {
                        finish();
                    }
                }
                break;
            case REQUEST_CODE_SELECT_AT_USER:
                if (data != null) {
                    String userNumber = data.getStringExtra("userId");
                    String userName = data.getStringExtra("userName");
                    // The picker returns the id and display name, which are inserted as a mention.
                    mEaseChatFragment.inputAtUsername(userNumber, userName, false);
                }
                break;
            case EDITEMOJI:
                // Runs whatever the result code is: the emoji tab is removed and rebuilt from a
                // fresh fetch.
                mEaseChatFragment.removeTab();
                getEmoji();
                break;
        }
    }

    /**
     * Maps animation progress to a fraction of the slide: a rise in the first 15%, a hold at 1
     * until 85%, then a fall back to 0. With translationX running from window width w to 0, input
     * 0.075 gives 0.5 (half in, at w/2). Inputs from 0.15 to 0.85 give 1 (fully in, about 2.1 s of
     * the 3 s). Input 1 gives 0, so the banner ends off screen at w. Both slopes are 20/3, so 0.15
     * and 0.85 meet 1 exactly.
     */
    private class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.15) {
                return 20f / 3f * input;
            } else if (input >= 0.15 && input <= 0.85) {
                return 1;
            }
            return 20f / 3f * (1 - input);

        }
    }
}
