/*
 * Lets the user drag this container around inside its parent by moving its translation, not its
 * layout position. A gesture starts in onInterceptTouchEvent or onTouchEvent, which both call
 * startDrag to record the raw finger point and the current translation. Once the finger moves more
 * than the touch slop, dragging turns on. From then on moveTo clamps each new translation to the
 * parent's bounds. A gesture that never passed the slop ends in performClick, or is left to the
 * child that took the touch.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating container that follows the finger inside its parent. A touch that does not move past
 * the touch slop stays a click for the children.
 */
public class DragView extends FrameLayout {

    /**
     * Distance in pixels the finger must move before a touch counts as a drag; it comes from the
     * system's scaled value for this screen.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because translating the view shifts its local coordinates,
     * which would make view-relative deltas feed back on themselves.
     */
    private float downRawX, downRawY;
    /**
     * Translation at touch-down; each move adds the finger's total offset to this, so moves never
     * accumulate rounding.
     */
    private float startTranslationX, startTranslationY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recording here matters when a child consumes the down: onTouchEvent then never
                // sees ACTION_DOWN, but later moves still need the start point.
                startDrag(ev);
                // Not intercepting the down lets a child receive it and still get a click.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Straight-line distance, so a diagonal move of 6 px right and 8 px down counts as
                // 10 px against the slop.
                if (Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                // Returning true steals the rest of the gesture: the child gets a cancel and later
                // events go to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                // Claiming the down when no child took it is what makes this view receive the
                // following moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Example: start translation 10, down at raw x 100, finger now at 160, so the
                    // new translation x is 10 + 160 - 100 = 70, before clamping.
                    moveTo(startTranslationX + event.getRawX() - downRawX,
                            startTranslationY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that stayed within the slop becomes a click on this view.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                // Covers ACTION_CANCEL and any other action, ending a drag without a click.
                dragging = false;
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startTranslationX = getTranslationX();
        startTranslationY = getTranslationY();
        dragging = false;
    }

    /** Moves the view, kept inside the parent's bounds. */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view's edges inside the parent. Example: parent width 1000, left 100,
            // right 300 gives a translation range of -100 to 700. With no parent, the value is
            // used unclamped.
            translationX = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), translationX));
            translationY = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
