/*
 * Holds a status code, a result message, a time string and a list of DataBean entries, each
 * carrying circle, interest and count fields plus a nested list of SquareInfoListBean entries. The
 * three classes only store values: every getter returns the field as set, and every setter
 * overwrites it with no check, so null or empty input is kept as given. Lists are stored and
 * returned by reference, so a caller's changes to a returned list show up here. Fields never set
 * keep Java defaults: 0 for int fields and null for the rest.
 */
package com.example.android.dope.home.data;

import java.util.List;

public class DynamicRecommendCircleData {
    /**
     * An int that defaults to 0, so a code of 0 cannot be told apart from one that was never set.
     */
    private int code;
    private String resultMsg;
    /**
     * The capitalised field is reached through getServerTime and setServerTime and is kept as a
     * String, never parsed into a time.
     */
    private String ServerTime;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    /**
     * Returns the very list that setData stored, or null if setData never ran, so callers that
     * iterate it must check for null first.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int circleId;
        private String circleCover;
        private String circleName;
        private int interestId;
        private String interestName;
        private int memberCount;
        /**
         * Typed as Object, like isSign, so any value or null is accepted; readers must check the
         * runtime type before casting.
         */
        private Object onlineCount;
        private int unreadCount;
        private Object isSign;
        private int circleOwnerUserId;
        /**
         * With a wildcard element type, nothing but null can be added through this reference, and
         * elements read back come out as Object.
         */
        private List<?> chatRoomList;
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

        /**
         * Hands back the stored object unchanged, with no conversion to a number.
         */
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

        public int getCircleOwnerUserId() {
            return circleOwnerUserId;
        }

        public void setCircleOwnerUserId(int circleOwnerUserId) {
            this.circleOwnerUserId = circleOwnerUserId;
        }

        public List<?> getChatRoomList() {
            return chatRoomList;
        }

        public void setChatRoomList(List<?> chatRoomList) {
            this.chatRoomList = chatRoomList;
        }

        public List<SquareInfoListBean> getSquareInfoList() {
            return squareInfoList;
        }

        public void setSquareInfoList(List<SquareInfoListBean> squareInfoList) {
            this.squareInfoList = squareInfoList;
        }

        /**
         * Static, so it can be built without an enclosing DataBean.
         */
        public static class SquareInfoListBean {
            /**
             * Stays 0 until setSquareInfoId is called.
             */
            private int squareInfoId;
            private String squareInfoTxt;
            private String squareInfoPic;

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
}
