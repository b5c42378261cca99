/*
 * Lays out meeting seats as a grid of equal squares, COLUMNS wide, each side a third of the
 * group's width. setUserData replaces all children with one new ConferenceMemberView per entry.
 * onMeasure gives each child the cell size exactly and asks for as many rows as the children fill.
 * onLayout then places child i at column i % 3, row i / 3, so a seat's index in the list decides
 * its place.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hyphenate.easeui.data.MeetVoiceMicUserData;

import java.util.List;

/**
 * The seats of a voice meeting, one ConferenceMemberView per entry, laid out three to a row as
 * squares. Child index = seat index.
 */
public class MemberViewGroup extends FrameLayout {

    private static final int COLUMNS = 3;

    public MemberViewGroup(Context context) {
        super(context);
    }

    public MemberViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One seat per entry; entries without user data are empty seats. */
    public void setUserData(List<MeetVoiceMicUserData> list) {
        // Old seats are dropped, so no seat view or its flags survive a new list.
        removeAllViews();
        for (MeetVoiceMicUserData data : list) {
            ConferenceMemberView seat = new ConferenceMemberView(getContext());
            seat.setUserData(data);
            addView(seat);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds up: 7 seats give (7 + 2) / 3 = 3 rows, so a 1080px width asks for 3 × 360 =
        // 1080px height, which resolveSize then fits to the parent's height spec.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(rows * cell, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer division leaves any remainder unused at the right: 1000px gives 333px cells and
        // 1px spare.
        int cell = (right - left) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = (i % COLUMNS) * cell;
            int y = (i / COLUMNS) * cell;
            child.layout(x, y, x + cell, y + cell);
        }
    }
}
