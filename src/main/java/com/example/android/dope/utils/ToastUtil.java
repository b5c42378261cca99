/*
 * Shows messages through Toasts kept in static fields, so repeated calls reuse one Toast instead
 * of stacking several. showToast builds a new padded white TextView on each call and sets it as
 * the shared toast's view. The native variants reuse that same field, but replace it with a
 * Toast.makeText one whenever it still carries such a custom TextView. The singleton variants keep
 * a separate field built from the application instance, so they need no Context.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.baselibrary.utils.Util;

public class ToastUtil {

    /**
     * Shared by showToast and the native methods; whichever of them ran last decides which kind of
     * view it carries.
     */
    private static Toast toast = null;

    public static void showToast(Context context,int resourceId){
        showToast(context, context.getString(resourceId));
    }

    /**
     * 展示自定义Toast
     * @param context
     * @param content 内容
     */
    public static void showToast(Context context, String content){
        TextView text = new TextView(context.getApplicationContext());
        text.setBackground(context.getResources().getDrawable(R.drawable.bg_exit));
        // Padding of 33dp horizontally and 14dp vertically is converted to pixels for the screen
        // density.
        text.setPadding(Util.dip2px(context,33),Util.dip2px(context,14),
                Util.dip2px(context,33),
                Util.dip2px(context,14));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText(content);
        if(toast == null){
            toast = new Toast(context.getApplicationContext());
            toast.setView(text);
        }
        // Runs even when the toast already exists, so each call swaps in the newly built view with
        // the new text.
        toast.setView(text);
        toast.show();
    }

    public static void showNativeToast(Context context,int resourceId){
        showNativeToast(context, context.getString(resourceId));
    }

    /**
     * 展示丑Toast
     * @param context
     * @param content
     */
    public static void showNativeToast(Context context, String content){
        // A bare TextView as the whole view means showToast set it last, and setText works only on
        // a toast built by Toast.makeText, so a fresh one is made.
        if(toast == null || toast.getView() instanceof TextView){
            toast = new Toast(context);
            toast = Toast.makeText(context.getApplicationContext(),content,Toast.LENGTH_SHORT);
        }
        toast.setText(content);
        toast.show();
    }

    public static void showNativeToastLong(Context context,String content){
        if(toast == null || toast.getView() instanceof TextView){
            toast = new Toast(context);
            toast = Toast.makeText(context.getApplicationContext(),content,Toast.LENGTH_LONG);
        }
        toast.setText(content);
        toast.show();
    }

    /***
     * 单例 toast 时间较长
     * @param content
     */
    private static Toast singletonToast;
    public static void showSingletonLong(String content){
        if(singletonToast == null){
            // Duration is fixed only here at creation, so after either singleton method has run,
            // both show with that first duration.
            singletonToast = Toast.makeText(DopeApplication.getInstance(),"",Toast.LENGTH_LONG);
        }
        singletonToast.setText(content);
        singletonToast.show();
    }

    /***
     * 单例 toast 时间较短
     * @param content
     */
    public static void showSingletonShort(String content){
        if(singletonToast == null){
            singletonToast = Toast.makeText(DopeApplication.getInstance(),"",Toast.LENGTH_SHORT);
        }
        singletonToast.setText(content);
        singletonToast.show();
    }
}
