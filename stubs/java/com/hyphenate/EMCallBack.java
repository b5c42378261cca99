/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): result of an operation without a value. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
