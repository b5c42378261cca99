/*
 * Gson model for a meeting detail response. It holds one data object with the meeting's id, name,
 * description and cover, a list of chat content strings and a list of sessions, each with its own
 * id and a date string. Gson fills every field by reflection, so field names must match the JSON
 * keys, and the model exposes getters only.
 */
package com.example.android.dope.message.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MeetingDetailData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int meetingId;
        private String meetingName;
        private String meetingDesc;
        private String meetingCover;
        /**
         * Null, not empty, when the key is absent from the response.
         */
        private List<String> meetingChatContentList;
        private List<MeetingSessionVOListBean> meetingSessionVOList;

        public int getMeetingId() {
            return meetingId;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public String getMeetingDesc() {
            return meetingDesc;
        }

        public String getMeetingCover() {
            return meetingCover;
        }

        public List<String> getMeetingChatContentList() {
            return meetingChatContentList;
        }

        public List<MeetingSessionVOListBean> getMeetingSessionVOList() {
            return meetingSessionVOList;
        }

        public static class MeetingSessionVOListBean {

            private int meetingSessionId;
            /**
             * Kept as the raw string from the response; nothing here parses it as a date.
             */
            private String meetingDate;

            public int getMeetingSessionId() {
                return meetingSessionId;
            }

            public String getMeetingDate() {
                return meetingDate;
            }
        }
    }
}
