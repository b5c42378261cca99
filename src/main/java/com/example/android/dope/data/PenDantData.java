/*
 * Models a response made of groups of bubble styles. The outer object holds a list of DataBean
 * groups. Each group has a type code, an unlock flag and a list of BubbleListBean items, and each
 * item carries its own id, type, image URL and choice flag. All types are plain holders with no
 * logic, and the lists stay null unless assigned.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * The sample keys in the comment below describe each DataBean entry, not this outer class, whose
 * only field is the data list.
 */
public class PenDantData extends BaseResponse {
    /**
     * bubbleType : 0
     * isUnLock : 0
     * bubbleList : [{"bubbleId":0,"bubbleType":0,"bubbleUrl":"","isChoose":0}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int bubbleType;
        /**
         * An int flag rather than a boolean; it reads 0 when the payload omits it.
         */
        private int isUnLock;
        private List<BubbleListBean> bubbleList;

        public int getBubbleType() {
            return bubbleType;
        }

        public void setBubbleType(int bubbleType) {
            this.bubbleType = bubbleType;
        }

        public int getIsUnLock() {
            return isUnLock;
        }

        public void setIsUnLock(int isUnLock) {
            this.isUnLock = isUnLock;
        }

        public List<BubbleListBean> getBubbleList() {
            return bubbleList;
        }

        public void setBubbleList(List<BubbleListBean> bubbleList) {
            this.bubbleList = bubbleList;
        }

        public static class BubbleListBean {
            /**
             * bubbleId : 0
             * bubbleType : 0
             * bubbleUrl :
             * isChoose : 0
             */

            private int bubbleId;
            /**
             * Each item carries its own bubbleType in addition to the one on its group, and
             * nothing here checks that the two match.
             */
            private int bubbleType;
            private String bubbleUrl;
            /**
             * An int flag, unlike the boolean choose used by the interest bean in
             * MyOrOtherHomePageData.
             */
            private int isChoose;

            public int getBubbleId() {
                return bubbleId;
            }

            public void setBubbleId(int bubbleId) {
                this.bubbleId = bubbleId;
            }

            public int getBubbleType() {
                return bubbleType;
            }

            public void setBubbleType(int bubbleType) {
                this.bubbleType = bubbleType;
            }

            public String getBubbleUrl() {
                return bubbleUrl;
            }

            public void setBubbleUrl(String bubbleUrl) {
                this.bubbleUrl = bubbleUrl;
            }

            public int getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(int isChoose) {
                this.isChoose = isChoose;
            }
        }
    }
}
