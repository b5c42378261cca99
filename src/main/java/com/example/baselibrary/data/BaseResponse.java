package com.example.baselibrary.data;

import java.io.Serializable;

/**
 * Envelope shared by the REST responses: {code, resultMsg, ServerTime}; code 0 means success.
 * Serializable because some responses are passed through Intent extras.
 */
public class BaseResponse implements Serializable {

    private int code;
    private Object resultMsg;
    private String ServerTime;

    public int getCode() {
        return code;
    }

    public Object getResultMsg() {
        return resultMsg;
    }

    public String getServerTime() {
        return ServerTime;
    }
}
