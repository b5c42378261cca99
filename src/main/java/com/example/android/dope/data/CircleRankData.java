/*
 * Holds a ranking response: an envelope of code, message and time around a DataBean that wraps one
 * list of CircleRankVOListBean rows. Access goes data, then circleRankVOList, then each row's
 * fields, and either level can be null when unset. All members are plain accessors with no sorting
 * or checks.
 */
package com.example.android.dope.data;

import java.util.List;

public class CircleRankData {

    private int code;
    /**
     * Typed as String here, unlike the Object-typed resultMsg in CircleFollowData,
     * CircleTypeSortData and FlashChatInfoData.
     */
    private String resultMsg;
    private DataBean data;
    private String ServerTime;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public static class DataBean {
        /**
         * Rows keep the order of the list given to the setter; nothing here sorts them by rank or
         * points or checks that ranks are unique.
         */
        private List<CircleRankVOListBean> circleRankVOList;

        public List<CircleRankVOListBean> getCircleRankVOList() {
            return circleRankVOList;
        }

        public void setCircleRankVOList(List<CircleRankVOListBean> circleRankVOList) {
            this.circleRankVOList = circleRankVOList;
        }

        public static class CircleRankVOListBean {

            private int circleId;
            private int points;
            private String circleCover;
            private String circleName;
            /**
             * rank and points are separate ints with no link enforced between them; both read 0
             * until set.
             */
            private int rank;

            public int getCircleId() {
                return circleId;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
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

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }
    }
}
