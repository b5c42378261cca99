/*
 * Holds a party list item bean with a name and a cover URL; the outer class and its DataBean
 * declare no fields that hold it.
 */
package com.example.android.dope.data;

public class MessageAllData {


    public static class DataBean {


        public static class PartyListVOListBean {

            private String partyName;
            private String partyCoverUrl;

            public String getPartyName() {
                return partyName;
            }

            public String getPartyCoverUrl() {
                return partyCoverUrl;
            }
        }
    }
}
