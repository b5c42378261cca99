/*
 * Value object built in code: the constructor sets a sign flag, a date string and a value string,
 * and nothing in the class changes them afterwards.
 */
package com.example.android.dope.data;

public class CircleTaskDateData {

    private boolean sign;
    private String date;
    private String value;

    /**
     * Stores the arguments as given; null strings are kept.
     */
    public CircleTaskDateData(boolean sign, String date, String value) {
        this.sign = sign;
        this.date = date;
        this.value = value;
    }

    public boolean isSign() {
        return sign;
    }

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }
}
