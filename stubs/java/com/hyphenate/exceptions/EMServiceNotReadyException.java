/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): a call made while signed out or busy. */
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(int errorCode, String description) {
        super(errorCode, description);
    }
}
