/*
 * Carries a response listing topics, each with an id, name and select flag. Unlike most beans
 * here, every field has a setter, so entries can be built or edited in code as well as filled from
 * a response.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class HomeSquareTopicData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int topicId;
        private String topicName;
        /**
         * Selection state lives on each entry; nothing here limits how many entries in the list
         * are selected at once.
         */
        private boolean select;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
