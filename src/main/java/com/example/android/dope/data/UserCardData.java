/*
 * Response with one user's card: profile fields, interest names as strings, an online status, a
 * like count, a background url, and a voice introduction url with its duration.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class UserCardData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String avatar;
        private int gender;
        private int age;
        private String city;
        private String introductions;
        /**
         * interestNameList is null, not empty, when absent from the input.
         */
        private List<String> interestNameList;
        private int onlineStatus;
        private int likeCount;
        private String circleBackgroundUrl;
        private String voiceIntroUrl;
        /**
         * voiceDuration is an int with no unit stated here; 0 is also what an absent value reads
         * as, so it cannot by itself tell a missing voice intro from a zero-length one.
         */
        private int voiceDuration;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getIntroductions() {
            return introductions;
        }

        public List<String> getInterestNameList() {
            return interestNameList;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getCircleBackgroundUrl() {
            return circleBackgroundUrl;
        }

        public String getVoiceIntroUrl() {
            return voiceIntroUrl;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }
    }
}
