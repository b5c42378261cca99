/*
 * Wraps one message text that PartyActivity posts on EventBus for PartyService to send.
 */
package com.example.android.dope.party.data;

public class SendRtmMessage {

    private String content;

    public SendRtmMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
