/*
 * The outer class only namespaces DataBean, a circle summary of name, cover and member count with
 * no id, so an entry cannot identify its circle by itself.
 */
package com.example.android.dope.data;

public class RecommendCircleData {


    public static class DataBean {

        private String circleName;
        private String circleCover;
        private int memberCount;

        public String getCircleName() {
            return circleName;
        }

        public String getCircleCover() {
            return circleCover;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
