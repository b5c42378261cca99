/*
 * One search page of chat rooms, with a hasNext flag for paging.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class SearchChatRoomData extends BaseResponse {

    /**
     * hasNext reads false when absent from the input, which ends paging rather than asking for
     * more.
     */
    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * chatRoomId is a String here, unlike the int ids in beans such as
         * SearchCircleData.DataBean, so ids from the two cannot be compared directly.
         */
        private String chatRoomId;
        private String chatRoomNo;
        private String chatRoomName;
        private String chatRoomCover;
        private int member;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getChatRoomNo() {
            return chatRoomNo;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getChatRoomCover() {
            return chatRoomCover;
        }

        public int getMember() {
            return member;
        }
    }
}
