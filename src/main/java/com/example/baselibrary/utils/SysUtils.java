/*
 * Two Android helpers: one returns the absolute path of the image folder under
 * Constant.FILE_ROOT_DIR, creating the folder on demand; the other hides the soft keyboard for an
 * activity.
 */
package com.example.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.baselibrary.Constant;

import java.io.File;

/**
 * Small system helpers.
 */
public class SysUtils {

    /**
     * Directory for compressed pictures, created if missing.
     */
    public static String getPath() {
        File dir = new File(Constant.FILE_ROOT_DIR + "image");
        // An existing folder is left as it is, and the path is returned whatever mkdirs reports.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
