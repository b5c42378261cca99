/*
 * A RecyclerView whose measured height is not capped by its parent, so it sizes itself to its full
 * content.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BaseRecycleview extends RecyclerView {
    public BaseRecycleview(Context context) {
        super(context,null);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits MeasureSpec's 30-bit size field; with
        // AT_MOST, content decides the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
