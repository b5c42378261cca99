/*
 * Draws a blurred copy of whatever lies under its own bounds in the window, with a translucent
 * white layer on top. On each onDraw, renderBehind draws the whole root view into a small bitmap
 * that is shifted so this view's top-left falls at the origin. It then blurs that bitmap with two
 * passes of a box blur. onDraw stretches the result to fill the view. The rendering flag keeps the
 * nested root draw, which reaches this view again, from recursing.
 */
package com.example.android.dope.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frosted-glass panel: each time it draws, it renders the window content behind it at a quarter
 * of its size, box-blurs that and draws it stretched, with a light overlay on top.
 */
public class RealtimeBlurView extends View {

    /**
     * The bitmap is a quarter of the view's width and height, so blurring handles about 1/16 of
     * the pixels, and upscaling adds extra softness.
     */
    private static final int DOWNSAMPLE = 4;
    /**
     * A radius of 3 averages a window of up to 7 pixels in each pass.
     */
    private static final int BLUR_RADIUS = 3;
    private static final int OVERLAY_COLOR = 0x66FFFFFF;

    /**
     * Bitmap filtering smooths the upscaled image instead of showing blocky pixels.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    /**
     * Reused arrays for screen positions, so drawing allocates no arrays for them.
     */
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private Bitmap blurBitmap;
    /**
     * True only while root.draw runs inside renderBehind.
     */
    private boolean rendering;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The root draw below draws this view again; that inner call must do nothing.
        if (rendering) {
            return;
        }
        // Zero-size views or a failed render skip the bitmap, but the overlay is still drawn.
        if (getWidth() > 0 && getHeight() > 0 && renderBehind()) {
            // The source rectangle is the whole small bitmap; the destination is the whole view,
            // which produces the upscale.
            srcRect.set(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurBitmap, srcRect, dstRect, bitmapPaint);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }

    private boolean renderBehind() {
        View root = getRootView();
        // With no separate root, there is nothing behind the view to capture.
        if (root == null || root == this) {
            return false;
        }
        // Example: a 250 × 99 view gives a 62 × 24 bitmap. The floor of 1 avoids a zero dimension,
        // which Bitmap.createBitmap rejects.
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        // The bitmap is reallocated only when the target size changes.
        if (blurBitmap == null || blurBitmap.getWidth() != width || blurBitmap.getHeight() != height) {
            blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Clearing matters because the root may leave areas transparent, and the previous frame
        // would otherwise show through.
        blurBitmap.eraseColor(0);
        root.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        Canvas blurCanvas = new Canvas(blurBitmap);
        // The scale is applied first, so the translate is in full-size pixels. Example: root at
        // (0, 0) and this view at (40, 200) on screen gives a translate of (-40, -200).
        blurCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        blurCanvas.translate(rootLocation[0] - ownLocation[0], rootLocation[1] - ownLocation[1]);
        // The flag is reset in finally so a failing draw cannot leave this view blank on every
        // later frame.
        rendering = true;
        try {
            root.draw(blurCanvas);
        } finally {
            rendering = false;
        }
        boxBlur(blurBitmap, BLUR_RADIUS);
        return true;
    }

    /** Horizontal then vertical box blur, in place. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two buffers, because each pass must read unblurred neighbours while it writes.
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, true);
        // The vertical pass reads the horizontal result and writes back into pixels, which is then
        // copied into the bitmap.
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges. With radius 3, pixel 0 averages 4 pixels instead
                // of 7.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps the alpha value positive; a signed shift would give
                    // a negative value when alpha is above 127.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel is an integer average, so rounding always goes down.
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the pixel memory on detach; the next draw creates a new bitmap because the field
        // is null.
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }
}
