/*
 * Nested beans for joining a party. Only the member entry, PartyUserVOListBean, has fields; the
 * outer class and DataBean declare none of their own. All values come from JSON parsing, as
 * nothing sets them.
 */
package com.hyphenate.easeui.data;

public class JoinPartyData {


    public static class DataBean {


        /**
         * Same fields and getters as ChatRoomUserData.DataBean: id, name, avatar, age, gender,
         * city and two mic integers.
         */
        public static class PartyUserVOListBean {

            private int userId;
            private String userName;
            private String avatar;
            private int age;
            private int gender;
            private String city;
            private int micStatus;
            private int micVolStatus;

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

            public int getMicStatus() {
                return micStatus;
            }

            public int getMicVolStatus() {
                return micVolStatus;
            }
        }
    }
}
