/*
 * Response that splits a user's chat groups into two lists, created and joined, under one data
 * object. The two bean types have the same six fields and getters but are separate classes, so
 * code handling both cannot treat them as one type without copying or branching. No setters exist,
 * so values come only from reflective population such as Gson. Any field absent from the input
 * keeps its default: null for strings and lists, 0 for ints.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MyGroupData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list is null, not empty, when absent from the input, so callers must check before
         * iterating.
         */
        private List<CreateChatGroupListBean> createChatGroupList;
        private List<JoinChatGroupListBean> joinChatGroupList;

        public List<CreateChatGroupListBean> getCreateChatGroupList() {
            return createChatGroupList;
        }

        public List<JoinChatGroupListBean> getJoinChatGroupList() {
            return joinChatGroupList;
        }

        public static class CreateChatGroupListBean {

            private int chatGroupId;
            private String chatGroupNo;
            private String chatGroupName;
            private String chatGroupCover;
            /**
             * currentMember and memberTotal are kept apart; any ratio or free-seat figure has to
             * be computed by the reader, for example 7 of 10 leaves 3.
             */
            private int currentMember;
            private int memberTotal;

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
        }

        public static class JoinChatGroupListBean {

            private int chatGroupId;
            private String chatGroupNo;
            private String chatGroupName;
            private String chatGroupCover;
            private int currentMember;
            private int memberTotal;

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
        }
    }
}
