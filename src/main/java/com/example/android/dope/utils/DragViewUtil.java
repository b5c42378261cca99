package com.example.android.dope.utils;

import android.view.View;

/**
 * Touch helpers.
 */
public class DragViewUtil {

    /**
     * Whether the screen point (rawX, rawY) lies inside the view.
     */
    public static boolean isTouchPointInView(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return rawX >= left && rawX <= left + view.getMeasuredWidth()
                && rawY >= top && rawY <= top + view.getMeasuredHeight();
    }
}
