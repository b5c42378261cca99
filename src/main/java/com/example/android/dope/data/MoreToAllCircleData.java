/*
 * Carries a response for circles with a hasNext flag; each circle has an id, name, cover,
 * description and member count. The nested IndexUserListBean holds one avatar string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MoreToAllCircleData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int circleId;
        private String circleName;
        private String circleCover;
        /**
         * Kept as plain text; no length limit or formatting is applied here.
         */
        private String circleDesc;
        /**
         * An int, so it reads 0 when the count is missing.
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

        public String getCircleDesc() {
            return circleDesc;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public static class IndexUserListBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
