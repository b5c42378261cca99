/*
 * Holds the fields of a meeting invitation: a meeting name, a session id and two references to a
 * chat room, one numeric and one kept as text. Getters return what setters stored, with no parsing
 * or checks.
 */
package com.hyphenate.easeui.data;

public class MeetInviteCmdData {


    /**
     * meetingName : ceshi0520na
     * meetingSessionId : 6
     * refChatRoomv2Id : 2
     * refChatRoomv2No : 61676986
     */

    private String meetingName;
    private int meetingSessionId;
    private int refChatRoomv2Id;
    /**
     * Kept as a String and never parsed, so it stays independent of the int refChatRoomv2Id.
     */
    private String refChatRoomv2No;

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public int getMeetingSessionId() {
        return meetingSessionId;
    }

    public void setMeetingSessionId(int meetingSessionId) {
        this.meetingSessionId = meetingSessionId;
    }

    public int getRefChatRoomv2Id() {
        return refChatRoomv2Id;
    }

    public void setRefChatRoomv2Id(int refChatRoomv2Id) {
        this.refChatRoomv2Id = refChatRoomv2Id;
    }

    public String getRefChatRoomv2No() {
        return refChatRoomv2No;
    }

    public void setRefChatRoomv2No(String refChatRoomv2No) {
        this.refChatRoomv2No = refChatRoomv2No;
    }
}
