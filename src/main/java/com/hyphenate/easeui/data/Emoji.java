/*
 * Holds only a nested DataBean whose origin entry carries a gif URL string; the outer class has no
 * fields of its own.
 */
package com.hyphenate.easeui.data;

public class Emoji {


    public static class DataBean {

        private OriginBean origin;

        public OriginBean getOrigin() {
            return origin;
        }

        public static class OriginBean {

            private String gif;

            public String getGif() {
                return gif;
            }
        }
    }
}
