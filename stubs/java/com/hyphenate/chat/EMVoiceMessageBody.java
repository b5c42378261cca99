/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): a voice message's
 * content. There is no file server in this process, so the remote URL is the local file's path.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMMessageBody {
    private final File file;
    private final int length;

    public EMVoiceMessageBody(File file, int length) {
        this.file = file;
        this.length = length;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }

    public String getRemoteUrl() {
        return file.getAbsolutePath();
    }

    /** Duration in seconds. */
    public int getLength() {
        return length;
    }

    File getFile() {
        return file;
    }
}
