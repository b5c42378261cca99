/*
 * Holds a task-center response: it inherits its envelope from BaseResponse and adds one data
 * object carrying the current level and points, a sign-in record, a list of role entries and a
 * list of level thresholds. Every nested type is a static holder of private fields with plain
 * getters and setters, so nothing is computed here; any progress figure has to be derived by
 * callers from the stored numbers. Unset ints read 0 and unset objects or lists read null.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Adds only the data field; any other field a caller reads comes from BaseResponse.
 */
public class CircleTaskCenterData extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * currentLevelPoints, points and nextPoints are three separate ints; no ordering between
         * them is enforced, and all three read 0 before their setters run.
         */
        private int currentLevelPoints;
        private int level;
        /**
         * nextLevel is not computed from level; a caller setting level must also set nextLevel for
         * the two to agree.
         */
        private int nextLevel;
        private int points;
        private int nextPoints;
        private String role;
        /**
         * May be null when no sign-in record was set, so callers must null-check it before reading
         * its fields.
         */
        private SignInRecordVOBean signInRecordVO;
        private List<PointsRoleListBean> pointsRoleList;
        private List<LevelExpVOListBean> levelExpVOList;

        public int getCurrentLevelPoints() {
            return currentLevelPoints;
        }

        public void setCurrentLevelPoints(int currentLevelPoints) {
            this.currentLevelPoints = currentLevelPoints;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(int nextLevel) {
            this.nextLevel = nextLevel;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getNextPoints() {
            return nextPoints;
        }

        public void setNextPoints(int nextPoints) {
            this.nextPoints = nextPoints;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public SignInRecordVOBean getSignInRecordVO() {
            return signInRecordVO;
        }

        public void setSignInRecordVO(SignInRecordVOBean signInRecordVO) {
            this.signInRecordVO = signInRecordVO;
        }

        public List<PointsRoleListBean> getPointsRoleList() {
            return pointsRoleList;
        }

        public void setPointsRoleList(List<PointsRoleListBean> pointsRoleList) {
            this.pointsRoleList = pointsRoleList;
        }

        public List<LevelExpVOListBean> getLevelExpVOList() {
            return levelExpVOList;
        }

        public void setLevelExpVOList(List<LevelExpVOListBean> levelExpVOList) {
            this.levelExpVOList = levelExpVOList;
        }

        public static class SignInRecordVOBean {

            private int durationDays;
            /**
             * point and specialPoint are kept as two separate ints; nothing adds them together or
             * ties either one to durationDays.
             */
            private int point;
            private int specialPoint;
            /**
             * todayIsSignIn is an int rather than a boolean, so callers compare it against
             * specific values; it reads 0 until set.
             */
            private int todayIsSignIn;

            public int getDurationDays() {
                return durationDays;
            }

            public void setDurationDays(int durationDays) {
                this.durationDays = durationDays;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getSpecialPoint() {
                return specialPoint;
            }

            public void setSpecialPoint(int specialPoint) {
                this.specialPoint = specialPoint;
            }

            public int getTodayIsSignIn() {
                return todayIsSignIn;
            }

            public void setTodayIsSignIn(int todayIsSignIn) {
                this.todayIsSignIn = todayIsSignIn;
            }
        }

        /**
         * Entries are text-only: a name, a description and an icon string, each of which may be
         * null.
         */
        public static class PointsRoleListBean {

            private String pointsRoleName;
            private String pointsDesc;
            private String pointsIcon;

            public String getPointsRoleName() {
                return pointsRoleName;
            }

            public void setPointsRoleName(String pointsRoleName) {
                this.pointsRoleName = pointsRoleName;
            }

            public String getPointsDesc() {
                return pointsDesc;
            }

            public void setPointsDesc(String pointsDesc) {
                this.pointsDesc = pointsDesc;
            }

            public String getPointsIcon() {
                return pointsIcon;
            }

            public void setPointsIcon(String pointsIcon) {
                this.pointsIcon = pointsIcon;
            }
        }

        /**
         * One row per level threshold; the list keeps whatever order the setter received, and
         * nothing here sorts rows by level or points or checks that levels are unique.
         */
        public static class LevelExpVOListBean {

            private int levelExpId;
            private int interestId;
            private int level;
            private int points;
            /**
             * This role is independent of DataBean's own role field; neither is looked up from the
             * other.
             */
            private String role;

            public int getLevelExpId() {
                return levelExpId;
            }

            public void setLevelExpId(int levelExpId) {
                this.levelExpId = levelExpId;
            }

            public int getInterestId() {
                return interestId;
            }

            public void setInterestId(int interestId) {
                this.interestId = interestId;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }
    }
}
