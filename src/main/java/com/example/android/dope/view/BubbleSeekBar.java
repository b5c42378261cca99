/*
 * A custom seek bar View that draws a horizontal track at two-thirds of its height, min and max
 * labels below it, and a text bubble with a ring-shaped thumb above the finger position. onMeasure
 * sizes the view and converts valueSelected into a pixel position, fingerX. onTouchEvent moves
 * fingerX with the finger, turns it back into a whole value and passes that to the listener.
 * onDraw renders everything from fingerX. The value setters only store fields, so the thumb moves
 * to a new value at the next measure pass.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;

public class BubbleSeekBar extends View {
    private Context context;
    private OnSelectedListener selectedListener;
    private int width, height;
    /**
     * Size in px used for a dimension whose measure spec is UNSPECIFIED, and for the height
     * whenever the layout height is WRAP_CONTENT.
     */
    private int diameterDefault = 200;
    private Paint bezierPaint;
    private Paint ballPaint;
    private Paint txtSelectedBgPaint;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint textDownPaint;
    /**
     * fingerX is the thumb's horizontal position in px, clamped to 0..width on touch. The 100 set
     * in init is replaced in onMeasure.
     */
    private float fingerX, fingerXDefault, fingerYDefault;
    private float circleRadius = 24, textSelectedSize = 20, textSize = 12;
    private int colorLine, colorValue, colorNum, colorBall, colorCircle, colorBgSelected, colorValueSelected;
    private DecimalFormat decimalFormat;
    private RectF bgRect;
    /**
     * Value range and current whole-number selection, mapped linearly across the full view width.
     */
    private int valueMax = 100, valueMin = 1, valueSelected = 1;
    private String unit = "km";
    private Point fingerPoint;

    public BubbleSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public BubbleSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BubbleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BubbleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context mcontext, AttributeSet attrs) {
        this.context = mcontext;

        // The pattern "#" formats with no fraction digits, rounding half-even by default, so
        // onTouchEvent can parse the result as an int.
        decimalFormat = new DecimalFormat("#");
        // Both text sizes are 14dp converted to px for the device density.
        textSelectedSize = dp2px(context, 14);
        textSize = dp2px(context, 14);

        colorLine = Color.parseColor("#FF2762");
        colorValue = Color.parseColor("#B3B3B3");
        colorNum = Color.parseColor("#333333");
        colorBall = Color.parseColor("#FF2762");
        colorCircle = Color.parseColor("#ffffff");

        colorValueSelected = Color.WHITE;

        fingerX = 100;
        bgRect = new RectF();

        bezierPaint = new Paint();
        bezierPaint.setAntiAlias(true);
        bezierPaint.setStyle(Paint.Style.STROKE);
        bezierPaint.setColor(colorLine);
        bezierPaint.setStrokeWidth(6);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(colorNum);
        textPaint.setTextSize(textSelectedSize);

        txtSelectedBgPaint = new Paint();
        txtSelectedBgPaint.setAntiAlias(true);
        txtSelectedBgPaint.setColor(colorBgSelected);
        txtSelectedBgPaint.setStyle(Paint.Style.FILL);

        textDownPaint = new Paint();
        textDownPaint.setAntiAlias(true);
        textDownPaint.setStyle(Paint.Style.FILL);
        textDownPaint.setColor(colorValue);
        textDownPaint.setStrokeWidth(2);
        textDownPaint.setTextSize(textSize);

        ballPaint = new Paint();
        ballPaint.setAntiAlias(true);
        ballPaint.setStyle(Paint.Style.STROKE);
        ballPaint.setColor(colorBall);
        ballPaint.setStrokeWidth(6);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(colorCircle);
        circlePaint.setStrokeWidth(2);

        fingerXDefault = 100;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMySize(diameterDefault, widthMeasureSpec);
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = diameterDefault;
        } else {
            height = getMySize(diameterDefault, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);

        // The cast makes the arithmetic float. Example: width 400, min 1, max 100, selected 50
        // gives 400*49/99 ≈ 197.98 px.
        fingerXDefault = (float) width * (valueSelected - valueMin) / (valueMax - valueMin);
        fingerX = fingerXDefault;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制曲线
        canvas.drawLine(40, height * 2.0F / 3.0F, width - 40, height * 2.0F / 3.0F, bezierPaint);
        //绘制最低-数字
        canvas.drawText(valueMin + "km", 20, height * 2.0F / 3.0F + dp2px(getContext(), 30), textDownPaint);
        //绘制最高-数字
        canvas.drawText(valueMax + "km", width - getTextWidth(textDownPaint, valueMax + "km") - 20, height * 2.0F / 3.0F + dp2px(getContext(), 30), textDownPaint);
        String txt = valueSelected + unit;
        //绘制气泡
        float textLeft = fingerX - getTextWidth(textPaint, txt) / 2 - 30;
        float textRight = fingerX + getTextWidth(textPaint, txt) / 2 + 30;
        // Near the left edge the text is pinned at x = 30.
        if (textLeft <= 0) {
            textRight = getTextWidth(textPaint, txt);
            textLeft = 30;
        }
        // Near the right edge the text is shifted left by its own width from the right border.
        if (textRight >= width) {
            textLeft = width - getTextWidth(textPaint, txt);
        }
        canvas.drawText(txt, textLeft, height * 2.0F / 3.0F - 54, textPaint);

        // The thumb follows the clamped text position, not fingerX itself. Example: fingerX 200
        // and text width 40 give textLeft 150 and circleX 180.
        float circleX = textLeft + 30;
        //绘制透明滑块
        canvas.drawCircle(circleX, height * 2.0F / 3.0F, circleRadius, circlePaint);
        //绘制圆圈
        canvas.drawArc(new RectF(circleX - circleRadius, height * 2.0F / 3.0F - circleRadius,//左上角坐标
                circleX + circleRadius, height * 2.0F / 3.0F + circleRadius),//右下角坐标
                360, 360, false, ballPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and MOVE update fingerX. Other actions, such as UP, still fall through to the
        // value recompute and the listener call below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fingerX = event.getX();
                if (fingerX < 0) {
                    fingerX = 0;
                }
                if (fingerX > width) {
                    fingerX = width;
                }
                // Keeps parents such as scrolling containers from taking over the rest of the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                if (fingerX < 0) {
                    fingerX = 0;
                }
                if (fingerX > width) {
                    fingerX = width;
                }
                // Only MOVE requests a redraw.
                postInvalidate();
                break;
        }
        // This inverts the onMeasure mapping. Example: width 400, min 1, max 100, fingerX 200
        // gives 1 + 99*200/400 = 50.5, which formats half-even to "50", so the value is 50.
        valueSelected = Integer.valueOf(decimalFormat.format(valueMin + (valueMax - valueMin) * fingerX / width));
        if (null != selectedListener) {
            selectedListener.onSelected(valueSelected);
        }
        return true;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int i);
    }

    /**
     * AT_MOST has no break and falls into EXACTLY, so both use the spec size. UNSPECIFIED returns
     * the default.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;
        int mode = View.MeasureSpec.getMode(measureSpec);//测量模式
        int size = View.MeasureSpec.getSize(measureSpec);//尺寸大小
        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED: {//未指定大小，测量为view的期望大小
                mySize = defaultSize;
                break;
            }
            case View.MeasureSpec.AT_MOST: {//最大尺寸，真实测量（自适应）
            }
            case View.MeasureSpec.EXACTLY: {//精确真实测量
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    private float px2dp(Context mContext, float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return pxValue / scale + 0.5f;
    }

    private float dp2px(Context mContext, float dpValue) {
        float fontScale = mContext.getResources().getDisplayMetrics().density;//设备密度
        // Density scaling plus 0.5 as a rounding offset. Example: 14dp at density 3 gives 42.5.
        return dpValue * fontScale + 0.5f;
    }

    /**
     * 获取文字宽高
     */

    private float getTextWidth(Paint paint, String str) {
        // Adds each character's width rounded up, so the total is at least the exact width. A null
        // or empty string returns 0.
        float iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (float) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private float getTextHeight(Paint paint, String str) {
        Rect r = new Rect();
        // Returns the height of the glyphs' bounding box, not the font's line height.
        paint.getTextBounds(str, 0, str.length(), r);
        return r.height();
    }

    public void setValueMax(int valueMax) {
        // Nothing here invalidates or remeasures, so the drawing changes only after the next
        // measure and draw pass.
        this.valueMax = valueMax;
    }

    public void setValueMin(int valueMin) {
        this.valueMin = valueMin;
    }

    public int getValueMax() {
        return valueMax;
    }

    public int getValueMin() {
        return valueMin;
    }

    public void setValueSelected(int valueSelected) {
        this.valueSelected = valueSelected;
    }

    public int getValueSelected() {
        return valueSelected;
    }
}
