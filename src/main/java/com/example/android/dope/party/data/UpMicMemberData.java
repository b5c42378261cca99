/*
 * Gson shape of one mic seat, with the sitter's id, avatar and mic state; having no setters,
 * PartyActivity builds its seats from JSON.
 */
package com.example.android.dope.party.data;

public class UpMicMemberData {


    public static class DataBean {


        public static class OnlineArrayBean {

            private int userId;
            private String userAvatar;
            /**
             * 1 means the sitter's mic is closed, 0 that it is open.
             */
            private int micVolStatus;
            private int volum;

            public int getUserId() {
                return userId;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public int getMicVolStatus() {
                return micVolStatus;
            }

            public int getVolum() {
                return volum;
            }
        }
    }
}
