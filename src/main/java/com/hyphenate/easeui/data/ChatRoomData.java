/*
 * Response of a chat room lookup: the BaseResponse envelope plus one DataBean with the room's
 * name, images, circle id, int flags and a list of recent users. Nothing here sets a field, so
 * values come from reflective JSON parsing such as Gson. EaseChatFragment passes the object on to
 * the message list's setChatHeadData and refreshChatRoomGroupMember.
 */
package com.hyphenate.easeui.data;

import java.util.List;

public class ChatRoomData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String chatRoomName;
        private String chatRoomBackground;
        private String chatRoomCover;
        private int circleId;
        private int isOwner;
        private int isFirstJoin;
        private int recentlyUserCount;
        /**
         * Null when the response omits the list; each entry carries only id, name and avatar.
         */
        private List<UserListVOListBean> userListVOList;

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getChatRoomBackground() {
            return chatRoomBackground;
        }

        public String getChatRoomCover() {
            return chatRoomCover;
        }

        public int getCircleId() {
            return circleId;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public int getIsFirstJoin() {
            return isFirstJoin;
        }

        public int getRecentlyUserCount() {
            return recentlyUserCount;
        }

        public List<UserListVOListBean> getUserListVOList() {
            return userListVOList;
        }

        public static class UserListVOListBean {

            private int userId;
            private String userName;
            private String avatar;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
