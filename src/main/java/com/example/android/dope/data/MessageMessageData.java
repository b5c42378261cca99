/*
 * Holds four int counters, named dope, friendApplyCount, friendSquareCount and interaction, inside
 * a DataBean that is attached to a BaseResponse through one nullable data field.
 */
package com.example.android.dope.data;

import com.hyphenate.easeui.data.BaseResponse;

/**
 * Extends the BaseResponse from com.hyphenate.easeui.data rather than the com.example.baselibrary
 * one that the other response classes here extend.
 */
public class MessageMessageData extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each counter reads 0 when never set, so an absent count and a real zero look the same.
         */
        private int dope;
        private int friendApplyCount;
        private int friendSquareCount;
        private int interaction;

        public int getDope() {
            return dope;
        }

        public void setDope(int dope) {
            this.dope = dope;
        }

        public int getFriendApplyCount() {
            return friendApplyCount;
        }

        public void setFriendApplyCount(int friendApplyCount) {
            this.friendApplyCount = friendApplyCount;
        }

        public int getFriendSquareCount() {
            return friendSquareCount;
        }

        public void setFriendSquareCount(int friendSquareCount) {
            this.friendSquareCount = friendSquareCount;
        }

        public int getInteraction() {
            return interaction;
        }

        public void setInteraction(int interaction) {
            this.interaction = interaction;
        }
    }
}
