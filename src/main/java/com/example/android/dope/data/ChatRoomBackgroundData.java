/*
 * Paged list of background options, each a materialInfo string with a select flag.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatRoomBackgroundData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String materialInfo;
        private boolean select;

        public String getMaterialInfo() {
            return materialInfo;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * select is the one mutable field, so a list can track the chosen item locally; nothing
         * here clears other items when one is set.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
