/*
 * Holds a mixed feed response: it extends BaseResponse with a DataBean carrying two member counts
 * and a list of ListVOListBean items, where each item holds an infoType number plus an optional
 * user record and an optional party record. A party record in turn holds a list of
 * ChatContentVOListBean lines, giving four levels of nesting from the response down to a chat
 * line. Every class is a plain holder of private fields with getters and setters; nothing
 * dispatches on infoType, counts list elements or copies lists, so those steps belong to callers.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Adds only the data field to what BaseResponse provides; getData returns null until setData is
 * called.
 */
public class FindData extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * chatMemberCount and partyMemberCount are stored numbers, not derived from listVOList; a
         * list with 3 user items and 2 party items leaves both counts unchanged unless a caller
         * sets them.
         */
        private int chatMemberCount;
        private int partyMemberCount;
        /**
         * Stored by reference, so after setListVOList the caller's list and this field are the
         * same object; items keep the order given.
         */
        private List<ListVOListBean> listVOList;

        public int getChatMemberCount() {
            return chatMemberCount;
        }

        public void setChatMemberCount(int chatMemberCount) {
            this.chatMemberCount = chatMemberCount;
        }

        public int getPartyMemberCount() {
            return partyMemberCount;
        }

        public void setPartyMemberCount(int partyMemberCount) {
            this.partyMemberCount = partyMemberCount;
        }

        public List<ListVOListBean> getListVOList() {
            return listVOList;
        }

        public void setListVOList(List<ListVOListBean> listVOList) {
            this.listVOList = listVOList;
        }

        /**
         * Each item has fields for both sub-objects, but nothing here ties infoType to which one
         * is filled: both, one or neither may be null, and callers must null-check the one they
         * read.
         */
        public static class ListVOListBean {
            /**
             * infoType is a raw int with no named constants here; it reads 0 until set, the same
             * as for any item whose setter was never called.
             */
            private int infoType;
            private OnlineUserVOBean onlineUserVO;
            private PartyListVOBean partyListVO;

            public int getInfoType() {
                return infoType;
            }

            public void setInfoType(int infoType) {
                this.infoType = infoType;
            }

            public OnlineUserVOBean getOnlineUserVO() {
                return onlineUserVO;
            }

            public void setOnlineUserVO(OnlineUserVOBean onlineUserVO) {
                this.onlineUserVO = onlineUserVO;
            }

            public PartyListVOBean getPartyListVO() {
                return partyListVO;
            }

            public void setPartyListVO(PartyListVOBean partyListVO) {
                this.partyListVO = partyListVO;
            }

            /**
             * Static nested holder of one user's fields; unlike the same-named fields in
             * FlashChatInfoData, distance, matchDegree, onlineTime, likeCount and isLiked are
             * typed String or int here, so a record cannot move between the two types without
             * converting each of these fields.
             */
            public static class OnlineUserVOBean {
                private int age;
                private String avatar;
                private String circleBackgroundUrl;
                /**
                 * distance and matchDegree are kept as text, so any numeric comparison or sorting
                 * needs the caller to parse them, and a null or non-numeric string would have to
                 * be handled there.
                 */
                private String distance;
                private String dopeId;
                private int gender;
                private String introductions;
                /**
                 * isLiked is an int flag rather than a boolean, stored separately from likeCount;
                 * setting one never updates the other.
                 */
                private int isLiked;
                private int likeCount;
                private String matchDegree;
                private String onlineTime;
                private int userId;
                private String userName;
                /**
                 * voiceDuration is a plain int with no unit fixed here; it reads 0 when never set,
                 * just as voiceIntroUrl reads null.
                 */
                private int voiceDuration;
                private String voiceIntroUrl;
                private String bubbleUrl;

                public String getBubbleUrl() {
                    return bubbleUrl;
                }

                public void setBubbleUrl(String bubbleUrl) {
                    this.bubbleUrl = bubbleUrl;
                }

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

                public String getCircleBackgroundUrl() {
                    return circleBackgroundUrl;
                }

                public void setCircleBackgroundUrl(String circleBackgroundUrl) {
                    this.circleBackgroundUrl = circleBackgroundUrl;
                }

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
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

                public String getIntroductions() {
                    return introductions;
                }

                public void setIntroductions(String introductions) {
                    this.introductions = introductions;
                }

                public int getIsLiked() {
                    return isLiked;
                }

                public void setIsLiked(int isLiked) {
                    this.isLiked = isLiked;
                }

                public int getLikeCount() {
                    return likeCount;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public String getMatchDegree() {
                    return matchDegree;
                }

                public void setMatchDegree(String matchDegree) {
                    this.matchDegree = matchDegree;
                }

                public String getOnlineTime() {
                    return onlineTime;
                }

                public void setOnlineTime(String onlineTime) {
                    this.onlineTime = onlineTime;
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
            }

            /**
             * Static nested holder of one party's fields plus its recent chat lines; all values
             * pass through unchanged.
             */
            public static class PartyListVOBean {
                private String createUserAvatar;
                /**
                 * createUserId and createUserAvatar describe the party's creator and are stored
                 * independently of the chat lines' own avatars.
                 */
                private int createUserId;
                /**
                 * currentMultiMediaInfo is a String and currentMultiMediaType an int; nothing here
                 * checks that the info matches the type.
                 */
                private String currentMultiMediaInfo;
                private int currentMultiMediaType;
                /**
                 * This chat room identifier is a String kept as given, separate from the int
                 * partyId; nothing maps one to the other.
                 */
                private String easemobChatroomId;
                /**
                 * memberCount is the count stored for this party, separate from the response-level
                 * partyMemberCount; neither is summed from the other.
                 */
                private int memberCount;
                private String partyClass;
                /**
                 * partyCoverColor is an int alongside the partyCoverUrl string; both may be set,
                 * and nothing here chooses between them.
                 */
                private int partyCoverColor;
                private String partyCoverUrl;
                private int partyId;
                private String partyName;
                /**
                 * The chat list is stored by reference and may be null or empty; its size is not
                 * tied to memberCount.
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
                 * Innermost level: one avatar string and one chat text, both nullable and
                 * unchanged on the way through.
                 */
                public static class ChatContentVOListBean {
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
    }
}
