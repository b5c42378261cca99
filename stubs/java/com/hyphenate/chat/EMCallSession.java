/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): one 1:1 call, as the callee sees it. */
package com.hyphenate.chat;

public class EMCallSession {
    private final String remoteName;
    private final String ext;

    EMCallSession(String remoteName, String ext) {
        this.remoteName = remoteName;
        this.ext = ext;
    }

    /** The caller's user name. */
    public String getRemoteName() {
        return remoteName;
    }

    /** What the caller passed to makeVoiceCall with the call. */
    public String getExt() {
        return ext;
    }
}
