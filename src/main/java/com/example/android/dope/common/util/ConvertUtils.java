/*
 * Converts a dp value to whole pixels for the current display density.
 */
package com.example.android.dope.common.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class ConvertUtils {

    /**
     * dp to px.
     */
    public static int toPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds the product: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
