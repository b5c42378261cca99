/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): settings given to EMClient.init. */
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** With auto login (the default) the user signed in at the last run is signed in again by init. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
