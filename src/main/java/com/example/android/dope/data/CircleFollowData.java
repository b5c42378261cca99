/*
 * Holds one response envelope whose data is a list of user entries, each a DataBean of flat
 * profile fields. Every member is a plain getter or setter over a private field, with no
 * validation, copying or derived values, so a caller reads back exactly what was last set. Until a
 * setter runs, int fields read 0 and reference fields read null.
 */
package com.example.android.dope.data;

import java.util.List;

/**
 * The code, message, time and data fields are independent; nothing here checks that code agrees
 * with whether data is present.
 */
public class CircleFollowData {

    private int code;
    /**
     * Typed as Object, so any value can be stored; readers must test its runtime type before
     * casting.
     */
    private Object resultMsg;
    private String ServerTime;
    /**
     * Stored by reference: setData keeps the caller's list itself, so later changes to that list
     * show through getData, and a null list is accepted.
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

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an enclosing CircleFollowData instance.
     */
    public static class DataBean {

        private int userId;
        private int gender;
        /**
         * Like the other Object fields below, this accepts any value and returns it unchanged;
         * callers need an instanceof check before casting it to a concrete type.
         */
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
        /**
         * One of three String-typed fields in an entry, with userName and avatar; null or empty
         * values pass through unchanged.
         */
        private String bubbleUrl;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public Object getDopeId() {
            return dopeId;
        }

        public void setDopeId(Object dopeId) {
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

        public String getBubbleUrl() {
            return bubbleUrl;
        }

        public void setBubbleUrl(String bubbleUrl) {
            this.bubbleUrl = bubbleUrl;
        }
    }
}
