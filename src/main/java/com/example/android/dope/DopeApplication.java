package com.example.android.dope;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;

import com.example.android.dope.call.CallReceiver;
import com.example.android.dope.party.ChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The app object: sets up the libraries, keeps the screens of multi-step flows so a flow can be
 * closed as a whole, and holds the state of the running voice call.
 */
public class DopeApplication extends Application {

    private static DopeApplication sInstance;

    private ChatManager mChatManager;

    /** Phone-login screens, closed once the user reaches the main screen. */
    private final List<Activity> mLoginPhoneActivities = new ArrayList<>();
    /** Profile-completion steps, closed once the profile is submitted. */
    private final List<Activity> mLoginPerfectActivities = new ArrayList<>();
    /** Small-group create/detail screens, closed once the group is created or dissolved. */
    private final List<Activity> mActivities = new ArrayList<>();

    public boolean isVoiceCalling;
    /** User id of the peer of the running voice call, "" when none. */
    public String voiceCallId = "";
    /** elapsedRealtime when the voice call was connected, 0 when none. */
    public long startTime;
    public boolean hasConnected;
    public boolean isFromCallReceiver;

    public static DopeApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        EMClient.getInstance().init(this, new EMOptions());
        registerReceiver(new CallReceiver(),
                new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction()));
        JPushInterface.init(this);
        mChatManager = new ChatManager(this);
    }

    /** The party signalling (RTM) client holder. */
    public ChatManager getChatManager() {
        return mChatManager;
    }

    public void addLoginPhoneActivity(Activity activity) {
        mLoginPhoneActivities.add(activity);
    }

    public void removeLoginPhoneActivity(Activity activity) {
        mLoginPhoneActivities.remove(activity);
    }

    public void finishLoginPhoneActivity() {
        finishAll(mLoginPhoneActivities);
    }

    public void addLoginPerfectActivity(Activity activity) {
        mLoginPerfectActivities.add(activity);
    }

    public void finishLoginPerfectActivity() {
        finishAll(mLoginPerfectActivities);
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity() {
        finishAll(mActivities);
    }

    private static void finishAll(List<Activity> activities) {
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
