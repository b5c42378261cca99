/*
 * Stateless helpers that format a second count as a clock string, read the display size, convert
 * between Bitmap and Base64 text, and convert between pixels and density-independent pixels using
 * the display density.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MyUtils {
    /**
     * 秒数转时分秒
     *
     * @param second
     * @return
     */
    public static String formatSecondDateTime(int second) {

        // Zero and negative counts both render as "00:00".
        if (second <= 0) return "00:00";


        // Example: 3725 gives hh 1, mm 2, ss 5.
        int hh = second / 3600;
        int mm = (second % 3600) / 60;
        int ss = second % 60;

        String timeStr;
        // With hours the output is hh:mm:ss, so 3725 becomes "01:02:05". Hours under ten get a
        // leading zero and larger hours print as they are: 36000 gives "10:00:00" and 360000 gives
        // "100:00:00".
        if (hh > 0) {
            if (hh >= 10) {
                if (mm < 10) {
                    if (ss < 10) {
                        timeStr = hh + ":" + "0" + mm + ":" + "0" + ss;
                    } else {
                        timeStr = hh + ":" + "0" + mm + ":" + ss;
                    }

                } else {
                    if (ss < 10) {
                        timeStr = hh + ":" + mm + ":" + "0" + ss;
                    } else {
                        timeStr = hh + ":" + mm + ":" + ss;
                    }
                }
            } else {
                if (mm < 10) {
                    if (ss < 10) {
                        timeStr = "0" + hh + ":" + "0" + mm + ":" + "0" + ss;
                    } else {
                        timeStr = "0" + hh + ":" + "0" + mm + ":" + ss;
                    }
                } else {
                    if (ss < 10) {
                        timeStr = "0" + hh + ":" + mm + ":" + "0" + ss;
                    } else {
                        timeStr = "0" + hh + ":" + mm + ":" + ss;
                    }
                }
            }


        } else {
            // Without hours only mm:ss is shown, both padded: 65 gives "01:05" and 600 gives
            // "10:00".
            if (mm < 10) {
                if (ss < 10) {
                    timeStr = "0" + mm + ":" + "0" + ss;
                } else {
                    timeStr = "0" + mm + ":" + ss;
                }
            } else {
                if (ss < 10) {
                    timeStr = mm + ":" + "0" + ss;
                } else {
                    timeStr = mm + ":" + ss;
                }
            }
        }
        return timeStr;
    }


    public static int getWindowHeight(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point outSize = new Point();
        int w, h;
        // getRealSize exists only from API 17. getSize may leave out areas taken by system
        // decorations such as the navigation bar, so the same device can report different sizes on
        // different API levels. Both report the size in the current rotation.
        if (Build.VERSION.SDK_INT < 17) {
            display.getSize(outSize);

        } else {
            display.getRealSize(outSize);
        }
        w = outSize.x;
        h = outSize.y;
        return h;
    }

    /**
     * Same lookup as getWindowHeight, returning the x dimension instead.
     */
    public static int getWindowWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point outSize = new Point();
        int w, h;
        if (Build.VERSION.SDK_INT < 17) {
            display.getSize(outSize);

        } else {
            display.getRealSize(outSize);
        }
        w = outSize.x;
        h = outSize.y;
        return w;
    }

    /**
     * 把Bitmap转换成base64String 编码
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100; JPEG has no alpha channel, so transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the written bytes.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output; base64ToBitmap decodes with
                // the same flag.
                result = Base64.encodeToString(bitmapBytes, android.util.Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when bitmap is null or an IOException occurred.
        return result;
    }

    /**
     * base64 转 bt
     *
     * @param icon
     * @return
     */

    public static Bitmap base64ToBitmap(String icon) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] buffer = Base64.decode(icon, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * pixel px转dip
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to nearest. At density 3.0,
        // 100px gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * pixel dip转px
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10dp gives 27.5 + 0.5 = 28px.
        return (int) (dipValue * scale + 0.5f);
    }
}
