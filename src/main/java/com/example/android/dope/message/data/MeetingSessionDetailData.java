/*
 * Holds the detail response for one meeting session: a result code, a message of any type, a
 * server time string and a DataBean for the session. The DataBean carries the session status,
 * applicant count, the current user's apply and sign flags, the linked chat room's id and number,
 * and the meeting number. It also has start and end times as longs, the session room id and the
 * list of users. MeetApplyMemberAdapter uses that list's element type as its row type and reads
 * only each user's avatar and userName. Every class is a plain holder with no checks or logic.
 * Fields keep whatever was last set, and unset ones stay at 0 or null.
 */
package com.example.android.dope.message.data;

import java.util.List;

public class MeetingSessionDetailData {

    private int code;
    /**
     * Typed as Object, so it can hold any value, including null; a reader checks its type before
     * use.
     */
    private Object resultMsg;
    private DataBean data;
    /**
     * Capitalised like the other response classes; its accessors are getServerTime and
     * setServerTime.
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
     * The session payload; data stays null until setData runs, so getData() needs a null check
     * before its members are read.
     */
    public static class DataBean {

        /**
         * Session state as a bare int code; this holder checks no range and gives the values no
         * meaning.
         */
        private int meetingSessionStatus;
        private int applyUserCount;
        /**
         * isApply and isSign are int flags, not booleans, so callers compare them to numbers, and
         * an unset flag reads 0.
         */
        private int isApply;
        private int isSign;
        /**
         * The linked chat room is kept twice, as an int id and a String number; the two are set
         * separately and nothing here keeps them in step.
         */
        private int refChatRoomv2Id;
        private String refChatRoomv2No;
        private String refMeetingNo;
        /**
         * Start and end are longs that read 0 when unset; nothing here checks that the end comes
         * after the start.
         */
        private long meetingSessionStartTime;
        private long meetingSessionEndTime;
        private int meetingSessionRoomId;
        /**
         * Null until set rather than empty; its element type is the row type of
         * MeetApplyMemberAdapter, which shows each entry's avatar and name.
         */
        private List<UserListBean> userList;

        public int getMeetingSessionStatus() {
            return meetingSessionStatus;
        }

        public void setMeetingSessionStatus(int meetingSessionStatus) {
            this.meetingSessionStatus = meetingSessionStatus;
        }

        /**
         * Stored on its own, not counted from userList, so the two can disagree.
         */
        public int getApplyUserCount() {
            return applyUserCount;
        }

        public void setApplyUserCount(int applyUserCount) {
            this.applyUserCount = applyUserCount;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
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

        public long getMeetingSessionStartTime() {
            return meetingSessionStartTime;
        }

        public void setMeetingSessionStartTime(long meetingSessionStartTime) {
            this.meetingSessionStartTime = meetingSessionStartTime;
        }

        public long getMeetingSessionEndTime() {
            return meetingSessionEndTime;
        }

        public void setMeetingSessionEndTime(long meetingSessionEndTime) {
            this.meetingSessionEndTime = meetingSessionEndTime;
        }

        public int getMeetingSessionRoomId() {
            return meetingSessionRoomId;
        }

        public void setMeetingSessionRoomId(int meetingSessionRoomId) {
            this.meetingSessionRoomId = meetingSessionRoomId;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * One user in the session. Most profile fields are untyped Objects, so only userName,
         * avatar and isChatRoomOwner have fixed Java types.
         */
        public static class UserListBean {

            /**
             * userId is an Object rather than a number, so comparing ids needs equals and a type
             * check, not ==.
             */
            private Object userId;
            private Object gender;
            private Object dopeId;
            private String userName;
            private String avatar;
            private Object introductions;
            private Object voiceDuration;
            private Object voiceIntroUrl;
            private Object circleBackgroundUrl;
            private Object birthday;
            private Object homePageImg;
            private Object personalProfile;
            private Object bubbleUrl;
            private Object isShowLocation;
            private Object city;
            private Object age;
            private Object lastOpenTime;
            /**
             * The only primitive field of a user, so it reads 0 when never set, while the Object
             * fields read null.
             */
            private int isChatRoomOwner;

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getGender() {
                return gender;
            }

            public void setGender(Object gender) {
                this.gender = gender;
            }

            public Object getDopeId() {
                return dopeId;
            }

            public void setDopeId(Object dopeId) {
                this.dopeId = dopeId;
            }

            /**
             * Read by MeetApplyMemberAdapter as the name shown in each row.
             */
            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Passed by MeetApplyMemberAdapter to ImageLoader.loadAvater as the source of the
             * row's round avatar.
             */
            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Object getIntroductions() {
                return introductions;
            }

            public void setIntroductions(Object introductions) {
                this.introductions = introductions;
            }

            public Object getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(Object voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public Object getVoiceIntroUrl() {
                return voiceIntroUrl;
            }

            public void setVoiceIntroUrl(Object voiceIntroUrl) {
                this.voiceIntroUrl = voiceIntroUrl;
            }

            public Object getCircleBackgroundUrl() {
                return circleBackgroundUrl;
            }

            public void setCircleBackgroundUrl(Object circleBackgroundUrl) {
                this.circleBackgroundUrl = circleBackgroundUrl;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getHomePageImg() {
                return homePageImg;
            }

            public void setHomePageImg(Object homePageImg) {
                this.homePageImg = homePageImg;
            }

            public Object getPersonalProfile() {
                return personalProfile;
            }

            public void setPersonalProfile(Object personalProfile) {
                this.personalProfile = personalProfile;
            }

            public Object getBubbleUrl() {
                return bubbleUrl;
            }

            public void setBubbleUrl(Object bubbleUrl) {
                this.bubbleUrl = bubbleUrl;
            }

            public Object getIsShowLocation() {
                return isShowLocation;
            }

            public void setIsShowLocation(Object isShowLocation) {
                this.isShowLocation = isShowLocation;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public Object getLastOpenTime() {
                return lastOpenTime;
            }

            public void setLastOpenTime(Object lastOpenTime) {
                this.lastOpenTime = lastOpenTime;
            }

            public int getIsChatRoomOwner() {
                return isChatRoomOwner;
            }

            public void setIsChatRoomOwner(int isChatRoomOwner) {
                this.isChatRoomOwner = isChatRoomOwner;
            }
        }
    }
}
