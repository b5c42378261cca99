/*
 * Runs as a foreground service that keeps the party's RTM channel open and relays its traffic to
 * the UI through EventBus. onCreate takes the shared RtmClient from the application's ChatManager
 * and starts an empty history list. Each onStartCommand reads the party id and name, shows the
 * ongoing notification, posts that history, then creates and joins the channel once and posts the
 * channel instance. Incoming channel messages are decoded into ServiceEventData and posted, with
 * text, join and exit messages also kept in the history. Outgoing text arrives as SendRtmMessage
 * events, and onDestroy unregisters and leaves the channel.
 */
package com.example.android.dope.party.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.party.ChatManager;
import com.example.android.dope.party.adapter.MessageMultipleItem;
import com.example.android.dope.party.data.PartyMessageData;
import com.example.android.dope.party.data.RtmMessageType;
import com.example.android.dope.party.data.SendRtmMessage;
import com.example.android.dope.party.data.ServiceEventData;
import com.example.android.dope.party.data.UserData;
import com.example.android.dope.party.ui.PartyActivity;
import com.example.android.dope.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as client listener (connection state, peer messages) and as channel listener (channel
 * messages, member joins and leaves).
 */
public class PartyService extends Service implements RtmClientListener, RtmChannelListener {

    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    /**
     * Null until the first successful createChannel and again after leaveChannel; while set, later
     * starts reuse it.
     */
    private RtmChannel mRtmChannel;

    /**
     * Taken from the start intent and used as the RTM channel name; also put into the
     * notification's activity intent.
     */
    private String partyId;

    private static final int NOTIFICATION_ID = 1;

    /**
     * History built from received text, join and exit messages; it lives as long as the service
     * and is handed out on every start so a reopened screen can show earlier messages.
     */
    private ArrayList<MessageMultipleItem> messageList;

    // 控制通知栏消息用的
    private Notification notification;
    /**
     * Only assigned on Android O and later.
     */
    private Notification.Builder builder;
    private static final String CHANNEL_ID = "com.appname.notification.channel";
    private String partyName;


    /**
     * Registering with EventBus here lets SendRtmMessage events reach onEvent; the history list is
     * made here rather than in onStartCommand so it survives repeated starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        initChat();
        messageList = new ArrayList<>();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers this service as a client listener on the application-wide ChatManager so
     * connection-state changes arrive in onConnectionStateChanged; onDestroy undoes the
     * registration.
     */
    private void initChat() {
        mChatManager = DopeApplication.getInstance().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        mChatManager.registerListener(this);
    }

