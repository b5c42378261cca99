/*
 * Unpaged list of music classes, each with an id, name, cover and select flag.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatRoomMusicData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int partyMusicClassId;
        private String className;
        private String cover;
        /**
         * Starts false; setSelect on one item leaves the others unchanged, so a single selection
         * has to be enforced by the caller.
         */
        private boolean select;

        public int getPartyMusicClassId() {
            return partyMusicClassId;
        }

        public String getClassName() {
            return className;
        }

        public String getCover() {
            return cover;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
