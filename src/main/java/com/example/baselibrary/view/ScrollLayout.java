package com.example.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Full-screen container for a bottom sheet. Its background is the dimmed backdrop; the children
 * are the sheet, which can be dragged down. Released far enough (or flung) it slides out and the
 * status becomes OPENED, which the dialog-like screens take as "close"; otherwise it slides back
 * and the status is CLOSED.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        /** The sheet rests in its laid-out place. */
        CLOSED,
        /** The sheet has been dragged out below the bottom edge. */
        OPENED
    }

    public interface OnScrollChangedListener {
        /** 0 while the sheet rests, 1 once it is fully out. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /** Scroll offset of the associated ContentScrollView. */
        void onChildScroll(int top);
    }

    private static final int ANIMATION_MS = 250;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener listener;
    private Status currentStatus = Status.CLOSED;
    private float downX, downY, lastY;
    private boolean dragging;
    private boolean childCanScrollUp;
    private boolean backdropTouch;
    /** Status reported once the running animation ends. */
    private Status pendingStatus;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        // Screens fade the backdrop through getBackground(), so there is always one.
        if (getBackground() == null) {
            setBackgroundColor(0x80000000);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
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

    /** Passes the associated scroll view's offset on to the listener. */
    protected void childScrolled(int top) {
        if (listener != null) {
            listener.onChildScroll(top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                backdropTouch = false;
                childCanScrollUp = canScrollUpAt(this, (int) downX, (int) downY);
                if (!scroller.isFinished()) {
                    // A touch stops a running slide and takes the sheet over from there.
                    scroller.abortAnimation();
                    pendingStatus = null;
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a downward drag moves the sheet, and only when the touched content is
                // already at its top.
                if (!childCanScrollUp && dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch on the sheet may start a drag; one on the bare backdrop is left to the
            // normal click handling.
            backdropTouch = !dragging && !isOnChild((int) event.getX(), (int) event.getY());
        }
        if (backdropTouch) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int target = (int) (getScrollY() - (y - lastY));
                    scrollToOffset(Math.max(-exitDistance(), Math.min(0, target)));
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    int offset = -getScrollY();
                    if (velocityY > minFlingVelocity || offset > exitDistance() / 3) {
                        scrollToOpen();
                    } else {
                        scrollToClose();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollToOpen() {
        animateTo(-exitDistance(), Status.OPENED);
    }

    private void scrollToClose() {
        animateTo(0, Status.CLOSED);
    }

    private void animateTo(int targetScrollY, Status status) {
        pendingStatus = status;
        int dy = targetScrollY - getScrollY();
        if (dy == 0) {
            finishScroll();
            return;
        }
        scroller.startScroll(0, getScrollY(), 0, dy, ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void finishScroll() {
        Status status = pendingStatus;
        pendingStatus = null;
        if (status == null) {
            return;
        }
        currentStatus = status;
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    private void scrollToOffset(int scrollY) {
        if (scrollY == getScrollY()) {
            return;
        }
        scrollTo(0, scrollY);
        if (listener != null) {
            int distance = exitDistance();
            listener.onScrollProgressChanged(distance == 0 ? 0f : Math.min(1f, -scrollY / (float) distance));
        }
    }

    /** Distance that moves the highest child fully below the bottom edge. */
    private int exitDistance() {
        int top = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                top = Math.min(top, child.getTop());
            }
        }
        return getHeight() - top;
    }

    private boolean isOnChild(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child.getTop() - getScrollY();
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= top && y < top + child.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** True when a view under (x, y) could still scroll its content towards the top. */
    private static boolean canScrollUpAt(ViewGroup group, int x, int y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            int left = child.getLeft() - group.getScrollX();
            int top = child.getTop() - group.getScrollY();
            if (x < left || x >= left + child.getWidth() || y < top || y >= top + child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup) {
                return canScrollUpAt((ViewGroup) child, x - left, y - top);
            }
            return false;
        }
        return false;
    }
}
