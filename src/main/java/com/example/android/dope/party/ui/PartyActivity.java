/*
 * Seat state is micList, seven entries indexed 0 to 6, plus currentMicIndex and micVolStatus for
 * this user. A seat change made here first goes to the backend through postParty, and only on code
 * 0 is micList updated, the grid redrawn and the change sent to the channel with sendRtm; changes
 * by others arrive from PartyService as ServiceEventData and are applied straight to micList.
 * Start-up runs getPartyDetail, then joinParty or, for a return to the running party,
 * startPartyService directly, which then loads the member list. Owner actions chosen on other
 * screens come back as AnyEventType events.
 */
package com.example.android.dope.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.android.dope.ApiService;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.PartyInviteFriendsActivity;
import com.example.android.dope.activity.PartyMemberActivity;
import com.example.android.dope.activity.PartyMusicActivity;
import com.example.android.dope.activity.PartyUserInfoDialogActivity;
import com.example.android.dope.data.ChatRoomMusicRandomData;
import com.example.android.dope.party.adapter.MessageAdapter;
import com.example.android.dope.party.adapter.MessageMultipleItem;
import com.example.android.dope.party.adapter.PartyMemberAdapter;
import com.example.android.dope.party.adapter.PartyVoiceMemberAdapter;
import com.example.android.dope.party.common.CreateRtmMessage;
import com.example.android.dope.party.common.PartyService;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.party.data.PartyMessageData;
import com.example.android.dope.party.data.PartyMusicData;
import com.example.android.dope.party.data.RtmMessageType;
import com.example.android.dope.party.data.SendRtmMessage;
import com.example.android.dope.party.data.ServiceEventData;
import com.example.android.dope.party.data.UpMicMemberData;
import com.example.android.dope.party.data.UserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.SysUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The voice party room ("partyId" extra). PartyService keeps the room's RTM channel; this screen
 * shows the seven mic seats, the members, the chat and the music bar, asks the backend for every
 * seat change and tells the other members through the channel. Packing the room up (1008)
 * closes only this screen; the party goes on in PartyService until it is left.
 */
