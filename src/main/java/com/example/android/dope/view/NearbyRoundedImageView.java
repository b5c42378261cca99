/*
 * Photo card that clips its image to corners of 8 dp. When the list passed to setImageUrl holds
 * more than one entry, it then draws a row of bars across the top. The list's contents are
 * ignored; only its size is stored, and that size decides how many bars there are and how wide
 * each one is.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * Rounded photo card of the nearby-people list. The caller shows the first photo; when the user
 * has more, one bar per photo is drawn along the top, the first one highlighted.
 */
public class NearbyRoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Number of bars to draw; 0 or 1 means no bars.
     */
    private int photoCount;

    public NearbyRoundedImageView(Context context) {
        this(context, null);
    }

    public NearbyRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearbyRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The user's photo list; only its size is drawn. */
    public void setImageUrl(List<?> urls) {
        // A null list is treated like an empty one.
        photoCount = urls == null ? 0 : urls.size();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is fixed at 8 dp, scaled by screen density.
        float radius = 8 * density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // The clip is removed before the bars are drawn, so the bars are not subject to it.
        canvas.restoreToCount(save);
        // A single photo gets no indicator.
        if (photoCount > 1) {
            drawBars(canvas);
        }
    }

    private void drawBars(Canvas canvas) {
        float margin = 8 * density;
        float gap = 4 * density;
        float height = 3 * density;
        // The bars share the width left after two side margins and the gaps between them. Example:
        // width 300 px, density 2, three photos: margin 16, gap 8, so (300 - 32 - 16) / 3 = 84 px
        // per bar.
        float width = (getWidth() - 2 * margin - gap * (photoCount - 1)) / photoCount;
        for (int i = 0; i < photoCount; i++) {
            // With the numbers above, the bars start at x = 16, 108 and 200.
            float left = margin + i * (width + gap);
            // The first bar is opaque white and the rest are translucent white.
            barPaint.setColor(i == 0 ? 0xFFFFFFFF : 0x66FFFFFF);
            // The bars sit one margin below the top, and a corner radius of half their height
            // gives them fully rounded ends.
            canvas.drawRoundRect(left, margin, left + width, margin + height, height / 2, height / 2, barPaint);
        }
    }
}
