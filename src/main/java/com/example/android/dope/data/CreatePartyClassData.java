/*
 * Holds a nested DataBean with one party-class string; the outer class has no fields.
 */
package com.example.android.dope.data;

public class CreatePartyClassData {


    public static class DataBean {

        private String partyClass;

        public String getPartyClass() {
            return partyClass;
        }
    }
}
