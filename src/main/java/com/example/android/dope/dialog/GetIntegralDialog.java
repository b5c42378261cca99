/*
 * Builds a borderless reward dialog entirely in code: a rounded card with a large points line
 * above a message line, in a window with no background or dim. Callers fill the text with setData
 * and then call show. show arms a two-second auto-close posted on the points view. dismiss removes
 * that pending post before closing, whether the close comes from a tap on the card, the timer or
 * an outside touch.
 */
package com.example.android.dope.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Short reward notice ("+10 经验值" and a line of text). It closes itself after two seconds, or
 * on a tap.
 */
public class GetIntegralDialog extends Dialog {

    /**
     * Auto-close delay in milliseconds, counted again from each call to show().
     */
    private static final long SHOW_MS = 2000;

    private final TextView pointsView;
    private final TextView messageView;
    /**
     * Posted through pointsView, so it runs on the UI thread from the view's message queue. The
     * isShowing check makes a late run do nothing if the dialog is already closed.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public GetIntegralDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // Converts dp to pixels: at density 2.0 the 24 dp padding becomes 48 px, and the int cast
        // drops any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * density);
        card.setBackground(background);

        pointsView = new TextView(context);
        pointsView.setTextColor(0xFFFFE131);
        pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        // Draws a synthetic bold stroke with the current typeface instead of switching to a bold
        // typeface.
        pointsView.getPaint().setFakeBoldText(true);
        card.addView(pointsView);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, (int) (8 * density), 0, 0);
        card.addView(messageView);

        // A tap anywhere on the card closes the dialog before the timer does.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets only the rounded card show, and a dim amount of 0
            // leaves the screen behind at full brightness.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    /**
     * @param points  the points won, e.g. "10"
     * @param message the line under them
     */
    public void setData(String points, String message) {
        // points is concatenated as given: setData("10", msg) shows "+10 经验值".
        pointsView.setText("+" + points + " 经验值");
        messageView.setText(message);
    }

    @Override
    public void show() {
        super.show();
        // Clearing any earlier post first means a repeated show restarts the full two seconds
        // instead of leaving an older, earlier timer running.
        pointsView.removeCallbacks(autoDismiss);
        pointsView.postDelayed(autoDismiss, SHOW_MS);
    }

    @Override
    public void dismiss() {
        // Drops the pending auto-close so nothing stays queued on the view after the dialog has
        // closed.
        pointsView.removeCallbacks(autoDismiss);
        super.dismiss();
    }
}
