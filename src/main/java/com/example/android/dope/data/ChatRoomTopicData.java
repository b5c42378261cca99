/*
 * Declares its own status code, message, server time and list of DataBean entries rather than
 * extending BaseResponse like its siblings. Each DataBean is a flat record of ids, a text field
 * and an int flag whose accessors store and return values unchanged.
 */
package com.example.android.dope.data;

import java.util.List;

public class ChatRoomTopicData {

    private int code;
    private Object resultMsg;
    /**
     * The field name starts with a capital letter; the getter and setter still map to it directly.
     */
    private String ServerTime;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(Object resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; null
     * until set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int interestId;
        private int materialId;
        private String materialInfo;
        /**
         * An int, not a boolean, so any int can be stored; nothing here limits it to 0 or 1.
         */
        private int isEnable;
        private int otherBussinessId;

        public int getInterestId() {
            return interestId;
        }

        public void setInterestId(int interestId) {
            this.interestId = interestId;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getMaterialInfo() {
            return materialInfo;
        }

        public void setMaterialInfo(String materialInfo) {
            this.materialInfo = materialInfo;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public int getOtherBussinessId() {
            return otherBussinessId;
        }

        public void setOtherBussinessId(int otherBussinessId) {
            this.otherBussinessId = otherBussinessId;
        }
    }
}
