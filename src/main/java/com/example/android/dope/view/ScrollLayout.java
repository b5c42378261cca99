package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom-sheet container of com.example.baselibrary.view.ScrollLayout, for this package's
 * ContentScrollView.
 */
public class ScrollLayout extends com.example.baselibrary.view.ScrollLayout {

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by a ContentScrollView inside this layout; its scroll offset is passed on as
     * onChildScroll.
     */
    public void setAssociatedScrollView(ContentScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new ContentScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                childScrolled(t);
            }
        });
    }
}
