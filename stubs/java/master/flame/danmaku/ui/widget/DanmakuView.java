/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * the View that realizes IDanmakuView in the layouts. Danmakus are drawn on the UI thread: scrolling
 * ones move right to left across the view, top ones stay centred, each in a free line.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    /** Time a danmaku stays on screen at scroll speed factor 1. */
    private static final long DURATION_MS = 3800;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> mWaiting = new ArrayList<>();
    private final List<Shown> mShown = new ArrayList<>();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final GestureDetector mGestures;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mDrawing;
    /** Uptime at which the danmaku clock read 0. */
    private long mStartUptime;
    private long mPausedUptime;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Danmakus hits = hitsAt(e.getX(), e.getY());
                return hits.size() > 0 ? mClickListener.onDanmakuClick(hits)
                        : mClickListener.onViewClick(DanmakuView.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Danmakus hits = hitsAt(e.getX(), e.getY());
                if (hits.size() > 0) {
                    mClickListener.onDanmakuLongClick(hits);
                }
            }
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            mWaiting.addAll(((Danmakus) parsed).getItems());
        }
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    /** The stand-in shows no frame rate. */
    @Override
    public void showFPS(boolean show) {
    }

    /** The stand-in draws every frame directly, without a bitmap cache. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        if (!mPrepared) {
            return;
        }
        if (!mStarted) {
            mStarted = true;
            mStartUptime = SystemClock.uptimeMillis();
        } else if (mPaused) {
            mStartUptime += SystemClock.uptimeMillis() - mPausedUptime;
        }
        mPaused = false;
        invalidate();
    }

    @Override
    public void pause() {
        if (mStarted && !mPaused) {
            mPaused = true;
            mPausedUptime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void release() {
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        mWaiting.clear();
        mShown.clear();
        mHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedUptime : SystemClock.uptimeMillis()) - mStartUptime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        mWaiting.add(item);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickListener == null) {
            return super.onTouchEvent(event);
        }
        return mGestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mContext == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION_MS * mContext.getScrollSpeedFactor());
        for (Iterator<Shown> it = mShown.iterator(); it.hasNext(); ) {
            if (now - it.next().danmaku.getTime() > duration) {
                it.remove();
            }
        }
        for (Iterator<BaseDanmaku> it = mWaiting.iterator(); it.hasNext(); ) {
            BaseDanmaku danmaku = it.next();
            if (danmaku.getTime() > now) {
                continue;
            }
            it.remove();
            if (mContext.isDuplicateMergingEnabled() && isOnScreen(danmaku.text)) {
                continue;
            }
            mContext.getCacheStuffer().measure(danmaku, paintFor(danmaku), false);
            int line = freeLine(danmaku, now, duration);
            if (line >= 0) {
                mShown.add(new Shown(danmaku, line));
                mDrawing = true;
                if (mCallback != null) {
                    mCallback.danmakuShown(danmaku);
                }
            }
        }
        boolean stroke = mContext.getDanmakuStyle() != 0;
        for (Shown shown : mShown) {
            mContext.getCacheStuffer().drawDanmaku(shown.danmaku, canvas, left(shown, now, duration),
                    top(shown), stroke, paintFor(shown.danmaku));
        }
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        if (mDrawing && mShown.isEmpty() && mWaiting.isEmpty()) {
            mDrawing = false;
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
        if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }

    private TextPaint paintFor(BaseDanmaku danmaku) {
        float size = danmaku.textSize > 0 ? danmaku.textSize
                : 25 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(size * mContext.getScaleTextSize());
        mPaint.setColor(danmaku.textColor);
        return mPaint;
    }

    private boolean isOnScreen(CharSequence text) {
        for (Shown shown : mShown) {
            if (String.valueOf(shown.danmaku.text).equals(String.valueOf(text))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first line where the danmaku overlaps none of its type; when none is free, -1 (the
     * danmaku is dropped) if overlapping is prevented, else line 0.
     */
    private int freeLine(BaseDanmaku danmaku, long now, long duration) {
        int type = danmaku.getType();
        int lines = Math.max(1, (int) (getHeight() / danmaku.paintHeight));
        int max = mContext.getMaximumLines(type);
        if (max > 0) {
            lines = Math.min(lines, max);
        }
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Shown shown : mShown) {
                if (shown.line != line || shown.danmaku.getType() != type) {
                    continue;
                }
                // A scrolling danmaku leaves room once its right edge has entered the view.
                if (type != BaseDanmaku.TYPE_SCROLL_RL
                        || left(shown, now, duration) + shown.danmaku.paintWidth >= getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return mContext.isPreventOverlapping(type) ? -1 : 0;
    }

    private float left(Shown shown, long now, long duration) {
        BaseDanmaku danmaku = shown.danmaku;
        if (danmaku.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
            return (getWidth() - danmaku.paintWidth) / 2;
        }
        float progress = (now - danmaku.getTime()) / (float) duration;
        return getWidth() - progress * (getWidth() + danmaku.paintWidth);
    }

    private float top(Shown shown) {
        return shown.line * shown.danmaku.paintHeight;
    }

    private Danmakus hitsAt(float x, float y) {
        Danmakus hits = new Danmakus();
        if (mContext == null) {
            return hits;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION_MS * mContext.getScrollSpeedFactor());
        for (Shown shown : mShown) {
            float left = left(shown, now, duration);
            float top = top(shown);
            if (x >= left && x <= left + shown.danmaku.paintWidth
                    && y >= top && y <= top + shown.danmaku.paintHeight) {
                hits.addItem(shown.danmaku);
            }
        }
        return hits;
    }

    private static class Shown {
        final BaseDanmaku danmaku;
        final int line;

        Shown(BaseDanmaku danmaku, int line) {
            this.danmaku = danmaku;
            this.line = line;
        }
    }
}
