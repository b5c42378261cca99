/*
 * Models a paged list of party rooms. The outer object holds a list of DataBean entries plus two
 * paging values, hasPrevious and totalResults. Each DataBean describes one party and nests a list
 * of ChatContentVOListBean entries, each pairing an avatar with a line of chat text. All types are
 * plain holders with getters and setters and no logic, and their lists stay null unless assigned.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Field names match the keys in the sample payload comment below, so the paging values and the
 * list are read from those exact keys.
 */
public class PartyData extends BaseResponse {


    /**
     * data : [{"chatContentVOList":[{"avatar":"","chatContent":""}],"createUserAvatar":"","createUserId":0,"currentMultiMediaInfo":"","currentMultiMediaType":0,"easemobChatroomId":"","memberCount":0,"partyClass":"","partyCoverColor":0,"partyCoverUrl":"","partyId":0,"partyName":""}]
     * hasPrevious : true
     * totalResults : 0
     */

    private boolean hasPrevious;
    /**
     * A reported total kept apart from data.size(); nothing in this class checks that the two
     * agree.
     */
    private int totalResults;
    /**
     * Null, not empty, when the payload has no data key, so callers should check it before
     * iterating.
     */
    private List<DataBean> data;


    /**
     * The JavaBean is prefix for boolean getters, added to a field already named hasPrevious,
     * gives this doubled name.
     */
    public boolean isHasPrevious() {
        return hasPrevious;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One party entry. The int ids and the String chatroom id are set independently, and nothing
     * here ties them together.
     */
    public static class DataBean {
        /**
         * chatContentVOList : [{"avatar":"","chatContent":""}]
         * createUserAvatar :
         * createUserId : 0
         * currentMultiMediaInfo :
         * currentMultiMediaType : 0
         * easemobChatroomId :
         * memberCount : 0
         * partyClass :
         * partyCoverColor : 0
         * partyCoverUrl :
         * partyId : 0
         * partyName :
         */

        private String createUserAvatar;
        private int createUserId;
        private String currentMultiMediaInfo;
        /**
         * An int code paired with the currentMultiMediaInfo string; its values are not defined in
         * this class.
         */
        private int currentMultiMediaType;
        /**
         * Kept as a String, unlike the int partyId and createUserId beside it.
         */
        private String easemobChatroomId;
        private int memberCount;
        private String partyClass;
        /**
         * Stored as an int next to partyCoverUrl, so a cover can be given as a number, a URL, or
         * both.
         */
        private int partyCoverColor;
        private String partyCoverUrl;
        private int partyId;
        private String partyName;
        /**
         * Null when absent. The getter returns this same list object, so changes through it alter
         * the entry.
         */
        private List<ChatContentVOListBean> chatContentVOList;


        public String getCreateUserAvatar() {
            return createUserAvatar;
        }

        public void setCreateUserAvatar(String createUserAvatar) {
            this.createUserAvatar = createUserAvatar;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCurrentMultiMediaInfo() {
            return currentMultiMediaInfo;
        }

        public void setCurrentMultiMediaInfo(String currentMultiMediaInfo) {
            this.currentMultiMediaInfo = currentMultiMediaInfo;
        }

        public int getCurrentMultiMediaType() {
            return currentMultiMediaType;
        }

        public void setCurrentMultiMediaType(int currentMultiMediaType) {
            this.currentMultiMediaType = currentMultiMediaType;
        }

        public String getEasemobChatroomId() {
            return easemobChatroomId;
        }

        public void setEasemobChatroomId(String easemobChatroomId) {
            this.easemobChatroomId = easemobChatroomId;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getPartyClass() {
            return partyClass;
        }

        public void setPartyClass(String partyClass) {
            this.partyClass = partyClass;
        }

        public int getPartyCoverColor() {
            return partyCoverColor;
        }

        public void setPartyCoverColor(int partyCoverColor) {
            this.partyCoverColor = partyCoverColor;
        }

        public String getPartyCoverUrl() {
            return partyCoverUrl;
        }

        public void setPartyCoverUrl(String partyCoverUrl) {
            this.partyCoverUrl = partyCoverUrl;
        }

        public int getPartyId() {
            return partyId;
        }

        public void setPartyId(int partyId) {
            this.partyId = partyId;
        }

        public String getPartyName() {
            return partyName;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public List<ChatContentVOListBean> getChatContentVOList() {
            return chatContentVOList;
        }

        public void setChatContentVOList(List<ChatContentVOListBean> chatContentVOList) {
            this.chatContentVOList = chatContentVOList;
        }

        /**
         * Each entry pairs an avatar with one line of chat text and carries no user id, so from
         * this data alone an entry cannot be tied to a user.
         */
        public static class ChatContentVOListBean {
            /**
             * avatar :
             * chatContent :
             */

            private String avatar;
            private String chatContent;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getChatContent() {
                return chatContent;
            }

            public void setChatContent(String chatContent) {
                this.chatContent = chatContent;
            }
        }
    }
}
