package com.hyphenate.easeui.data;

import java.io.Serializable;

/**
 * Envelope shared by the REST responses: {code, resultMsg, ServerTime}; code 0 means success.
 * Serializable because some responses are passed through Intent extras. resultMsg is a String
 * here: MatchLimitActivity hands it straight to ToastUtil.showToast(Context, String).
 */
public class BaseResponse implements Serializable {

    private int code;
    private String resultMsg;
    private String ServerTime;

    public int getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getServerTime() {
        return ServerTime;
    }
}
