/*
 * Paged list of chat group members with a hasNext flag; each entry holds profile fields, a level
 * number with its description and a create flag.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatGroupMemberData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userName;
        /**
         * Named userAvatar, not avatar as in several sibling types, so adapters cannot share one
         * accessor between them.
         */
        private String userAvatar;
        private int age;
        private int gender;
        private String city;
        /**
         * level is a bare int and levelDesc a separate string; nothing here keeps the two
         * consistent.
         */
        private int level;
        private String levelDesc;
        /**
         * Read through isCreate(); false when unset.
         */
        private boolean create;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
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

        public int getLevel() {
            return level;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public boolean isCreate() {
            return create;
        }
    }
}