    /**
     * Only the first call creates and joins; later starts find mRtmChannel set and go straight to
     * posting it. If creation fails the service stops and returns before posting, so listeners
     * never receive a null channel. The channel is posted right after the join is requested,
     * before its result arrives.
     */
    private void createAndJoinChannel() {
        // step 1: create a channel instance
        if (mRtmChannel == null) {
            mRtmChannel = mRtmClient.createChannel(partyId, this);
            if (mRtmChannel == null) {
                ToastUtil.showSingletonShort("创建频道失败");
                stopSelf();
                return;
            } else {
                Logger.e("创建频道成功");
            }
            // step 2: join the channel
            mRtmChannel.join(new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void responseInfo) {
                    Logger.e("加入频道成功");
                    joined();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // On any failure the channel is left; for error code 1 it is left again and
                    // joined once more, and a second failure ends in joinFailed like every other
                    // code.
                    mRtmChannel.leave(null);
                    if (errorInfo.getErrorCode() == 1) {
                        mRtmChannel.leave(null);
                        mRtmChannel.join(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                                Logger.e("加入2频道成功");
                                joined();
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                joinFailed();
                            }
                        });
                    } else {
                        joinFailed();
                    }
                    Logger.e("加入频道失败" + errorInfo.getErrorCode() + "@@" + errorInfo.getErrorDescription());
                }
            });
        }
        ServiceEventData serviceEventData = new ServiceEventData();
        // 把频道实例发出去
        serviceEventData.setRtmMessageType(RtmMessageType.RTM_CHANNEL_SEND);
        serviceEventData.setmRtmChannel(mRtmChannel);
        EventBus.getDefault().post(serviceEventData);
    }

    /** Tells the room that this user has joined the channel. */
    private void joined() {
        ServiceEventData serviceEventData = new ServiceEventData();
        // 加入频道成功
        serviceEventData.setRtmMessageType(RtmMessageType.SELF_JOIN_CHANNEL);
        EventBus.getDefault().post(serviceEventData);
    }

    /**
     * A channel that can't be joined ends the party's service, as one that can't be created does.
     * The join callbacks come on the RTM thread, so this goes to the main one.
     */
    private void joinFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showSingletonShort("加入频道失败");
                stopSelf();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT below has the system restart the service with the last intent, so
        // these extras are present after a restart too.
        partyId = intent.getStringExtra("partyId");
        partyName = intent.getStringExtra("partyName");
        setForegroundService();
        ServiceEventData serviceEventData = new ServiceEventData();
        // The history goes out before channel creation, so the screen gets earlier messages even
        // when createChannel fails.
        serviceEventData.setMessageList(messageList);
        // 把聊天记录发出去
        serviceEventData.setRtmMessageType(RtmMessageType.SELF_MESSAGE_LIST);
        EventBus.getDefault().post(serviceEventData);
        createAndJoinChannel();
        return START_REDELIVER_INTENT;
    }

    /**
     * Tapping the notification reopens PartyActivity for this party; CLEAR_TOP with SINGLE_TOP
     * brings back an existing instance instead of stacking a new one, and FLAG_UPDATE_CURRENT
     * refreshes the partyId extra on the pending intent kept for request code 0.
     */
    public void setForegroundService() {
        String name = getString(R.string.app_name);
        String finalName = name;
        PendingIntent pendingIntent = null;
        Intent nfIntent = new Intent(getApplicationContext(), PartyActivity.class);
        nfIntent.putExtra("partyId", partyId);
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Notification类型的id不能为0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, finalName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("派对");

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this, CHANNEL_ID);
            notification = builder.setSmallIcon(R.mipmap.logo)
                    .setContentTitle("正在派对中")
                    .setContentText(partyName)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            Intent notifyIntent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, notifyIntent, 0);
            // Before O no channel exists, so the builder takes only a context; tapping still opens
            // PartyActivity through pendingIntent.
            notification = new Notification.Builder(getApplicationContext()).
                    setSmallIcon(R.mipmap.logo)
                    .setContentTitle("正在派对中")
                    .setContentText(partyName)
                    .setAutoCancel(true)
                    .setOngoing(true) //将此通知放到通知栏的"Ongoing"即"正在运行"组中
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // NOTIFICATION_ID is the same on every start, so a later start replaces the notification
        // with the new party name rather than adding a second one.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only reason 6 stops the service; every other state change is just logged.
        if (reason == 6) {
            stopSelf();
        }
        Logger.e("onConnectionStateChanged" + state + "@@" + reason);

    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
        // Expects text built by CreateRtmMessage: messageType and user must be present, since get
        // returns null for a missing key and the following getAsInt or getAsJsonObject would then
        // throw. The sender and type are set for every message, the switch adds type-specific
        // fields, and types it does not list are posted with just those two.
        Logger.e("接到消息" + rtmMessage.getText());
        Gson gson = new Gson();
        String text = rtmMessage.getText();
        JsonObject jsonObject = gson.fromJson(text, JsonObject.class);
        int messageType = jsonObject.get("messageType").getAsInt();
        ServiceEventData serviceEventData = new ServiceEventData();
        JsonObject jsonObjectUser = jsonObject.get("user").getAsJsonObject();
        UserData userData = gson.fromJson(jsonObjectUser, UserData.class);

        serviceEventData.setUserData(userData);
        serviceEventData.setRtmMessageType(messageType);
        switch (messageType) {
            case RtmMessageType.MESSAGE:
                String text1 = jsonObject.get("text").getAsString();
                serviceEventData.setText(text1);
                PartyMessageData partyMessageData = new PartyMessageData();
                partyMessageData.setUserUrl(userData.getHeadUrl());
                partyMessageData.setUserId(userData.getUserId());
                partyMessageData.setText(text1);
                partyMessageData.setUsername(userData.getName());
                // Text messages are also stored with the TEXT view type, so they appear in the
                // history handed out at the next start.
                MessageMultipleItem partyMessageDataMessageMultipleItem = new MessageMultipleItem<PartyMessageData>(MessageMultipleItem.TEXT, partyMessageData);
                messageList.add(partyMessageDataMessageMultipleItem);
                break;
            case RtmMessageType.JOIN_CHANNEL:
                PartyMessageData partyMessageData1 = new PartyMessageData();
                partyMessageData1.setUsername(userData.getName());
                partyMessageData1.setUserUrl(userData.getHeadUrl());
                partyMessageData1.setUserId(userData.getUserId());
                // Join entries use 1 and exit entries 0 (see MEMBER_EXIT below); both share the
                // JOIN_EXIT view type.
                partyMessageData1.setJoinOrExit(1);
                MessageMultipleItem partyMessageDataMessageMultipleItem1 = new MessageMultipleItem<PartyMessageData>(MessageMultipleItem.JOIN_EXIT, partyMessageData1);
                messageList.add(partyMessageDataMessageMultipleItem1);
                break;
            case RtmMessageType.UP_MIC:
                int index = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index);
                break;
            case RtmMessageType.OPEN_MIC:
                int index1 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index1);
                break;
            case RtmMessageType.CLOSE_MIC:
                int index2 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index2);
                break;
            case RtmMessageType.LOCK_MIC:
                // Lock messages carry both index and isLock, matching CreateLockMicMessage.
                int index4 = jsonObject.get("index").getAsInt();
                int isLock = jsonObject.get("isLock").getAsInt();
                serviceEventData.setIndex(index4);
                serviceEventData.setIsLock(isLock);
                break;
            case RtmMessageType.EMBRACE_MIC:
                int index5 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index5);
                break;
            case RtmMessageType.KICK_PARTY:
                int index22 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index22);
                break;
            case RtmMessageType.KICK_MIC:
                int index23 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index23);
                break;
            case RtmMessageType.MEMBER_EXIT:
                PartyMessageData partyMessageData2 = new PartyMessageData();
                partyMessageData2.setUsername(userData.getName());
                partyMessageData2.setUserUrl(userData.getHeadUrl());
                partyMessageData2.setUserId(userData.getUserId());
                partyMessageData2.setJoinOrExit(0);
                MessageMultipleItem partyMessageDataMessageMultipleItem2 = new MessageMultipleItem<PartyMessageData>(MessageMultipleItem.JOIN_EXIT, partyMessageData2);
                messageList.add(partyMessageDataMessageMultipleItem2);
                break;
            case RtmMessageType.DOWN_MIC:
                int index3 = jsonObject.get("index").getAsInt();
                serviceEventData.setIndex(index3);
                break;

            case RtmMessageType.EDIT_IMAGE:
                String url = jsonObject.get("url").getAsString();
                serviceEventData.setUrl(url);
                break;
            case RtmMessageType.EDIT_MUSIC:
                // The nested music object is converted with Gson into ServiceEventData.MusicData.
                JsonObject asJsonObject1 = jsonObject.get("music").getAsJsonObject();
                ServiceEventData.MusicData musicData = gson.fromJson(asJsonObject1, ServiceEventData.MusicData.class);
                serviceEventData.setMusicData(musicData);
        }
        // Posted on whatever thread the RTM SDK calls back on; subscribers that touch views need
        // ThreadMode.MAIN.
        EventBus.getDefault().post(serviceEventData);
    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
        // Joins are only logged; the JOIN_CHANNEL message handled in onMessageReceived is what
        // adds a history entry.
        Logger.e("有成员加入" + rtmChannelMember.getUserId());
    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        Logger.e("有成员离开" + rtmChannelMember.getUserId());
        ServiceEventData serviceEventData = new ServiceEventData();
        UserData userData = new UserData();
        // Member ids are parsed as integers, so a non-numeric id throws NumberFormatException
        // here; only the user id is filled in, with no name or avatar.
        userData.setUserId(Integer.parseInt(rtmChannelMember.getUserId()));
        serviceEventData.setUserData(userData);
        // 有成员离开
        serviceEventData.setRtmMessageType(RtmMessageType.SELF_EXIT_CHANNEL);
        EventBus.getDefault().post(serviceEventData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendRtmMessage sendRtmMessage) {
        // Runs on the main thread for each posted SendRtmMessage, whose content is sent as-is as
        // the message text. It needs createAndJoinChannel to have set mRtmChannel.
        RtmMessage rtmMessage = mRtmClient.createMessage();
        rtmMessage.setText(sendRtmMessage.getContent());

        mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.e("消息发送成功");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client listener is removed before leaving the channel, and EventBus is unregistered
        // last.
        if (mChatManager != null) {
            mChatManager.unregisterListener(this);
        }
        leaveChannel();
        EventBus.getDefault().unregister(this);
    }

    private void leaveChannel() {
        // leave is requested and the channel released at once, without waiting for the callback;
        // setting mRtmChannel to null lets a later createAndJoinChannel make a fresh one.
        if (mRtmChannel != null) {
            mRtmChannel.leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.e("退出派对成功");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                }
            });
            mRtmChannel.release();
            mRtmChannel = null;
        }
        // RtcEngine.destroy runs even when no channel exists, so the RTC engine is torn down
        // whenever this service ends.
        RtcEngine.destroy();
    }
}
