/*
 * Carries a response whose payload is a list of user entries, each with a name, avatar,
 * introduction text, a match-degree string, a background image URL and a voice clip URL with its
 * duration. Every field is private and only read here, so values stay at Java defaults (0 or null)
 * unless filled from outside the class.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleChatData extends BaseResponse {

    /**
     * Stays null, not an empty list, when nothing fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userName;
        private String avatar;
        private String introductions;
        /**
         * Kept as a String rather than a number, so any formatting arrives unchanged.
         */
        private String matchDegree;
        private String circleBackgroundUrl;
        private String voiceIntroUrl;
        /**
         * Plain int; the class fixes no unit for it.
         */
        private int voiceDuration;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntroductions() {
            return introductions;
        }

        public String getMatchDegree() {
            return matchDegree;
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
