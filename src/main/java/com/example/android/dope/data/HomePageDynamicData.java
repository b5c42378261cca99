/*
 * Carries a response for a list of feed posts, and setData lets the whole list be replaced. Each
 * post holds author info, text, topic, a type code, media (pictures with size, video, music with
 * duration, link), an optional chat group, counts, like state, circle fields and several display
 * flags. The response, DataBean and the nested beans it holds implement Serializable, so a post
 * can go through Java serialization. liked, likeCount, top, shareType, circle and topic have
 * setters and can change in place; every other field is read-only from Java.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageDynamicData extends BaseResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the passed reference as is, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization needs every non-transient field to be serializable, and the List fields
     * pass only if their runtime list types are.
     */
    public static class DataBean implements Serializable {

        private int squareInfoId;
        private int userId;
        private String userName;
        private String userAvatar;
        private String createTime;
        private String txt;
        private int topicId;
        private String topicName;
        /**
         * Int type code; the class does not branch on it, so which media fields are filled for a
         * given type is not enforced here.
         */
        private int squareType;
        private List<String> picList;
        /**
         * Width and height are separate ints and both read 0 when unset. An aspect ratio computed
         * from them in int division fails on that default: 1080 / 0 throws ArithmeticException.
         */
        private int picWidth;
        private int picHeight;
        private String vedioUrl;
        private String musicUrl;
        /**
         * Plain int; the class fixes no unit for it.
         */
        private int musicDuration;
        private String linkUrl;
        private String linkUrlInfo;
        /**
         * Null when the post has no group info. The nested bean is Serializable, so a filled value
         * does not stop the post from serializing.
         */
        private ChatGroupInfoBean chatGroupInfo;
        /**
         * likeCount and liked are set separately, so a local like toggle calls both setLiked and
         * setLikeCount, for example liked false to true together with 7 to 8. Otherwise the two
         * drift apart.
         */
        private int likeCount;
        private int commentCount;
        private boolean liked;
        private int circleId;
        private String circleName;
        /**
         * top is a boolean, while isCircleTop, isCircleCreate and isAuthority are int flags; they
         * are separate fields, and setting one does not touch the others.
         */
        private boolean top;
        private int isCircleTop;
        private int isCircleCreate;
        private int isAuthority;
        /**
         * Holds its own circle id and name next to the post's circleId and circleName; nothing
         * here keeps the two pairs equal.
         */
        private CircleInfoBean circleInfo;
        /**
         * shareType, circle and topic all have setters and can be assigned after loading,
         * independently of the other fields.
         */
        private String shareType;
        private boolean circle;
        private boolean topic;

        public int getSquareInfoId() {
            return squareInfoId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTxt() {
            return txt;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getSquareType() {
            return squareType;
        }

        public List<String> getPicList() {
            return picList;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }

        public String getVedioUrl() {
            return vedioUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public int getMusicDuration() {
            return musicDuration;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLinkUrlInfo() {
            return linkUrlInfo;
        }

        public ChatGroupInfoBean getChatGroupInfo() {
            return chatGroupInfo;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public boolean isLiked() {
            return liked;
        }

        /**
         * Changes only the flag; likeCount keeps its value.
         */
        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public boolean isTop() {
            return top;
        }

        /**
         * Changes only top; isCircleTop is untouched.
         */
        public void setTop(boolean top) {
            this.top = top;
        }

        public int getIsCircleTop() {
            return isCircleTop;
        }

        public int getIsCircleCreate() {
            return isCircleCreate;
        }

        public int getIsAuthority() {
            return isAuthority;
        }

        public CircleInfoBean getCircleInfo() {
            return circleInfo;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public boolean isCircle() {
            return circle;
        }

        public void setCircle(boolean circle) {
            this.circle = circle;
        }

        public boolean isTopic() {
            return topic;
        }

        public void setTopic(boolean topic) {
            this.topic = topic;
        }

        /**
         * Group summary with an id, a number string, a name, a cover and two member counts.
         * memberTotal and currentMember are independent ints, and no check relates one to the
         * other.
         */
        public static class ChatGroupInfoBean implements Serializable {

            private int chatGroupId;
            private String chatGroupNo;
            private String chatGroupName;
            private String chatGroupCover;
            private int memberTotal;
            private int currentMember;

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

            public int getMemberTotal() {
                return memberTotal;
            }

            public int getCurrentMember() {
                return currentMember;
            }
        }

        public static class CircleInfoBean implements Serializable {

            /**
             * Gson fills circleIdX from the JSON key "circleId" and circleNameX from "circleName",
             * so the Java names end in X while the wire names do not. Editing the annotation
             * strings changes which keys are read.
             */
            @SerializedName("circleId")
            private int circleIdX;
            @SerializedName("circleName")
            private String circleNameX;
            private String circleCover;
            private int memberCount;

            public int getCircleIdX() {
                return circleIdX;
            }

            public String getCircleNameX() {
                return circleNameX;
            }

            public String getCircleCover() {
                return circleCover;
            }

            public int getMemberCount() {
                return memberCount;
            }
        }

        /**
         * Comment entry with the commenter's id, name and text, Serializable like the other nested
         * beans. It has the same shape as CircleSquareData.DataBean.CommentViewVOListBean but is a
         * distinct type.
         */
        public static class CommentViewVOListBean implements Serializable {

            private int userId;
            private String userName;
            private String txt;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getTxt() {
                return txt;
            }
        }
    }
}
