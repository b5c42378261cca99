/*
 * A page of older chat messages: for each message its id, sender, recipient, chat type, text and
 * timestamp. EaseChatFragment.setHistoryMessage turns each entry into a text message in the
 * conversation.
 */
package com.hyphenate.easeui.data;

import java.util.List;

public class EMMessageHistoryData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String msgId;
        private String from;
        private String to;
        private String chatType;
        private String msg;
        /**
         * Set as the message time, which the adapter's time-gap rule reads.
         */
        private long timestamp;

        public String getMsgId() {
            return msgId;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getChatType() {
            return chatType;
        }

        public String getMsg() {
            return msg;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
