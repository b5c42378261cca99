/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): 1:1 voice calls. No
 * audio runs in this process and the callee is never signed in at the same time as the caller, so
 * an outgoing call is reported to the push provider as offline and rings (CONNECTING) until it is
 * ended. When the callee signs in while it still rings, the call reaches them: the incoming-call
 * broadcast goes out (extras "from", "type", "to"; the caller's ext in getCurrentCallSession()) and
 * the call is CONNECTED; answerCall accepts it, rejectCall declines it. State changes reach the
 * listeners on the IM worker thread.
 */
package com.hyphenate.chat;

import android.content.Intent;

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
    private EMCallSession session;
    private boolean reached;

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

    public synchronized void makeVoiceCall(final String username, String ext) throws EMServiceNotReadyException {
        String caller = EMClient.getInstance().getCurrentUser();
        if (caller == null) {
            throw new EMServiceNotReadyException(201, "user is not logged in");
        }
        if (peer != null) {
            throw new EMServiceNotReadyException(802, "a call is already going on");
        }
        peer = username;
        session = new EMCallSession(caller, ext);
        reached = false;
        EMClient.runAsync(() -> {
            notifyState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
            EMCallPushProvider provider = pushProvider;
            if (provider != null) {
                provider.onRemoteOffline(username);
            }
        });
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    /** The call that rings or goes on, or null. */
    public synchronized EMCallSession getCurrentCallSession() {
        return peer == null ? null : session;
    }

    /** Rings user if a call to them still rings: they signed in. */
    synchronized void ring(String user) {
        if (!user.equals(peer) || reached) {
            return;
        }
        reached = true;
        EMClient.getInstance().getContext().sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .putExtra("from", session.getRemoteName()).putExtra("type", "voice").putExtra("to", user));
        EMClient.runAsync(() -> notifyState(EMCallStateChangeListener.CallState.CONNECTED,
                EMCallStateChangeListener.CallError.ERROR_NONE));
    }

    public synchronized void answerCall() throws EMNoActiveCallException {
        ringing();
        EMClient.runAsync(() -> notifyState(EMCallStateChangeListener.CallState.ACCEPTED,
                EMCallStateChangeListener.CallError.ERROR_NONE));
    }

    public synchronized void rejectCall() throws EMNoActiveCallException {
        ringing();
        hangUp(EMCallStateChangeListener.CallError.REJECTED);
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        if (peer == null) {
            throw new EMNoActiveCallException(803, "no call is going on");
        }
        hangUp(EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    /** Fails unless a call rings for the signed-in user. */
    private void ringing() throws EMNoActiveCallException {
        if (peer == null || !reached || !peer.equals(EMClient.getInstance().getCurrentUser())) {
            throw new EMNoActiveCallException(803, "no call is ringing");
        }
    }

    private void hangUp(EMCallStateChangeListener.CallError error) {
        peer = null;
        EMClient.runAsync(() -> notifyState(EMCallStateChangeListener.CallState.DISCONNECTED, error));
    }

    private void notifyState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }
}
