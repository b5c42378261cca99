/*
 * Wraps one DataBean holding four int counts, paired by name as a total and an added figure for
 * square info and for members.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class CircleDataAnalysis extends BaseResponse {

    /**
     * Null until setData runs, so readers must check it before reading any count.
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
         * The added counts are stored independently of the totals; no setter checks that an added
         * count stays within its total, and each starts at 0 until set.
         */
        private int squareInfoAddCount;
        private int memberAddCount;
        private int squareInfoCount;
        private int memberCount;

        public int getSquareInfoAddCount() {
            return squareInfoAddCount;
        }

        public void setSquareInfoAddCount(int squareInfoAddCount) {
            this.squareInfoAddCount = squareInfoAddCount;
        }

        public int getMemberAddCount() {
            return memberAddCount;
        }

        public void setMemberAddCount(int memberAddCount) {
            this.memberAddCount = memberAddCount;
        }

        public int getSquareInfoCount() {
            return squareInfoCount;
        }

        public void setSquareInfoCount(int squareInfoCount) {
            this.squareInfoCount = squareInfoCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
