package com.example.android.dope.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.easeui.utils.MyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's helpers. Unit conversion, the channel name and the stored login data
 * (getUserInfoData, setUserInfoData, signOut) come from the base library's Util.
 */
public class Util extends com.example.baselibrary.utils.Util {

    /**
     * Ends the running refresh and load-more of the layout.
     */
    public static void cancleRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public static int getWindowWidth(Context context) {
        return MyUtils.getWindowWidth(context);
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatSecondDateTime(int second) {
        return MyUtils.formatSecondDateTime(second);
    }

    /**
     * Seconds as "HH : mm : ss".
     */
    public static String secondToDateTime(int second) {
        return String.format(Locale.getDefault(), "%02d : %02d : %02d",
                second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * Epoch milliseconds (as text) as yyyy-MM-dd.
     */
    public static String getDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(Long.parseLong(millis)));
    }

    /**
     * Epoch milliseconds (as text) as yyyy年MM月dd日.
     */
    public static String getCreateCircleDate(String millis) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                .format(new Date(Long.parseLong(millis)));
    }

    /**
     * Turns \\uXXXX escapes in a server text into their characters; other text is kept.
     */
    public static String decode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: kept as it is
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Lets the layout draw under a transparent status bar.
     */
    public static void setStatusTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
