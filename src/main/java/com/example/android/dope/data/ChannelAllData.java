/*
 * Response with two channel lists, user and recommended, both built from the same id-plus-name
 * bean type.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChannelAllData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecommendChannelListBean> userChannelList;
        /**
         * Both lists share one element type, so an entry can move from one list to the other
         * without conversion.
         */
        private List<RecommendChannelListBean> recommendChannelList;

        public List<RecommendChannelListBean> getUserChannelList() {
            return userChannelList;
        }

        public List<RecommendChannelListBean> getRecommendChannelList() {
            return recommendChannelList;
        }

        public static class RecommendChannelListBean {

            private int interestId;
            private String interestName;

            public int getInterestId() {
                return interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            /**
             * The only setter: interestName can be changed in place while interestId keeps its
             * value.
             */
            public void setInterestName(String interestName) {
                this.interestName = interestName;
            }
        }
    }
}
