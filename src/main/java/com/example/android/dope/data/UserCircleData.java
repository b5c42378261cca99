/*
 * Response listing circles a user belongs to. Each entry gives its interest as both an id and a
 * name, plus a member count and an unread count, so a screen can group or label circles by
 * interest without a second lookup.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class UserCircleData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int circleId;
        private String circleName;
        private String circleCover;
        private int interestId;
        private String interestName;
        private int memberCount;
        /**
         * unreadCount reads 0 when absent from the input, which looks the same as no unread items.
         */
        private int unreadCount;

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleCover() {
            return circleCover;
        }

        public int getInterestId() {
            return interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
