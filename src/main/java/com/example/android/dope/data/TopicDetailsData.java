/*
 * Response describing one topic: name, cover, description, and the circle it belongs to nested as
 * CircleInfoBean. getCircleInfo returns null when that object is absent from the input, so reading
 * circle fields needs a null check first.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class TopicDetailsData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String topicName;
        private String topicCover;
        private String desc;
        private CircleInfoBean circleInfo;

        public String getTopicName() {
            return topicName;
        }

        public String getTopicCover() {
            return topicCover;
        }

        public String getDesc() {
            return desc;
        }

        public CircleInfoBean getCircleInfo() {
            return circleInfo;
        }

        public static class CircleInfoBean {

            private int circleId;
            private String circleName;
            /**
             * The cover field here is circleCoverUrl, while other circle beans such as
             * SearchCircleData.DataBean use circleCover; with name-based mapping such as Gson's
             * default, each field name must match its input key exactly.
             */
            private String circleCoverUrl;
            private int interestId;
            private int memberCount;

            public int getCircleId() {
                return circleId;
            }

            public String getCircleName() {
                return circleName;
            }

            public String getCircleCoverUrl() {
                return circleCoverUrl;
            }

            public int getInterestId() {
                return interestId;
            }

            public int getMemberCount() {
                return memberCount;
            }
        }
    }
}
