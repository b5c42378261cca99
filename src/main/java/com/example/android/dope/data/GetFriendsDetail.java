/*
 * Wraps a friend-detail payload on top of BaseResponse: one nullable data field whose DataBean
 * holds the peer's numeric id, a separate string id, a name and an avatar, plus int flags for
 * block, notification and status, each with a plain getter and setter.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class GetFriendsDetail extends BaseResponse{

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These ints have no constants or checks here, and each defaults to 0 when never set.
         */
        private int isBlock;
        private int isNotification;
        private String peerUserAvatar;
        /**
         * A String identifier kept apart from the numeric peerUserId, and nothing here links or
         * checks the two against each other.
         */
        private String peerUserDopeId;
        private int peerUserId;
        private String peerUserName;
        private int status;

        public int getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(int isBlock) {
            this.isBlock = isBlock;
        }

        public int getIsNotification() {
            return isNotification;
        }

        public void setIsNotification(int isNotification) {
            this.isNotification = isNotification;
        }

        public String getPeerUserAvatar() {
            return peerUserAvatar;
        }

        public void setPeerUserAvatar(String peerUserAvatar) {
            this.peerUserAvatar = peerUserAvatar;
        }

        public String getPeerUserDopeId() {
            return peerUserDopeId;
        }

        public void setPeerUserDopeId(String peerUserDopeId) {
            this.peerUserDopeId = peerUserDopeId;
        }

        public int getPeerUserId() {
            return peerUserId;
        }

        public void setPeerUserId(int peerUserId) {
            this.peerUserId = peerUserId;
        }

        public String getPeerUserName() {
            return peerUserName;
        }

        public void setPeerUserName(String peerUserName) {
            this.peerUserName = peerUserName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
