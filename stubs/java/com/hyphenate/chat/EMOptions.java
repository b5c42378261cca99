/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): settings given to EMClient.init. */
package com.hyphenate.chat;

public class EMOptions {
}
