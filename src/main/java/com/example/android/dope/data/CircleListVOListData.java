/*
 * Groups two standalone beans: a banner holding one image string, and a circle summary with a
 * name, cover and member count. The outer class and its DataBean declare no fields, so they hold
 * no instances of these beans. The beans are reached by qualified name, such as
 * CircleListVOListData.DataBean.BannerVOListBean.
 */
package com.example.android.dope.data;

public class CircleListVOListData {


    public static class DataBean {


        public static class BannerVOListBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class CircleListVOListBean {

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
}
