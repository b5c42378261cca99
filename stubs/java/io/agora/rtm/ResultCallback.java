/** Stand-in for Agora RTM 1.x (not served): result of an RTM operation. */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
