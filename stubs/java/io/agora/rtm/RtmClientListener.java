/**
 * Stand-in for Agora RTM 1.x (not served): events of a client. state 1 = disconnected, 3 =
 * connected; reason 2 = login succeeded, 6 = logged out.
 */
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
