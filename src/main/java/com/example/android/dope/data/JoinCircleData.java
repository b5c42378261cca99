/*
 * Carries a response whose payload holds one boolean, showChatgroupInfo, which reads false both
 * when sent as false and when never filled.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class JoinCircleData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean showChatgroupInfo;

        public boolean isShowChatgroupInfo() {
            return showChatgroupInfo;
        }
    }
}
