/*
 * Holds a response that adds one data object to what BaseResponse carries; the nested DataBean
 * groups four int counters with three list-like fields. Every member is a plain stored value with
 * no checks or derived state, so whatever a caller sets is returned unchanged.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class AddressData extends BaseResponse {

    /**
     * Stays null until setData is called, so callers must check it before reading the counters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int likeCount;
        private int refLikeCount;
        private int friendCount;
        private int friendApplyCount;
        /**
         * The three list fields are typed Object, so any value can be stored and a reader must
         * test its type before casting it.
         */
        private Object friendList;
        private Object likeList;
        private Object refLikeList;

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getRefLikeCount() {
            return refLikeCount;
        }

        public void setRefLikeCount(int refLikeCount) {
            this.refLikeCount = refLikeCount;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }

        public int getFriendApplyCount() {
            return friendApplyCount;
        }

        public void setFriendApplyCount(int friendApplyCount) {
            this.friendApplyCount = friendApplyCount;
        }

        public Object getFriendList() {
            return friendList;
        }

        public void setFriendList(Object friendList) {
            this.friendList = friendList;
        }

        public Object getLikeList() {
            return likeList;
        }

        public void setLikeList(Object likeList) {
            this.likeList = likeList;
        }

        public Object getRefLikeList() {
            return refLikeList;
        }

        public void setRefLikeList(Object refLikeList) {
            this.refLikeList = refLikeList;
        }
    }
}
