/*
 * The outer class only namespaces DataBean, which pairs a nested user summary of name and avatar
 * with a like time kept as a string. getBaseUserVO returns null when that object is absent from
 * the input.
 */
package com.example.android.dope.data;

public class NewLikeData {


    public static class DataBean {

        private BaseUserVOBean baseUserVO;
        private String likeTime;

        public BaseUserVOBean getBaseUserVO() {
            return baseUserVO;
        }

        public String getLikeTime() {
            return likeTime;
        }

        public static class BaseUserVOBean {

            private String userName;
            private String avatar;

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
