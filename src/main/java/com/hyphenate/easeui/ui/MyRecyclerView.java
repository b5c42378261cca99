/*
 * A RecyclerView that can cap its own size. Its caps come from the maxWidth and maxHeight layout
 * attributes or from setMaxWidth, and onMeasure swaps the parent's spec for an AT_MOST spec
 * whenever a cap is positive.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.hyphenate.easeui.R;

public class MyRecyclerView extends RecyclerView {

    /**
     * Zero or negative means no cap; the negative match_parent and wrap_content constants that
     * getLayoutDimension can return also disable it.
     */
    private int mMaxHeight ;
    private int mMaxWidth ;

    /**
     * Attributes are not read here, so both caps stay zero and the list measures normally.
     */
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * 初始化
     */
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray= context.obtainStyledAttributes(attrs,
                R.styleable. MyRecyclerView);

        mMaxHeight = typedArray.getLayoutDimension( R.styleable. MyRecyclerView_maxHeight, mMaxHeight);

        mMaxWidth = typedArray.getLayoutDimension( R.styleable. MyRecyclerView_maxWidth, mMaxWidth);

        typedArray.recycle();
    }

    /**
     * Sets both caps at once despite the name; the measure pass then applies them.
     */
    @SuppressLint("WrongCall")
    public void setMaxWidth(int w , int h) {
        mMaxWidth = w ;
        mMaxHeight = h ;
        onMeasure(w , h );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is replaced, not combined: with maxHeight 300px and a parent spec of
        // EXACTLY 800, the list is measured AT_MOST 300.
        super.onMeasure(mMaxWidth > 0 ? MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST) : widthMeasureSpec ,
                mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec );
    }
}
