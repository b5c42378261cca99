/*
 * Wraps one RTM client, created in the constructor, and fans its connection-state and peer-message
 * callbacks out to a list of registered listeners. getRtmClient signs the client in lazily under
 * the user id from Util.getUserInfoData, but only when that id differs from the one last tried. A
 * failed login clears the stored id so the next call tries again. The stored id is read and
 * written under the ChatManager instance lock, both in getRtmClient and in the failure callback.
 */
package com.example.android.dope.party;

import android.content.Context;

import com.example.android.dope.Constant;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Holds the app's one RTM (party signalling) client and passes its events on to the registered
 * listeners.
 */
public class ChatManager {

    private final RtmClient mRtmClient;
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while a callback loop is
     * iterating, with no ConcurrentModificationException.
     */
    private final List<RtmClientListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The id a login was last started for, not necessarily one that succeeded; null before any
     * login and after a failed one.
     */
    private String mLoginUserId;

    public ChatManager(Context context) {
        mRtmClient = RtmClient.createInstance(context, Constant.AGORA_API_ID,
                new RtmClientListener() {
                    @Override
                    public void onConnectionStateChanged(int state, int reason) {
                        // Each event goes to every listener registered at the moment the loop
                        // starts.
                        for (RtmClientListener listener : mListeners) {
                            listener.onConnectionStateChanged(state, reason);
                        }
                    }

                    @Override
                    public void onMessageReceived(RtmMessage message, String peerId) {
                        for (RtmClientListener listener : mListeners) {
                            listener.onMessageReceived(message, peerId);
                        }
                    }
                });
    }

    /**
     * The client, signed in under the current user's id (the sign-in is queued before any call
     * made on the client afterwards).
     */
    public synchronized RtmClient getRtmClient() {
        LoginData loginData = Util.getUserInfoData();
        // With no signed-in user, no login is attempted and the client is returned as it is.
        if (loginData != null && loginData.getData() != null) {
            String userId = String.valueOf(loginData.getData().getUserId());
            // The id is stored before the login result arrives, so calls made while a login is
            // pending do not start a second one. For example, user 42 then 42 again logs in once;
            // a later switch to 57 starts a new login.
            if (!userId.equals(mLoginUserId)) {
                mLoginUserId = userId;
                mRtmClient.login(null, userId, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        synchronized (ChatManager.this) {
                            // Clears only if the id still matches. A late failure of the login for
                            // 42 cannot wipe the record of a newer login for 57.
                            if (userId.equals(mLoginUserId)) {
                                mLoginUserId = null;
                            }
                        }
                    }
                });
            }
        }
        return mRtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        // Not checked for duplicates; a listener added twice receives each event twice.
        mListeners.add(listener);
    }

    public void unregisterListener(RtmClientListener listener) {
        mListeners.remove(listener);
    }
}
