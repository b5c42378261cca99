/*
 * Carries a response listing circles, each with an id, name, cover image, interest label and
 * member count. There are getters only, so Java code reads these beans but cannot change them.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleListData extends BaseResponse {

    /**
     * Stays null, not an empty list, when nothing fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int circleId;
        private String circleName;
        private String circleCover;
        private String interestName;
        /**
         * An int, so it reads 0 when unset.
         */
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

        public String getInterestName() {
            return interestName;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
