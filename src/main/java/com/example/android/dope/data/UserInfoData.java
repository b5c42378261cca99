/*
 * Response with one user's profile: name, avatar, gender, birthday, city, two text fields, a
 * location-visibility flag, interest names, and a list of pictures, each with its own id and url.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class UserInfoData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String avatar;
        private int gender;
        /**
         * birthday is held as an int, not a date or string; its encoding is not defined here, so
         * any conversion belongs to the reader.
         */
        private int birthday;
        private String city;
        private String personalProfile;
        private String introductions;
        /**
         * isShowLocation is an int flag and reads 0 when absent from the input.
         */
        private int isShowLocation;
        private List<String> interestNameList;
        private List<UserPicListBean> userPicList;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getPersonalProfile() {
            return personalProfile;
        }

        public String getIntroductions() {
            return introductions;
        }

        public int getIsShowLocation() {
            return isShowLocation;
        }

        public List<String> getInterestNameList() {
            return interestNameList;
        }

        public List<UserPicListBean> getUserPicList() {
            return userPicList;
        }

        public static class UserPicListBean {

            /**
             * userPicId identifies a picture apart from its url.
             */
            private int userPicId;
            private String picUrl;

            public int getUserPicId() {
                return userPicId;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
