/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): result of an operation with a value. */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
