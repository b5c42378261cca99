/*
 * Models a home-screen circles response without extending BaseResponse, declaring its own code,
 * resultMsg and ServerTime next to the data field. DataBean holds a has-more flag, an unread
 * message count and two lists, and both lists are typed with CircleListBean elements, so code
 * walking either list sees the same shape. Each CircleListBean owns its chat rooms and square info
 * entries as nested lists, and RecommendCircleListBean mirrors that shape with its own X-suffixed
 * child classes. Every type is a mutable holder with no logic, so any nesting level may be null
 * where nothing was set.
 */
package com.example.android.dope.data;

import java.util.List;

public class HomeAllCircleData {

    /**
     * Status code kept directly on this class, and it reads 0 until setCode runs.
     */
    private int code;
    private DataBean data;
    /**
     * Typed as Object, so whatever instance is set comes back unchanged, and callers must check
     * its runtime type before casting.
     */
    private Object resultMsg;
    /**
     * The field name starts with a capital S, unlike the other fields, yet the accessors are still
     * getServerTime and setServerTime, and the value stays a raw String.
     */
    private String ServerTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(Object resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getServerTime() {
        return ServerTime;
    }

    /**
     * The parameter has the field's exact name, so this. is what reaches the field; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    /**
     * Payload body: each list stays null when never set, and an empty list is stored as given.
     */
    public static class DataBean {

        /**
         * Read through isCircleIsMore, the is-prefixed boolean getter; it reads false when never
         * set, so a missing value looks like there are no more circles.
         */
        private boolean circleIsMore;
        /**
         * Plain int counter at the data level, separate from each circle's own unreadCount.
         */
        private int userUnreadCircleMessage;
        /**
         * The setters keep the caller's list reference without copying, so changes to that list
         * show through the getter.
         */
        private List<CircleListBean> circleList;
        /**
         * Declared with CircleListBean elements, the same type as circleList, so the same code can
         * read elements of either list.
         */
        private List<CircleListBean> recommendCircleList;

        public int getUserUnreadCircleMessage() {
            return userUnreadCircleMessage;
        }

        public void setUserUnreadCircleMessage(int userUnreadCircleMessage) {
            this.userUnreadCircleMessage = userUnreadCircleMessage;
        }

        public boolean isCircleIsMore() {
            return circleIsMore;
        }

        public void setCircleIsMore(boolean circleIsMore) {
            this.circleIsMore = circleIsMore;
        }

        public List<CircleListBean> getCircleList() {
            return circleList;
        }

        public void setCircleList(List<CircleListBean> circleList) {
            this.circleList = circleList;
        }

        public List<CircleListBean> getRecommendCircleList() {
            return recommendCircleList;
        }

        public void setRecommendCircleList(List<CircleListBean> recommendCircleList) {
            this.recommendCircleList = recommendCircleList;
        }

        /**
         * Same circle shape as CircleListBean, except that onlineCount is an Object and the chat
         * rooms and square entries use the X-suffixed classes nested here.
         */
        public static class RecommendCircleListBean {

            private int circleId;
            private String circleCover;
            private String circleName;
            private int interestId;
            private String interestName;
            private int memberCount;
            /**
             * An Object here, so it can be null or of any type, while CircleListBean stores the
             * same count as an int that reads 0 when unset.
             */
            private Object onlineCount;
            private int unreadCount;
            /**
             * Left as Object, so it is null until set and callers must cast it themselves.
             */
            private Object isSign;
            /**
             * Holds ChatRoomListBeanX items, not CircleListBean.ChatRoomListBean, and although the
             * two classes have the same fields, neither is assignable to the other.
             */
            private List<ChatRoomListBeanX> chatRoomList;
            private List<SquareInfoListBeanX> squareInfoList;

            public int getCircleId() {
                return circleId;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public String getCircleCover() {
                return circleCover;
            }

            public void setCircleCover(String circleCover) {
                this.circleCover = circleCover;
            }

            public String getCircleName() {
                return circleName;
            }

            public void setCircleName(String circleName) {
                this.circleName = circleName;
            }

            public int getInterestId() {
                return interestId;
            }

            public void setInterestId(int interestId) {
                this.interestId = interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            public void setInterestName(String interestName) {
                this.interestName = interestName;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }

            public Object getOnlineCount() {
                return onlineCount;
            }

            public void setOnlineCount(Object onlineCount) {
                this.onlineCount = onlineCount;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public void setUnreadCount(int unreadCount) {
                this.unreadCount = unreadCount;
            }

            public Object getIsSign() {
                return isSign;
            }

            public void setIsSign(Object isSign) {
                this.isSign = isSign;
            }

            public List<ChatRoomListBeanX> getChatRoomList() {
                return chatRoomList;
            }

            public void setChatRoomList(List<ChatRoomListBeanX> chatRoomList) {
                this.chatRoomList = chatRoomList;
            }

            public List<SquareInfoListBeanX> getSquareInfoList() {
                return squareInfoList;
            }

            public void setSquareInfoList(List<SquareInfoListBeanX> squareInfoList) {
                this.squareInfoList = squareInfoList;
            }

            /**
             * A field-for-field copy of CircleListBean.ChatRoomListBean, kept as a separate type,
             * where onlineMember is an int that reads 0 when unset.
             */
            public static class ChatRoomListBeanX {

                private String chatRoomCover;
                private int chatRoomId;
                private String chatRoomName;
                /**
                 * A String room number kept alongside the int chatRoomId, and nothing here ties
                 * the two together.
                 */
                private String chatRoomNo;
                private int onlineMember;

                public int getChatRoomId() {
                    return chatRoomId;
                }

                public void setChatRoomId(int chatRoomId) {
                    this.chatRoomId = chatRoomId;
                }

                public String getChatRoomName() {
                    return chatRoomName;
                }

                public void setChatRoomName(String chatRoomName) {
                    this.chatRoomName = chatRoomName;
                }

                public String getChatRoomCover() {
                    return chatRoomCover;
                }

                public void setChatRoomCover(String chatRoomCover) {
                    this.chatRoomCover = chatRoomCover;
                }

                public String getChatRoomNo() {
                    return chatRoomNo;
                }

                public void setChatRoomNo(String chatRoomNo) {
                    this.chatRoomNo = chatRoomNo;
                }

                public int getOnlineMember() {
                    return onlineMember;
                }

                public void setOnlineMember(int onlineMember) {
                    this.onlineMember = onlineMember;
                }
            }

            /**
             * Has the same three fields as CircleListBean.SquareInfoListBean: an int id, a picture
             * string and a text string.
             */
            public static class SquareInfoListBeanX {

                private int squareInfoId;
                private String squareInfoPic;
                private String squareInfoTxt;

                public int getSquareInfoId() {
                    return squareInfoId;
                }

                public void setSquareInfoId(int squareInfoId) {
                    this.squareInfoId = squareInfoId;
                }

                public String getSquareInfoTxt() {
                    return squareInfoTxt;
                }

                public void setSquareInfoTxt(String squareInfoTxt) {
                    this.squareInfoTxt = squareInfoTxt;
                }

                public String getSquareInfoPic() {
                    return squareInfoPic;
                }

                public void setSquareInfoPic(String squareInfoPic) {
                    this.squareInfoPic = squareInfoPic;
                }
            }
        }

        /**
         * Element type of both circleList and recommendCircleList, bundling a circle's identity,
         * its interest, its counts and two nested lists.
         */
        public static class CircleListBean {

            private int circleId;
            private String circleCover;
            private String circleName;
            private int interestId;
            private String interestName;
            private int memberCount;
            /**
             * A primitive int, so a missing value and a real zero both read 0.
             */
            private int onlineCount;
            private int unreadCount;
            /**
             * An Object like its counterpart in RecommendCircleListBean, and null until set.
             */
            private Object isSign;
            /**
             * Each circle carries its own chat room list, and null here means none was set, which
             * callers must handle apart from an empty list.
             */
            private List<ChatRoomListBean> chatRoomList;
            /**
             * Square info entries for this circle, each holding an id, a picture and a text, with
             * the list stored by reference.
             */
            private List<SquareInfoListBean> squareInfoList;

            public int getCircleId() {
                return circleId;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public String getCircleCover() {
                return circleCover;
            }

            public void setCircleCover(String circleCover) {
                this.circleCover = circleCover;
            }

            public String getCircleName() {
                return circleName;
            }

            public void setCircleName(String circleName) {
                this.circleName = circleName;
            }

            public int getInterestId() {
                return interestId;
            }

            public void setInterestId(int interestId) {
                this.interestId = interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            public void setInterestName(String interestName) {
                this.interestName = interestName;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }

            public int getOnlineCount() {
                return onlineCount;
            }

            public void setOnlineCount(int onlineCount) {
                this.onlineCount = onlineCount;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public void setUnreadCount(int unreadCount) {
                this.unreadCount = unreadCount;
            }

            public Object getIsSign() {
                return isSign;
            }

            public void setIsSign(Object isSign) {
                this.isSign = isSign;
            }

            public List<ChatRoomListBean> getChatRoomList() {
                return chatRoomList;
            }

            public void setChatRoomList(List<ChatRoomListBean> chatRoomList) {
                this.chatRoomList = chatRoomList;
            }

            public List<SquareInfoListBean> getSquareInfoList() {
                return squareInfoList;
            }

            public void setSquareInfoList(List<SquareInfoListBean> squareInfoList) {
                this.squareInfoList = squareInfoList;
            }

            /**
             * Nothing links the three fields, so an entry can have text with a null picture or the
             * other way round.
             */
            public static class SquareInfoListBean {

                private int squareInfoId;
                private String squareInfoPic;
                private String squareInfoTxt;

                public int getSquareInfoId() {
                    return squareInfoId;
                }

                public void setSquareInfoId(int squareInfoId) {
                    this.squareInfoId = squareInfoId;
                }

                public String getSquareInfoTxt() {
                    return squareInfoTxt;
                }

                public void setSquareInfoTxt(String squareInfoTxt) {
                    this.squareInfoTxt = squareInfoTxt;
                }

                public String getSquareInfoPic() {
                    return squareInfoPic;
                }

                public void setSquareInfoPic(String squareInfoPic) {
                    this.squareInfoPic = squareInfoPic;
                }
            }

            /**
             * Identifies a room in two ways, an int chatRoomId and a String chatRoomNo, and also
             * holds a name, a cover and an int onlineMember that reads 0 when unset.
             */
            public static class ChatRoomListBean {

                private String chatRoomCover;
                private int chatRoomId;
                private String chatRoomName;
                private String chatRoomNo;
                private int onlineMember;

                public int getChatRoomId() {
                    return chatRoomId;
                }

                public void setChatRoomId(int chatRoomId) {
                    this.chatRoomId = chatRoomId;
                }

                public String getChatRoomName() {
                    return chatRoomName;
                }

                public void setChatRoomName(String chatRoomName) {
                    this.chatRoomName = chatRoomName;
                }

                public String getChatRoomCover() {
                    return chatRoomCover;
                }

                public void setChatRoomCover(String chatRoomCover) {
                    this.chatRoomCover = chatRoomCover;
                }

                public String getChatRoomNo() {
                    return chatRoomNo;
                }

                public void setChatRoomNo(String chatRoomNo) {
                    this.chatRoomNo = chatRoomNo;
                }

                public int getOnlineMember() {
                    return onlineMember;
                }

                public void setOnlineMember(int onlineMember) {
                    this.onlineMember = onlineMember;
                }
            }
        }
    }
}
