/*
 * Holds a meeting list response: a result code, a message of any type, a server time string and a
 * DataBean payload. The payload carries the count of session rooms the user has applied to and the
 * list of meetings. Each nested class is a plain holder with one getter and setter per field and
 * no logic. Values read back exactly as they were last set, and unset fields stay at 0 or null.
 */
package com.example.android.dope.message.data;

import java.util.List;

public class MeetingListData {

    private int code;
    /**
     * Typed as Object, so it holds whatever value was stored, including null; a reader must check
     * its type before using it.
     */
    private Object resultMsg;
    private DataBean data;
    /**
     * The field name starts with a capital letter while its accessors are getServerTime and
     * setServerTime; anything that maps values by field name sees ServerTime.
     */
    private String ServerTime;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    /**
     * The response payload; the outer data field is null until setData runs, so callers check it
     * before reading these members.
     */
    public static class DataBean {

        private int userApplySessionRoomCount;
        /**
         * Null until set rather than an empty list, so code that iterates the meetings must check
         * for null first.
         */
        private List<IndexMeetingListBean> indexMeetingList;

        public int getUserApplySessionRoomCount() {
            return userApplySessionRoomCount;
        }

        public void setUserApplySessionRoomCount(int userApplySessionRoomCount) {
            this.userApplySessionRoomCount = userApplySessionRoomCount;
        }

        public List<IndexMeetingListBean> getIndexMeetingList() {
            return indexMeetingList;
        }

        public void setIndexMeetingList(List<IndexMeetingListBean> indexMeetingList) {
            this.indexMeetingList = indexMeetingList;
        }

        /**
         * One meeting entry. Its int fields read 0 when never set, and meetingDate and
         * meetingChatContentList are untyped Objects.
         */
        public static class IndexMeetingListBean {

            private int meetingId;
            private String meetingName;
            private String meetingCover;
            private int micDuration;
            private String meetingDesc;
            /**
             * Unlike the long session dates in the other response classes, this date is an Object,
             * so its form depends on what was stored.
             */
            private Object meetingDate;
            private int memberLimit;
            /**
             * An int flag rather than a boolean, so callers compare it to numbers; an unset flag
             * reads 0.
             */
            private int isEnable;
            private Object meetingChatContentList;

            public int getMeetingId() {
                return meetingId;
            }

            public void setMeetingId(int meetingId) {
                this.meetingId = meetingId;
            }

            public String getMeetingName() {
                return meetingName;
            }

            public void setMeetingName(String meetingName) {
                this.meetingName = meetingName;
            }

            public String getMeetingCover() {
                return meetingCover;
            }

            public void setMeetingCover(String meetingCover) {
                this.meetingCover = meetingCover;
            }

            public int getMicDuration() {
                return micDuration;
            }

            public void setMicDuration(int micDuration) {
                this.micDuration = micDuration;
            }

            public String getMeetingDesc() {
                return meetingDesc;
            }

            public void setMeetingDesc(String meetingDesc) {
                this.meetingDesc = meetingDesc;
            }

            public Object getMeetingDate() {
                return meetingDate;
            }

            public void setMeetingDate(Object meetingDate) {
                this.meetingDate = meetingDate;
            }

            public int getMemberLimit() {
                return memberLimit;
            }

            public void setMemberLimit(int memberLimit) {
                this.memberLimit = memberLimit;
            }

            public int getIsEnable() {
                return isEnable;
            }

            public void setIsEnable(int isEnable) {
                this.isEnable = isEnable;
            }

            public Object getMeetingChatContentList() {
                return meetingChatContentList;
            }

            public void setMeetingChatContentList(Object meetingChatContentList) {
                this.meetingChatContentList = meetingChatContentList;
            }
        }
    }
}
