/*
 * Models a recommended-users response. The outer object wraps one DataBean holding a countDown
 * number and a list of RecommendUserVOListBean entries. Each entry is a flat user profile with its
 * own lists of circles and interests. Unlike MyOrOtherHomePageData, the profile fields sit
 * directly on each entry rather than in a nested base-user bean. The nested CircleVOListBean and
 * InterestListVOListBean share simple names with types in MyOrOtherHomePageData but are separate
 * classes with fewer fields, so code must import the right one.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Field names match the keys in the sample payload comment below, so renaming one loses its match
 * with that key.
 */
public class RecommendUserData extends BaseResponse {

    /**
     * countDown : 0
     * recommendUserVOList : [{"age":0,"avatar":"","birthday":0,"circleBackgroundUrl":"","city":"","dopeId":"","gender":0,"homePageImg":"","interestListVOList":[{"backgroundUrl":"","interestId":0,"interestName":"","peopleTotal":0}],"introductions":"","matchDegree":"","userId":0,"userName":"","voiceDuration":0,"voiceIntroUrl":""}]
     */

    private DataBean data;

    /**
     * Returns the stored reference, which stays null until it is set, so check it before reading
     * countDown or the list.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int whose unit is not defined in this class; it reads 0 when the payload omits it.
         */
        private int countDown;
        /**
         * Null, not empty, when the key is absent. The getter returns this same list object, not a
         * copy.
         */
        private List<RecommendUserVOListBean> recommendUserVOList;

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public List<RecommendUserVOListBean> getRecommendUserVOList() {
            return recommendUserVOList;
        }

        public void setRecommendUserVOList(List<RecommendUserVOListBean> recommendUserVOList) {
            this.recommendUserVOList = recommendUserVOList;
        }

        /**
         * One recommended user. The age, birthday, city and matchDegree fields sit here directly,
         * with no wrapper bean, so code written against MyOrOtherHomePageData's nested layout
         * cannot be reused on it as is.
         */
        public static class RecommendUserVOListBean {
            /**
             * age : 0
             * avatar :
             * birthday : 0
             * circleBackgroundUrl :
             * city :
             * dopeId :
             * gender : 0
             * homePageImg :
             * interestListVOList : [{"backgroundUrl":"","interestId":0,"interestName":"","peopleTotal":0}]
             * introductions :
             * matchDegree :
             * userId : 0
             * userName :
             * voiceDuration : 0
             * voiceIntroUrl :
             */

            private int age;
            private String avatar;
            /**
             * Stored alongside age, and nothing here keeps the two consistent. It is a plain int
             * whose encoding is not defined in this class.
             */
            private int birthday;
            private String circleBackgroundUrl;
            private String city;
            private String dopeId;
            private int gender;
            private String homePageImg;
            private String introductions;
            /**
             * Held as a String, so numeric comparison between users needs parsing first.
             */
            private String matchDegree;
            /**
             * An int id, defaulting to 0 when the payload leaves it out.
             */
            private int userId;
            private String userName;
            /**
             * An int paired with voiceIntroUrl. Its unit is not defined here.
             */
            private int voiceDuration;
            private String voiceIntroUrl;
            /**
             * Not listed in the sample comment above, so the payload may leave it out, and then it
             * stays null.
             */
            private List<CircleVOListBean> circleVOList;  // 圈子
            /**
             * Null when absent. Its element type is the nested class below, not the same-named
             * class in MyOrOtherHomePageData.
             */
            private List<InterestListVOListBean> interestListVOList;

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getBirthday() {
                return birthday;
            }

            public void setBirthday(int birthday) {
                this.birthday = birthday;
            }

            public String getCircleBackgroundUrl() {
                return circleBackgroundUrl;
            }

