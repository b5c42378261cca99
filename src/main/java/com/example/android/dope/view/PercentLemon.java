/*
 * Draws a filled circle inside a ring whose clockwise arc from twelve o'clock shows a 0 to 100
 * percent. The filled arc's colour is a blend of a start and end colour by that percent, and the
 * rest of the ring is drawn in a fixed colour. The constructor reads styled attributes and builds
 * the paints and, on API 11 and up, two ObjectAnimators: one drives setPercent for
 * animatToPercent, the other drives setBreathHeartPercent to blend the circle toward its clicked
 * colour. onSizeChanged derives the stroke width and arc bounds that onDraw and pointInLemonHeart
 * read, so it must run before either. The view sits on a software layer, switching to hardware
 * only while animatToPercent runs.
 */
package com.example.android.dope.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.example.android.dope.R;

import java.text.DecimalFormat;

/**
 * <p>柠檬百分比view</p>
 */
public class PercentLemon extends View {

    private static final String TAG = "PercentLemon";
    private static final boolean localLOG = false;
    private static final int DEFAULT_HEART_COLOR_NORMAL = 0xff373737;
    private static final int DEFAULT_HEART_COLOR_CLICKED = 0xff33b6ea;
    private static final int DEFAULT_SKIN_INVALID_COLOR = 0x261cb877;
    private static final int DEFAULT_SKIN_START_COLOR = 0xffff0000;
    private static final int DEFAULT_SKIN_END_COLOR = 0xff00ff00;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;
    private static final int DEFAULT_SKIN_DEPTH = 15;
    private static final int DEFAULT_TEXT_SIZE = 16;

    private static final long DEFAULT_ANIMATION_LENGTH = 1500L;
    private static final long DEFAULT_CLICK_ANIMATION_LENGTH = 500L;

    /**
     * Pattern "0" formats with no fraction digits, so 66.66 becomes "67".
     */
    private final DecimalFormat mPercentFormat = new DecimalFormat("0");

    private final Paint mHeartPaint;
    /**
     * Press progress from 0 to 100 moved by the click animator; 0 shows mHeartColor and 100 shows
     * mHeartClickedColor, and the touch animations scale their durations by it.
     */
    private float mTouchPercent = 0f;
    private int mHeartColor;
    private int mHeartClickedColor;
    private final Paint mSkinPaint;

    /**
     * Created only on API 11 and up and null below, which is why each use sits behind the same
     * version check.
     */
    private ValueAnimator mHeartClickAnimator;

    private OnPercentAnimationEndListener mOnPercentAnimationEndListener;
    private OnHeartClickListener mOnHeartClickListener;
    private boolean alwaysKeepInHeart = false;
    private boolean downInHeartFirst = false;


    /**
     * 颜色。start - end 渐变结束
     */
    private int mSkinStartColor;//圆弧开始颜色
    private int mSkinEndColor;//圆弧结束颜色
    private int mSkinColor;//圆弧无效颜色
    /**
     * Ring thickness as a percent of the smaller half content size; setSkinDepth keeps it within 1
     * to 50.
     */
    private int mSkinDepth;
    /**
     * Ring thickness in pixels, derived from mSkinDepth in onSizeChanged; it is the arc stroke
     * width and is subtracted from the half size to get the circle radius.
     */
    private int mSkinRawDepth;

    /**
     * Shown percent, 0 to 100; the constructor and the setters reject values outside that range.
     */
    private float mPercent;
    /**
     * Square the arcs are drawn on, inset by half the stroke so the centred stroke stays inside
     * the padded area; null until onSizeChanged runs.
     */
    private RectF mBounds;
    private ObjectAnimator mArrivePercentAnimator;

    @SuppressLint("NewApi")
    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Starts on a software layer; animatToPercent switches to hardware and the end listener
        // below switches back.
        setLayerToSW(this);//禁用硬件加速

