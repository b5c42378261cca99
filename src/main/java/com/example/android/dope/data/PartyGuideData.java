/*
 * Holds two independent boolean flags, leaderFirst and userFirst, both false until set; unlike the
 * other beans, it does not extend BaseResponse.
 */
package com.example.android.dope.data;

public class PartyGuideData {

    private boolean leaderFirst;
    private boolean userFirst;

    public boolean isLeaderFirst() {
        return leaderFirst;
    }

    public void setLeaderFirst(boolean leaderFirst) {
        this.leaderFirst = leaderFirst;
    }

    public boolean isUserFirst() {
        return userFirst;
    }

    public void setUserFirst(boolean userFirst) {
        this.userFirst = userFirst;
    }
}
