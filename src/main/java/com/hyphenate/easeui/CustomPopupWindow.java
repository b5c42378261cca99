package com.hyphenate.easeui;

import android.widget.PopupWindow;

/**
 * Pop-up window type kept by the feed adapters and square fragments.
 */
public class CustomPopupWindow extends PopupWindow {
}
