/*
 * Carries a response for notices next to a hasNext flag. Each notice has message text, an int
 * handling type, the avatar of the user involved and a creation time string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleNoticeData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        /**
         * Raw int code; this class gives its values no meaning and does not check them.
         */
        private int handleType;
        private String handleUserAvatar;
        /**
         * Kept as a string; no date parsing happens here.
         */
        private String createTime;

        public String getMessage() {
            return message;
        }

        public int getHandleType() {
            return handleType;
        }

        public String getHandleUserAvatar() {
            return handleUserAvatar;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
