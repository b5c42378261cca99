/*
 * Login response: the shared envelope plus a data object with the session token and the user's
 * profile and settings. Values are read through getters; setters exist only for the fields that
 * can be changed on the stored object, such as the name, avatar, introductions and flags, while
 * the token, ids, age, mobile and status have getters only.
 */
package com.example.baselibrary.data;

public class LoginData extends BaseResponse {

    /**
     * The single data object of the response, with no setter in this class.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static so it can be created without an enclosing LoginData instance.
     */
    public static class DataBean {

        /**
         * The session token; read-only here, as no setter is given.
         */
        private String token;
        private int userId;
        private String dopeId;
        private String userName;
        private String userAvatar;
        private int gender;
        private int age;
        private String adress;
        private String mobile;
        private int status;
        private int validTime;
        private String constellation;
        private String introductions;
        private String personalProfile;
        /**
         * An int flag with a getter and setter named getIsShowLocation and setIsShowLocation,
         * unlike the boolean flags below it.
         */
        private int isShowLocation;
        private String homePageImg;
        private String avatarPendantUrl;
        private String bubbleUrl;
        private String circleBackgroundUrl;
        private String voiceIntroUrl;
        private int voiceDuration;
        /**
         * The boolean getters keep the "is" prefix in front of the field name, for example
         * isHasEnterSmallGroup and isHadShowCreateSmallGroupDialog.
         */
        private boolean completeInfo;
        private boolean completeInterest;
        private boolean hasEnterSmallGroup;
        private boolean hasCreatedSmallGroup;
        private boolean hadShowCreateSmallGroupDialog;
        /**
         * This field and dopeNotification have setters but no getters in this class, so nothing
         * here reads them back.
         */
        private boolean messagePush;
        private boolean dopeNotification;

        public String getToken() {
            return token;
        }

        public int getUserId() {
            return userId;
        }

        public String getDopeId() {
            return dopeId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public String getAdress() {
            return adress;
        }

        public String getMobile() {
            return mobile;
        }

        public int getStatus() {
            return status;
        }

        public int getValidTime() {
            return validTime;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getIntroductions() {
            return introductions;
        }

        public void setIntroductions(String introductions) {
            this.introductions = introductions;
        }

        public String getPersonalProfile() {
            return personalProfile;
        }

        public void setPersonalProfile(String personalProfile) {
            this.personalProfile = personalProfile;
        }

        public int getIsShowLocation() {
            return isShowLocation;
        }

        public void setIsShowLocation(int isShowLocation) {
            this.isShowLocation = isShowLocation;
        }

        public String getHomePageImg() {
            return homePageImg;
        }

        public String getAvatarPendantUrl() {
            return avatarPendantUrl;
        }

        public String getBubbleUrl() {
            return bubbleUrl;
        }

        public void setBubbleUrl(String bubbleUrl) {
            this.bubbleUrl = bubbleUrl;
        }

        public String getCircleBackgroundUrl() {
            return circleBackgroundUrl;
        }

        public void setCircleBackgroundUrl(String circleBackgroundUrl) {
            this.circleBackgroundUrl = circleBackgroundUrl;
        }

        public String getVoiceIntroUrl() {
            return voiceIntroUrl;
        }

        public void setVoiceIntroUrl(String voiceIntroUrl) {
            this.voiceIntroUrl = voiceIntroUrl;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

        public void setVoiceDuration(int voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public boolean isCompleteInfo() {
            return completeInfo;
        }

        public void setCompleteInfo(boolean completeInfo) {
            this.completeInfo = completeInfo;
        }

        public boolean isCompleteInterest() {
            return completeInterest;
        }

        public void setCompleteInterest(boolean completeInterest) {
            this.completeInterest = completeInterest;
        }

        public boolean isHasEnterSmallGroup() {
            return hasEnterSmallGroup;
        }

        public void setHasEnterSmallGroup(boolean hasEnterSmallGroup) {
            this.hasEnterSmallGroup = hasEnterSmallGroup;
        }

        public boolean isHasCreatedSmallGroup() {
            return hasCreatedSmallGroup;
        }

        public void setHasCreatedSmallGroup(boolean hasCreatedSmallGroup) {
            this.hasCreatedSmallGroup = hasCreatedSmallGroup;
        }

        public boolean isHadShowCreateSmallGroupDialog() {
            return hadShowCreateSmallGroupDialog;
        }

        public void setHadShowCreateSmallGroupDialog(boolean hadShowCreateSmallGroupDialog) {
            this.hadShowCreateSmallGroupDialog = hadShowCreateSmallGroupDialog;
        }

        public void setMessagePush(boolean messagePush) {
            this.messagePush = messagePush;
        }

        public void setDopeNotification(boolean dopeNotification) {
            this.dopeNotification = dopeNotification;
        }
    }
}
