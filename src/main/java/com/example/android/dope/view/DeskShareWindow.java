/*
 * Keeps one floating bubble, built once from the application context, that is added to and removed
 * from the WindowManager as an overlay window. show adds it unless it is already showing. The
 * touch listener either moves the bubble by updating the shared layoutParams or, for a tap, hides
 * it and starts the voice chat screen. The showing flag guards every add, remove and layout
 * update, so the view is never added twice or updated while detached.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.dope.message.ui.VoiceChatActivity;

/**
 * Floating bubble shown over other apps while the voice meeting runs in the background. It can be
 * dragged; a tap brings the meeting screen back and removes the bubble.
 */
public class DeskShareWindow {

    private static DeskShareWindow instance;

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final TextView bubble;
    private boolean showing;

    public static synchronized DeskShareWindow getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new DeskShareWindow(context.getApplicationContext());
        }
        return instance;
    }

    private DeskShareWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float density = context.getResources().getDisplayMetrics().density;
        // The bubble is 64 dp square, e.g. 192 px at density 3.
        int size = (int) (64 * density);

        bubble = new TextView(context);
        bubble.setText("语音中");
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bubble.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFF8E57FF);
        bubble.setBackground(background);
        bubble.setOnTouchListener(new DragListener());

        // The window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before, and
        // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath.
        layoutParams = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner. The starting x
        // puts the bubble 16 dp from the right edge: at 1080 px wide and density 3, 1080 - 192 -
        // 48 = 840.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = context.getResources().getDisplayMetrics().widthPixels - size - (int) (16 * density);
        layoutParams.y = (int) (160 * density);
    }

    public void show() {
        if (!showing) {
            windowManager.addView(bubble, layoutParams);
            showing = true;
        }
    }

    private void hide() {
        if (showing) {
            windowManager.removeView(bubble);
            showing = false;
        }
    }

    private void backToMeeting() {
        hide();
        // NEW_TASK is needed because the context here is not an activity; REORDER_TO_FRONT brings
        // an existing meeting screen forward rather than stacking a new one.
        context.startActivity(new Intent(context, VoiceChatActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** Moves the bubble with the finger; a touch that hardly moves counts as a tap. */
    private class DragListener implements View.OnTouchListener {
        private float downRawX, downRawY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // Start positions are kept at touch-down so each move is applied relative to
                    // where the bubble began. Raw screen coordinates are used because they do not
                    // shift as the bubble itself moves.
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downRawX);
                    int dy = (int) (event.getRawY() - downRawY);
                    // Once the finger passes 10 px on either axis, the gesture stays a drag to the
                    // end, even if the finger comes back.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = true;
                    }
                    if (moved && showing) {
                        layoutParams.x = startX + dx;
                        layoutParams.y = startY + dy;
                        windowManager.updateViewLayout(bubble, layoutParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the threshold counts as a tap.
                    if (!moved) {
                        backToMeeting();
                    }
                    return true;
                default:
                    // Other actions, such as cancel, are consumed with no effect; returning true
                    // in every case keeps the rest of the gesture coming to this listener.
                    return true;
            }
        }
    }
}
