/*
 * Holds one page of chat-room records together with paging data: totalResults, hasNext and the
 * list of DataBean entries. Each DataBean describes one room: its ids, name, cover, counts, recent
 * messages, member avatars and an optional ClassVOBean of name and two colour strings. The classes
 * have no constructors or initializers, so any field left unfilled keeps its Java default of 0,
 * false or null. Only five DataBean fields can be changed after creation: cover, room id, circle
 * member count, countdown and meet id.
 */
package com.example.android.dope.circle;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * The top-level fields have getters only, so callers can read but never change them.
 */
public class CircleChatRoomData extends BaseResponse {

    /**
     * The total is separate from the size of data and can be larger than a single page.
     */
    private int totalResults;
    private boolean hasNext;
    /**
     * Null when never filled, not an empty list, so callers check before iterating.
     */
    private List<DataBean> data;

    public int getTotalResults() {
        return totalResults;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A room whose lists were not filled returns null from their getters.
     */
    public static class DataBean {

        private int activeMember;
        /**
         * There are two message lists: plain strings here, and avatar-plus-content pairs in
         * chatContentV2List. Nothing in this class links them.
         */
        private List<String> chatContentList;
        private List<ChatContentV2ListBean> chatContentV2List;
        private String chatRoomCover;
        private int chatRoomId;
        private String chatRoomName;
        private String chatRoomNo;
        private int chatRoomType;
        private int circleId;
        private int circleMember;
        private String circleName;
        private ClassVOBean classVO;
        /**
         * One of the few mutable fields. This class does not interpret its unit.
         */
        private int countdown;
        private String createUserCover;
        private int femaleCount;
        /**
         * These flags are ints, not booleans, and this class gives their values no meaning.
         */
        private int isJoin;
        private int isPicVerify;
        private int maleCount;
        private int meetId;
        private int member;
        private int onlineMember;
        /**
         * Can be null or shorter than member. Nothing here ties its length to the counts.
         */
        private List<String> userAvatarList;

        public int getActiveMember() {
            return activeMember;
        }

        public List<String> getChatContentList() {
            return chatContentList;
        }

        public List<ChatContentV2ListBean> getChatContentV2List() {
            return chatContentV2List;
        }

        public String getChatRoomCover() {
            return chatRoomCover;
        }

        public void setChatRoomCover(String chatRoomCover) {
            this.chatRoomCover = chatRoomCover;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(int chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public String getChatRoomName() {
            return chatRoomName;
        }

        public String getChatRoomNo() {
            return chatRoomNo;
        }

        public int getChatRoomType() {
            return chatRoomType;
        }

        public int getCircleId() {
            return circleId;
        }

        public int getCircleMember() {
            return circleMember;
        }

        public void setCircleMember(int circleMember) {
            this.circleMember = circleMember;
        }

        public String getCircleName() {
            return circleName;
        }

        public ClassVOBean getClassVO() {
            return classVO;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getCreateUserCover() {
            return createUserCover;
        }

        public int getFemaleCount() {
            return femaleCount;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public int getIsPicVerify() {
            return isPicVerify;
        }

        public int getMaleCount() {
            return maleCount;
        }

        public int getMeetId() {
            return meetId;
        }

        public void setMeetId(int meetId) {
            this.meetId = meetId;
        }

        public int getMember() {
            return member;
        }

        public int getOnlineMember() {
            return onlineMember;
        }

        public List<String> getUserAvatarList() {
            return userAvatarList;
        }

        public static class ChatContentV2ListBean {

            private String avatar;
            private String content;

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * classVO itself may be null. Both colours are kept as the raw strings and are not parsed.
         */
        public static class ClassVOBean {

            private String className;
            private String classColor1;
            private String classColor2;

            public String getClassName() {
                return className;
            }

            public String getClassColor1() {
                return classColor1;
            }

            public String getClassColor2() {
                return classColor2;
            }
        }
    }
}
