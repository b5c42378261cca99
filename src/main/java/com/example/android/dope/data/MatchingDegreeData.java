/*
 * Carries a response comparing two users. The payload holds a match-degree string, the peer's id,
 * name and avatar, the user's own name and avatar, common interests, common circles and a list of
 * accost chat content strings.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MatchingDegreeData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string, not a number, so its formatting arrives unchanged and any arithmetic needs
         * parsing first.
         */
        private String matchDegree;
        /**
         * Only the peer side has an id here; the own side carries just a name and an avatar.
         */
        private int peerUserId;
        private String peerUserName;
        private String peerUserAvatar;
        private String userName;
        private String userAvatar;
        private List<String> commonInterest;
        /**
         * The element type is a bean nested in MyOrOtherHomePageData, so changing that class's
         * shape changes what this list holds.
         */
        private List<MyOrOtherHomePageData.DataBean.CircleVOListBean> commonCircle;
        /**
         * Each list can be null on its own, and a null list is a different state from an empty
         * one.
         */
        private List<String> accostChatContentList;

        public String getMatchDegree() {
            return matchDegree;
        }

        public int getPeerUserId() {
            return peerUserId;
        }

        public String getPeerUserName() {
            return peerUserName;
        }

        public String getPeerUserAvatar() {
            return peerUserAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public List<String> getCommonInterest() {
            return commonInterest;
        }

        public List<MyOrOtherHomePageData.DataBean.CircleVOListBean> getCommonCircle() {
            return commonCircle;
        }

        public List<String> getAccostChatContentList() {
            return accostChatContentList;
        }
    }
}