        if (Build.VERSION.SDK_INT >= 11) {

            // The property names resolve to setBreathHeartPercent and setPercent, with their
            // getters, on this view; the single 0 value is replaced through setFloatValues before
            // each start.
            mHeartClickAnimator = ObjectAnimator.ofFloat(this, "BreathHeartPercent", 0f);
            mHeartClickAnimator.setDuration(DEFAULT_CLICK_ANIMATION_LENGTH);

            mArrivePercentAnimator = ObjectAnimator.ofFloat(this, "Percent", 0f);
            // onAnimationEnd fires both on a normal finish and after cancel, so an interrupted
            // animation also returns to software and notifies the listener.
            mArrivePercentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setLayerToSW(PercentLemon.this);
                    if (mOnPercentAnimationEndListener != null) {
                        mOnPercentAnimationEndListener.onPercentAnimationEnd(PercentLemon.this);
                    }

                }
            });
        }

        // The TypedArray is recycled in the finally block, which also runs when the percent check
        // below throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PercentLemon, 0, 0);
        try {

            //设置默认颜色和尺寸等值
            mHeartColor = a.getColor(4, DEFAULT_HEART_COLOR_NORMAL);
            mSkinColor = a.getColor(8, DEFAULT_SKIN_INVALID_COLOR);

            mHeartClickedColor = a.getColor(3, DEFAULT_HEART_COLOR_CLICKED);

            // Works only because the animators were created above; setAnimationDuration does
            // nothing while mArrivePercentAnimator is null.
            setAnimationDuration(a.getInt(2, (int) DEFAULT_ANIMATION_LENGTH));

            //默认先取渐变色，再取单一色，再取默认渐变色
            final boolean gotGradiant = !a.hasValue(9) ^ a.hasValue(7);
            if (gotGradiant) {
                mSkinStartColor = a.getColor(9, DEFAULT_SKIN_START_COLOR);
                mSkinEndColor = a.getColor(7, DEFAULT_SKIN_END_COLOR);
            } else if (a.hasValue(9)) {
                mSkinEndColor = mSkinStartColor = a.getColor(9, DEFAULT_SKIN_START_COLOR);
            } else {
                mSkinStartColor = mSkinEndColor = a.getColor(7, DEFAULT_SKIN_END_COLOR);
            }

            mSkinDepth = a.getInt(6, DEFAULT_SKIN_DEPTH);

            mPercent = a.getFloat(5, 0f);
            // Float.compare also rejects NaN, since it orders NaN above 100.
            if (Float.compare(mPercent, 100f) > 0 || Float.compare(mPercent, 0f) < 0) {
                throw new IllegalArgumentException("百分比值必须在0到100之间");
            }
        } finally {
            a.recycle();
        }

        //配置画笔
        mHeartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeartPaint.setColor(mHeartColor);
        mHeartPaint.setStyle(Paint.Style.FILL);

        mSkinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSkinPaint.setStyle(Paint.Style.STROKE);


        // Gives the layout preview a visible arc; the preview also skips the layer switches
        // because both helpers check edit mode.
        if (isInEditMode()) {
            setPercent(66.66f);
        }

    }

    public PercentLemon(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centre of the padded content box: with width 200, left padding 20 and right padding 0,
        // the box spans 20 to 200 and the centre x is 110.
        final int currentWidth = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        final int currentHeight = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        int currentRaw;

        // The half content size minus the ring thickness, so the circle reaches the ring's inner
        // edge; with centre 110, padding 20 and mSkinRawDepth 13 the radius is 77.
        currentRaw = Math.min(currentWidth - getPaddingLeft() - mSkinRawDepth, currentHeight - getPaddingTop() - mSkinRawDepth);

        canvas.drawCircle(currentWidth, currentHeight, currentRaw, mHeartPaint);

        if (Float.compare(mPercent, 0) >= 0) {
            // Sweep starts at -90 degrees, the top, and runs clockwise: 25 percent gives 90
            // degrees, and the remaining 270 degrees are drawn in mSkinColor.
            float currentAngle = 360f * (mPercent / 100f);

            mSkinPaint.setColor(getCurrentColor(mSkinStartColor, mSkinEndColor, mPercent));
            canvas.drawArc(mBounds, -90f, currentAngle, false, mSkinPaint);

            mSkinPaint.setColor(mSkinColor);
            canvas.drawArc(mBounds, -90f + currentAngle, 360f - currentAngle, false, mSkinPaint);

            String drawString = mPercentFormat.format(mPercent);

        }


    }

    /**
     * 推算点是否处于心里面，这里用的圆形公式
     */
    private Boolean pointInLemonHeart(float x, float y) {
        // Absolute distances from the arc centre, which is also the circle centre used in onDraw.
        float distanceX = Float.compare(x, mBounds.centerX()) > 0 ? x - mBounds.centerX() : mBounds.centerX() - x;
        float distanceY = Float.compare(y, mBounds.centerY()) > 0 ? y - mBounds.centerY() : mBounds.centerY() - y;
        float distanceXSquare = distanceX * distanceX;
        float distanceYSquare = distanceY * distanceY;
        // mBounds spans twice the half size minus the stroke, so this works out to the half size
        // minus the stroke, the same radius onDraw uses; a point exactly on the edge counts as
        // outside.
        float raw = Math.min(mBounds.width() - mSkinRawDepth, mBounds.height() - mSkinRawDepth) / 2f;

        if (Float.compare((float) Math.sqrt(distanceXSquare + distanceYSquare), raw) < 0) {
            return true;
        }

        return false;
    }


    /**
     * 开始点压动画
     */
    @SuppressLint("NewApi")
    private void startTouchDownAnimation() {
        if (Build.VERSION.SDK_INT >= 11) {
            mHeartClickAnimator.setFloatValues(mTouchPercent, 100f);

            // A full press takes at most 300 ms, three fifths of 500, shortened by the progress
            // already made: from 40 it takes 300 - 120 = 180 ms. Below API 11 the colour jumps
            // straight to clicked.
            final long currentTime = DEFAULT_CLICK_ANIMATION_LENGTH * 3 / 5;
            mHeartClickAnimator.setDuration((long) (currentTime - currentTime * mTouchPercent / 100));
            mHeartClickAnimator.start();

        } else {
            mTouchPercent = 100f;
            mHeartPaint.setColor(mHeartClickedColor);
            invalidate();
        }
    }

    /**
     * 开始抬起动画
     */
    @SuppressLint("NewApi")
    private void startTouchUpAnimation(boolean doubleClaped) {
        if (Build.VERSION.SDK_INT >= 11) {

            // With doubleClaped and the press not yet full, it goes up to 100 and back to 0 over
            // 1000 ms minus the progress share, so from 40 that is 800 ms. Otherwise it returns to
            // 0 over 500 ms times the progress, so from 100 it takes 500 ms and from 0 it ends at
            // once.
            if (doubleClaped && Float.compare(mTouchPercent, 100f) < 0) {
                mHeartClickAnimator.setFloatValues(mTouchPercent, 100f, 0f);
                mHeartClickAnimator.setDuration((long) (DEFAULT_CLICK_ANIMATION_LENGTH * 2 - DEFAULT_CLICK_ANIMATION_LENGTH * mTouchPercent / 100f));
            } else {
                mHeartClickAnimator.setFloatValues(mTouchPercent, 0f);
                mHeartClickAnimator.setDuration((long) (DEFAULT_CLICK_ANIMATION_LENGTH * mTouchPercent / 100f));
            }
            mHeartClickAnimator.start();
        } else {
            mTouchPercent = 0f;
            mHeartPaint.setColor(mHeartColor);
            invalidate();
        }
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnPercentAnimationEndListener(OnPercentAnimationEndListener listener) {
        mOnPercentAnimationEndListener = listener;
    }

    public void setOnHeartClickListener(OnHeartClickListener listener) {
        mOnHeartClickListener = listener;
    }


    public boolean hasOnPercentAnimationEndListener() {
        return mOnPercentAnimationEndListener != null;
    }

    public boolean hasOnHeartClickListener() {
        return mOnHeartClickListener != null;
    }

    @SuppressLint("NewApi")
    public void setAnimationDuration(long animationDuration) {
        // Null below API 11, where this setter has no effect.
        if (mArrivePercentAnimator != null) {
            mArrivePercentAnimator.setDuration(animationDuration);
        }
    }


    /**
     * Blends two ARGB colours channel by channel after clamping percent to 0..100, each step
     * truncated toward zero by the int cast. From 0xffff0000 to 0xff00ff00 at 50, the second byte
     * is 255 + (int)(-127.5) = 128 and the third is (int)127.5 = 127, giving 0xff807f00.
     */
    private int getCurrentColor(int colorStart, int colorEnd, float percent) {

        if (Float.compare(percent, 100) > 0) {
            percent = 100;
        }

        if (Float.compare(percent, 0) < 0) {
            percent = 0;
        }

        int percentA = (colorStart >> 24) & 0xff;
        int percentR = (colorStart >> 16) & 0xff;
        int percentG = (colorStart >> 8) & 0xff;
        int percentB = colorStart & 0xff;

        int endPercentA = (colorEnd >> 24) & 0xff;
        int endPercentR = (colorEnd >> 16) & 0xff;
        int endPercentG = (colorEnd >> 8) & 0xff;
        int endPercentB = colorEnd & 0xff;
        int currentA = percentA + (int) (percent * (endPercentA - percentA) / 100f);
        int currentR = percentR + (int) (percent * (endPercentR - percentR) / 100f);
        int currentG = percentG + (int) (percent * (endPercentG - percentG) / 100f);
        int currentB = percentB + (int) (percent * (endPercentB - percentB) / 100f);

        // No masking is needed here because every channel stays within 0..255 after the clamp.
        return currentA << 24 | currentR << 16 | currentG << 8 | currentB;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side is computed with both specs, so a side that is not fixed can copy the fixed
        // side's content size and keep the content square.
        setMeasuredDimension(measureWidth(widthMeasureSpec, heightMeasureSpec), measureHeight(widthMeasureSpec, heightMeasureSpec));
    }

    private int measureWidth(int widthSpecInt, int heightSpecInt) {
        int result = 0;
        final int widthSpecMode = MeasureSpec.getMode(widthSpecInt);
        final int widthSpecSize = MeasureSpec.getSize(widthSpecInt);
        final int heightSpecMode = MeasureSpec.getMode(heightSpecInt);
        // Height content size, floored at 0 when padding exceeds the spec size.
        int heightSpecSize = MeasureSpec.getSize(heightSpecInt) - getPaddingTop() - getPaddingBottom();

        if (heightSpecSize < 0) {
            heightSpecSize = 0;
        }

        if (widthSpecMode == MeasureSpec.EXACTLY) {//固定大小了，可以直接返回具体宽
            result = widthSpecSize;
        } else {

            // Example: width wrap_content under an AT_MOST of 500 and height exactly 200 with 10
            // top and bottom padding and no side padding gives 180, which the AT_MOST clamp keeps.
            if (heightSpecMode == MeasureSpec.EXACTLY) {//非固定大小，根据高度计算宽
                result = heightSpecSize + getPaddingLeft() + getPaddingRight();
            } else {
                // Falls back to the 100 px from getSuggestedMinimumWidth plus padding.
                result = getSuggestedMinimumWidth() + getPaddingRight() + getPaddingLeft();
            }

            if (widthSpecMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, widthSpecSize);
            }
        }

        return (int) Math.ceil((float) result);
    }

    private int measureHeight(int widthSpecInt, int heightSpecInt) {
        int result = 0;
        final int heightSpecMode = MeasureSpec.getMode(heightSpecInt);
        final int heightSpecSize = MeasureSpec.getSize(heightSpecInt);
        final int widthSpecMode = MeasureSpec.getMode(widthSpecInt);
        int widthSpecSize = MeasureSpec.getSize(widthSpecInt) - getPaddingLeft() - getPaddingRight();

        if (widthSpecSize < 0) {
            widthSpecSize = 0;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {//固定大小了，可以直接返回具体高
            result = heightSpecSize;
        } else {
            // Mirrors measureWidth with the axes swapped.
            if (widthSpecMode == MeasureSpec.EXACTLY) {
                result = widthSpecSize + getPaddingTop() + getPaddingBottom();
            } else {
                result = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
            }

            if (heightSpecMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSpecSize);
            }
        }
        return (int) Math.ceil((float) result);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int currentWidth = (w + getPaddingLeft() - getPaddingRight()) / 2;
        final int currentHeight = (h + getPaddingTop() - getPaddingBottom()) / 2;

        // Half the smaller content side, the outer radius of the ring.
        int minRaw = Math.min(currentWidth - getPaddingLeft(), currentHeight - getPaddingTop());

        // mSkinDepth percent of that radius, truncated: depth 15 and minRaw 90 give 13 px.
        mSkinRawDepth = (int) ((double) mSkinDepth / 100d * (double) minRaw);
        mSkinPaint.setStrokeWidth(mSkinRawDepth);

        // Each edge is inset by half the stroke because a stroke is centred on its path; with
        // centre 110, minRaw 90 and stroke 13 the left edge is 110 - 90 + 6 = 26, the integer
        // division dropping the half pixel.
        mBounds = new RectF(
                currentWidth - minRaw + mSkinRawDepth / 2,
                currentHeight - minRaw + mSkinRawDepth / 2,
                currentWidth + minRaw - mSkinRawDepth / 2,
                currentHeight + minRaw - mSkinRawDepth / 2);

    }

    //心的颜色
    public void setHeartColor(int HeartColor) {
        if (HeartColor != mHeartColor) {
            mHeartColor = HeartColor;
            mHeartPaint.setColor(mHeartColor);
            invalidate();
        }
    }

    /**
     * No redraw here; the new colour appears at the next press animation frame, since only
     * setBreathHeartPercent applies it.
     */
    public void setHeartClickedColor(int mHeartColorClicked) {
        if (mHeartColorClicked != this.mHeartClickedColor) {
            this.mHeartClickedColor = mHeartColorClicked;
        }
    }

    /**
     * Called by mHeartClickAnimator on each frame; blends the circle from mHeartColor at 0 to
     * mHeartClickedColor at 100.
     */
    private void setBreathHeartPercent(float percent) {//点击效果
        this.mTouchPercent = percent;
        mHeartPaint.setColor(getCurrentColor(mHeartColor, mHeartClickedColor, percent));
        invalidate();
    }

    private float getBreathHeartPercent() {
        return this.mTouchPercent;
    }

    public int getHeartColor() {
        return mHeartColor;
    }

    //皮肤颜色
    public void setSkinColor(@ColorInt int skinStartColor, @ColorInt int skinEndColor) {
        // Changes only the filled arc's two ends; the unfilled part keeps mSkinColor.
        if (skinStartColor != this.mSkinStartColor ||
                skinEndColor != this.mSkinEndColor) {
            this.mSkinStartColor = skinStartColor;
            this.mSkinEndColor = skinEndColor;
            invalidate();
        }
    }

    //皮肤深度
    public void setSkinDepth(int skinDepth) {
        // The 1..50 check runs only on a change; calling onSizeChanged with the current size
        // rebuilds mSkinRawDepth, the stroke width and mBounds.
        if (skinDepth != this.mSkinDepth) {
            if (skinDepth > 50 || skinDepth < 1) {
                throw new IllegalArgumentException("宽度比重必须在1到50之间");
            }

            mSkinDepth = skinDepth;
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            invalidate();
        }
    }

    //百分比控制
    @SuppressLint("NewApi")
    public void setPercent(float percent) {
        // An equal value skips both the range check and the redraw; the percent animator also
        // calls this setter on each frame.
        if (Float.compare(percent, mPercent) != 0) {
            if (Float.compare(percent, 100) > 0 || Float.compare(percent, 0) < 0) {
                throw new IllegalArgumentException("百分比值必须在0到100之间");
            }

            mPercent = percent;
            invalidate();
        }
    }

    @SuppressLint("NewApi")
    public void animatToPercent(float percent) {
        if (Float.compare(percent, 100) > 0 || Float.compare(percent, 0) < 0) {
            throw new IllegalArgumentException("百分比值必须在0到100之间");
        }
        if (Build.VERSION.SDK_INT >= 11) {

            // Cancelling fires the end listener, which switches to software, so the hardware
            // switch has to come after it.
            stopChangingPercent();
            setLayerToHW(this);

            // Always animates up from 0, not from the current percent: at 50, animatToPercent(80)
            // drops to 0 and climbs to 80 over the configured duration.
            mArrivePercentAnimator.setFloatValues(0, percent);
            mArrivePercentAnimator.start();
        } else {
            setPercent(percent);
        }
    }

    public float getPercent() {
        return this.mPercent;
    }

    @SuppressLint("NewApi")
    private void stopChangingPercent() {
        // The version check comes first so the animator, null below API 11, is never touched
        // there.
        if (Build.VERSION.SDK_INT >= 11 && mArrivePercentAnimator.isRunning()) {
            mArrivePercentAnimator.cancel();
        }
    }

    @SuppressLint("NewApi")
    private void setLayerToSW(View v) {
        if (!v.isInEditMode() && Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("NewApi")
    private void setLayerToHW(View v) {
        if (!v.isInEditMode() && Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * 默认最小宽度
     *
     * @return
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        // Both minimums are 100 px, used by onMeasure when neither side is exact.
        return 100;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 100;
    }


    /**
     * Called from the percent animator's end callback, including after a cancel.
     */
    public interface OnPercentAnimationEndListener {
        public void onPercentAnimationEnd(PercentLemon cakeView);
    }

    public interface OnHeartClickListener {
        public void onHeartClick(PercentLemon cakeView);
    }

    /**
     * Carries percent, colours and depth through a Parcel; writeToParcel and the Parcel
     * constructor must keep the same field order, or values are read back into the wrong fields.
     */
    static class SavedState extends BaseSavedState {
        public float percent;
        /**
         * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private int textColor;
        private int skinStartColor;
        private int skinEndColor;
        private int heartColor;
        private int heartClickedColor;
        private int skinDepth;

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public String toString() {
            return "PercentLemon.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " percent=" + percent + "}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(percent);
            dest.writeInt(textColor);
            dest.writeInt(skinStartColor);
            dest.writeInt(skinEndColor);
            dest.writeInt(heartColor);
            dest.writeInt(heartClickedColor);
            dest.writeInt(skinDepth);
        }


        public SavedState(Parcel in) {
            super(in);
            this.percent = in.readFloat();
            this.textColor = in.readInt();
            this.skinStartColor = in.readInt();
            this.skinEndColor = in.readInt();
            this.heartColor = in.readInt();
            this.heartClickedColor = in.readInt();
            this.skinDepth = in.readInt();

        }
    }
}
