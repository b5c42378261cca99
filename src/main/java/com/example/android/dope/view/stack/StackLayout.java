/*
 * Card pile fed by an Adapter. rebuildCards creates views for the items from topPosition onward,
 * placing earlier items later among the children so they draw on top. Touch handling moves the top
 * card through dragX, and each change runs applyTransforms, which hands every card its fraction
 * and shifts only the top card. On release, the card either snaps back or flies out through
 * animateDragTo, and the fly-out ends by removing the card, advancing topPosition and notifying
 * the swipe listener. The animating flag blocks touches while an animation runs.
 */
package com.example.android.dope.view.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A pile of cards from an Adapter, item 0 on top. The top card follows a sideways drag; released
 * far enough (or flung) it flies out and the next card comes up. Every card is handed to the page
 * transformers with its place in the pile as fraction: 0 for the resting top card, falling to -1
 * as it is swiped away, 1, 2, ... for the cards below.
 */
public class StackLayout extends FrameLayout {

    /**
     * Wraps one card view; the adapter creates it and the layout adds its itemView as a child.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Set by setAdapter, so notifyDataSetChanged can reach the layout the adapter is attached
         * to.
         */
        private StackLayout stackLayout;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebuilds every remaining card; an adapter that is not attached does nothing.
         */
        public void notifyDataSetChanged() {
            if (stackLayout != null) {
                stackLayout.rebuildCards();
            }
        }
    }

    /**
     * Receives each card on every transform pass; the layout always passes true for isHorizontal.
     */
    public abstract static class PageTransformer {
        public abstract void transformPage(View view, float fraction, boolean isHorizontal);
    }

    public interface OnSwipeListener {
        /**
         * @param direction 1 for a swipe to the right, -1 to the left
         * @param itemLeft  the number of cards still in the pile
         */
        void onSwiped(View swipedView, int direction, boolean isSwipeRight, int itemLeft);
    }

    /**
     * Duration for both the snap-back and the fly-out.
     */
    private static final long ANIMATION_MS = 250;

    /**
     * Every transformer runs in the order added, on every card.
     */
    private final List<PageTransformer> pageTransformers = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private Adapter<?> adapter;
    private OnSwipeListener onSwipeListener;
    /** Adapter position of the top card, i.e. the number of cards swiped away. */
    private int topPosition;
    /**
     * Horizontal offset of the top card; it drives both its translation and the progress passed to
     * the transformers.
     */
    private float dragX;
    /**
     * After a drag starts, downX is moved so that the finger x minus downX equals dragX.
     */
    private float downX, downY;
    private boolean dragging;
    private boolean animating;
    private VelocityTracker velocityTracker;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A fling needs eight times the system's minimum fling velocity, so ordinary releases are
        // judged by distance.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            // Detaching the old adapter stops its notifyDataSetChanged from rebuilding this
            // layout.
            this.adapter.stackLayout = null;
        }
        this.adapter = adapter;
        adapter.stackLayout = this;
        // A new adapter always starts at its first item.
        topPosition = 0;
        rebuildCards();
    }

    public void addPageTransformer(PageTransformer... transformers) {
        pageTransformers.addAll(Arrays.asList(transformers));
        applyTransforms();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    /** Creates and binds the cards that are not swiped away yet, in adapter order. */
    @SuppressWarnings("unchecked")
    private void rebuildCards() {
        // Every card view is recreated, so the top card's offset is also reset.
        removeAllViews();
        dragX = 0;
        Adapter<ViewHolder> cards = (Adapter<ViewHolder>) adapter;
        int count = cards.getItemCount();
        // Handles data that shrank: with topPosition 5 and 3 items, it becomes 3 and no cards are
        // built.
        topPosition = Math.min(topPosition, count);
        for (int position = topPosition; position < count; position++) {
            // A new holder is created for every item, always with view type 0.
            ViewHolder holder = cards.onCreateViewHolder(this, 0);
            cards.onBindViewHolder(holder, position);
            // Later items go under the earlier ones, so the top card is the last child.
            addView(holder.itemView, 0);
        }
        applyTransforms();
    }

    private View topCard() {
        // The last child is the top card; it returns null when the pile is empty.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void applyTransforms() {
        // Drag progress is the offset over the width, capped at 1. Example: width 400 and dragX
        // -100 give 0.25.
        float progress = getWidth() == 0 ? 0f : Math.min(1f, Math.abs(dragX) / getWidth());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            // Depth is 0 for the top card, 1 for the card under it, and so on.
            int depth = count - 1 - i;
            // With progress 0.25, the top card gets -0.25 and the next card 0.75, so the cards
            // below move up as the top card leaves.
            float fraction = depth - progress;
            for (PageTransformer transformer : pageTransformers) {
                transformer.transformPage(card, fraction, true);
            }
            // This runs after the transformers, so it overrides any translationX they set: only
            // the top card moves with the drag.
            card.setTranslationX(depth == 0 ? dragX : 0f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is only known after layout, and applyTransforms needs it to compute progress.
        applyTransforms();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is left alone while a card animates or when there are no cards.
        if (animating || topCard() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The down is never intercepted, so taps still reach the card's children.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The layout takes the gesture only for a mainly horizontal move past the slop;
                // vertical scrolls stay with the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Rebasing downX makes the drag continue from the current dragX, so the card
                    // does not jump by the slop distance.
                    downX = ev.getX() - dragX;
                    // Stops ancestors, such as a scrolling parent, from taking the gesture
                    // mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating || topCard() == null) {
            return false;
        }
        // If the gesture was intercepted, the tracker starts from the intercepted move rather than
        // the down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down is what lets this view receive the rest of the gesture when
                // no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only horizontal distance is checked, unlike the intercept path.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    downX = event.getX() - dragX;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    dragX = event.getX() - downX;
                    applyTransforms();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is measured in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    // A fling counts only in the drag's direction. Example: dragX -50 with
                    // velocity +3000 is not a fling.
                    boolean flung = Math.abs(velocityX) > minFlingVelocity && Math.signum(velocityX) == Math.signum(dragX);
                    // Released more than a quarter of the width away, for example 100 px on a 400
                    // px view, the card flies out in the direction of dragX.
                    if (Math.abs(dragX) > getWidth() / 4f || flung) {
                        swipeOut(dragX > 0);
                    } else {
                        // Otherwise the card animates back to rest.
                        animateDragTo(0f, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void swipeOut(final boolean toRight) {
        // The card flies a full width to the chosen side before it is removed.
        animateDragTo(toRight ? getWidth() : -getWidth(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs after animating is cleared, and removes the card that was on top.
                View swiped = topCard();
                removeView(swiped);
                // The translation is reset because the view is handed to the listener, which may
                // reuse it.
                swiped.setTranslationX(0f);
                dragX = 0;
                // Advancing topPosition keeps a later rebuild from recreating cards that were
                // already swiped away.
                topPosition++;
                applyTransforms();
                if (onSwipeListener != null) {
                    // itemLeft is the number of cards still in the layout after the removal.
                    onSwipeListener.onSwiped(swiped, toRight ? 1 : -1, toRight, getChildCount());
                }
            }
        });
    }

    private void animateDragTo(float target, final AnimatorListenerAdapter endListener) {
        // Blocks touches until the animation ends.
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(dragX, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragX = (Float) animation.getAnimatedValue();
                applyTransforms();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the caller's end listener runs, so that code runs
                // with touches allowed again.
                animating = false;
                if (endListener != null) {
                    endListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
