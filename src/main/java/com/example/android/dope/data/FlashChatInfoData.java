/*
 * Holds a single-user profile response: an envelope of code, message, time and one DataBean of
 * profile fields, with plain accessors and no logic. Several fields that are text or numbers in
 * FindData are typed Object here, so callers must check their runtime type before use. The two
 * lists are held by reference and declared with different types.
 */
package com.example.android.dope.data;

import java.util.ArrayList;
import java.util.List;

public class FlashChatInfoData {

    private int code;
    /**
     * Object-typed, so any value may be stored; readers need an instanceof check before casting.
     */
    private Object resultMsg;
    private DataBean data;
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

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public static class DataBean {

        private int userId;
        /**
         * dopeId is a String here, while CircleFollowData types its field of the same name as
         * Object.
         */
        private String dopeId;
        private String userName;
        private String avatar;
        private String introductions;
        private int voiceDuration;
        private String voiceIntroUrl;
        private String circleBackgroundUrl;
        /**
         * matchDegree, distance, onlineTime, likeCount and isLiked are Object rather than String
         * or int, so a caller comparing likeCount with a number must first check whether it holds,
         * for example, an Integer or a String and convert it; a null value reads the same as an
         * unset one.
         */
        private Object matchDegree;
        private int age;
        private Object distance;
        /**
         * gender is a primitive int, so to callers an absent value and 0 look the same.
         */
        private int gender;
        private Object onlineTime;
        private Object likeCount;
        private Object isLiked;
        private String bubbleUrl;
        private String city;
        /**
         * Declared as ArrayList rather than List, so setInterestNameList accepts only ArrayList
         * instances and callers can use ArrayList-specific methods on the returned value without a
         * cast.
         */
        private ArrayList<String> interestNameList;
        /**
         * onlineStatus is a separate int from onlineTime; nothing derives one from the other.
         */
        private int onlineStatus;
        /**
         * Declared as List, so any List implementation can be set; like interestNameList it is
         * returned as stored, so changes made through the caller's reference or through the
         * getter's result affect the same object.
         */
        private List<String> picList;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getDopeId() {
            return dopeId;
        }

        public void setDopeId(String dopeId) {
            this.dopeId = dopeId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIntroductions() {
            return introductions;
        }

        public void setIntroductions(String introductions) {
            this.introductions = introductions;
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

        public String getCircleBackgroundUrl() {
            return circleBackgroundUrl;
        }

        public void setCircleBackgroundUrl(String circleBackgroundUrl) {
            this.circleBackgroundUrl = circleBackgroundUrl;
        }

        public Object getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(Object matchDegree) {
            this.matchDegree = matchDegree;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public Object getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(Object onlineTime) {
            this.onlineTime = onlineTime;
        }

        public Object getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Object likeCount) {
            this.likeCount = likeCount;
        }

        public Object getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(Object isLiked) {
            this.isLiked = isLiked;
        }

        public String getBubbleUrl() {
            return bubbleUrl;
        }

        public void setBubbleUrl(String bubbleUrl) {
            this.bubbleUrl = bubbleUrl;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Returns the stored list itself, not a copy, so adding names to the result changes this
         * object's data.
         */
        public ArrayList<String> getInterestNameList() {
            return interestNameList;
        }

        public void setInterestNameList(ArrayList<String> interestNameList) {
            this.interestNameList = interestNameList;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
