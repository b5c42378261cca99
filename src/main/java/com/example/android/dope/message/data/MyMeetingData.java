/*
 * Holds the response for the user's list of meetings: a result code, a message of any type, a
 * server time string and a list of DataBean entries. Each entry is one meeting session with its
 * name, session id, date, linked chat room id and number, meeting number and status code.
 * MyVoiceActivitydapter binds these entries, reading the name, the date and the status to fill
 * each row. Like the other response classes it is a plain holder without logic.
 */
package com.example.android.dope.message.data;

import java.util.List;

public class MyMeetingData {

    private int code;
    private Object resultMsg;
    private String ServerTime;
    /**
     * Here data is a list of sessions, not one DataBean as in the other responses; it is null
     * until set rather than empty.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(Object resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String meetingName;
        private int meetingSessionId;
        /**
         * A long that MyVoiceActivitydapter passes to TimeUtils.MyMeetListTime to build each row's
         * time text.
         */
        private long meetingSessionDate;
        private int refChatRoomv2Id;
        private String refChatRoomv2No;
        private String refMeetingNo;
        private int meetingSessionStatus;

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

        public long getMeetingSessionDate() {
            return meetingSessionDate;
        }

        public void setMeetingSessionDate(long meetingSessionDate) {
            this.meetingSessionDate = meetingSessionDate;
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

        public String getRefMeetingNo() {
            return refMeetingNo;
        }

        public void setRefMeetingNo(String refMeetingNo) {
            this.refMeetingNo = refMeetingNo;
        }

        /**
         * getMeetingSessionStatua and setMeetingSessionStatua read and write meetingSessionStatus;
         * MyVoiceActivitydapter calls this getter to choose the row's status label.
         */
        public int getMeetingSessionStatua() {
            return meetingSessionStatus;
        }

        public void setMeetingSessionStatua(int meetingSessionStatus) {
            this.meetingSessionStatus = meetingSessionStatus;
        }
    }
}
