/*
 * Carries a response listing helper messages, each with an int id, a message type string, display
 * text, creation time, a picture URL and a reference-info string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class DopeHelperData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int messageId;
        /**
         * Free-form string; this class neither lists nor limits its values.
         */
        private String messageType;
        private String copywriting;
        private String createTime;
        private String picUrl;
        /**
         * Passed along as an opaque string; nothing here parses what it contains.
         */
        private String refInfo;

        public int getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getRefInfo() {
            return refInfo;
        }
    }
}
