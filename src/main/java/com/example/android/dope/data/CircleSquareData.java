/*
 * Holds a comment bean with the commenter's id, name and text; the outer class and its DataBean
 * declare no fields. HomePageDynamicData.DataBean nests a bean of the same shape, but the two are
 * distinct types.
 */
package com.example.android.dope.data;

public class CircleSquareData {


    public static class DataBean {


        public static class CommentViewVOListBean {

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
