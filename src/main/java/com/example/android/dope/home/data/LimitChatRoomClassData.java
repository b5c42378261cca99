/*
 * Gson model for a response listing chat-room classes, each with an id, a cover and a description,
 * on top of the fields BaseResponse supplies. There are no setters; Gson fills the private fields
 * by reflection, so their names must match the JSON keys.
 */
package com.example.android.dope.home.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class LimitChatRoomClassData extends BaseResponse {

    /**
     * Left null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int chatRoomClassId;
        private String classCover;
        private String classDesc;

        public int getChatRoomClassId() {
            return chatRoomClassId;
        }

        public String getClassCover() {
            return classCover;
        }

        public String getClassDesc() {
            return classDesc;
        }
    }
}
