/*
 * Unpaged list of cover materials, each an int id paired with a materialInfo string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatRoomyCoverData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int materialId;
        /**
         * Same field name as in ChatRoomBackgroundData.DataBean, but this type adds materialId and
         * has no select flag.
         */
        private String materialInfo;

        public int getMaterialId() {
            return materialId;
        }

        public String getMaterialInfo() {
            return materialInfo;
        }
    }
}
