/** Stand-in for Agora RTM 1.x (not served): a user in a channel. */
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    RtmChannelMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
