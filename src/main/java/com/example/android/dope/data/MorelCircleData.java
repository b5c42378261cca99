/*
 * Carries a response that groups circles by interest: each DataBean holds an interest id and name
 * plus its own list of circle summaries. Building a flat list of all circles takes a loop over
 * data and then over each getCircleListVOList().
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MorelCircleData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int interestId;
        private String interestName;
        /**
         * Can be null or empty for any group, separately from the other groups.
         */
        private List<CircleListVOListBean> circleListVOList;

        public int getInterestId() {
            return interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public List<CircleListVOListBean> getCircleListVOList() {
            return circleListVOList;
        }

        /**
         * Has the fields of CircleListData.DataBean without interestName, yet is a separate type,
         * so the two cannot be passed in place of each other.
         */
        public static class CircleListVOListBean {

            private int circleId;
            private String circleName;
            private String circleCover;
            private int memberCount;

            public int getCircleId() {
                return circleId;
            }

            public String getCircleName() {
                return circleName;
            }

            public String getCircleCover() {
                return circleCover;
            }

            public int getMemberCount() {
                return memberCount;
            }
        }
    }
}
