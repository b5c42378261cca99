/*
 * Holds a nested DataBean with a single interest name string; the outer class has no fields.
 */
package com.example.android.dope.data;

public class InterestData {


    public static class DataBean {

        private String interestName;

        public String getInterestName() {
            return interestName;
        }
    }
}
