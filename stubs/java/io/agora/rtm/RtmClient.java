/**
 * Stand-in for Agora RTM 1.x (not served): signalling inside this process. Every client made here
 * talks to the others through the channels in RtmChannel; results and events come on one RTM thread.
 */
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    private static final int STATE_DISCONNECTED = 1;
    private static final int STATE_CONNECTED = 3;
    private static final int REASON_LOGIN_SUCCESS = 2;
    private static final int REASON_LOGOUT = 6;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtm-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final RtmClientListener listener;
    private volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    static void runAsync(Runnable task) {
        WORKER.execute(task);
    }

    String getUserId() {
        return userId;
    }

    /** Any token is taken; userId is the name this client has in channels. */
    public void login(String token, final String userId, final ResultCallback<Void> callback) {
        runAsync(() -> {
            if (TextUtils.isEmpty(userId)) {
                if (callback != null) {
                    callback.onFailure(new ErrorInfo(1, "no user id"));
                }
                return;
            }
            this.userId = userId;
            listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /** Leaves every channel this client is in. */
    public void logout(final ResultCallback<Void> callback) {
        runAsync(() -> {
            RtmChannel.leaveAll(this);
            userId = null;
            listener.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LOGOUT);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }
}
