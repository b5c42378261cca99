package com.example.android.dope.call;

import java.io.Serializable;

/**
 * Result of a voice call, handed back by VoiceCallActivity as the Serializable extra
 * "callMessageData" and passed on through DopeAnyEventType: the peer and how long the call lasted.
 */
public class CallMessageData implements Serializable {

    /** IM id of the peer (the chat's conversation id). */
    private String conversationId;
    private String otherNickname;
    private String otherPicture;
    /** Talk time as "mm:ss", or "" when the call was never answered. */
    private String callDuration;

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

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }
}