            public void setCircleBackgroundUrl(String circleBackgroundUrl) {
                this.circleBackgroundUrl = circleBackgroundUrl;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDopeId() {
                return dopeId;
            }

            public void setDopeId(String dopeId) {
                this.dopeId = dopeId;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getHomePageImg() {
                return homePageImg;
            }

            public void setHomePageImg(String homePageImg) {
                this.homePageImg = homePageImg;
            }

            public String getIntroductions() {
                return introductions;
            }

            public void setIntroductions(String introductions) {
                this.introductions = introductions;
            }

            public String getMatchDegree() {
                return matchDegree;
            }

            public void setMatchDegree(String matchDegree) {
                this.matchDegree = matchDegree;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(int voiceDuration) {
                this.voiceDuration = voiceDuration;
            }

            public String getVoiceIntroUrl() {
                return voiceIntroUrl;
            }

            public void setVoiceIntroUrl(String voiceIntroUrl) {
                this.voiceIntroUrl = voiceIntroUrl;
            }


            /**
             * Returns the stored list itself, so changes made through it alter this entry.
             */
            public List<CircleVOListBean> getCircleVOList() {
                return circleVOList;
            }

            /**
             * Stores the caller's list without copying it.
             */
            public void setCircleVOList(List<CircleVOListBean> circleVOList) {
                this.circleVOList = circleVOList;
            }

            public List<InterestListVOListBean> getInterestListVOList() {
                return interestListVOList;
            }

            public void setInterestListVOList(List<InterestListVOListBean> interestListVOList) {
                this.interestListVOList = interestListVOList;
            }

            /**
             * A reduced circle entry. It has circleCoverId and circleCoverUrl but no circleCover
             * string, member count or notice fields, unlike the type of the same name in
             * MyOrOtherHomePageData.
             */
            public static class CircleVOListBean {
                /**
                 * circleCoverId : 0
                 * circleCoverUrl :
                 * circleDesc :
                 * circleId : 0
                 * circleName :
                 * interestId : 0
                 */

                private int circleCoverId;
                private String circleCoverUrl;
                private String circleDesc;
                private int circleId;
                private String circleName;
                private int interestId;

                public int getCircleCoverId() {
                    return circleCoverId;
                }

                public void setCircleCoverId(int circleCoverId) {
                    this.circleCoverId = circleCoverId;
                }

                public String getCircleCoverUrl() {
                    return circleCoverUrl;
                }

                public void setCircleCoverUrl(String circleCoverUrl) {
                    this.circleCoverUrl = circleCoverUrl;
                }

                public String getCircleDesc() {
                    return circleDesc;
                }

                public void setCircleDesc(String circleDesc) {
                    this.circleDesc = circleDesc;
                }

                public int getCircleId() {
                    return circleId;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public String getCircleName() {
                    return circleName;
                }

                public void setCircleName(String circleName) {
                    this.circleName = circleName;
                }

                public int getInterestId() {
                    return interestId;
                }

                public void setInterestId(int interestId) {
                    this.interestId = interestId;
                }
            }

            /**
             * Carries the same four keys as the interest bean in MyOrOtherHomePageData but lacks
             * its choose flag.
             */
            public static class InterestListVOListBean {
                /**
                 * backgroundUrl :
                 * interestId : 0
                 * interestName :
                 * peopleTotal : 0
                 */

                private String backgroundUrl;
                private int interestId;
                private String interestName;
                /**
                 * An int count that defaults to 0 when the payload omits it.
                 */
                private int peopleTotal;

                public String getBackgroundUrl() {
                    return backgroundUrl;
                }

                public void setBackgroundUrl(String backgroundUrl) {
                    this.backgroundUrl = backgroundUrl;
                }

                public int getInterestId() {
                    return interestId;
                }

                public void setInterestId(int interestId) {
                    this.interestId = interestId;
                }

                public String getInterestName() {
                    return interestName;
                }

                public void setInterestName(String interestName) {
                    this.interestName = interestName;
                }

                public int getPeopleTotal() {
                    return peopleTotal;
                }

                public void setPeopleTotal(int peopleTotal) {
                    this.peopleTotal = peopleTotal;
                }
            }
        }
    }
}
