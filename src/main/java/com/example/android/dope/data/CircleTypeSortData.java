/*
 * Holds an envelope whose data is a bare list of Integer values; getters and setters pass values
 * through unchanged, and the list is stored by reference.
 */
package com.example.android.dope.data;

import java.util.List;

public class CircleTypeSortData {

    private int code;
    private Object resultMsg;
    private String ServerTime;
    /**
     * Elements are boxed Integer, so the list may hold null entries, which would throw if unboxed
     * to int.
     */
    private List<Integer> data;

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

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
