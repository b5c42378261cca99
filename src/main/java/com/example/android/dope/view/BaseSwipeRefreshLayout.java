/*
 * A SwipeRefreshLayout that applies the app's spinner colors however it is created.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.example.android.dope.R;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        // Both constructors call init, so XML-inflated and code-built instances get the same
        // colors.
        this.init();
    }

    public BaseSwipeRefreshLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        // setColorSchemeColors takes resolved color ints, not resource ids, so each is looked up
        // through ContextCompat; the spinner cycles through the two in order.
        this.setColorSchemeColors(
                ContextCompat.getColor(this.getContext(), R.color.color_FF333333),
                ContextCompat.getColor(this.getContext(), R.color.theme_color)
        );
    }


}
