/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): 1:1 voice calls. No
 * audio runs in this process and the callee is never signed in at the same time as the caller, so
 * an outgoing call is reported to the push provider as offline and rings (CONNECTING) until it is
 * ended. State changes reach the listeners on the IM worker thread.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    /** Told when the callee cannot be reached, so that it can be woken by a push. */
    public interface EMCallPushProvider {
        void onRemoteOffline(String to);
    }

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile EMCallPushProvider pushProvider;
    private String peer;

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setPushProvider(EMCallPushProvider provider) {
        this.pushProvider = provider;
    }

    public synchronized void makeVoiceCall(final String username) throws EMServiceNotReadyException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new EMServiceNotReadyException(201, "user is not logged in");
        }
        if (peer != null) {
            throw new EMServiceNotReadyException(802, "a call is already going on");
        }
        peer = username;
        EMClient.runAsync(() -> {
            notifyState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
            EMCallPushProvider provider = pushProvider;
            if (provider != null) {
                provider.onRemoteOffline(username);
            }
        });
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        if (peer == null) {
            throw new EMNoActiveCallException(803, "no call is going on");
        }
        peer = null;
        EMClient.runAsync(() -> notifyState(EMCallStateChangeListener.CallState.DISCONNECTED,
                EMCallStateChangeListener.CallError.ERROR_NONE));
    }

    private void notifyState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
