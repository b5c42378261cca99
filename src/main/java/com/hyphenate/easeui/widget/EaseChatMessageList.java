/*
 * Provides a chat screen view that stacks a message ListView under header panels for one-to-one
 * chat, small timed groups, larger chat-room groups and voice meetings. Most taps in these panels
 * are not handled here; they are posted as AnyEventType events on the default EventBus for a
 * subscriber elsewhere to act on. init(String, int, provider) must run before setChatHeadData,
 * because setChatHeadData branches on the chat type that init stores. setSessionMeet must run
 * before the meeting methods, since only it looks up the member grid, sign-in area and preheating
 * bar. Most message-list calls forward to EaseMessageAdapter, and one CountDownTimer field is
 * shared by setCountDown, setChatHeadData and onDetachedFromWindow.
 */
package com.hyphenate.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.baselibrary.utils.TimeUtils;
import com.example.baselibrary.view.FlowLayout;
import com.example.baselibrary.view.MeetSignView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.CropCircleTransformation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.ChatGroupMemberAdapter;
import com.hyphenate.easeui.adapter.ChatRoomUserAdapter;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.ChatRoomData;
import com.hyphenate.easeui.data.JoinPartyData;
import com.hyphenate.easeui.data.MeetVoiceMicUserData;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.ui.MyRecyclerView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.MyUtils;
import com.hyphenate.easeui.utils.WrapContentLinearLayoutManager;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EaseChatMessageList extends RelativeLayout {
    protected static final String TAG = "EaseChatMessageList";

    protected Context context;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;

    protected EMConversation conversation;
    protected EaseMessageAdapter messageAdapter;
    protected EaseMessageListItemStyle itemStyle;

    /**
     * These views and the ones below are resolved once in init(Context) from the inflated layout.
     * The meeting views are resolved in setVoiceView instead, so they stay null until
     * setSessionMeet runs.
     */
    private TextView countDownTimeText, smallGroupMemberCount, bigMemberCount;
    private RelativeLayout bigGroupRelayout, smallGroupRelayout, bigGroupRelayoutMember, interestRelayout, topicRelayout;
    private LinearLayout chatTopLayout, preheatingRelayout;
    private TextView report,mMatching, block, none, interest, addFriend, topSendMessage, tvTimeDelay, tvTopic;
    private ImageView imTopicClose ,ivTabDot;
    private FlowLayout mFlowLayout;
    private ImageView otherImage, myImage;
    private View view;

    private MemberViewGroup memberViewGroup;
    private MeetSignView signView;

    private RelativeLayout signRelayout;
    private MyRecyclerView bigGroupRecyclerView;

    /**
     * Last header data handed in by setChatHeadData or refreshChatHead. The click handlers read
     * these fields when a click happens, not when the handler is attached, so a later refresh
     * changes their behaviour.
     */
    private ChatHeadData mChatHeadData;
    private ChatRoomData mChatRoomData;
    private SmallChatGroupData mSmallChatGroupData;
    private ChatGroupMemberAdapter mChatGroupMemberAdapter;

    private ArrayList<MeetVoiceMicUserData> voiceUserList;//语音会议数据

    protected String toChatUsername;
    /**
     * Single timer behind the small-group countdown text. It is replaced by setChatHeadData and
     * cancelled by setCountDown and onDetachedFromWindow, so at most one timer is started per
     * instance at a time.
     */
    private CountDownTimer mCountDownTimer;

    private ChatRoomUserAdapter mChatRoomTalkingUserAdapter;
    private WrapContentLinearLayoutManager mWrapContentLinearLayoutManager;

    /**
     * Backing list owned by mChatRoomTalkingUserAdapter. The item click handler indexes it by
     * adapter position, and it is created empty here.
     */
    private List<JoinPartyData.DataBean.PartyUserVOListBean> mDataBeans;//群成员

    /**
     * Static, so it is shared by every instance, and the value from the most recent init(String,
     * int, provider) call on any instance wins.
     */
    public static int CHATTYPE;//1是一对一，2是群聊
    protected int chatType;
    /**
     * Glide options used for both avatars in initHeader: circular crop, full disk caching and no
     * fade. getContext() is usable here because field initializers run after the RelativeLayout
     * super constructor has stored the context.
     */
    private RequestOptions mRequestOptions = RequestOptions.bitmapTransform(
            new CropCircleTransformation(getContext())).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    /**
     * Reused avatar buffer for the small-group strip. It is cleared before each refill so repeated
     * refreshes do not append to old entries.
     */
    private List<String> strings = new ArrayList<>();



    /**
     * defStyle is ignored; the call delegates to the two-argument constructor, so XML attributes
     * are still parsed into itemStyle.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * parseStyle must run before init(String, int, provider), since that method hands itemStyle to
     * the message adapter.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RequestOptions().centerCrop().placeholder(R.drawable.occupy_header);
        parseStyle(context, attrs);
        init(context);
    }

    /**
     * Code-built instances skip parseStyle, leaving itemStyle null. The adapter then receives a
     * null style, and setShowUserNick or isShowUserNick would dereference null.
     */
    public EaseChatMessageList(Context context) {
        super(context);
        new RequestOptions().centerCrop().placeholder(R.drawable.occupy_header);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires the listeners that do not depend on chat type.
     * The block, add-friend and member handlers read mChatHeadData, so they expect setChatHeadData
     * to have run before the user can tap them.
     */
    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        countDownTimeText = findViewById(R.id.countdown_time);
        smallGroupMemberCount = findViewById(R.id.small_member_count);
        bigGroupRelayoutMember = findViewById(R.id.big_member_count_relayout);
        bigGroupRelayout = findViewById(R.id.big_group_relayout);
        smallGroupRelayout = findViewById(R.id.small_group_relayout);
        chatTopLayout = findViewById(R.id.linear_relayout);
        bigGroupRecyclerView = findViewById(R.id.big_group_recycler_view);
        swipeRefreshLayout = findViewById(R.id.chat_swipe_layout);
        listView = findViewById(R.id.list);
        report = findViewById(R.id.report_text);
        block = findViewById(R.id.block_text);
        addFriend = findViewById(R.id.add_friend_text);
        bigMemberCount = findViewById(R.id.big_member_count);
        imTopicClose = findViewById(R.id.iv_topic_close);
        topicRelayout = findViewById(R.id.topic_relayout);
        mFlowLayout = findViewById(R.id.flow_layout);
        tvTimeDelay = findViewById(R.id.tv_time_delay);
        tvTopic = findViewById(R.id.tv_topic);
        ivTabDot = findViewById(R.id.iv_tab_dot);

        mDataBeans = new ArrayList<>();
        mChatRoomTalkingUserAdapter = new ChatRoomUserAdapter(mDataBeans);
        mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context);

        report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyEventType type = new AnyEventType(EaseConstant.CHATREPORT);
                EventBus.getDefault().post(type);
            }
        });

        //屏蔽会话
        block.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyEventType type = new AnyEventType(EaseConstant.CHATBLOCK);
                EventBus.getDefault().post(type);
                // The new label is chosen from the isBlock value stored before the click, because
                // this handler does not change mChatHeadData. A stored false shows the "cancel
                // block" state. Keeping later clicks in step is left to refreshChatHead or
                // setBlock.
                if (!mChatHeadData.isBlock()) {
                    block.setText("取消屏蔽");
                    Drawable drawable = getResources().getDrawable(R.drawable.chat_cancel_block);
                    // Compound drawables set with setCompoundDrawables need explicit bounds,
                    // otherwise they draw with empty size. The same bounds step is repeated for
                    // every icon below.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    block.setCompoundDrawables(drawable, null, null, null);
                } else {
                    block.setText("屏蔽Ta");
                    Drawable drawable = getResources().getDrawable(R.drawable.chat_block);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    block.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        addFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 0 sends a friend request. Any other status ignores the tap, so a
                // pending or existing friendship cannot post a second request from here.
                if (mChatHeadData.getFriendStatus() == 0) {
                    AnyEventType type = new AnyEventType(EaseConstant.CHATADDFRIEND);
                    EventBus.getDefault().post(type);
                    addFriend.setText("等待通过");
                    Drawable drawable = getResources().getDrawable(R.drawable.chat_wait_add_friend);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    addFriend.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // Placeholder listener that does nothing. In the big-group branch, setChatHeadData
        // replaces it with one that posts CHATGROUPONLINEMEMBER.
        bigGroupRelayoutMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //点击群用户区域
        mChatRoomTalkingUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Gender is mapped 0 to 女, 1 to 男 and anything else to 未知. For example, gender 1
                // with age 25 produces userInfo "男，25，" followed by the city. The guard on size
                // skips posting when the backing list is empty.
                if (mDataBeans.size() > 0) {
                    String sex = "未知";
                    if (mDataBeans.get(position).getGender() == 0) {
                        sex = "女";
                    } else if (mDataBeans.get(position).getGender() == 1) {
                        sex = "男";
                    }

                    AnyEventType type = new AnyEventType(EaseConstant.CHATROOMUSERHEADER);
                    type.setUserId(mDataBeans.get(position).getUserId());
                    type.setUserInfo(sex + "，" + mDataBeans.get(position).getAge() + "，" +
                            mDataBeans.get(position).getCity());
                    type.setMicStatus(String.valueOf(mDataBeans.get(position).getMicStatus()));
                    type.setUserHeader(mDataBeans.get(position).getAvatar());
                    type.setUserName(mDataBeans.get(position).getUserName());
                    EventBus.getDefault().post(type);
                }
            }
        });

    }
    /**
     * Must be called before setSignView, setUserData, the conference methods, or a setChatHeadData
     * call whose data has isMeet set. Those all use views that only setVoiceView looks up.
     */
    public void setSessionMeet() {
        isMeet = true;
        setVoiceView();
    }
    //是语音
    private boolean isMeet;
    //初始化语音View区域
    private void setVoiceView() {
        voiceUserList = new ArrayList<>();
        //显示视图区域
        memberViewGroup = findViewById(R.id.surface_view_group);

        //签到区域
        signRelayout = findViewById(R.id.sign_in_and_tv_relayout);
        signView = findViewById(R.id.sign_view);
        signView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the clickable state, whose centre text contains 点击, reacts. Stripping 点击
                // turns, for example, "09:50点击签到" into "09:50签到", so a second tap finds no 点击 and
                // does nothing. MEET_SIGN is posted once per successful tap.
                if (signView.getCenterText().contains("点击")) {
                    signView.setState(MeetSignView.RightSTATE);
                    signView.setTextString(signView.getCenterText().replaceAll("点击", ""), signView.getRightText());

                    AnyEventType type = new AnyEventType(EaseConstant.MEET_SIGN);
                    EventBus.getDefault().post(type);
                }
            }
        });

        preheatingRelayout = findViewById(R.id.preheating_relayout);
        preheatingRelayout.setVisibility(View.VISIBLE);
        new GridLayoutManager(getContext(), 3);
    }

    /**
     * Replaces the member grid with the sign-in area. A state of 0 means not yet signed. The
     * sign-in window opens 600000 ms, which is ten minutes, before time. For example, with time at
     * 10:00, startTime is 09:50: before 09:50 the left state shows "09:50签到"; from then on the
     * centre state shows "09:50点击签到", which the click handler accepts. Any other state shows
     * "已经签到". The right label is always the time formatted as HH:mm plus 连麦.
     */
    public void setSignView(int state, long time) {
        memberViewGroup.setVisibility(View.GONE);
        signRelayout.setVisibility(View.VISIBLE);
        if (state == 0) {
            long currentTime = System.currentTimeMillis();
            long startTime = time - 600000;
            if (currentTime < startTime) {
                signView.setState(MeetSignView.LEftSTATE);
                signView.setTextString(TimeUtils.getDateString(startTime, "HH:mm") + "签到",
                        TimeUtils.getDateString(time, "HH:mm") + "连麦");
            } else {
                signView.setState(MeetSignView.CenterSTATE);
                signView.setTextString(TimeUtils.getDateString(startTime, "HH:mm") + "点击签到",
                        TimeUtils.getDateString(time, "HH:mm") + "连麦");

            }
        } else {
            signView.setState(MeetSignView.RightSTATE);
            signView.setTextString("已经签到", TimeUtils.getDateString(time, "HH:mm") + "连麦");
        }
    }

    /**
     * 初始化小组用户显示头像
     * @param list
     */
    public void setUserData(ArrayList<MeetVoiceMicUserData> list) {
        // The grid receives the whole list. The avatar strip and count only include entries that
        // have user data and a non-empty avatar, so with four entries where one has no avatar the
        // label reads "3名成员". The local list shadows the strings field.
        memberViewGroup.setUserData(list);
        ArrayList<String> strings = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getMeetVoiceUserData() != null && !TextUtils.isEmpty(list.get(i).getMeetVoiceUserData().getAvatar())) {
                strings.add(list.get(i).getMeetVoiceUserData().getAvatar());
            }
        }
        mFlowLayout.setUrls(strings);
        smallGroupMemberCount.setText(strings.size() + "名成员");
    }

    /**
     * index is a child position in memberViewGroup, and every child is expected to be a
     * ConferenceMemberView. Resetting the stream id means currSpeakers no longer matches this slot
     * against the stream it held before.
     */
    public void removeConferenceView(int index) {
        ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(index);
        itemView.setStreamId("0");
        itemView.userExit();
    }

    /**
     * Each slot is marked talking exactly when its stream id is in list, so an empty list clears
     * the talking state on every slot.
     */
    public void currSpeakers(List<String> list) {
        for (int i = 0; i < memberViewGroup.getChildCount(); i++) {
            ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(i);
            itemView.setTalking(list.contains(itemView.getStreamId()));
        }
    }

    /**
     * Used for the local user's own stream parameters. Unlike updateConferenceMemberView, it also
     * calls setAvaterName, and it never changes the slot's stream id.
     */
    public void updateMyConferenceMemberView(int index, EMStreamParam streamParam) {
        ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(index);
        itemView.setAvaterName();
        itemView.setAudioOff(streamParam.isAudioOff());
        itemView.setVideoOff(streamParam.isVideoOff());
    }

    /**
     * Only the audio and video mute flags are refreshed. The slot keeps its stream id and name.
     */
    public void updateConferenceMemberView(int index, EMConferenceStream stream) {
        ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(index);
        itemView.setAudioOff(stream.isAudioOff());
        itemView.setVideoOff(stream.isVideoOff());
    }

    /**
     * Binds a remote stream to the slot at index. The stored stream id is what currSpeakers later
     * matches against, and desktop mode is set only for DESKTOP stream types.
     */
    public void addConferenceView(int index, EMConferenceStream stream) {
        ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(index);
        itemView.setAvaterName();
        itemView.setStreamId(stream.getStreamId());
        itemView.setAudioOff(stream.isAudioOff());
        itemView.setVideoOff(stream.isVideoOff());
        itemView.setDesktop(stream.getStreamType() == EMConferenceStream.StreamType.DESKTOP);
    }

    /**
     * Returns the raw child cast to ConferenceMemberView. ViewGroup.getChildAt gives null for an
     * index outside the child range.
     */
    public ConferenceMemberView getConferenceView(int index) {
        ConferenceMemberView itemView = (ConferenceMemberView) memberViewGroup.getChildAt(index);
        return itemView;
    }

    /**
     * Stops any running countdown and shows one static "…后结束" text for time. No new timer is
     * started, so the text stays until the next call or the next setChatHeadData.
     */
    public void setCountDown(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        countDownTimeText.setText(TimeUtils.setLimitChatGroupTime(time) + "后结束");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks from updating the text after the view leaves the window. The
        // field is not cleared, and a later cancel on the same timer is harmless.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    //刷新聊天标题用户个人信息
    public void setChatHeadData(ChatHeadData chatHeadData, ChatRoomData chatRoomData, SmallChatGroupData chatGroupData) {
        this.mChatHeadData = chatHeadData;
        this.mChatRoomData = chatRoomData;
        this.mSmallChatGroupData = chatGroupData;

        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            chatTopLayout.setVisibility(View.VISIBLE);
            // Friend status 2 hides the top action bar entirely. Statuses 1 and 3 show the
            // pending-request look. Any other value, such as 0, keeps the bar with its layout
            // defaults.
            if (mChatHeadData.getFriendStatus()  == 2) {
                chatTopLayout.setVisibility(View.GONE);
            } else if (mChatHeadData.getFriendStatus() == 1 || mChatHeadData.getFriendStatus() == 3) {
                addFriend.setText("等待通过");
                Drawable drawable = getResources().getDrawable(R.drawable.chat_wait_add_friend);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                addFriend.setCompoundDrawables(drawable, null, null, null);
                chatTopLayout.setVisibility(View.VISIBLE);
            }

            if (!mChatHeadData.isBlock()) {
                block.setText("屏蔽Ta");
                Drawable drawable = getResources().getDrawable(R.drawable.chat_block);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                block.setCompoundDrawables(drawable, null, null, null);
            } else {
                block.setText("取消屏蔽");
                Drawable drawable = getResources().getDrawable(R.drawable.chat_cancel_block);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                block.setCompoundDrawables(drawable, null, null, null);
            }
            // The single-chat intro header is built only after mChatHeadData is stored, since
            // initHeader reads it.
            initHeader();
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            if (mChatHeadData.isSmallGroup()) {
                ivTabDot.setVisibility(View.VISIBLE);
                smallGroupRelayout.setVisibility(View.VISIBLE);
                bigGroupRelayout.setVisibility(View.GONE);
                countDownTimeText.setVisibility(View.VISIBLE);
                // getCountdown is used as the remaining milliseconds for a timer ticking once per
                // second. The previous timer is cancelled first so two timers never write to the
                // same text.
                final long time = mSmallChatGroupData.getData().getCountdown();
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // isMeet is read on every tick from the current mChatHeadData, so
                        // refreshChatHead can switch the suffix mid-countdown.
                        if (mChatHeadData.isMeet()) {
                            //语音情况结束时间
                            countDownTimeText.setText(TimeUtils.setLimitChatGroupTime(millisUntilFinished) + "后结束");
                        } else {
                            //小群聊解散时间
                            countDownTimeText.setText(TimeUtils.setLimitChatGroupTime(millisUntilFinished) + "后解散");
                        }
                    }

                    @Override
                    public void onFinish() {
                        countDownTimeText.setText("已结束");
                    }
                };
                mCountDownTimer.start();
                // The count uses the full user list, but only the first three avatars are shown.
                // For example, five members give "5名成员" and three avatars.
                smallGroupMemberCount.setText(mSmallChatGroupData.getData().getUserList().size() + "名成员");
                strings.clear();
                for (int i = 0; i < mSmallChatGroupData.getData().getUserList().size(); i++) {
                    if(i == 3) {
                        break;
                    }
                    strings.add(mSmallChatGroupData.getData().getUserList().get(i).getAvatar());
                }
                mFlowLayout.setUrls(strings);

                // These listeners are reattached on each call, and each new listener replaces the
                // previous one on the same view.
                smallGroupMemberCount.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnyEventType type = new AnyEventType(EaseConstant.SMALLGROUPMEMBER);
                        EventBus.getDefault().post(type);
                    }
                });

                imTopicClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the group owner posts the close-topic event, but the topic bar is
                        // hidden locally for every user who taps close.
                        if (mChatHeadData.isChatGroupOwner()) {
                            AnyEventType type = new AnyEventType(EaseConstant.SMALLGROUPCLOSETOPIC);
                            EventBus.getDefault().post(type);
                        }
                        topicRelayout.setVisibility(View.GONE);
                    }
                });

                topicRelayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnyEventType type = new AnyEventType(EaseConstant.SMALLGROUPTOPIC);
                        EventBus.getDefault().post(type);
                    }
                });

                tvTimeDelay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnyEventType type = new AnyEventType(EaseConstant.SMALLGROUPTIMEDELAY);
                        EventBus.getDefault().post(type);
                    }
                });

                // The owner always sees the topic bar, even with no content, presumably as an
                // entry point; other members only see it when content is non-empty.
                if (mChatHeadData.isChatGroupOwner()) {
                    topicRelayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mChatHeadData.getChatContent())) {
                        tvTopic.setText(mChatHeadData.getChatContent());
                    }
                } else {
                    if (!TextUtils.isEmpty(mChatHeadData.getChatContent())) {
                        tvTopic.setText(mChatHeadData.getChatContent());
                        topicRelayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ivTabDot.setVisibility(View.GONE);
                smallGroupRelayout.setVisibility(View.GONE);
                bigGroupRelayout.setVisibility(View.VISIBLE);
                // Big groups show the recent-user count rather than the size of the member list.
                bigMemberCount.setText(String.valueOf(mChatRoomData.getData().getRecentlyUserCount()));

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                int screenWidth = MyUtils.getWindowWidth(context);
                // The maximum width is the screen width less 80 and the maximum height is 60, both
                // passed through MyUtils' density conversions.
                bigGroupRecyclerView.setMaxWidth(MyUtils.dip2px(context, MyUtils.px2dip(context, screenWidth) - 80),
                        MyUtils.dip2px(context, 60.0F));
                bigGroupRecyclerView.setLayoutManager(linearLayoutManager);
                // A new adapter and a new header view are created on every call to this branch.
                // refreshChatRoomGroupMember reuses the adapter created here, so this branch must
                // run before that method.
                mChatGroupMemberAdapter = new ChatGroupMemberAdapter(mChatRoomData.getData().getUserListVOList());
                mChatGroupMemberAdapter.bindToRecyclerView(bigGroupRecyclerView);

                View v = LayoutInflater.from(context).inflate(R.layout.item_big_group_header, null);
                // The invite header is placed at header index 0 in a horizontal orientation, so it
                // appears before the members.
                mChatGroupMemberAdapter.addHeaderView(v, 0, LinearLayout.HORIZONTAL);
                ImageView addMember = (ImageView) v.findViewById(R.id.small_group_add_member);
                addMember.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AnyEventType(EaseConstant.CHATROOMINVITE));
                    }
                });

                mChatGroupMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.user_head) {
                            AnyEventType type = new AnyEventType(EaseConstant.MYORROTHER);
                            // position indexes the list stored in mChatRoomData at click time,
                            // which refreshChatRoomGroupMember keeps in sync with the adapter
                            // data.
                            type.setUserId(mChatRoomData.getData().getUserListVOList().get(position).getUserId());
                            EventBus.getDefault().post(type);
                        }
                    }
                });

                bigGroupRelayoutMember.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AnyEventType(EaseConstant.CHATGROUPONLINEMEMBER));
                    }
                });
            }
        }

        // preheatingRelayout is only assigned by setVoiceView, so meeting data requires
        // setSessionMeet first. The countdown icon is picked for both meeting and group cases.
        if (mChatHeadData.isMeet()) {
            preheatingRelayout.setVisibility(View.VISIBLE);
            tvTimeDelay.setVisibility(View.GONE);
            Drawable img = getResources().getDrawable(R.drawable.ease_meet_count_down);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            countDownTimeText.setCompoundDrawables(img, null, null, null);
        } else {
            Drawable img = getResources().getDrawable(R.drawable.ease_chat_group_count_down);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            countDownTimeText.setCompoundDrawables(img, null, null, null);
        }
    }

    /**
     * Stores the chat type in both the instance field and the shared static field. The
     * conversation is created in the SDK if it does not exist yet. The message adapter is then
     * built with the list view and style, and the list jumps to the newest message.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        this.chatType = chatType;
        this.CHATTYPE = chatType;
        this.toChatUsername = toChatUsername;
        this.conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        messageAdapter = new EaseMessageAdapter(context, toChatUsername, chatType, listView);

        messageAdapter.setItemStyle(itemStyle);
        messageAdapter.setCustomChatRowProvider(provider);
        listView.setAdapter(messageAdapter);

        refreshSelectLast(true);
    }

    /**
     * Only the text view is made visible; the surrounding topicRelayout keeps whatever visibility
     * it had.
     */
    public void setTopic(String content) {
        tvTopic.setText(content);
        tvTopic.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the small-group count and three-avatar logic from setChatHeadData without restarting
     * the timer or rebinding listeners.
     */
    public void refreshSmallGroupMember(SmallChatGroupData data) {
        mSmallChatGroupData = data;
        smallGroupMemberCount.setText(mSmallChatGroupData.getData().getUserList().size() + "名成员");
        strings.clear();
        for (int i = 0; i < mSmallChatGroupData.getData().getUserList().size(); i++) {
            if(i == 3) {
                break;
            }
            strings.add(mSmallChatGroupData.getData().getUserList().get(i).getAvatar());
        }
        mFlowLayout.setUrls(strings);
    }

    /**
     * Needs mChatGroupMemberAdapter, which only the big-group branch of setChatHeadData creates.
     */
    public void refreshChatRoomGroupMember(ChatRoomData roomData) {
        mChatRoomData = roomData;
        mChatGroupMemberAdapter.setNewData(mChatRoomData.getData().getUserListVOList());
    }

    /**
     * Replaces the stored data without redrawing anything. Handlers that read the field at click
     * or tick time see the new value.
     */
    public void refreshChatHead(ChatHeadData mChatHeadData) {
        this.mChatHeadData = mChatHeadData;
    }

    /**
     * Requires init(String, int, provider) to have created messageAdapter; unlike the refresh
     * methods, there is no null check.
     */
    public void stopVoice() {
        messageAdapter.stopVoice();
    }

    /**
     * Builds the one-to-one intro header and adds it to the list one second later. context must be
     * an Activity, because the code casts it to run the match text on the UI thread.
     */
    private void initHeader() {
        view = View.inflate(context, R.layout.chat_header, null);

        interestRelayout = view.findViewById(R.id.interest_relayout);
        mMatching = view.findViewById(R.id.matching);
        otherImage = view.findViewById(R.id.other_header);
        myImage = view.findViewById(R.id.my_header);
        none = view.findViewById(R.id.none);
        interest = view.findViewById(R.id.interest);
        topSendMessage = view.findViewById(R.id.top_send_message);

        if (mChatHeadData.getFriendStatus() == 2) {
            topSendMessage.setVisibility(View.GONE);
        }

        // Up to three common interests are joined with 、, for example "A、B" for two. A list of
        // zero or more than three shows the "none" view instead. A null list leaves both views at
        // their layout defaults.
        if (mChatHeadData.getCommonInterest() != null) {
            if (mChatHeadData.getCommonInterest().size() == 3) {
                none.setVisibility(View.GONE);
                interestRelayout.setVisibility(View.VISIBLE);
                interest.setText(mChatHeadData.getCommonInterest().get(0) + "、" +
                        mChatHeadData.getCommonInterest().get(1) + "、" +
                        mChatHeadData.getCommonInterest().get(2));
            } else if (mChatHeadData.getCommonInterest().size() == 2) {
                none.setVisibility(View.GONE);
                interestRelayout.setVisibility(View.VISIBLE);
                interest.setText(mChatHeadData.getCommonInterest().get(0) + "、" +
                        mChatHeadData.getCommonInterest().get(1));
            } else if (mChatHeadData.getCommonInterest().size() == 1) {
                none.setVisibility(View.GONE);
                interestRelayout.setVisibility(View.VISIBLE);
                interest.setText(mChatHeadData.getCommonInterest().get(0));
            } else {
                none.setVisibility(View.VISIBLE);
                interestRelayout.setVisibility(View.GONE);
            }
        }

        // Both avatars are loaded only when the other user's avatar URL is non-empty, so an empty
        // one leaves both images untouched.
        if (!TextUtils.isEmpty(mChatHeadData.getOtherHeader())) {
            Glide.with(context).load(mChatHeadData.getOtherHeader()).apply(mRequestOptions).into(otherImage);
            Glide.with(context).load(mChatHeadData.getMyHeader()).apply(mRequestOptions).into(myImage);
        }

        otherImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyEventType type = new AnyEventType(EaseConstant.MYORROTHER);
                // getOtherId is parsed as an int at click time, so a non-numeric id throws
                // NumberFormatException.
                type.setUserId(Integer.parseInt(mChatHeadData.getOtherId()));
                EventBus.getDefault().post(type);
            }
        });

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mChatHeadData.getPipei() != null) {
                    mMatching.setText(mChatHeadData.getPipei() + "%");
                }
            }
        });

        mMatching.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyEventType type = new AnyEventType(EaseConstant.CHATMATCHING);
                EventBus.getDefault().post(type);
            }
        });
        // The header is added after a one-second delay on the list's message queue. Every call to
        // initHeader posts another addHeaderView.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.addHeaderView(view);
            }
        }, 1000);
    }

    /**
     * Applies the pending-request look unconditionally, without checking the stored friend status.
     */
    public void setAddFriend(){
        Drawable drawable = getResources().getDrawable(R.drawable.chat_wait_add_friend);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addFriend.setCompoundDrawables(drawable, null, null, null);
        addFriend.setText("等待通过");
    }

    /**
     * Sets the block label and icon straight from the argument, without reading or changing
     * mChatHeadData.
     */
    public void setBlock(boolean isBlock){
        Drawable drawable = getResources().getDrawable(isBlock ? R.drawable.chat_cancel_block : R.drawable.chat_block);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        block.setCompoundDrawables(drawable, null, null, null);
        if(isBlock) {
            block.setText("取消屏蔽");
        } else {
            block.setText("屏蔽Ta");
        }
    }

    /**
     * Reads the list's XML attributes into an immutable item style. By default avatars are shown
     * and nicknames are hidden. The TypedArray must be recycled once its values are read.
     */
    protected void parseStyle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatMessageList);
        EaseMessageListItemStyle.Builder itemStyleBuilder = new EaseMessageListItemStyle.Builder();
        itemStyleBuilder
                .showAvatar(ta.getBoolean(R.styleable.EaseChatMessageList_msgListShowUserAvatar, true))
                .showUserNick(ta.getBoolean(R.styleable.EaseChatMessageList_msgListShowUserNick, false))
                .myBubbleBg(ta.getDrawable(R.styleable.EaseChatMessageList_msgListMyBubbleBackground))
                .otherBuddleBg(ta.getDrawable(R.styleable.EaseChatMessageList_msgListMyBubbleBackground));
        itemStyle = itemStyleBuilder.build();
        ta.recycle();
    }

    /**
     * This method and the refresh variants below do nothing until init(String, int, provider) has
     * created the adapter.
     */
    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /**
     * refresh and jump to the last
     * 是否选择最后
     */
    public void refreshSelectLast(boolean scrollToBottom) {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast(scrollToBottom);
        }
    }

    /**
     * refresh and stay in position
     * 索引位置
     */
    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Has no null check, so it needs init(String, int, provider) to have run first.
     */
    public EMMessage getItem(int position) {
        return messageAdapter.getItem(position);
    }

    /**
     * Changes the style object the adapter was given in init, so it needs a style parsed from XML
     * attributes.
     */
    public void setShowUserNick(boolean showUserNick) {
        itemStyle.setShowUserNick(showUserNick);
    }

    public boolean isShowUserNick() {
        return itemStyle.isShowUserNick();
    }

    /**
     * A listener set before init(String, int, provider) is dropped, because the adapter does not
     * exist yet.
     */
    public void setItemClickListener(MessageListItemClickListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * set custom chat row provider
     * 自定义聊天行
     * @param provider
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        if (messageAdapter != null) {
            messageAdapter.setCustomChatRowProvider(provider);
        }
    }

    /**
     * message list item click listener
     */
    public interface MessageListItemClickListener {

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onMessageInProgress(EMMessage message);

        boolean onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);
    }

}
