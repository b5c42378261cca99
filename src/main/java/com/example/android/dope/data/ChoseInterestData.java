/*
 * Unpaged list of interests, each with an id, name and background URL, plus two independent flags,
 * choose and select, both settable.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChoseInterestData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int interestId;
        private String interestName;
        private String backgroundUrl;
        /**
         * choose and select are separate booleans with their own setters; nothing here links them,
         * so setting one leaves the other as it was.
         */
        private boolean choose;
        private boolean select;

        public int getInterestId() {
            return interestId;
        }

        /**
         * Unlike most ids in these responses, interestId has a setter, so entries can be built or
         * relabelled locally.
         */
        public void setInterestId(int interestId) {
            this.interestId = interestId;
        }

        public String getInterestName() {
            return interestName;
        }

        public void setInterestName(String interestName) {
            this.interestName = interestName;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
