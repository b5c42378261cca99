/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): one chat message, with
 * its typed extension attributes. Messages made with createReceiveMessage (e.g. history from the
 * server) start read; messages the IM delivers to a user start unread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private volatile Status status = Status.CREATE;
    private String msgId = String.valueOf(SEQUENCE.incrementAndGet());
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> ext = Collections.synchronizedMap(new HashMap<String, Object>());
    private volatile boolean unread;
    private EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * The sendOriginalImage argument is ignored in this stub, unlike the SDK, which records it on
     * the image body to choose whether the full-size picture is sent.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage message = new EMMessage(Type.IMAGE, Direct.SEND);
        message.to = username;
        message.body = new EMImageMessageBody(new File(imagePath));
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMMessage message = new EMMessage(Type.VOICE, Direct.SEND);
        message.to = username;
        message.body = new EMVoiceMessageBody(new File(filePath), timeLength);
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    /** The copy of a sent message that lands in a recipient's conversation. */
    EMMessage copyForRecipient() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.ext.putAll(ext);
        copy.unread = true;
        return copy;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** The peer of a one-to-one chat, or the group or room id. */
    public String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told on the IM worker thread whether sendMessage succeeded. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getStatusCallback() {
        return statusCallback;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String key, String value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, int value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, long value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        ext.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        return attribute(key, String.class);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = ext.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        return attribute(key, Number.class).intValue();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = ext.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLongAttribute(String key) throws HyphenateException {
        return attribute(key, Number.class).longValue();
    }

    public long getLongAttribute(String key, long defaultValue) {
        Object value = ext.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        return attribute(key, Boolean.class);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = ext.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    private <T> T attribute(String key, Class<T> type) throws HyphenateException {
        Object value = ext.get(key);
        if (!type.isInstance(value)) {
            throw new HyphenateException(500, "attribute " + key + " not found");
        }
        return type.cast(value);
    }
}
