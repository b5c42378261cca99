/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): media statistics of a
 * conference stream. No media runs in this process, so none are ever reported.
 */
package com.hyphenate.chat;

public class EMStreamStatistics {
    EMStreamStatistics() {
    }
}
