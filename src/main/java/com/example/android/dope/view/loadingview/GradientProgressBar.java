/*
 * Pill-shaped progress bar: a grey track with a filled part from 0 to progress × width, painted
 * with a gradient that spans the full width. setProgress clamps its input and invalidates the
 * view. It also keeps a finishReported flag, so the callback fires once per climb to 1, and a drop
 * below 1 lets it fire again. The gradient shader is rebuilt in onSizeChanged because its end
 * point is the view's width.
 */
package com.example.android.dope.view.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.android.dope.R;

/**
 * Rounded bar whose filled part is a horizontal gradient. Progress runs from 0 to 1; reaching 1
 * calls the ProgressCallBack once.
 */
public class GradientProgressBar extends View {

    public interface ProgressCallBack {
        void progressFinish();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ProgressCallBack progressCallBack;
    /**
     * Always kept between 0 and 1 by setProgress.
     */
    private float progress;
    /**
     * Set once 1 has been reported; cleared by any value below 1.
     */
    private boolean finishReported;

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_FFB3B3B3));
    }

    public void setProgressCallBack(ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    /** Progress between 0 and 1; setting it below 1 again allows a new finish report. */
    public void setProgress(float progress) {
        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
        if (this.progress < 1f) {
            finishReported = false;
        } else if (!finishReported) {
            finishReported = true;
            if (progressCallBack != null) {
                progressCallBack.progressFinish();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from x 0 to the full width, so a partial fill shows only the start
        // colours; each colour stays tied to its position rather than to the progress.
        progressPaint.setShader(new LinearGradient(0, 0, w, 0,
                ContextCompat.getColor(getContext(), R.color.color_FF25E6FF),
                ContextCompat.getColor(getContext(), R.color.color_FF8E57FF),
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives round ends to both the track and the fill.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Nothing is drawn over the track at zero progress.
        if (progress > 0f) {
            // Example: width 200 at progress 0.25 gives a fill 50 px wide.
            rect.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
