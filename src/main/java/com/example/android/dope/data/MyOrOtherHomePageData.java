/*
 * Models a single user-profile response as a nested object graph. The outer object wraps one
 * DataBean, which holds relation, location and online details. DataBean nests one BaseUserVOBean
 * with the core identity and media fields, plus lists of CircleVOListBean and
 * InterestListVOListBean entries. A reader walks it top-down: getData, then getBaseUserVO or one
 * of the two lists, and each step may return null if nothing assigned it. Every type is a plain
 * mutable holder with one field, getter and setter per key, and has no logic, validation or state
 * shared between instances.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * The only field added to what BaseResponse supplies is data. Field names match the keys in the
 * sample payload comment below one to one, so renaming a field loses its match with the payload
 * key.
 */
public class MyOrOtherHomePageData extends BaseResponse {


    /**
     * data : {"age":0,"baseUserVO":{"avatar":"","bubbleUrl":"","birthday":0,"circleBackgroundUrl":"","dopeId":"","gender":0,"homePageImg":"","introductions":"","personalProfile":"","userId":0,"userName":"","voiceDuration":0,"voiceIntroUrl":""},"circleVOList":[],"city":"","distance":"","friendId":"","friendStatus":0,"interestListVOList":[],"isLike":0,"matchDegree":"","refLikeCount":0}
     */

    private DataBean data;

    /**
     * Returns the stored reference itself. It stays null until setData is called or a mapper fills
     * it, so read nested values only after checking it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because it is a static nested class, it can be created without an outer
     * MyOrOtherHomePageData instance. It declares isShowLocation, onlineStatus and onlineTime,
     * which the sample comment above leaves out, so that sample is not a complete list of keys.
     */
    public static class DataBean {
        /**
         * age : 0
         * baseUserVO : {"avatar":"","bubbleUrl":"","birthday":0,"circleBackgroundUrl":"","dopeId":"","gender":0,"homePageImg":"","introductions":"","personalProfile":"","userId":0,"userName":"","voiceDuration":0,"voiceIntroUrl":""}
         * circleVOList : []
         * city :
         * distance :
         * friendId :
         * friendStatus : 0
         * interestListVOList : []
         * isLike : 0
         * matchDegree :
         * refLikeCount : 0
         */

        private int age;
        /**
         * The nested profile bean is null when the payload has no such object. The age field above
         * sits at this level while birthday sits inside the nested bean, and nothing here keeps
         * the two consistent.
         */
        private BaseUserVOBean baseUserVO;
        private String city;
        /**
         * Kept as text rather than a number, so any arithmetic or sorting by distance needs
         * parsing first.
         */
        private String distance;
        /**
         * A String, while userId inside BaseUserVOBean is an int, so comparing the two needs a
         * conversion.
         */
        private String friendId;
        /**
         * An int code whose values are not defined in this class; it reads 0 when the key is
         * absent.
         */
        private int friendStatus;
        /**
         * BaseUserVOBean declares its own isShowLocation. The two are separate fields, and setting
         * one does not change the other.
         */
        private int isShowLocation;
        /**
         * An int used as a flag rather than a boolean; it reads 0 when unset.
         */
        private int isLike;
        /**
         * Held as a String, so any numeric use of the match degree needs parsing.
         */
        private String matchDegree;
        /**
         * Defaults to 0 when the payload omits the count.
         */
        private int refLikeCount;
        /**
         * Null, not empty, when the key is absent, so callers iterating it should check for null
         * first.
         */
        private List<CircleVOListBean> circleVOList;
        private List<InterestListVOListBean> interestListVOList;
        private int onlineStatus;
        /**
         * A long, unlike the other numeric fields here, so it can hold values beyond the int
         * range. Its unit is not fixed in this class.
         */
        private long onlineTime;

        public int getIsShowLocation() {
            return isShowLocation;
        }

