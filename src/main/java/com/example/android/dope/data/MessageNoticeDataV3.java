/*
 * Carries a response whose payload groups three notice summaries, dope, chatGroup and interaction.
 * All three share the NoticeBean shape of content text, a message count and a time string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class MessageNoticeDataV3 extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Three independent references; any of them can be null while the others are set.
         */
        private NoticeBean dope;
        private NoticeBean chatGroup;
        private NoticeBean interaction;

        public NoticeBean getDope() {
            return dope;
        }

        public NoticeBean getChatGroup() {
            return chatGroup;
        }

        public NoticeBean getInteraction() {
            return interaction;
        }

        public static class NoticeBean {

            private String content;
            /**
             * Reads 0 when unset, so a missing summary and a zero count need different checks:
             * null on the bean versus 0 here.
             */
            private int messageCount;
            private String time;

            public String getContent() {
                return content;
            }

            public int getMessageCount() {
                return messageCount;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
