/*
 * Tab strip tied to a ViewPager. setViewPager registers a page listener and builds one TextView
 * per page title inside a horizontal container. While the pages scroll, the listener stores the
 * current position and offset; scrollToTab uses them to keep that tab centred, and onDraw uses
 * them to slide an indicator bar between tab centres. The text style changes only when a page is
 * selected, while tapping a tab asks the pager to change page, which then drives both paths.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.dope.R;

/**
 * Tab strip for a ViewPager: one tab per page title, the current one larger and bold with a
 * short rounded bar under it that follows the page scroll. Tapping a tab shows its page.
 */
public class SlidingTabLayoutCustom extends HorizontalScrollView {

    /**
     * The single child of the scroll view; it holds the tab TextViews in page order.
     */
    private final LinearLayout tabContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the page at the left edge of the current scroll, as reported by onPageScrolled.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page; scrollToTab and onDraw read it
     * together with currentPosition.
     */
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Every frame of a page scroll updates the shared position and offset, then recentres
            // the strip.
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab();
            // Redraws so onDraw moves the indicator to the new interpolated spot.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // The size, colour and weight of the text switch only on selection, not continuously
            // during a drag.
            updateTabStyles(position);
        }
    };

    public SlidingTabLayoutCustom(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the container to the strip's width when the tabs are narrower
        // than the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this flag is needed for the indicator to be drawn.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaching from the previous pager stops a stale pager from moving this strip.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0;
        // Tabs are built after currentPosition is set, so the initial styling marks the pager's
        // current page.
        buildTabs();
    }

    private void buildTabs() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter produces an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title becomes an empty tab instead of being passed to setText.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Applies the large bold style to the tab at currentPosition.
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.color_FF333333);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color_FF999999);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean isSelected = i == selected;
            // The selected tab uses 18 sp and the others 15 sp, so tab widths change on selection.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 18 : 15);
            tab.setTextColor(isSelected ? selectedColor : normalColor);
            tab.getPaint().setFakeBoldText(isSelected);
        }
    }

    private void scrollToTab() {
        // Returns null when the position has no tab, for example when the adapter has no pages.
        View tab = tabContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // Centres the point that is currentOffset of the way across the tab. Example: tab left
        // 400, width 100, offset 0.5, strip width 360 gives 400 + 50 - 130 = 320.
        int target = tab.getLeft() + (int) (currentOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Negative targets, near the first tab, are floored at 0; HorizontalScrollView clamps the
        // far end itself.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // Tab positions are in content coordinates, which match the scrolled canvas that onDraw
        // receives.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabContainer.getChildAt(currentPosition + 1);
        // Interpolates toward the next tab's centre. Example: centres at 150 and 300 with offset
        // 0.4 gives 150 + 150 × 0.4 = 210.
        if (next != null && currentOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        // The indicator is 16 dp wide and 3 dp tall, with its bottom 4 dp above the strip's
        // bottom.
        float halfWidth = dp(8);
        float height = dp(3);
        float bottom = getHeight() - dp(4);
        canvas.drawRoundRect(center - halfWidth, bottom - height, center + halfWidth, bottom,
                height / 2, height / 2, indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
