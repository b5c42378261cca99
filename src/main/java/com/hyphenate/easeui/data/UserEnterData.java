/*
 * Welcome card of a member's first group greeting; its four fields match the JSON keys
 * sendFirstEnterGroupMessage writes, which the message listener parses with Gson.
 */
package com.hyphenate.easeui.data;

public class UserEnterData {

    private int flag;
    private int userId;
    private String userName;
    private String userAvatar;

    public int getFlag() {
        return flag;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
