/*
 * Paged list of users with a total count and hasNext; each entry adds a lastOpenTime string and an
 * int owner marker to the usual profile fields.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatRoomGroupRecentlyUserData extends BaseResponse {

    private int totalResults;
    private boolean hasNext;
    private List<DataBean> data;

    public int getTotalResults() {
        return totalResults;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userName;
        private String avatar;
        private int age;
        private int gender;
        private String city;
        /**
         * Kept as text; no parsing or time zone handling happens here.
         */
        private String lastOpenTime;
        /**
         * An int rather than a boolean, so callers compare it against numbers; which value marks
         * the owner is not defined here.
         */
        private int isChatRoomOwner;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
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

        public String getLastOpenTime() {
            return lastOpenTime;
        }

        public int getIsChatRoomOwner() {
            return isChatRoomOwner;
        }
    }
}
