/**
 * Stand-in for Agora RTM 1.x (not served): a channel of this process. A message sent in a channel
 * reaches the listeners of the other members that joined it; joining and leaving are told to them
 * too.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only join, leave, sendMessage and release are here; the SDK's RtmChannel also has getId and
 * getMembers, and its members and messages go through Agora's servers instead of a static map in
 * this process.
 */
public class RtmChannel {
    /** The joined channel objects by channel id. */
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private String memberId;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(final ResultCallback<Void> callback) {
        RtmClient.runAsync(() -> {
            String userId = client.getUserId();
            List<RtmChannel> others;
            synchronized (JOINED) {
                if (userId == null) {
                    fail(callback, 102, "not logged in");
                    return;
                }
                if (memberId != null) {
                    fail(callback, 6, "already joined");
                    return;
                }
                List<RtmChannel> members = membersOf(channelId);
                others = new ArrayList<>(members);
                members.add(this);
                memberId = userId;
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
            // This member knows only its user id; the SDK's RtmChannelMember also reports its
            // channel id.
            RtmChannelMember member = new RtmChannelMember(userId);
            for (RtmChannel other : others) {
                other.listener.onMemberJoined(member);
            }
        });
    }

    public void leave(final ResultCallback<Void> callback) {
        RtmClient.runAsync(() -> {
            if (leaveNow()) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                fail(callback, 5, "not in the channel");
            }
        });
    }

    public void sendMessage(final RtmMessage message, final ResultCallback<Void> callback) {
        final String text = message.getText();
        RtmClient.runAsync(() -> {
            String from;
            List<RtmChannel> others;
            synchronized (JOINED) {
                if (memberId == null) {
                    fail(callback, 5, "not in the channel");
                    return;
                }
                from = memberId;
                others = new ArrayList<>(membersOf(channelId));
                others.remove(this);
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
            RtmChannelMember sender = new RtmChannelMember(from);
            for (RtmChannel other : others) {
                RtmMessage copy = new RtmMessage();
                copy.setText(text);
                other.listener.onMessageReceived(copy, sender);
            }
        });
    }

    /** Leaves the channel if still in it; the object is not used again. */
    public void release() {
        RtmClient.runAsync(this::leaveNow);
    }

    static void leaveAll(RtmClient client) {
        List<RtmChannel> mine = new ArrayList<>();
        synchronized (JOINED) {
            for (List<RtmChannel> members : JOINED.values()) {
                for (RtmChannel channel : members) {
                    if (channel.client == client) {
                        mine.add(channel);
                    }
                }
            }
        }
        for (RtmChannel channel : mine) {
            channel.leaveNow();
        }
    }

    /** Takes this member out and tells the others; false if it was not in the channel. */
    private boolean leaveNow() {
        RtmChannelMember member;
        List<RtmChannel> others;
        synchronized (JOINED) {
            if (memberId == null) {
                return false;
            }
            List<RtmChannel> members = membersOf(channelId);
            members.remove(this);
            others = new ArrayList<>(members);
            member = new RtmChannelMember(memberId);
            memberId = null;
        }
        for (RtmChannel other : others) {
            other.listener.onMemberLeft(member);
        }
        return true;
    }

    private static List<RtmChannel> membersOf(String channelId) {
        List<RtmChannel> members = JOINED.get(channelId);
        if (members == null) {
            members = new ArrayList<>();
            JOINED.put(channelId, members);
        }
        return members;
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
