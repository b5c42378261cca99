/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here; the served IM-only build
 * needs native code and a server). The IM works inside this process: it keeps each user's
 * conversations, groups, blacklist and conferences in memory, so what one signed-in user sends
 * reaches another user who signs in later in the same process. Results and events come on one IM
 * worker thread, as with the SDK. The signed-in user is kept in SharedPreferences once init has run.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "em-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMCallManager callManager = new EMCallManager();
    private final EMConferenceManager conferenceManager = new EMConferenceManager();
    private Context context;
    private SharedPreferences prefs;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static void runAsync(Runnable task) {
        WORKER.execute(task);
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        runAsync(() -> {
            if (TextUtils.isEmpty(username)) {
                callback.onError(101, "invalid user name");
            } else if (TextUtils.isEmpty(password)) {
                callback.onError(102, "invalid password");
            } else if (currentUser != null && !currentUser.equals(username)) {
                callback.onError(200, "another user is already logged in");
            } else {
                setCurrentUser(username);
                callback.onSuccess();
                chatManager.deliverPending(username);
                callManager.ring(username);
            }
        });
    }

    Context getContext() {
        return context;
    }

    /** The signed-in user name, or null when nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public int logout(boolean unbindToken) {
        setCurrentUser(null);
        return 0;
    }

    public void logout(final boolean unbindToken, final EMCallBack callback) {
        runAsync(() -> {
            logout(unbindToken);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("user", user).apply();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMConferenceManager conferenceManager() {
        return conferenceManager;
    }
}
