/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): conversations and
 * message delivery inside this process. Each user has their own conversations. A message sent is
 * stored in the sender's conversation at once; on the IM worker thread a copy then lands, unread,
 * in the conversation of each recipient: the peer of a one-to-one chat, or every other member of
 * the group or room (a user is a member once they have opened its conversation or sent to it).
 * Recipients who blacklisted the sender get nothing. The listeners registered here get
 * onMessageReceived with what reaches the signed-in user; what reaches another user is handed over
 * when that user logs in. The sender's own messages are not passed to the listeners: the sender
 * learns the result through the message's status callback. Texts sent to a group or room also go
 * to the history that the backend stand-in keeps for the app (see archive).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String ARCHIVE = "http://im.social.example/im/archive";
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** Conversations deleted with their messages kept; opening one again brings it back. */
    private final Map<String, Map<String, EMConversation>> hidden = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        return conversationOf(currentUser(), id, type, createIfNotExists);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(userMap(conversations, currentUser()));
    }

    /** With deleteMessages false the messages are kept and come back when the chat is opened again. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        String user = currentUser();
        EMConversation conversation = userMap(conversations, user).remove(id);
        if (conversation == null) {
            conversation = userMap(hidden, user).remove(id);
        }
        if (conversation == null) {
            return false;
        }
        if (deleteMessages) {
            conversation.clear();
        } else {
            userMap(hidden, user).put(id, conversation);
        }
        return true;
    }

    public void sendMessage(final EMMessage message) {
        final String from = EMClient.getInstance().getCurrentUser();
        message.setFrom(from);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        synchronized (this) {
            conversationOf(from, message.getTo(), typeOf(message.getChatType()), true).insertMessage(message);
        }
        EMClient.runAsync(() -> {
            EMCallBack callback = message.getStatusCallback();
            if (from == null) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(201, "user is not logged in");
                }
                return;
            }
            if (!attachmentExists(message)) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(400, "file not found");
                }
                return;
            }
            deliver(message, from);
            archive(message);
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private static boolean attachmentExists(EMMessage message) {
        EMMessageBody body = message.getBody();
        if (body instanceof EMImageMessageBody) {
            return ((EMImageMessageBody) body).getFile().isFile();
        }
        if (body instanceof EMVoiceMessageBody) {
            return ((EMVoiceMessageBody) body).getFile().isFile();
        }
        return true;
    }

    /**
     * Hands a text sent to a group or room to the IM server's history, which the app's backend
     * stand-in keeps and answers from (s/easemob-message-list); with no backend it stays here only.
     */
    private static void archive(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat || !(message.getBody() instanceof EMTextMessageBody)) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ARCHIVE).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(new JSONObject().put("msgId", message.getMsgId()).put("from", message.getFrom())
                    .put("to", message.getTo()).put("chatType", message.getChatType().name().toLowerCase())
                    .put("msg", ((EMTextMessageBody) message.getBody()).getMessage())
                    .put("timestamp", String.valueOf(message.getMsgTime())).toString().getBytes(StandardCharsets.UTF_8));
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException | JSONException e) {
            // no backend to keep the history
        }
    }

    private void deliver(EMMessage message, String from) {
        EMContactManager contacts = EMClient.getInstance().contactManager();
        String current = EMClient.getInstance().getCurrentUser();
        List<EMMessage> received = new ArrayList<>();
        synchronized (this) {
            Set<String> recipients;
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                recipients = Collections.singleton(message.getTo());
            } else {
                recipients = new HashSet<>(membersOf(message.getTo()));
            }
            for (String recipient : recipients) {
                if (recipient.equals(from) || contacts.isBlocked(recipient, from, false)
                        || contacts.isBlocked(from, recipient, true)) {
                    continue;
                }
                EMMessage copy = message.copyForRecipient();
                conversationOf(recipient, copy.conversationId(), typeOf(copy.getChatType()), true).insertMessage(copy);
                if (recipient.equals(current)) {
                    received.add(copy);
                } else {
                    userList(pending, recipient).add(copy);
                }
            }
        }
        notifyReceived(received);
    }

    /** Hands the messages that reached user while signed out to the listeners. */
    void deliverPending(String user) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = pending.remove(user);
        }
        if (messages != null) {
            notifyReceived(messages);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    synchronized boolean isMember(String groupId, String user) {
        return membersOf(groupId).contains(user);
    }

    private EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type,
                                          boolean create) {
        Map<String, EMConversation> map = userMap(conversations, user);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = userMap(hidden, user).remove(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
            }
            if (conversation != null) {
                map.put(id, conversation);
            }
        }
        if (conversation != null && conversation.getType() != EMConversation.EMConversationType.Chat && user != null) {
            membersOf(id).add(user);
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMClient.getInstance().groupManager().register(id);
            }
        }
        return conversation;
    }

    private Set<String> membersOf(String groupId) {
        Set<String> set = members.get(groupId);
        if (set == null) {
            set = new HashSet<>();
            members.put(groupId, set);
        }
        return set;
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    private static String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    private static <V> Map<String, V> userMap(Map<String, Map<String, V>> byUser, String user) {
        String key = user == null ? "" : user;
        Map<String, V> map = byUser.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(key, map);
        }
        return map;
    }

    private static List<EMMessage> userList(Map<String, List<EMMessage>> byUser, String user) {
        List<EMMessage> list = byUser.get(user);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(user, list);
        }
        return list;
    }
}
