/*
 * ScrollView subclass that adds no behaviour: each of its three constructors passes its arguments
 * straight to ScrollView, so it scrolls and measures exactly as ScrollView does.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the circle sign-in screen.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
