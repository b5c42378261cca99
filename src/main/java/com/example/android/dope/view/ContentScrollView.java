/*
 * ScrollView without a vertical scrollbar that reports scroll changes to an optional listener and
 * works together with an enclosing ScrollLayout. When attached, it registers itself with its
 * nearest ScrollLayout ancestor. While that ancestor reports OPENED, it declines its own touch
 * events.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {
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

    private OnScrollChangedListener listener;
    /**
     * Receives the new and old horizontal and vertical scroll positions.
     */
    public interface OnScrollChangedListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener){
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and is called only when set.
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks up the parent chain and stops at the first ScrollLayout; if there is none, nothing
        // is registered.
        ViewParent parent = getParent();
        while (null != parent) {
            if (parent instanceof ScrollLayout) {
                ((ScrollLayout) parent).setAssociatedScrollView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    /**
     * 只有当ScrollView嵌套在ScrollLayout中且处于展开状态时才不捕获触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // Looks for the nearest ScrollLayout ancestor, as onAttachedToWindow does.
        while (null != parent && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        // Returning false while the ancestor is OPENED leaves the event unconsumed, so this view
        // does not scroll. Any other status, or no ScrollLayout ancestor, gets normal ScrollView
        // handling.
        if (parent instanceof ScrollLayout) {
            if (((ScrollLayout) parent).getCurrentStatus() == ScrollLayout.Status.OPENED) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
