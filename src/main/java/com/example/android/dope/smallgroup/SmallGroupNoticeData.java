/*
 * Response type listing group join applications, each carrying the applicant's name, avatar, age,
 * gender and city, the group name, the question asked with the answer given, the application
 * result and an update time. DataBean implements Serializable, so a single entry can be passed
 * through an Intent or Bundle as a Serializable extra.
 */
package com.example.android.dope.smallgroup;

import com.example.baselibrary.data.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SmallGroupNoticeData extends BaseResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding
     * or removing a field changes it.
     */
    public static class DataBean implements Serializable {

        private int userChatGroupApplyId;
        private String chatGroupName;
        private String userName;
        private String userAvatar;
        private int age;
        private int gender;
        private String city;
        private String userChatGroupApplyQuestion;
        private String userChatGroupApplyAnswer;
        /**
         * The only field with a setter, so code holding an entry can record a new result locally
         * without refetching the list; its int values are not defined here.
         */
        private int applyResult;
        private String updateTime;

        public int getUserChatGroupApplyId() {
            return userChatGroupApplyId;
        }

        public String getChatGroupName() {
            return chatGroupName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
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

        public String getUserChatGroupApplyQuestion() {
            return userChatGroupApplyQuestion;
        }

        public String getUserChatGroupApplyAnswer() {
            return userChatGroupApplyAnswer;
        }

        public int getApplyResult() {
            return applyResult;
        }

        public void setApplyResult(int applyResult) {
            this.applyResult = applyResult;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
