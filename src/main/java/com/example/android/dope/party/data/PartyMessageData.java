/*
 * Mutable bean for one party chat entry: the sender's id, name and image URL, the text, and a
 * joinOrExit int, each with a getter and a setter. Nothing beyond Java defaults is set: the ints
 * start at 0 and the strings at null.
 */
package com.example.android.dope.party.data;

public class PartyMessageData {

    private int userId;
    private String username;
    private String userUrl;
    private String text;
    /**
     * Plain int; this class does no checking or interpretation of the value stored.
     */
    private int joinOrExit;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getJoinOrExit() {
        return joinOrExit;
    }

    public void setJoinOrExit(int joinOrExit) {
        this.joinOrExit = joinOrExit;
    }
}
