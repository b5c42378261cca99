/*
 * Response body holding an online member count and a list of user entries, each a numeric id with
 * an avatar string; everything else comes from BaseResponse.
 */
package com.example.android.dope.circle.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleChatRoomOnlineData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int memberCount;
        /**
         * Starts null and has no setter here; nothing ties its size to memberCount, so read each
         * value on its own.
         */
        private List<BaseUserVOListBean> baseUserVOList;

        public int getMemberCount() {
            return memberCount;
        }

        public List<BaseUserVOListBean> getBaseUserVOList() {
            return baseUserVOList;
        }

        public static class BaseUserVOListBean {

            private int userId;
            private String avatar;

            public int getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
