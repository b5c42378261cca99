/*
 * Stand-in for Luban 1.1.x (top.zibin.luban, not served): per-file compression callbacks, called
 * on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
