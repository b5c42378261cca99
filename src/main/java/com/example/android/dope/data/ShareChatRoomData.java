/*
 * Response describing a circle to share, together with a user name and avatar. Outer and nested
 * types implement Serializable so the object can go through Java serialization; without it on
 * DataBean, serializing the outer object while data is set would throw NotSerializableException.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.io.Serializable;

public class ShareChatRoomData extends BaseResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int circleId;
        private String circleName;
        private String circleCover;
        private String circleDesc;
        private String userName;
        private String userAvatar;

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleCover() {
            return circleCover;
        }

        public String getCircleDesc() {
            return circleDesc;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }
    }
}
