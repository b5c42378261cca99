/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): the content of a message. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
