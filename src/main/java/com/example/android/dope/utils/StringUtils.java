package com.example.android.dope.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * A distance in km as shown to the user: below 1 km in whole metres ("350m"), else "2.4km".
     */
    public static String distanceTo(String km) {
        float value = Float.parseFloat(km);
        if (value < 1) {
            return ((int) (value * 1000)) + "m";
        }
        return km + "km";
    }
}
