package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom-sheet container of the small choice sheets (share, delete, report...): the same
 * drag-down-to-close behaviour and listener as ScrollLayout.
 */
public class ScrollBottomLayout extends ScrollLayout {

    public ScrollBottomLayout(Context context) {
        super(context);
    }

    public ScrollBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
