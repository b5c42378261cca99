/*
 * Horizontally scrolling row of text tabs built from a list of titles, with exactly one tab marked
 * as selected. setTitles rebuilds the row and resets the selection to the first tab without
 * notifying the listener. A tap then goes through selectTab, which restyles the tabs before
 * reporting the new position to the listener. The selected tab is drawn bold in the darker colour
 * and the others in the lighter one.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.dope.R;

import java.util.List;

/**
 * One row of filter choices that scrolls sideways. The first choice starts selected; picking
 * another reports its position.
 */
public class FilterTabFlayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /**
     * The only direct child, because a HorizontalScrollView may hold a single child; all tabs live
     * inside it.
     */
    private final LinearLayout tabContainer;
    private OnTabSelectListener onTabSelectListener;
    /**
     * Index of the highlighted tab, compared against child indices in updateTabStyles.
     */
    private int selectedPosition;

    public FilterTabFlayout(Context context) {
        this(context, null);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /** Replaces the choices; the first one becomes selected. */
    public void setTitles(List<String> titles) {
        tabContainer.removeAllViews();
        // Resetting before the loop means a fresh list always starts on tab 0, even if the
        // previous selection was further right.
        selectedPosition = 0;
        // 12 dp of side padding, converted once and reused for every tab.
        int padding = dp(12);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, dp(6), padding, dp(6));
            // Copied into a final local so each anonymous listener captures its own index rather
            // than the loop variable.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        updateTabStyles();
    }

    private void selectTab(int position) {
        // Tapping the tab that is already selected does nothing, so the listener only hears about
        // real changes.
        if (position == selectedPosition) {
            return;
        }
        // The selection and the styles are updated before the listener runs, so a listener that
        // reads the view sees the new state.
        selectedPosition = position;
        updateTabStyles();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        int normal = ContextCompat.getColor(getContext(), R.color.color_FF999999);
        int selected = ContextCompat.getColor(getContext(), R.color.color_FF333333);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The cast holds because setTitles adds only TextViews to the container.
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean isSelected = i == selectedPosition;
            tab.setTextColor(isSelected ? selected : normal);
            // Fake bold is set on the paint, which does not trigger a redraw by itself; that is
            // why the invalidate follows.
            tab.getPaint().setFakeBoldText(isSelected);
            tab.invalidate();
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 12 dp at density 2.75
        // is 33.0, plus 0.5 gives 33.5, which truncates to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
