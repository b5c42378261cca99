/*
 * Carries a response for a page of user cards, with totalResults and hasNext next to the list.
 * Each entry holds profile fields, four string lists, online status and time, three int flags and
 * like state. Only isLiked and likeCount have setters, so those two can be updated in place on the
 * loaded entries while everything else stays as filled.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class FlashChatData extends BaseResponse {

    /**
     * Separate from data.size(); nothing here ties the two together.
     */
    private int totalResults;
    private boolean hasNext;
    private List<DataBean> data;

    public int getTotalResults() {
        return totalResults;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String userName;
        private String avatar;
        private int age;
        private int gender;
        private String city;
        /**
         * A string, so any unit or formatting arrives unconverted.
         */
        private String distance;
        private String introductions;
        /**
         * Each of the four lists can be null on its own, and nothing here checks that
         * sameInterestList is contained in interestNameList.
         */
        private List<String> interestNameList;
        private List<String> sameInterestList;
        private List<String> picList;
        private List<String> userPicList;
        /**
         * Int code; the class gives its values no meaning.
         */
        private int onlineStatus;
        /**
         * Declared long, unlike the int fields around it, so values beyond the int range fit.
         */
        private long onlineTime;
        /**
         * These flags are ints, not booleans, and the class does not limit them to any range.
         */
        private int isSameCity;
        private int isShowLocation;
        private int isLiked;
        private int likeCount;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public String getIntroductions() {
            return introductions;
        }

        public List<String> getInterestNameList() {
            return interestNameList;
        }

        public List<String> getSameInterestList() {
            return sameInterestList;
        }

        public List<String> getPicList() {
            return picList;
        }

        public List<String> getUserPicList() {
            return userPicList;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public int getIsSameCity() {
            return isSameCity;
        }

        public int getIsShowLocation() {
            return isShowLocation;
        }

        public int getIsLiked() {
            return isLiked;
        }

        /**
         * Changes only isLiked and leaves likeCount alone. A local like is therefore two calls,
         * such as setting isLiked and moving likeCount from 4 to 5.
         */
        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
