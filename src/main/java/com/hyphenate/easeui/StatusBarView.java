/*
 * A bare View with just the XML-inflation and code constructors, adding no drawing, sizing or
 * state of its own.
 */
package com.hyphenate.easeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
