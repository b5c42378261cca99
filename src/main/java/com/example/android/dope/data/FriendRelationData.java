/*
 * Holds the result of a relation lookup between an "oneself" user and a "peer" user. The wrapper
 * adds one data field to the inherited BaseResponse. The nested DataBean carries both users' ids
 * and avatars, the peer's name, age and gender, a match degree, a list of common interests and
 * three int flags. Every member is a plain field with a getter and setter, and nothing is
 * validated, converted or derived, so readers get exactly what was last set.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class FriendRelationData extends BaseResponse{

    /**
     * Null until setData is called, so callers must check it before reading any DataBean field.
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
         * Kept as a String rather than a number, so any parsing or percent formatting is left to
         * the caller.
         */
        private String matchDegree;
        private String oneselfUserAvatar;
        private int oneselfUserId;
        private int peerUserAge;
        private String peerUserAvatar;
        private int peerUserGender;
        private int peerUserId;
        private String peerUserName;
        /**
         * The setter stores the caller's list reference without copying, so later changes to that
         * list show through getCommonInterest, and a null is kept as null.
         */
        private List<String> commonInterest;

        public int getPeerUserIsBlock() {
            return peerUserIsBlock;
        }

        public void setPeerUserIsBlock(int peerUserIsBlock) {
            this.peerUserIsBlock = peerUserIsBlock;
        }

        /**
         * These three flags are bare ints with no named constants here, and each reads 0 until its
         * setter runs.
         */
        private int peerUserIsBlock;
        private int isBlock;
        private int friendStatus;

        public int getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(int isBlock) {
            this.isBlock = isBlock;
        }


        public int getFriendStatus() {
            return friendStatus;
        }

        /**
         * The parameter is named status, but it writes friendStatus.
         */
        public void setFriendStatus(int status) {
            this.friendStatus = status;
        }

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }

        public String getOneselfUserAvatar() {
            return oneselfUserAvatar;
        }

        public void setOneselfUserAvatar(String oneselfUserAvatar) {
            this.oneselfUserAvatar = oneselfUserAvatar;
        }

        public int getOneselfUserId() {
            return oneselfUserId;
        }

        public void setOneselfUserId(int oneselfUserId) {
            this.oneselfUserId = oneselfUserId;
        }

        public int getPeerUserAge() {
            return peerUserAge;
        }

        public void setPeerUserAge(int peerUserAge) {
            this.peerUserAge = peerUserAge;
        }

        public String getPeerUserAvatar() {
            return peerUserAvatar;
        }

        public void setPeerUserAvatar(String peerUserAvatar) {
            this.peerUserAvatar = peerUserAvatar;
        }

        public int getPeerUserGender() {
            return peerUserGender;
        }

        public void setPeerUserGender(int peerUserGender) {
            this.peerUserGender = peerUserGender;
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

        public List<String> getCommonInterest() {
            return commonInterest;
        }

        public void setCommonInterest(List<String> commonInterest) {
            this.commonInterest = commonInterest;
        }
    }
}
