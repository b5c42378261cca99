/*
 * Response describing one chat room: its name, background and type, the circle it belongs to, the
 * owner name, the member total and a flag for receiving group messages.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class ChatRoomDetailInfoData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * chatRoomId is a String while circleId is an int, so the two id kinds are not
         * interchangeable.
         */
        private String chatRoomId;
        private String chatRoomName;
        private String chatRoomBackground;
        /**
         * A raw int with no constants or mapping in this class; 0 is also its value when unset.
         */
        private int chatRoomType;
        private int circleId;
        private String circleName;
        private String ownerName;
        private int totalMember;
        private boolean userIsReciveGroupMessage;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getChatRoomBackground() {
            return chatRoomBackground;
        }

        public int getChatRoomType() {
            return chatRoomType;
        }

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public int getTotalMember() {
            return totalMember;
        }

        /**
         * The getter name follows the field's spelling; false when unset.
         */
        public boolean isUserIsReciveGroupMessage() {
            return userIsReciveGroupMessage;
        }
    }
}
