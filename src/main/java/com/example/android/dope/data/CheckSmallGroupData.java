/*
 * Wraps a list of DataBean records, each holding a room id, name, group number string and an int
 * flag. Its BaseResponse comes from a different package than the one the other classes here
 * extend.
 */
package com.example.android.dope.data;

import com.hyphenate.easeui.data.BaseResponse;

import java.util.List;

public class CheckSmallGroupData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int isPicVerify;
        private String chatRoomName;
        /**
         * The group number is a String while the room id is an int; the two are stored separately
         * and nothing keeps them consistent.
         */
        private String chatGroupNo;
        private int chatRoomId;

        public int getIsPicVerify() {
            return isPicVerify;
        }

        public void setIsPicVerify(int isPicVerify) {
            this.isPicVerify = isPicVerify;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public void setChatRoomName(String chatRoomName) {
            this.chatRoomName = chatRoomName;
        }

        public String getChatGroupNo() {
            return chatGroupNo;
        }

        public void setChatGroupNo(String chatGroupNo) {
            this.chatGroupNo = chatGroupNo;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(int chatRoomId) {
            this.chatRoomId = chatRoomId;
        }
    }
}
