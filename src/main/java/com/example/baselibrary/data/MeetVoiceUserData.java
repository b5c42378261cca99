/*
 * Response envelope whose data is a list of entries, each holding a user id and an avatar string,
 * read through getters only.
 */
package com.example.baselibrary.data;

import java.util.List;

public class MeetVoiceUserData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
