/*
 * A ScrollView that switches its vertical scroll bar off in every constructor, passes each scroll
 * change to one optional listener, and works with the nearest ScrollLayout ancestor. On attach it
 * walks up the parent chain and registers itself with the first ScrollLayout it finds. On each
 * touch it repeats that walk, and while that layout's status is OPENED it returns false without
 * scrolling.
 */
package com.example.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    public interface OnScrollChangedListener{

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops the forwarding.
     */
    private OnScrollChangedListener listener;

    public ContentScrollView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener){
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the ScrollView's own scroll state is updated before the
        // listener gets the new offsets l, t and the old ones oldl, oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent view = getParent();
        // The walk stops at the first match, so the ScrollLayout closest to this view wins. If
        // there is none, nothing is registered.
        while(view != null){
            if (view instanceof ScrollLayout) {
                ((ScrollLayout) view).setAssociatedScrollView(this);
                break;
            }
            view = view.getParent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent view = getParent();
        // Looks for the nearest ScrollLayout ancestor, as the walk on attach does. Returning
        // false leaves the touch unhandled while the layout is OPENED.
        while (view != null && !(view instanceof ScrollLayout)) {
            view = view.getParent();
        }
        if (view instanceof ScrollLayout && ((ScrollLayout) view).getCurrentStatus() == ScrollLayout.Status.OPENED){
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
