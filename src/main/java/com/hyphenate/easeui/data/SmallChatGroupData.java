/*
 * Response for one small chat group: the BaseResponse envelope plus a DataBean with the room's
 * ids, name, background, class name, creator, int flags, a countdown, a chat card and the member
 * list. Every nested class implements Serializable, so the whole tree can travel in an Intent or
 * Bundle. EaseChatFragment hands it to the message list's setChatHeadData and
 * refreshSmallGroupMember.
 */
package com.hyphenate.easeui.data;

import java.io.Serializable;
import java.util.List;

public class SmallChatGroupData extends BaseResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * chatRoomId and chatRoomNo are separate strings;
         * EaseChatFragment.sendFirstEnterGroupMessage takes a chatRoomNo as the group to send to.
         */
        private String chatRoomId;
        private String chatRoomNo;
        private String chatRoomName;
        private String chatRoomBackground;
        private String className;
        private String createUserName;
        private String createUserAvatar;
        private int userId;
        private int isCreate;
        private int isJoin;
        private int isFirstJoin;
        private int isRecive;
        private long countdown;
        /**
         * Null when the response has no card; the card holds one chatContent string.
         */
        private ChatCardContentBean chatCardContent;
        /**
         * Members of the group; null when the response omits them.
         */
        private List<UserListBean> userList;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getChatRoomNo() {
            return chatRoomNo;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getChatRoomBackground() {
            return chatRoomBackground;
        }

        public String getClassName() {
            return className;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateUserAvatar() {
            return createUserAvatar;
        }

        public int getUserId() {
            return userId;
        }

        public int getIsCreate() {
            return isCreate;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public int getIsFirstJoin() {
            return isFirstJoin;
        }

        public int getIsRecive() {
            return isRecive;
        }

        public long getCountdown() {
            return countdown;
        }

        public ChatCardContentBean getChatCardContent() {
            return chatCardContent;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class ChatCardContentBean implements Serializable {

            private String chatContent;

            public String getChatContent() {
                return chatContent;
            }
        }

        /**
         * Member entry. select is its one field with a setter, so a screen can mark members in
         * place between redraws.
         */
        public static class UserListBean implements Serializable {

            private int userId;
            private String userName;
            private String avatar;
            private int age;
            private int gender;
            private String city;
            private boolean select;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getAge() {
                return age;
            }

            public int getGender() {
                return gender;
            }

            public String getCity() {
                return city;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes this shared bean, so every list holding this entry sees the new value.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
