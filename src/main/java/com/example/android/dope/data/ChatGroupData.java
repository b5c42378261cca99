/*
 * Paged list of chat groups with a hasNext flag; each entry has a numeric id and a string number,
 * display name and cover, two member counts, an owner avatar and the owning circle's name and
 * cover.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class ChatGroupData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int chatGroupId;
        /**
         * A string kept apart from the int chatGroupId; neither is derived from the other here.
         */
        private String chatGroupNo;
        private String chatGroupName;
        private String chatGroupCover;
        private int currentMember;
        /**
         * currentMember and memberTotal are independent ints; nothing here keeps currentMember
         * within memberTotal, so a display such as 3/50 takes both as given.
         */
        private int memberTotal;
        private String ownerAvatar;
        private String circleName;
        private String circleCover;

        public int getChatGroupId() {
            return chatGroupId;
        }

        public String getChatGroupNo() {
            return chatGroupNo;
        }

        public String getChatGroupName() {
            return chatGroupName;
        }

        public String getChatGroupCover() {
            return chatGroupCover;
        }

        public int getCurrentMember() {
            return currentMember;
        }

        public int getMemberTotal() {
            return memberTotal;
        }

        public String getOwnerAvatar() {
            return ownerAvatar;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleCover() {
            return circleCover;
        }
    }
}
