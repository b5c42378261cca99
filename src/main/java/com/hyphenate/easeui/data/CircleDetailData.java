/*
 * Carries the detail of one circle as a response object: the outer class adds a single payload on
 * top of BaseResponse, and the payload holds the circle's own fields, a list of member entries and
 * one nested points record. Every class here is a plain holder whose getters return exactly what
 * the setters stored. No method computes, converts or cross-checks a value, so the several counts,
 * ids and flags stay independent, and any consistency between them rests on whoever fills the
 * object.
 */
package com.hyphenate.easeui.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Adds only the data payload to what BaseResponse provides; until setData is called, getData
 * returns null, so readers check it before going further.
 */
public class CircleDetailData extends BaseResponse {

    private DataBean data;

    /**
     * Returns the payload reference itself, so changes made through it are visible to every holder
     * of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested static, so it can be created without an outer instance; all its fields start at Java
     * defaults of null, 0 and false.
     */
    public static class DataBean {

        /**
         * One of five separate counts here, with groupMemberCount, memberCount, peopleCount and
         * chatingCount; none is derived from another, and nothing checks that, say, active members
         * stay at or below members.
         */
        private int activeMemberCount;
        /**
         * An int id, while groupId below is a String, so the chat-room id and the group id cannot
         * be compared or swapped without a conversion the caller must do.
         */
        private int circleChatRoomId;
        private int circleCoverId;
        private String circleCoverUrl;
        private String circleDesc;
        private int circleHot;
        /**
         * Defaults to 0, so an unset id and an id of 0 are indistinguishable; interestId and
         * createUserId share this default.
         */
        private int circleId;
        private String circleName;
        /**
         * Held as text; no parsing or format check happens here.
         */
        private String createTime;
        private String createUserAvatar;
        private int createUserId;
        private String createUserName;
        private String groupId;
        private int groupMemberCount;
        private String groupSubject;
        /**
         * inCircle, joinChatgroup, online, owner and showChatgroupInfo all default to false, so a
         * payload whose flags were never set reads as not in the circle, not joined, offline and
         * not the owner.
         */
        private boolean inCircle;
        private int interestId;
        private boolean joinChatgroup;
        private int memberCount;
        private String notice;
        private String noticeInfo;
        /**
         * Stored alongside notice and noticeInfo without any check; the class attaches no meaning
         * to particular values.
         */
        private int noticeType;
        private boolean online;
        private boolean owner;
        private int peopleCount;
        private boolean showChatgroupInfo;
        /**
         * Distinct from circleRank in circlePointsInfo; the two ranks are stored separately and
         * nothing keeps them equal.
         */
        private int userRank;
        /**
         * Null until set, not an empty list. The getter hands back this same list, so a caller
         * that sorts or trims it changes what every other reader of this payload sees.
         */
        private List<UserVOListBean> userVOList;
        private int chatingCount;
        /**
         * An int, not a boolean, kept exactly as set with no range check.
         */
        private int isSign;

        /**
         * Defaults to false, so until it is set the payload reads as not receiving group messages.
         */
        private boolean userIsReciveGroupMessage;


        /**
         * Null until set, so reading circleRank, level or role through getCirclePointsInfo needs a
         * null check first.
         */
        private CirclePointsInfoBean circlePointsInfo;

        public int getChatingCount() {
            return chatingCount;

        }

