/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): message events of the
 * in-process IM. Only onMessageReceived is ever called; the others exist so that listeners written
 * for the SDK compile, and default to doing nothing.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Called on the IM worker thread with messages that reached the current user. */
    void onMessageReceived(List<EMMessage> messages);

    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
