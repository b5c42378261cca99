/*
 * Sets an activity's status bar colour on Android 5.0 (API 21) and later, darkening the given
 * colour by an alpha-like factor first. On older versions it does nothing.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar (Android 5.0 and later).
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to color darkened by statusBarAlpha (0 = as given, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds and must not have a translucent status
            // bar, or setStatusBarColor has no visible effect.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(darken(color, statusBarAlpha));
        }
    }

    private static int darken(int color, int alpha) {
        // Each channel is scaled by 1 - alpha/255 and rounded. With alpha 112, a red of 255 gives
        // (int)(255 * 0.5608 + 0.5) = 143. Color.rgb returns an opaque colour, so the input
        // colour's own alpha is dropped.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
