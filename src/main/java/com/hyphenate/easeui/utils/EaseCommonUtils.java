/*
 * Maps a chat-type constant to the IM conversation type: single gives Chat, group gives GroupChat.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;

/**
 * Chat helpers.
 */
public class EaseCommonUtils {

    /**
     * The IM conversation type of an EaseConstant chat type.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        // Any other value, including one matching neither constant, falls through to ChatRoom.
        return EMConversation.EMConversationType.ChatRoom;
    }
}
