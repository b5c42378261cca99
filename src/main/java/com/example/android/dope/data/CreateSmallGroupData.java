/*
 * Carries a response whose payload holds two identifiers, a chat room id and a chat group number.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class CreateSmallGroupData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both ids are strings, so leading zeros and non-digit characters pass through unchanged.
         */
        private String chatRoomId;
        private String chatGroupNo;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getChatGroupNo() {
            return chatGroupNo;
        }
    }
}
