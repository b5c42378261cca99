package com.example.android.dope.call;

import java.io.Serializable;

/**
 * Result of a voice call, handed back by VoiceCallActivity as the Serializable extra
 * "callMessageData" and passed on through DopeAnyEventType: the peer of the call.
 */
public class CallMessageData implements Serializable {

    /** IM id of the peer (the chat's conversation id). */
    private String conversationId;
    private String otherNickname;
    private String otherPicture;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getOtherNickname() {
        return otherNickname;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public String getOtherPicture() {
        return otherPicture;
    }

    public void setOtherPicture(String otherPicture) {
        this.otherPicture = otherPicture;
    }
}
