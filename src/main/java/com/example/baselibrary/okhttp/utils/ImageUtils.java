package com.example.baselibrary.okhttp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * Draws the view, as laid out now, into a new bitmap of its size.
     */
    public static Bitmap getViewBp(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