public class PartyActivity extends AppCompatActivity {

    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.bg_mask)
    TextView bgMask;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.rl_member)
    RelativeLayout rlMember;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chat_room_title)
    TextView chatRoomTitle;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.invite_friends)
    ImageView inviteFriends;
    @BindView(R.id.music_name)
    TextView tvMusicName;
    @BindView(R.id.music_relayout)
    LinearLayout musicRelayout;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.recycleview_member)
    RecyclerView recycleviewMember;
    @BindView(R.id.recycleview_voice_member)
    RecyclerView recycleviewVoiceMember;
    @BindView(R.id.rl_voice_member)
    RelativeLayout rlVoiceMember;
    @BindView(R.id.iv_vague)
    ImageView ivVague;
    @BindView(R.id.leader_finish_room)
    ImageView leaderFinishRoomImage;
    @BindView(R.id.iv_party_switch_voice)
    ImageView ivPartySwitchVoice;
    @BindView(R.id.connect_mike)
    ImageView ivConnectMike;
    @BindView(R.id.iv_edit_name)
    ImageView ivEditName;
    @BindView(R.id.bg_image_relayout)
    RelativeLayout bgImageRelayout;
    @BindView(R.id.et_sendmessage)
    EditText editText;
    @BindView(R.id.iv_play_push)
    ImageView ivPlayPush;
    @BindView(R.id.iv_play_next)
    ImageView ivPlayNext;
    @BindView(R.id.message_recyclerview)
    RecyclerView messageRecyclerview;
    @BindView(R.id.ll_connect_mike)
    LinearLayout llConnectMike;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /** Music volume (0-100) chosen in PartyMusicActivity. */
    public static int musicVolume = 100;

    /**
     * Seven seats in a grid of four columns give a row of four and a row of three.
     */
    private static final int MIC_COUNT = 7;
    /** The party PartyService runs for; the floating party bubble reopens it without extras. */
    private static String sPartyId;

    private final Gson gson = new Gson();
    private String partyId;
    private String partyName;
    private String partyCover;
    private String leaderName;
    /**
     * Used by exitParty for the owner's party length in seconds.
     */
    private long createTime;
    /**
     * True when the party's creator id equals my id.
     */
    private boolean isChatLeader;
    /**
     * The backend's totalResults, which can exceed the 50 members loaded.
     */
    private int memberCount;
    /** My seat, or -1 when I am not on the mic; micVolStatus 1 means my mic is closed. */
    private int currentMicIndex = -1;
    private int micVolStatus;
    /** The current track, set by the owner's music screen; null while no music was chosen. */
    private PartyMusicData partyMusicData;

    /** Always MIC_COUNT entries: null is a free seat, userId -1 a locked one. */
    private final List<UpMicMemberData.DataBean.OnlineArrayBean> micList = new ArrayList<>();
    private PartyVoiceMemberAdapter voiceMemberAdapter;
    private PartyMemberAdapter memberAdapter;
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        partyId = getIntent().getStringExtra("partyId");
        // Without an extra the running party's id is used; with neither there is no room to show.
        if (TextUtils.isEmpty(partyId)) {
            partyId = sPartyId;
        }
        if (TextUtils.isEmpty(partyId)) {
            finish();
            return;
        }
        partyName = getIntent().getStringExtra("partyName");
        boolean running = SysUtils.isPartyServiceRunning(this);
        // A return only when the service runs and runs for this same party; e.g. it runs for party
        // 12 and 15 is opened, so 12's service is stopped and 15 is joined.
        boolean inParty = running && partyId.equals(sPartyId);
        if (running && !inParty) {
            // Another party is still going on in the service.
            stopService(new Intent(this, PartyService.class));
        }
        // The views and adapters exist before EventBus registration, and registration comes before
        // any service start, so the service's first events find a ready subscriber.
        initView();
        EventBus.getDefault().register(this);
        getPartyDetail(inParty);
    }

    private void initView() {
        // Seven nulls make every seat free and let set(i) work for each index 0 to 6; freeSeat
        // depends on the nulls.
        for (int i = 0; i < MIC_COUNT; i++) {
            micList.add(null);
        }
        voiceMemberAdapter = new PartyVoiceMemberAdapter(this, micList);
        recycleviewVoiceMember.setLayoutManager(new GridLayoutManager(this, 4));
        voiceMemberAdapter.bindToRecyclerView(recycleviewVoiceMember);
        // A seat tap is resolved from micList at that position in onSeatClick.
        voiceMemberAdapter.setOnItemClickListener((adapter, view, position) -> onSeatClick(position));

        memberAdapter = new PartyMemberAdapter(this, new ArrayList<>());
        recycleviewMember.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter.bindToRecyclerView(recycleviewMember);
        // The card opened is that of the member at the tapped position in the adapter's current
        // data.
        memberAdapter.setOnItemClickListener((adapter, view, position) ->
                showUserInfo(memberAdapter.getData().get(position).getUserId()));

        messageAdapter = new MessageAdapter(this, new ArrayList<>());
        messageRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The message list starts empty and is replaced by the service's list on
        // SELF_MESSAGE_LIST.
        messageAdapter.bindToRecyclerView(messageRecyclerview);

        if (partyName != null) {
            chatRoomTitle.setText(partyName);
        }
        // The blur shows only while a screen is opened over the room, and the music bar only once
        // a music state other than 0 arrives.
        ivVague.setVisibility(View.GONE);
        musicRelayout.setVisibility(View.GONE);
        updateMicButtons();
    }

    // ---- backend ----

    /**
     * Loads the room (name, cover, owner, seats). A new member then joins it; one coming back to
     * the running party only has PartyService hand over the chat again.
     */
    private void getPartyDetail(final boolean inParty) {
        // Runs once per onCreate; its answer decides whether the room opens at all.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url(ApiService.GETPARTYDETAILURL)
                .addParams("partyId", partyId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Without the detail the room cannot be shown, so the screen closes.
                        ToastUtil.showToast(PartyActivity.this, "网络异常，请稍后再试");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PartyDetailData detail = gson.fromJson(response, PartyDetailData.class);
                        // A non-zero code or an empty data part is taken as an ended party.
                        if (detail.getCode() != 0 || detail.data == null) {
                            ToastUtil.showToast(PartyActivity.this, "派对已结束");
                            finish();
                            return;
                        }
                        showParty(detail.data);
                        if (inParty) {
                            startPartyService();
                        } else {
                            joinParty();
                        }
                    }
                });
    }

    private void showParty(PartyDetailData.DataBean data) {
        // The detail's name replaces the extra's, which is missing when the screen opens without
        // extras.
        partyName = data.partyName;
        partyCover = data.partyCoverUrl;
        leaderName = data.createUserName;
        createTime = data.createTime;
        isChatLeader = data.createUserId == myId();
        chatRoomTitle.setText(partyName);
        showCover();
        // Play and next controls are shown only to the owner.
        ivPlayPush.setVisibility(isChatLeader ? View.VISIBLE : View.GONE);
        ivPlayNext.setVisibility(isChatLeader ? View.VISIBLE : View.GONE);
        // Missing answer seats stay free and extra ones are dropped, e.g. a list of three fills
        // seats 0-2 and leaves 3-6 null.
        for (int i = 0; i < MIC_COUNT; i++) {
            UpMicMemberData.DataBean.OnlineArrayBean seat =
                    data.micList != null && i < data.micList.size() ? data.micList.get(i) : null;
            micList.set(i, seat);
            // Restores my own seat and mic state when the backend already has me on the mic.
            if (seat != null && seat.getUserId() == myId()) {
                currentMicIndex = i;
                micVolStatus = seat.getMicVolStatus();
            }
        }
        voiceMemberAdapter.notifyDataSetChanged();
        updateMicButtons();
    }

    private void joinParty() {
        // The service starts only after a successful join; a refused join shows the backend's
        // message and the screen stays without a channel.
        postParty(ApiService.JOINPARTYURLV2, this::startPartyService);
    }

    private void startPartyService() {
        // Set before the service starts, so a screen reopened without extras finds the party.
        sPartyId = partyId;
        startService(new Intent(this, PartyService.class)
                .putExtra("partyId", partyId)
                .putExtra("partyName", partyName));
        getMembers();
    }

    private void getMembers() {
        // Only the first 50 members are listed, e.g. with 80 in the party the row shows 50 avatars
        // and the count reads 80.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url(ApiService.PARTY_USER_LIST)
                .addParams("partyId", partyId)
                .addParams("pageIndex", "1")
                .addParams("pageSize", "50")
                .build()
                .execute(new StringCallback() {
                    // A failed load keeps the list and count shown before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PartyUserListData users = gson.fromJson(response, PartyUserListData.class);
                        if (users.getCode() == 0 && users.data != null) {
                            // setNewData replaces the whole list, so a removed member disappears
                            // after the reload.
                            memberAdapter.setNewData(users.data);
                            memberCount = users.totalResults;
                            tvMemberCount.setText(String.valueOf(memberCount));
                        }
                    }
                });
    }

    /**
     * Posts partyId and the given name/value pairs to a party path; onSuccess runs on code 0,
     * otherwise the answer's message is shown.
     */
    private void postParty(String url, final Runnable onSuccess, String... params) {
        // Every party request carries partyId first.
        PostFormBuilder builder = OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url(url)
                .addParams("partyId", partyId);
        // params are name/value pairs; a trailing name without a value is dropped, e.g. ("index",
        // "2", "micStatus") sends only index=2.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(PartyActivity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (baseResponse.getCode() == 0) {
                    // A null onSuccess, as in exitParty, makes the call fire-and-forget on
                    // success.
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    ToastUtil.showToast(PartyActivity.this, String.valueOf(baseResponse.getResultMsg()));
                }
            }
        });
    }

    // ---- mic seats ----

    private void onSeatClick(final int position) {
        // A seat is free (null), locked (userId -1) or taken, and each case acts differently.
        UpMicMemberData.DataBean.OnlineArrayBean seat = micList.get(position);
        if (seat == null) {
            if (isChatLeader) {
                // Item 0 opens the member list to put someone on this seat; item 1 locks it.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"抱人上麦", "锁定麦位"}, (dialog, which) -> {
                            if (which == 0) {
                                startActivity(new Intent(this, PartyMemberActivity.class)
                                        .putExtra("partyId", partyId)
                                        .putExtra("isChatLeader", true)
                                        .putExtra("partyCover", partyCover)
                                        .putExtra("index", position));
                            } else {
                                lockMic(position, 1);
                            }
                        })
                        .show();
            } else if (currentMicIndex == -1) {
                upMic(position);
            }
        } else if (seat.getUserId() == -1) {
            if (isChatLeader) {
                // The owner unlocks with one tap; members only get a toast.
                lockMic(position, 0);
            } else {
                ToastUtil.showToast(this, "该麦位已被锁定");
            }
        } else {
            // A taken seat opens that user's card.
            showUserInfo(seat.getUserId());
        }
    }

    private void upMic(final int index) {
        // -1 comes from freeSeat when no seat is null, i.e. every seat is taken or locked.
        if (index == -1) {
            ToastUtil.showToast(this, "麦位已满");
            return;
        }
        // Going on the mic sends micStatus 4 and leaving sends 2, the same pair showUserInfo
        // passes for seated and unseated users.
        postParty(ApiService.PARTY_SWITCH_MAI, () -> {
            // State, grid and channel change only after the backend agreed, so others never see a
            // seat that was refused.
            currentMicIndex = index;
            micVolStatus = 0;
            setMic(index, seat(myId(), myAvatar(), 0));
            sendRtm(CreateRtmMessage.CreateUpMicMessage(index));
            updateMicButtons();
        }, "index", String.valueOf(index), "micStatus", "4");
    }

    private void downMic() {
        // The seat is captured now, so the success step clears the seat held when leaving was
        // asked for.
        final int index = currentMicIndex;
        if (index == -1) {
            return;
        }
        postParty(ApiService.PARTY_SWITCH_MAI, () -> {
            currentMicIndex = -1;
            setMic(index, null);
            sendRtm(CreateRtmMessage.CreateDownMicMessage(index));
            updateMicButtons();
        }, "index", String.valueOf(index), "micStatus", "2");
    }

    /** Closes or opens my own mic. */
    private void switchVoice() {
        final int index = currentMicIndex;
        // Flips the state: 0 (open) becomes 1 (closed) and 1 becomes 0.
        final int status = micVolStatus == 0 ? 1 : 0;
        postParty(ApiService.CHANGEMIKESTATUS, () -> {
            micVolStatus = status;
            setMic(index, seat(myId(), myAvatar(), status));
            sendRtm(status == 1 ? CreateRtmMessage.CreateCloseMicMessage(index)
                    : CreateRtmMessage.CreateOpenMicMessage(index));
            updateMicButtons();
        }, "index", String.valueOf(index), "micVolStatus", String.valueOf(status));
    }

    private void lockMic(final int index, final int isLock) {
        postParty(ApiService.PARTY_SWITCH_LOCK, () -> {
            // Locking stores the userId -1 placeholder; unlocking frees the seat with null.
            setMic(index, isLock == 1 ? seat(-1, null, 0) : null);
            sendRtm(CreateRtmMessage.CreateLockMicMessage(index, isLock));
        }, "index", String.valueOf(index), "isLock", String.valueOf(isLock));
    }

    /** The owner puts a member on the seat index, or on the first free seat. */
    private void embraceMic(final UserData user, int index) {
        // An index outside 0-6 or already taken falls back to the first free seat, e.g. asking for
        // seat 2 while 2 is taken and 4 is the first null gives 4.
        if (index < 0 || index >= MIC_COUNT || micList.get(index) != null) {
            index = freeSeat();
        }
        if (index == -1) {
            ToastUtil.showToast(this, "麦位已满");
            return;
        }
        final int seatIndex = index;
        postParty(ApiService.PARTY_OWNER_SWITCH, () -> {
            setMic(seatIndex, seat(user.getUserId(), user.getHeadUrl(), 0));
            // When the owner seats themselves, their own mic state is set as upMic would set it.
            if (user.getUserId() == myId()) {
                currentMicIndex = seatIndex;
                micVolStatus = 0;
                updateMicButtons();
            }
            sendRtm(CreateRtmMessage.CreateEmbraceMicMessage(seatIndex, userJson(user)));
        }, "applyUserId", String.valueOf(user.getUserId()), "index", String.valueOf(seatIndex),
                "micStatus", "4");
    }

    /** The owner takes a member off the mic. */
    private void kickMic(final UserData user) {
        // A member not on any seat is left alone and no request is sent.
        final int index = seatOf(user.getUserId());
        if (index == -1) {
            return;
        }
        postParty(ApiService.PARTY_OWNER_SWITCH, () -> {
            setMic(index, null);
            sendRtm(CreateRtmMessage.CreateKickMicMessage(index, userJson(user)));
        }, "applyUserId", String.valueOf(user.getUserId()), "index", String.valueOf(index),
                "micStatus", "2");
    }

    /** The owner sends a member out of the party. */
    private void kickParty(final UserData user) {
        postParty(ApiService.PARTY_OWNER_KICK, () -> {
            // The seat is looked up only after the backend agreed, and -1 still goes into the
            // message when the member sat nowhere.
            int index = seatOf(user.getUserId());
            if (index != -1) {
                setMic(index, null);
            }
            sendRtm(CreateRtmMessage.CreateKickPartyMessage(index, userJson(user)));
            // The member list is reloaded so the removed member drops out.
            getMembers();
        }, "targetUserId", String.valueOf(user.getUserId()));
    }

    private void setMic(int index, UpMicMemberData.DataBean.OnlineArrayBean seat) {
        // Out-of-range indexes, such as -1 from a channel message, are ignored.
        if (index < 0 || index >= MIC_COUNT) {
            return;
        }
        // Every later seat write goes through here, so the grid never lags behind micList.
        micList.set(index, seat);
        voiceMemberAdapter.notifyDataSetChanged();
    }

    private void removeFromMic(int userId) {
        int index = seatOf(userId);
        if (index != -1) {
            setMic(index, null);
        }
    }

    private int seatOf(int userId) {
        // First seat holding the id, or -1; locked seats hold -1 too, so only real user ids are
        // looked up.
        for (int i = 0; i < MIC_COUNT; i++) {
            if (micList.get(i) != null && micList.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    private int freeSeat() {
        // The first null entry, e.g. seats [A, locked, null, ...] give 2; -1 when none is null.
        return micList.indexOf(null);
    }

    /** A seat entry; the bean has no setters, so it is read from JSON. */
    private UpMicMemberData.DataBean.OnlineArrayBean seat(int userId, String avatar, int micVolStatus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        // A null avatar, as for a locked seat, is stored as JSON null and read back as null; volum
        // is left 0.
        jsonObject.addProperty("userAvatar", avatar);
        jsonObject.addProperty("micVolStatus", micVolStatus);
        return gson.fromJson(jsonObject, UpMicMemberData.DataBean.OnlineArrayBean.class);
    }

    private void updateMicButtons() {
        // The connect button shows the seated state, and the mic switch is only there while
        // seated, selected when my mic is closed.
        ivConnectMike.setSelected(currentMicIndex != -1);
        ivPartySwitchVoice.setVisibility(currentMicIndex != -1 ? View.VISIBLE : View.GONE);
        ivPartySwitchVoice.setSelected(micVolStatus == 1);
    }

    private void showUserInfo(int userId) {
        int index = seatOf(userId);
        // The blur stays until CHATROOMBG says the card has closed.
        ivVague.setVisibility(View.VISIBLE);
        // The card gets 4 and the seat index when that user sits, otherwise 2 and -1.
        startActivity(new Intent(this, PartyUserInfoDialogActivity.class)
                .putExtra("userId", String.valueOf(userId))
                .putExtra("partyId", partyId)
                .putExtra("isChatLeader", isChatLeader)
                .putExtra("micStatus", index != -1 ? 4 : 2)
                .putExtra("index", index));
        overridePendingTransition(R.anim.chat_room_more_in_anim, 0);
    }

    // ---- chat and music ----

    /** PartyService sends it in the party's channel. */
    private void sendRtm(String text) {
        EventBus.getDefault().post(new SendRtmMessage(text));
    }

    private void sendText() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, "发送内容不能为空");
            return;
        }
        // Sent to the channel and shown locally at once with my name and avatar.
        sendRtm(CreateRtmMessage.CreateTextMessage(text));
        PartyMessageData data = myMessage();
        data.setText(text);
        addMessage(new MessageMultipleItem<>(MessageMultipleItem.TEXT, data));
        editText.setText("");
    }

    private PartyMessageData myMessage() {
        PartyMessageData data = new PartyMessageData();
        data.setUserId(myId());
        data.setUsername(Util.getUserInfoData().getData().getUserName());
        data.setUserUrl(myAvatar());
        return data;
    }

    /** The adapter holds PartyService's message list, so what is added here stays for a return. */
    private void addMessage(MessageMultipleItem item) {
        messageAdapter.addData(item);
        scrollToLastMessage();
    }

    private void scrollToLastMessage() {
        // Skipped on an empty list, where the last position would be -1.
        if (messageAdapter.getItemCount() > 0) {
            messageRecyclerview.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /** The owner's music screen changed the track or its state (3 new, 1 playing, 2 paused, 0 off). */
    private void changeMusic() {
        // Needs partyMusicData set; each caller sets it or checks it for null first.
        showMusic(partyMusicData.getMusicName(), partyMusicData.getMusicState());
        sendRtm(CreateRtmMessage.CreateEditMusicMessage(partyMusicData.getMusicName(),
                currentMicIndex, partyMusicData.getMusicState()));
    }

    private void showMusic(String musicName, int musicState) {
        // State 0 hides the bar; the play button is selected for 1 and 3, i.e. playing or a new
        // track.
        musicRelayout.setVisibility(musicState != 0 ? View.VISIBLE : View.GONE);
        tvMusicName.setText(musicName);
        ivPlayPush.setSelected(musicState == 1 || musicState == 3);
    }

    private void nextMusic() {
        // Picks a random track from the current track's class; only reached from the next button,
        // which checks partyMusicData for null first.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url(ApiService.CHATROOMGETRANDOMMUSIC)
                .addParams("partyMusicClassId", String.valueOf(partyMusicData.getMusicClassId()))
                .addParams("partyId", partyId)
                .build()
                .execute(new StringCallback() {
                    // On a failed fetch the current track simply stays.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ChatRoomMusicRandomData music = gson.fromJson(response, ChatRoomMusicRandomData.class);
                        if (music.getCode() == 0 && music.getData() != null) {
                            partyMusicData.setMusicId(music.getData().getPartyMusicId());
                            partyMusicData.setMusicName(music.getData().getMusicName());
                            partyMusicData.setMusicAuthor(music.getData().getAuthor());
                            partyMusicData.setMusicCover(music.getData().getCover());
                            partyMusicData.setMusicUrl(music.getData().getMusicUrl());
                            // A fetched track counts as new (3) and is sent to the channel by
                            // changeMusic.
                            partyMusicData.setMusicState(3);
                            changeMusic();
                        }
                    }
                });
    }

    private Intent putMusicExtras(Intent intent) {
        intent.putExtra("partyId", partyId).putExtra("partyCover", partyCover);
        // Music extras go along only once a track was chosen.
        if (partyMusicData != null) {
            intent.putExtra("partyMusicClassId", partyMusicData.getMusicClassId())
                    .putExtra("partyMusicClassStatus", partyMusicData.getMusicState())
                    .putExtra("musicName", partyMusicData.getMusicName())
                    .putExtra("musicAuthor", partyMusicData.getMusicAuthor())
                    .putExtra("musicCover", partyMusicData.getMusicCover());
        }
        return intent;
    }

    private void showCover() {
        // Without a cover the bundled default picture is shown.
        if (!TextUtils.isEmpty(partyCover)) {
            ImageLoader.loadPic(this, partyCover, bgImage);
        } else {
            Glide.with(this).load(R.drawable.pic_gif).into(bgImage);
        }
    }

    private void invite(int userId) {
        // A Hyphenate text message with the party name, addressed to the friend's id as the
        // conversation, outside the party channel.
        EMMessage message = EMMessage.createTxtSendMessage(
                "我在派对「" + partyName + "」，快来一起玩吧", String.valueOf(userId));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // ---- leaving ----

    @Override
    public void onBackPressed() {
        // The owner is asked to end the party, a member to leave it; cancelling keeps the room.
        new AlertDialog.Builder(this)
                .setTitle(isChatLeader ? "确定结束派对吗" : "确定退出派对吗")
                .setPositiveButton("确定", (dialog, which) -> exitParty())
                .setNegativeButton("取消", null)
                .show();
    }

    private void exitParty() {
        // The exit request is not waited for; the channel message is posted before leaveParty
        // stops the service that sends it.
        postParty(ApiService.PARTY_EXIT, null);
        // For a member, partyId must be a number here, or parseInt throws.
        sendRtm(isChatLeader ? CreateRtmMessage.CreateOwnerExitMessage()
                : CreateRtmMessage.CreateExitMessage(Integer.parseInt(partyId)));
        if (isChatLeader) {
            // Seconds since creation, e.g. created 90,500 ms ago gives "90".
            startActivity(new Intent(this, ChatRoomFinishDialogActivity.class)
                    .putExtra("duration", String.valueOf((System.currentTimeMillis() - createTime) / 1000))
                    .putExtra("partyMember", String.valueOf(memberCount)));
        }
        leaveParty();
    }

    private void leaveParty() {
        // Cleared so that no later onCreate takes this party as the running one.
        sPartyId = null;
        stopService(new Intent(this, PartyService.class));
        finish();
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceEventData event) {
        UserData user = event.getUserData();
        switch (event.getRtmMessageType()) {
            case RtmMessageType.MESSAGE:
                // PartyService has put it in the message list shown here.
                messageAdapter.notifyDataSetChanged();
                scrollToLastMessage();
                break;
            case RtmMessageType.JOIN_CHANNEL:
                messageAdapter.notifyDataSetChanged();
                scrollToLastMessage();
                // A join only refreshes the list; seats change through their own messages.
                getMembers();
                break;
            case RtmMessageType.MEMBER_EXIT:
                messageAdapter.notifyDataSetChanged();
                scrollToLastMessage();
                // A member who left is also taken off any seat they held.
                removeFromMic(user.getUserId());
                getMembers();
                break;
            case RtmMessageType.UP_MIC:
                // A member going up starts with an open mic.
                setMic(event.getIndex(), seat(user.getUserId(), user.getHeadUrl(), 0));
                break;
            case RtmMessageType.EMBRACE_MIC:
                setMic(event.getIndex(), seat(user.getUserId(), user.getHeadUrl(), 0));
                if (user.getUserId() == myId()) {
                    currentMicIndex = event.getIndex();
                    micVolStatus = 0;
                    updateMicButtons();
                    ToastUtil.showToast(this, "房主将你抱上了麦");
                }
                break;
            case RtmMessageType.CLOSE_MIC:
            case RtmMessageType.OPEN_MIC:
                int index = event.getIndex();
                // Only a taken seat in range changes, keeping its user and avatar, with CLOSE_MIC
                // giving 1 and OPEN_MIC 0.
                if (index >= 0 && index < MIC_COUNT && micList.get(index) != null) {
                    setMic(index, seat(micList.get(index).getUserId(), micList.get(index).getUserAvatar(),
                            event.getRtmMessageType() == RtmMessageType.CLOSE_MIC ? 1 : 0));
                }
                break;
            case RtmMessageType.LOCK_MIC:
                // Same mapping as lockMic: 1 stores the locked placeholder, 0 frees the seat.
                setMic(event.getIndex(), event.getIsLock() == 1 ? seat(-1, null, 0) : null);
                break;
            case RtmMessageType.DOWN_MIC:
                // A member leaving the mic frees that seat here.
                setMic(event.getIndex(), null);
                break;
            case RtmMessageType.KICK_MIC:
                setMic(event.getIndex(), null);
                if (user.getUserId() == myId()) {
                    currentMicIndex = -1;
                    updateMicButtons();
                    ToastUtil.showToast(this, "你已被房主抱下麦");
                }
                break;
            case RtmMessageType.KICK_PARTY:
                // Being removed myself ends the party here; another member's removal frees their
                // seat and refreshes the list.
                if (user.getUserId() == myId()) {
                    ToastUtil.showToast(this, "你已被房主移出派对");
                    leaveParty();
                } else {
                    removeFromMic(user.getUserId());
                    getMembers();
                }
                break;
            case RtmMessageType.OWNER_EXIT:
                ToastUtil.showToast(this, "房主已结束派对");
                // The owner ended it, so the service is stopped and the room closed.
                leaveParty();
                break;
            case RtmMessageType.EDIT_IMAGE:
                partyCover = event.getUrl();
                showCover();
                break;
            case RtmMessageType.EDIT_MUSIC:
                showMusic(event.getMusicData().getMusic_name(), event.getMusicData().getPlay_state());
                break;
            case RtmMessageType.SELF_JOIN_CHANNEL:
                sendRtm(CreateRtmMessage.CreateJoinMessage());
                PartyMessageData joined = myMessage();
                joined.setJoinOrExit(1);
                addMessage(new MessageMultipleItem<>(MessageMultipleItem.JOIN_EXIT, joined));
                break;
            case RtmMessageType.SELF_EXIT_CHANNEL:
                // A member dropped out of the channel.
                removeFromMic(user.getUserId());
                // Handled like a member's exit, without the chat line.
                getMembers();
                break;
            case RtmMessageType.SELF_MESSAGE_LIST:
                // The service's list replaces the adapter's data, so the chat shown so far comes
                // back.
                messageAdapter.setNewData(event.getMessageList());
                scrollToLastMessage();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        switch (event.getId()) {
            case Constant.CHATROOMPACKUP:
                // Packed up: the party goes on in PartyService.
                finish();
                break;
            case Constant.CHATROOMBG:
                // A screen opened over the room has closed.
                ivVague.setVisibility(View.GONE);
                break;
            case Constant.CHANGEPARTYCOVER:
                partyCover = event.getPartyCover();
                showCover();
                // A new cover from my own screens is shown and sent to the others.
                sendRtm(CreateRtmMessage.CreateEditImageMessage(partyCover));
                break;
            case Constant.CHATROOMINVITEFRIEND:
                invite(event.getUserId());
                break;
            case Constant.CHANGEMUSICSTATUS:
                // The track comes with the event; it is shown and sent to the channel.
                partyMusicData = event.getPartyMusicData();
                changeMusic();
                break;
            case Constant.CHANGE_MUSIC_VOLUME:
                musicVolume = event.getMusicVolume();
                break;
            case Constant.OWNER_CHANGE_USER_MUSIC:
                // From a member card or the member list: take a member off the mic (4) or put one on.
                if (event.getMicStatus() == 4) {
                    kickMic(event.getUserData());
                } else {
                    // For putting on, the event index is the wanted seat, checked in embraceMic.
                    embraceMic(event.getUserData(), event.getIndex());
                }
                break;
            case Constant.OWNER_KICK_USER:
                kickParty(event.getUserData());
                break;
            case EaseConstant.CHANGEMICSTATUS:
                if (currentMicIndex == -1) {
                    upMic(freeSeat());
                }
                break;
            case EaseConstant.CHATROOMUSERUNDERMIKE:
                downMic();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.hyphenate.easeui.AnyEventType event) {
        // The easeui event type is handled only for packing up and for hiding the blur.
        if (event.getId() == Constant.CHATROOMPACKUP) {
            finish();
        } else if (event.getId() == Constant.CHATROOMBG) {
            ivVague.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_member, R.id.more, R.id.invite_friends, R.id.music_relayout,
            R.id.iv_party_switch_voice, R.id.connect_mike, R.id.iv_play_push, R.id.iv_play_next,
            R.id.tv_send, R.id.rl_party_title})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_member:
                // The member list opens without a seat index, unlike the owner's seat dialog.
                startActivity(new Intent(this, PartyMemberActivity.class)
                        .putExtra("partyId", partyId)
                        .putExtra("isChatLeader", isChatLeader)
                        .putExtra("partyCover", partyCover));
                break;
            case R.id.more:
                // The blur shows while the more screen is open; CHATROOMBG hides it.
                ivVague.setVisibility(View.VISIBLE);
                startActivity(putMusicExtras(new Intent(this, ChatRoomMoreActivity.class))
                        .putExtra("isChatLeader", isChatLeader));
                overridePendingTransition(R.anim.chat_room_more_in_anim, 0);
                break;
            case R.id.invite_friends:
                startActivity(new Intent(this, PartyInviteFriendsActivity.class)
                        .putExtra("partyId", partyId)
                        .putExtra("partyName", partyName)
                        .putExtra("partyCover", partyCover)
                        .putExtra("leaderName", leaderName)
                        .putExtra("index", currentMicIndex));
                break;
            case R.id.music_relayout:
                // Only the owner can open the music screen from the bar.
                if (isChatLeader) {
                    startActivity(putMusicExtras(new Intent(this, PartyMusicActivity.class)));
                }
                break;
            case R.id.iv_party_switch_voice:
                switchVoice();
                break;
            case R.id.connect_mike:
                // One button toggles: unseated takes the first free seat, seated leaves it.
                if (currentMicIndex == -1) {
                    upMic(freeSeat());
                } else {
                    downMic();
                }
                break;
            case R.id.iv_play_push:
                if (partyMusicData != null) {
                    // Paused (2) resumes to 1; any other state, playing or new (3), pauses to 2.
                    partyMusicData.setMusicState(partyMusicData.getMusicState() == 2 ? 1 : 2);
                    changeMusic();
                }
                break;
            case R.id.iv_play_next:
                if (partyMusicData != null) {
                    nextMusic();
                }
                break;
            case R.id.tv_send:
                sendText();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so that a closed screen no longer gets the service's events while
        // PartyService runs on.
        EventBus.getDefault().unregister(this);
    }

    private static int myId() {
        // Read from Util's stored user info on each call.
        return Util.getUserInfoData().getData().getUserId();
    }

    private static String myAvatar() {
        return Util.getUserInfoData().getData().getUserAvatar();
    }

    private JsonObject userJson(UserData user) {
        // Every UserData field, age, gender and city included, goes into the channel message.
        return gson.toJsonTree(user).getAsJsonObject();
    }

    /** Gson shape of the party-detail answer. */
    private static class PartyDetailData extends BaseResponse {
        /**
         * Gson fills these private fields; the outer class reads them directly.
         */
        private DataBean data;

        private static class DataBean {
            private String partyName;
            private String partyCoverUrl;
            private int createUserId;
            private String createUserName;
            /** Milliseconds since the epoch. */
            private long createTime;
            /** The seven seats in order: null free, userId -1 locked. */
            private List<UpMicMemberData.DataBean.OnlineArrayBean> micList;
        }
    }

    /** Gson shape of the party-user-list-v2 answer. */
    private static class PartyUserListData extends BaseResponse {
        private List<UpMicMemberData.DataBean.OnlineArrayBean> data;
        /**
         * The whole party's member count, not the size of data.
         */
        private int totalResults;
    }
}
