/*
 * Persists the logged-in user's profile fields in the private "userInfo" preferences file, and
 * reads or clears them there. One static editor, created lazily by saveUserInfo, is shared by
 * every save method. Only saveUserInfo commits, so values from the single-value setters are staged
 * until its next call. Reading and clearing open the file directly and leave that editor alone.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.baselibrary.data.LoginData;

/**
 * SharedPreferences 用户基本信息工具类
 */
public class UserInfoUtils {

    private static UserInfoUtils userInfoUtils;

    /**
     * Null until saveUserInfo first runs, so calling saveStringInfo, saveBooleanInfo or
     * saveIntInfo before then throws a NullPointerException.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences sharedPreferences;

    /**
     * 保存 String 键值对
     * @param key
     * @param value
     */
    public void saveStringInfo(String key, String value){
        // Staged only; nothing reaches disk until saveUserInfo commits this editor.
        editor.putString(key,value);
    }

    /**
     * 保存 Boolean 键值对
     * @param key
     * @param value
     */
    public void saveBooleanInfo(String key, boolean value){
        editor.putBoolean(key,value);
    }

    /**
     * 保存 Int 键值对
     * @param key
     * @param value
     */
    public void saveIntInfo(String key, int value){
        editor.putInt(key,value);
    }

    public void saveUserInfo(Context context, LoginData.DataBean dataBean){
        // Binds the static file and editor on the first save, using the Context passed here.
        if (editor == null) {
            sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
        editor.putString("avatarPendantUrl",dataBean.getAvatarPendantUrl());
        editor.putString("circleBackgroundUrl",dataBean.getCircleBackgroundUrl());
        editor.putString("constellation",dataBean.getConstellation());
        editor.putString("dopeId",dataBean.getDopeId());
        editor.putInt("gender",dataBean.getGender());
        editor.putString("homePageImg",dataBean.getHomePageImg());
        editor.putString("introductions",dataBean.getIntroductions());
        editor.putString("mobile",dataBean.getMobile());
        editor.putInt("status",dataBean.getStatus());
        editor.putString("token",dataBean.getToken());
        editor.putString("userAvatar",dataBean.getUserAvatar());
        editor.putInt("userId",dataBean.getUserId());
        editor.putString("userName",dataBean.getUserName());
        editor.putInt("validTime",dataBean.getValidTime());
        editor.putInt("voiceDuration",dataBean.getVoiceDuration());
        editor.putString("voiceIntroUrl",dataBean.getVoiceIntroUrl());

        editor.putBoolean("completeInfo",dataBean.isCompleteInfo());
        editor.putBoolean("completeInterest",dataBean.isCompleteInterest());

        // commit writes synchronously and also writes any values staged earlier through the
        // single-value setters.
        editor.commit();
    }

    /**
     * 获取保存的用户信息
     * @param context
     * @return
     */
    public SharedPreferences getUserInfo(Context context) {
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * 清除 userInfo 文件下的数据
     * @param context
     */
    public void clearUserInfo(Context context){
        // Uses its own editor, so values staged on the static editor survive the clear and are
        // written by a later saveUserInfo.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
    }


}