        public void setChatingCount(int chatingCount) {
            this.chatingCount = chatingCount;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public int getCircleChatRoomId() {
            return circleChatRoomId;
        }

        public void setCircleChatRoomId(int circleChatRoomId) {
            this.circleChatRoomId = circleChatRoomId;
        }

        public boolean isUserIsReciveGroupMessage() {
            return userIsReciveGroupMessage;
        }

        public void setUserIsReciveGroupMessage(boolean userIsReciveGroupMessage) {
            this.userIsReciveGroupMessage = userIsReciveGroupMessage;
        }

        public int getActiveMemberCount() {
            return activeMemberCount;
        }

        public void setActiveMemberCount(int activeMemberCount) {
            this.activeMemberCount = activeMemberCount;
        }

        public int getCircleCoverId() {
            return circleCoverId;
        }

        public void setCircleCoverId(int circleCoverId) {
            this.circleCoverId = circleCoverId;
        }

        public String getCircleCoverUrl() {
            return circleCoverUrl;
        }

        public void setCircleCoverUrl(String circleCoverUrl) {
            this.circleCoverUrl = circleCoverUrl;
        }

        public String getCircleDesc() {
            return circleDesc;
        }

        public void setCircleDesc(String circleDesc) {
            this.circleDesc = circleDesc;
        }

        public int getCircleHot() {
            return circleHot;
        }

        public void setCircleHot(int circleHot) {
            this.circleHot = circleHot;
        }

        public int getCircleId() {
            return circleId;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserAvatar() {
            return createUserAvatar;
        }

        public void setCreateUserAvatar(String createUserAvatar) {
            this.createUserAvatar = createUserAvatar;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }

        public String getGroupSubject() {
            return groupSubject;
        }

        public void setGroupSubject(String groupSubject) {
            this.groupSubject = groupSubject;
        }

        public boolean isInCircle() {
            return inCircle;
        }

        public void setInCircle(boolean inCircle) {
            this.inCircle = inCircle;
        }

        public int getInterestId() {
            return interestId;
        }

        public void setInterestId(int interestId) {
            this.interestId = interestId;
        }

        public boolean isJoinChatgroup() {
            return joinChatgroup;
        }

        public void setJoinChatgroup(boolean joinChatgroup) {
            this.joinChatgroup = joinChatgroup;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNoticeInfo() {
            return noticeInfo;
        }

        public void setNoticeInfo(String noticeInfo) {
            this.noticeInfo = noticeInfo;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public boolean isShowChatgroupInfo() {
            return showChatgroupInfo;
        }

        public void setShowChatgroupInfo(boolean showChatgroupInfo) {
            this.showChatgroupInfo = showChatgroupInfo;
        }

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public List<UserVOListBean> getUserVOList() {
            return userVOList;
        }

        /**
         * Stores the reference as passed, so later edits to the caller's list also change this
         * payload's member list.
         */
        public void setUserVOList(List<UserVOListBean> userVOList) {
            this.userVOList = userVOList;
        }

        public CirclePointsInfoBean getCirclePointsInfo() {
            return circlePointsInfo;
        }

        public void setCirclePointsInfo(CirclePointsInfoBean circlePointsInfo) {
            this.circlePointsInfo = circlePointsInfo;
        }

        /**
         * One entry of userVOList; each element carries one member's profile and voice
         * introduction, with every field independent of the others.
         */
        public static class UserVOListBean {

            private String avatar;
            /**
             * Kept as a plain int with no conversion or validation here, so callers decide how to
             * read it.
             */
            private int birthday;
            private String circleBackgroundUrl;
            /**
             * A String id, while userId below is an int; the two identifiers are stored separately
             * and nothing here relates them.
             */
            private String dopeId;
            private int gender;
            private String introductions;
            private String personalProfile;
            private int userId;
            private String userName;
            /**
             * Stored as given, with no unit or range fixed by this code. It is not tied to
             * voiceIntroUrl, so a duration can be set without a URL and the reverse.
             */
            private int voiceDuration;
            private String voiceIntroUrl;
            private String homePageImg;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getBirthday() {
                return birthday;
            }

            public void setBirthday(int birthday) {
                this.birthday = birthday;
            }

            public String getCircleBackgroundUrl() {
                return circleBackgroundUrl;
            }

            public void setCircleBackgroundUrl(String circleBackgroundUrl) {
                this.circleBackgroundUrl = circleBackgroundUrl;
            }

            public String getDopeId() {
                return dopeId;
            }

            public void setDopeId(String dopeId) {
                this.dopeId = dopeId;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getHomePageImg() {
                return homePageImg;
            }

            public void setHomePageImg(String homePageImg) {
                this.homePageImg = homePageImg;
            }

            public String getIntroductions() {
                return introductions;
            }

            public void setIntroductions(String introductions) {
                this.introductions = introductions;
            }

            public String getPersonalProfile() {
                return personalProfile;
            }

            public void setPersonalProfile(String personalProfile) {
                this.personalProfile = personalProfile;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(int voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public String getVoiceIntroUrl() {
                return voiceIntroUrl;
            }

            public void setVoiceIntroUrl(String voiceIntroUrl) {
                this.voiceIntroUrl = voiceIntroUrl;
            }
        }

        /**
         * circleRank and level default to 0 and role to null, so an unfilled record reads as rank
         * 0 and level 0 with no role.
         */
        public static class CirclePointsInfoBean {
            private int circleRank;
            /**
             * A plain int with no bound; no link to userRank or circleRank is kept.
             */
            private int level;
            private String role;

            public int getCircleRank() {
                return circleRank;
            }

            public void setCircleRank(int circleRank) {
                this.circleRank = circleRank;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }
    }
}
