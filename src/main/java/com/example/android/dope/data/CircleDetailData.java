/*
 * Wraps one DataBean describing a circle beneath the BaseResponse fields: ids, names, text, counts
 * and flags about the circle, its creator, its linked chat group and the viewing user, plus a list
 * of UserVOListBean member records. Every accessor stores or returns its value unchanged, with no
 * checks and no value derived from another. Related fields such as the several counts, or the
 * cover id and cover URL, agree only if whoever fills them makes them agree. Reference fields stay
 * null and primitives stay 0 or false until set.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleDetailData extends BaseResponse {

    /**
     * Null until setData is called; callers must check it before reading any circle detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * activeMemberCount, memberCount, groupMemberCount and peopleCount are four separate
         * fields; none is computed from another or from the size of userVOList.
         */
        private int activeMemberCount;
        /**
         * The cover id and cover URL are set separately, so changing one does not update the
         * other.
         */
        private int circleCoverId;
        private String circleCoverUrl;
        private String circleDesc;
        /**
         * circleHot is a plain int copied in and out; it is not computed from the member or
         * activity counts.
         */
        private int circleHot;
        private int circleId;
        private String circleName;
        /**
         * Kept as a raw String; nothing here parses or checks its format.
         */
        private String createTime;
        private String createUserAvatar;
        private int createUserId;
        private String createUserName;
        /**
         * The group id is a String while circleId and interestId are ints, so the two kinds of id
         * cannot be compared without conversion.
         */
        private String groupId;
        private int groupMemberCount;
        private String groupSubject;
        /**
         * Boolean flags default to false, so a flag that was never set reads the same as one set
         * to false.
         */
        private boolean inCircle;
        private int interestId;
        /**
         * joinChatgroup and showChatgroupInfo are independent booleans, each defaulting to false.
         */
        private boolean joinChatgroup;
        private int memberCount;
        private String notice;
        private String noticeInfo;
        /**
         * An int whose allowed values are not checked here; any int can be stored.
         */
        private int noticeType;
        private boolean online;
        /**
         * owner and inCircle are separate flags; nothing here ties one to the other.
         */
        private boolean owner;
        private int peopleCount;
        private boolean showChatgroupInfo;
        /**
         * An int with no range check, so a reader gets back exactly what was set, 0 by default.
         */
        private int userRank;
        /**
         * Declared after the other flags but given the first accessor pair below; field and
         * accessor order has no effect on behaviour.
         */
        private boolean userIsReciveGroupMessage;
        /**
         * May be null until set; an empty list and a null list are distinct states a reader must
         * handle.
         */
        private List<UserVOListBean> userVOList;

        /**
         * Boolean accessors use the is prefix, so this getter is named isUserIsReciveGroupMessage,
         * following the field name as written.
         */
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

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this object.
         */
        public List<UserVOListBean> getUserVOList() {
            return userVOList;
        }

        /**
         * Stores the caller's list reference directly; later changes the caller makes to that list
         * are seen here.
         */
        public void setUserVOList(List<UserVOListBean> userVOList) {
            this.userVOList = userVOList;
        }

        /**
         * One member record inside userVOList, holding profile text, media URLs and numeric
         * fields; like its parent it only stores and returns values.
         */
        public static class UserVOListBean {

            private String avatar;
            /**
             * Stored as an int, not a date type, and not converted or validated here.
             */
            private int birthday;
            private String circleBackgroundUrl;
            /**
             * A String id kept alongside the int userId; the two are independent fields.
             */
            private String dopeId;
            private int gender;
            private String homePageImg;
            private String introductions;
            private String personalProfile;
            /**
             * userId defaults to 0 until set, so 0 cannot be told apart from a record whose id was
             * never filled.
             */
            private int userId;
            private String userName;
            /**
             * voiceDuration and voiceIntroUrl are set separately, so a duration can be present
             * without a URL or the reverse.
             */
            private int voiceDuration;
            private String voiceIntroUrl;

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
    }
}
