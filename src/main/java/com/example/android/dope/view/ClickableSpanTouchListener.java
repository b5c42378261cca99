/*
 * Sends taps on ClickableSpans inside a TextView's spanned text to those spans. The touch point is
 * turned into a character offset, the span covering that offset is looked up, and the span fires
 * when the finger lifts. The two static helpers can also be called on their own.
 */
package com.example.android.dope.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableSpanTouchListener implements View.OnTouchListener {

    /**
     * Consumes DOWN as well as UP when the touch lands on a span, so the matching UP is delivered
     * here too. onClick runs only on UP. Moves, cancels and touches outside any span return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        if (!(widget.getText() instanceof Spanned)) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int index = getTouchedIndex(widget, event);
            ClickableSpan clickableSpan = getClickableSpanByIndex(widget, index);
            if (clickableSpan != null) {
                if (action == MotionEvent.ACTION_UP) {
                    clickableSpan.onClick(widget);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 按照指定的索引获取点击的ClickableSpan
     */
    public static ClickableSpan getClickableSpanByIndex(TextView widget, int index) {

        // A negative index gives null, so the -1 from getTouchedIndex means no span.
        if (widget == null || index < 0) {
            return null;
        }
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return null;
        }
        Spanned curSpanned = (Spanned) text;
        // Asks only for spans that cover the single character [index, index+1).
        ClickableSpan[] clickableSpans = curSpanned.getSpans(index, index + 1, ClickableSpan.class);
        if (clickableSpans != null && clickableSpans.length > 0) {
            return clickableSpans[0];//多个重叠时取第一个
        }
        return null;
    }

    /**
     * 获取手指接触到的字符的索引,不在文本上时返回-1
     */
    public static int getTouchedIndex(TextView widget, MotionEvent event) {
        if (widget == null || event == null) {
            return -1;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        int scrollX = widget.getScrollX();
        int scrollY = widget.getScrollY();
        x += scrollX;
        y += scrollY;

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);

        float left = layout.getLineLeft(line);
        float right = layout.getLineRight(line);

        float xxx = x;
        // Rejects touches outside the line's text, such as the blank space after a short line.
        if (xxx < left || xxx > right || y < layout.getLineTop(line) || y > layout.getLineBottom(line)) {
            return -1;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        // An offset inside an ellipsized tail counts as off the text.
        if (off > widget.getText().length() - layout.getEllipsisCount(line)) {
            return -1;
        }
        float startX = layout.getPrimaryHorizontal(off);
        // getOffsetForHorizontal returns the nearest character boundary; when that boundary lies
        // to the right of the touch, the touched character is the one before it.
        if (startX > xxx) {
            off--;
        }
        return off;
    }
}
