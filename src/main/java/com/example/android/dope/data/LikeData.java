/*
 * Carries a response for like entries with a hasNext flag but, unlike FriendsData, no totalResults
 * and no per-entry time. Each entry nests a BaseUserVOBean with the id, name, avatar and gender,
 * while age and city sit on the entry itself.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class LikeData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Check for null before chaining, because getBaseUserVO().getUserId() throws
         * NullPointerException when this is missing.
         */
        private BaseUserVOBean baseUserVO;
        private int age;
        private String city;

        public BaseUserVOBean getBaseUserVO() {
            return baseUserVO;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public static class BaseUserVOBean {

            private int userId;
            private String userName;
            private String avatar;
            /**
             * Int code; the class does not map it.
             */
            private int gender;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }
        }
    }
}
