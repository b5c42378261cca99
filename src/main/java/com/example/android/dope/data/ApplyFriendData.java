/*
 * Paged list in which each entry pairs a friendId with a nested BaseUserVOBean for the other
 * user's id, name, avatar and gender, plus age, city, a source string, a long time value and a
 * verificationInfo string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ApplyFriendData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int friendId;
        /**
         * Starts null; read its fields only after a null check.
         */
        private BaseUserVOBean baseUserVO;
        private int age;
        private String city;
        private String source;
        /**
         * A long with no unit stated in this class; it is stored as given and never converted
         * here.
         */
        private long time;
        private String verificationInfo;

        public int getFriendId() {
            return friendId;
        }

        public BaseUserVOBean getBaseUserVO() {
            return baseUserVO;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getSource() {
            return source;
        }

        public long getTime() {
            return time;
        }

        public String getVerificationInfo() {
            return verificationInfo;
        }

        /**
         * Nested rather than flat, so age and city sit on DataBean while name and avatar sit one
         * level down.
         */
        public static class BaseUserVOBean {

            private int userId;
            private String userName;
            private String avatar;
            private int gender;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }
        }
    }
}
