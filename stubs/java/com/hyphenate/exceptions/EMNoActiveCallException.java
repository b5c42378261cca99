/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): ending a call when none is going on. */
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(int errorCode, String description) {
        super(errorCode, description);
    }
}
