/*
 * Tracks how far a toolbar has scrolled off screen as an offset between 0 and the toolbar height,
 * and reports it to subclasses through abstract callbacks. onScrolled clamps the offset, reports
 * it through onMoved, then adds the scroll delta. When scrolling stops, onScrollStateChanged snaps
 * the toolbar fully shown or fully hidden using two thresholds and fires the matching sort-view
 * callback. setToolbarHeight must be called first: while the height is 0, every offset clamps to 0
 * and downward scrolls are never added.
 */
package com.example.android.dope.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class RecycleviewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * While the controls are visible, a stop with more than 10 px of offset hides them fully.
     */
    private static final float HIDE_THRESHOLD = 10;
    /**
     * While the controls are hidden, a stop with more than 70 px of the toolbar revealed shows
     * them fully.
     */
    private static final float SHOW_THRESHOLD = 70;
    private int mToolbarOffset = 0;
    private int mToolbarHeight;
    /**
     * The state the last stop snapped to; it decides which of the two thresholds applies at the
     * next stop.
     */
    private boolean mControlsVisible = true;
    private Context context;

    public RecycleviewScrollListener(Context context) {
        this.context = context;
    }

    public void setToolbarHeight(int mToolbarHeight) {
        this.mToolbarHeight = mToolbarHeight;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Show / hide the toolbar on scroll stop
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The last scroll's add may have overshot, and the toolbar was moved only to the offset
            // before it, so it is clipped and moved there first.
            clipToolbarOffset();
            onMoved(mToolbarOffset);
            if (mControlsVisible) {
                if (mToolbarOffset > HIDE_THRESHOLD) {
                    setInvisible();
                    onSortViewHide();

                } else {
                    setVisible();
                    onSortViewShow();
                }
            } else {
                // Measures the revealed part, not the offset: with height 150 and offset 60, 90 px
                // show, which is over 70, so the toolbar is shown.
                if ((mToolbarHeight - mToolbarOffset) > SHOW_THRESHOLD) {
                    setVisible();
                    onSortViewShow();

                } else {
                    setInvisible();
                    onSortViewHide();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        clipToolbarOffset();
        onMoved(mToolbarOffset);

        // The delta is added after onMoved, so each report lags one event, and a delta can
        // overshoot the bounds until the next clamp. With height 100, offset 95 and dy 20, the
        // offset becomes 115 and is clamped to 100 on the next event.
        if ((mToolbarOffset < mToolbarHeight && dy > 0) || (mToolbarOffset > 0 && dy < 0)) {
            mToolbarOffset += dy;
        }
    }

    private void clipToolbarOffset() {
        if (mToolbarOffset > mToolbarHeight) {
            mToolbarOffset = mToolbarHeight;
        } else if (mToolbarOffset < 0) {
            mToolbarOffset = 0;
        }
    }

    /**
     * onShow fires only if part of the toolbar is hidden, then the offset resets to 0.
     */
    private void setVisible() {
        if (mToolbarOffset > 0) {
            onShow();
            mToolbarOffset = 0;
        }
        mControlsVisible = true;
    }

    /**
     * onHide fires only if part of the toolbar is still showing, then the offset is pinned at the
     * full height.
     */
    private void setInvisible() {
        if (mToolbarOffset < mToolbarHeight) {
            onHide();
            mToolbarOffset = mToolbarHeight;
        }
        mControlsVisible = false;
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onMoved(int distance);

    public abstract void onSortViewShow();

    public abstract void onSortViewHide();
}
