/*
 * The outer class has no fields and no BaseResponse base; it only namespaces DataBean. DataBean
 * holds one social event: the acting user, a time kept as a string, and a referenced item given by
 * id, url and an int url type.
 */
package com.example.android.dope.data;

public class NewCommentData {


    public static class DataBean {

        private int userId;
        private String userName;
        private String userAvatar;
        private String socialTime;
        private int refId;
        private String refUrl;
        private int refUrlType;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getSocialTime() {
            return socialTime;
        }

        public int getRefId() {
            return refId;
        }

        public String getRefUrl() {
            return refUrl;
        }

        public int getRefUrlType() {
            return refUrlType;
        }
    }
}
