/*
 * Response with one circle's int id and name, a string groupId, a flag for whether the chat group
 * was joined, and that group's member count.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class CircleBaseInfoData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int circleId;
        private String circleName;
        /**
         * A String kept apart from the int circleId; they are separate identifiers.
         */
        private String groupId;
        private boolean joinChatgroup;
        /**
         * Independent of joinChatgroup; nothing here ties the count to the flag.
         */
        private int chatgroupMemberCount;

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getGroupId() {
            return groupId;
        }

        public boolean isJoinChatgroup() {
            return joinChatgroup;
        }

        public int getChatgroupMemberCount() {
            return chatgroupMemberCount;
        }
    }
}
