/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): one chat of the signed-in
 * user, with all its messages in time order.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /**
     * Puts a message (e.g. one from the server's history) in its place by time. A message whose id
     * is already here is not added again.
     */
    public synchronized boolean insertMessage(EMMessage message) {
        int index = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage existing = messages.get(i);
            if (existing.getMsgId().equals(message.getMsgId())) {
                return false;
            }
            if (index == messages.size() && existing.getMsgTime() > message.getMsgTime()) {
                index = i;
            }
        }
        messages.add(index, message);
        return true;
    }

    synchronized void clear() {
        messages.clear();
    }
}