        public void setIsShowLocation(int isShowLocation) {
            this.isShowLocation = isShowLocation;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public BaseUserVOBean getBaseUserVO() {
            return baseUserVO;
        }

        public void setBaseUserVO(BaseUserVOBean baseUserVO) {
            this.baseUserVO = baseUserVO;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }

        public int getRefLikeCount() {
            return refLikeCount;
        }

        public void setRefLikeCount(int refLikeCount) {
            this.refLikeCount = refLikeCount;
        }

        /**
         * Returns the same list object that was stored, not a copy, so adding or removing entries
         * through it changes this bean.
         */
        public List<CircleVOListBean> getCircleVOList() {
            return circleVOList;
        }

        /**
         * Stores the caller's list without copying it, so later changes the caller makes to that
         * list show up here too.
         */
        public void setCircleVOList(List<CircleVOListBean> circleVOList) {
            this.circleVOList = circleVOList;
        }

        public List<InterestListVOListBean> getInterestListVOList() {
            return interestListVOList;
        }

        public void setInterestListVOList(List<InterestListVOListBean> interestListVOList) {
            this.interestListVOList = interestListVOList;
        }


        /**
         * Holds the core identity, image and voice-intro fields of the profile. The sample comment
         * above omits isShowLocation, which is declared further down.
         */
        public static class BaseUserVOBean {
            /**
             * avatar :
             * bubbleUrl :
             * birthday : 0
             * circleBackgroundUrl :
             * dopeId :
             * gender : 0
             * homePageImg :
             * introductions :
             * personalProfile :
             * userId : 0
             * userName :
             * voiceDuration : 0
             * voiceIntroUrl :
             */

            private String avatar;
            /**
             * Stored as a plain int rather than a date type, and its encoding is not defined here,
             * so showing it as a date needs a conversion elsewhere.
             */
            private int birthday;
            private String bubbleUrl;
            private String circleBackgroundUrl;
            private String dopeId;
            private int gender;
            private String homePageImg;
            private String introductions;
            private String personalProfile;
            /**
             * An int here, while friendId on DataBean is a String.
             */
            private int userId;
            private String userName;
            /**
             * An int paired with voiceIntroUrl. Its unit is not defined here, and it reads 0 when
             * no voice intro is present.
             */
            private int voiceDuration;
            private String voiceIntroUrl;
            /**
             * A separate copy of the flag also declared on DataBean; neither one is derived from
             * the other.
             */
            private int isShowLocation;

            public int getIsShowLocation() {
                return isShowLocation;
            }

            public void setIsShowLocation(int isShowLocation) {
                this.isShowLocation = isShowLocation;
            }

            public String getBubbleUrl() {
                return bubbleUrl;
            }

            public void setBubbleUrl(String bubbleUrl) {
                this.bubbleUrl = bubbleUrl;
            }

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
         * One circle entry. It keeps three cover fields, circleCover, circleCoverId and
         * circleCoverUrl, each set independently, and nothing here derives one from another.
         */
        public static class CircleVOListBean {
            /**
             * circleCover :
             * circleCoverId : 0
             * circleCoverUrl :
             * circleDesc :
             * circleId : 0
             * circleName :
             * interestId : 0
             * interestName :
             * memberCount : 0
             * notice :
             * noticeInfo :
             * noticeType : 0
             */

            private String circleCover;
            private int circleCoverId;
            private String circleCoverUrl;
            private String circleDesc;
            private int circleId;
            private String circleName;
            private int interestId;
            private String interestName;
            /**
             * An int count that defaults to 0 when the payload omits it.
             */
            private int memberCount;
            private String notice;
            private String noticeInfo;
            /**
             * An int code that sits beside the notice and noticeInfo strings; its values are not
             * defined in this class.
             */
            private int noticeType;


            public String getCircleCover() {
                return circleCover;
            }

            public void setCircleCover(String circleCover) {
                this.circleCover = circleCover;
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

            public int getInterestId() {
                return interestId;
            }

            public void setInterestId(int interestId) {
                this.interestId = interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            public void setInterestName(String interestName) {
                this.interestName = interestName;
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
        }

        /**
         * One interest entry. It differs from the same-named class in RecommendUserData by its
         * choose flag, and the two are distinct types despite the shared simple name.
         */
        public static class InterestListVOListBean {
            /**
             * backgroundUrl :
             * choose : false
             * interestId : 0
             * interestName :
             * peopleTotal : 0
             */

            private String backgroundUrl;
            /**
             * A boolean, unlike the int flags elsewhere in this file; it reads false when the
             * payload omits it.
             */
            private boolean choose;
            private int interestId;
            private String interestName;
            private int peopleTotal;


            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            /**
             * Follows the JavaBean rule that boolean getters take the is prefix, which gives the
             * name isChoose.
             */
            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public int getInterestId() {
                return interestId;
            }

            public void setInterestId(int interestId) {
                this.interestId = interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            public void setInterestName(String interestName) {
                this.interestName = interestName;
            }

            public int getPeopleTotal() {
                return peopleTotal;
            }

            public void setPeopleTotal(int peopleTotal) {
                this.peopleTotal = peopleTotal;
            }
        }


    }
}
