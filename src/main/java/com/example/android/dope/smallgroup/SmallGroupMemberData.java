/*
 * Response type listing user profiles: scalar facts such as age, gender and city, a last-active
 * time kept as a string, and three string lists for pictures, interests and common interests, all
 * read-only through getters.
 */
package com.example.android.dope.smallgroup;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class SmallGroupMemberData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userName;
        private int age;
        private int gender;
        private String city;
        private String introductions;
        /**
         * A String rather than a parsed time, so any comparison or formatting of it is left to the
         * caller.
         */
        private String lastActiveTime;
        /**
         * Each list getter returns its field directly, so the result may be null, and changes to
         * the returned list alter this entry.
         */
        private List<String> picList;
        private List<String> interestNameList;
        private List<String> commonInterestNameList;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getCity() {
            return city;
        }

        public String getIntroductions() {
            return introductions;
        }

        public String getLastActiveTime() {
            return lastActiveTime;
        }

        public List<String> getPicList() {
            return picList;
        }

        public List<String> getInterestNameList() {
            return interestNameList;
        }

        public List<String> getCommonInterestNameList() {
            return commonInterestNameList;
        }
    }
}
