/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): a picture message's
 * content. There is no file server in this process, so the remote URL is the local file's path.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }

    public String getRemoteUrl() {
        return file.getAbsolutePath();
    }

    File getFile() {
        return file;
    }
}
