/*
 * Response type listing group classes, each with an id, a name, a default-verify value and a
 * select flag, which is the only field with a setter.
 */
package com.example.android.dope.smallgroup;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class SmallGroupClassData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int chatRoomClassId;
        private String className;
        private int isDefaultVerify;
        /**
         * Local selection state that starts false for every entry, so callers can toggle it on the
         * entry itself.
         */
        private boolean select;

        public int getChatRoomClassId() {
            return chatRoomClassId;
        }

        public String getClassName() {
            return className;
        }

        public int getIsDefaultVerify() {
            return isDefaultVerify;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
