package com.example.android.dope.utils;

/**
 * Status bar colouring; the code is the chat library's StatusBarUtil.
 */
public class StatusBarUtil extends com.hyphenate.easeui.StatusBarUtil {
}
