/*
 * Response listing candidate users for a party invite; each entry has the user fields of
 * SearchPeopleData.DataBean plus an invite flag.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class PartyInviteFriendsData extends BaseResponse {

    private List<DataBean> data;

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
         * isInvite is an int, not a boolean, and reads 0 when absent from the input, so a missing
         * value looks the same as a 0 sent by the server.
         */
        private int isInvite;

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

        public int getIsInvite() {
            return isInvite;
        }
    }
}
