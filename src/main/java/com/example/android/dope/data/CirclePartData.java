/*
 * Holds a party bean with a name, cover URL, interest label, member count and a list of member
 * entries that each carry only an avatar. Unlike the BaseResponse classes next to it, the outer
 * class has no fields and no parent type.
 */
package com.example.android.dope.data;

import java.util.List;

public class CirclePartData {


    public static class DataBean {

        private String partyName;
        private String partyCoverUrl;
        private String interestName;
        /**
         * Separate from userList.size(); nothing here keeps the two equal.
         */
        private int memberCount;
        private List<UserListBean> userList;

        public String getPartyName() {
            return partyName;
        }

        public String getPartyCoverUrl() {
            return partyCoverUrl;
        }

        public String getInterestName() {
            return interestName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
