/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): state changes of a 1:1 call. */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL, VOICE_PAUSE, VOICE_RESUME
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_BUSY, ERROR_NORESPONSE, ERROR_UNAVAILABLE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
