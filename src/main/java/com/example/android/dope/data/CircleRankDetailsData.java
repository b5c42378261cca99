/*
 * Carries a response for a ranking whose payload pairs a list of ranked users with a separate self
 * entry, userselfRankVO. Both entry types carry a name, avatar, points and rank, but only list
 * entries carry a userId. The getters return the held objects themselves, so a change made to a
 * returned list is seen by every later caller.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class CircleRankDetailsData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Entries keep whatever order the filled list has; this class does not sort them by rank
         * or points.
         */
        private List<CircleRankVOListBean> circleRankVOList;
        /**
         * Not an element of circleRankVOList, so it can be null while the list is filled, and the
         * reverse.
         */
        private UserselfRankVOBean userselfRankVO;

        public List<CircleRankVOListBean> getCircleRankVOList() {
            return circleRankVOList;
        }

        public UserselfRankVOBean getUserselfRankVO() {
            return userselfRankVO;
        }

        public static class CircleRankVOListBean {

            private int userId;
            private String userName;
            private String userAvatar;
            private int points;
            /**
             * rank and points are independent ints; neither is derived from the other here.
             */
            private int rank;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public int getPoints() {
                return points;
            }

            public int getRank() {
                return rank;
            }
        }

        /**
         * Has no userId field, so code that needs the self id must get it from somewhere else.
         */
        public static class UserselfRankVOBean {

            private String userName;
            private String userAvatar;
            private int points;
            private int rank;

            public String getUserName() {
                return userName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public int getPoints() {
                return points;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
