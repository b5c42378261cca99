/*
 * Paged comment threads with a total count and hasNext flag: each DataBean pairs one
 * BaseCommentBean with a list of DetailCommentBean. The two bean types share the same seven fields
 * but expose different getters and setters. Unlike most response types in this package, the beans
 * have setters, so entries can be edited in place after they arrive.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class AllCommonData extends BaseResponse {

    private int totalResults;
    private boolean hasNext;
    /**
     * Starts null while totalResults and hasNext default to 0 and false.
     */
    private List<DataBean> data;

    public int getTotalResults() {
        return totalResults;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each thread entry lets a caller swap its base comment or replace the whole detail list in
     * place; both start null.
     */
    public static class DataBean {

        /**
         * Starts null; code that reads getBaseComment().getTxt() needs a null check first.
         */
        private BaseCommentBean baseComment;
        /**
         * setDetailComment stores the caller's list itself rather than a copy, so later changes to
         * that list show up here.
         */
        private List<DetailCommentBean> detailComment;

        public BaseCommentBean getBaseComment() {
            return baseComment;
        }

        public void setBaseComment(BaseCommentBean baseComment) {
            this.baseComment = baseComment;
        }

        public List<DetailCommentBean> getDetailComment() {
            return detailComment;
        }

        public void setDetailComment(List<DetailCommentBean> detailComment) {
            this.detailComment = detailComment;
        }

        public static class BaseCommentBean {

            private int squareCommentId;
            private int userId;
            private String userName;
            private String userAvatar;
            private String txt;
            /**
             * Kept as a string; no parsing or format check happens here.
             */
            private String commentTime;
            private String replyUserName;

            public int getSquareCommentId() {
                return squareCommentId;
            }

            public void setSquareCommentId(int squareCommentId) {
                this.squareCommentId = squareCommentId;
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

            public String getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public String getTxt() {
                return txt;
            }

            /**
             * Replaces the text with no length or null check.
             */
            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }
        }

        /**
         * Same fields as BaseCommentBean but a separate type, so values must be copied field by
         * field to move an entry between the two.
         */
        public static class DetailCommentBean {

            private int squareCommentId;
            private int userId;
            private String userName;
            private String userAvatar;
            private String txt;
            private String commentTime;
            private String replyUserName;

            public void setSquareCommentId(int squareCommentId) {
                this.squareCommentId = squareCommentId;
            }

            public int getUserId() {
                return userId;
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

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }
        }
    }
}
