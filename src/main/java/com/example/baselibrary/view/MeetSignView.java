/*
 * Draws a three-step horizontal track: a line at height lineTBMargin from lineLRMargin to width
 * minus lineLRMargin, dots at its left end, middle and right end, and a label under each dot. A
 * pill sits behind the current step's label, with a small triangle above it pointing up at the
 * dot. SignState picks the step: LEftSTATE colours only the left dot, CenterSTATE the left half of
 * the line and the first two dots, and any other value the whole track. onDraw draws the track,
 * then drawRound draws the pill, then drawText draws the three labels, so the text sits on top of
 * the pill.
 */
package com.example.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.baselibrary.utils.Util;

public class MeetSignView extends View {

    /**
     * These are the values for SignState. onDraw and drawRound treat any value other than
     * CenterSTATE and LEftSTATE as the right step.
     */
    public static final int LEftSTATE = 0;
    public static final int CenterSTATE = 1;
    public static final int RightSTATE = 2;
    /**
     * Public and read on every draw. A change made directly or through setState shows only after
     * an invalidate.
     */
    public int SignState = CenterSTATE;
    private Paint selectCirclePaint;
    private Paint unSelectCirclePaint;
    private Paint selectLinePaint;
    private Paint unSelectLinePaint;
    private Paint textPaint;


    /**
     * The centre label; setTextString replaces it together with signRightText. signLeftText has no
     * setter.
     */
    private String signText = "00:00 点击签到";
    private String signLeftText = "预热聊天";
    private String signRightText = "00:00连麦";
    /**
     * These defaults are overwritten in initPaint by Util.dip2px of 40, 25 and 50.
     */
    private int lineLRMargin = 68;
    private int lineTBMargin = 52;
    private int textTop = 100;


    public MeetSignView(Context context) {
        this(context, null);
    }

    public MeetSignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        lineLRMargin = Util.dip2px(getContext(), 40);
        lineTBMargin = Util.dip2px(getContext(), 25);
        textTop = Util.dip2px(getContext(), 50);

        selectCirclePaint = new Paint();
        selectCirclePaint.setAntiAlias(true);
        selectCirclePaint.setColor(Color.parseColor("#ff00F544"));

        unSelectCirclePaint = new Paint();
        unSelectCirclePaint.setAntiAlias(true);
        unSelectCirclePaint.setColor(Color.parseColor("#ffffffff"));

        selectLinePaint = new Paint();
        selectLinePaint.setAntiAlias(true);
        // The stroke width of 6 here and the dot radius of 12 in onDraw are raw pixels, not
        // converted like the margins.
        selectLinePaint.setStrokeWidth(6);
        selectLinePaint.setColor(Color.parseColor("#ff00F544"));

        unSelectLinePaint = new Paint();
        unSelectLinePaint.setAntiAlias(true);
        unSelectLinePaint.setStrokeWidth(6);
        unSelectLinePaint.setColor(Color.parseColor("#33ffffff"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.sp2Px(getContext(), 11));
        textPaint.setColor(Color.parseColor("#ffffffff"));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (SignState == CenterSTATE) {
            // Centre step: the segment up to the middle dot uses the selected paint and the rest
            // the unselected one. Dots are drawn after the lines so they cover the line ends.
            canvas.drawLine(lineLRMargin, lineTBMargin, getMeasuredWidth() / 2, lineTBMargin, selectLinePaint);
            canvas.drawLine(getMeasuredWidth() / 2, lineTBMargin, getMeasuredWidth() - lineLRMargin, lineTBMargin, unSelectLinePaint);

            canvas.drawCircle(lineLRMargin, lineTBMargin, 12, selectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() / 2, lineTBMargin, 12, selectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() - lineLRMargin, lineTBMargin, 12, unSelectCirclePaint);
            Path path = new Path();
            // The triangle's apex is at textTop - 18 and its 20-pixel base at textTop - 8, which
            // is the pill's top edge, so it points up from the pill toward the dot.
            path.moveTo(getMeasuredWidth() / 2, textTop - 18);
            path.lineTo(getMeasuredWidth() / 2 + 10, textTop - 8);
            path.lineTo(getMeasuredWidth() / 2 - 10, textTop - 8);
            path.close();
            canvas.drawPath(path, selectCirclePaint);
        } else if (SignState == LEftSTATE) {
            // Left step: both segments are unselected and only the left dot uses the selected
            // paint.
            canvas.drawLine(lineLRMargin, lineTBMargin, getMeasuredWidth() / 2, lineTBMargin, unSelectLinePaint);
            canvas.drawLine(getMeasuredWidth() / 2, lineTBMargin, getMeasuredWidth() - lineLRMargin, lineTBMargin, unSelectLinePaint);

            canvas.drawCircle(lineLRMargin, lineTBMargin, 12, selectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() / 2, lineTBMargin, 12, unSelectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() - lineLRMargin, lineTBMargin, 12, unSelectCirclePaint);
            Path path = new Path();
            path.moveTo(lineLRMargin, textTop - 18);
            path.lineTo(lineLRMargin + 10, textTop - 8);
            path.lineTo(lineLRMargin - 10, textTop - 8);
            path.close();
            canvas.drawPath(path, selectCirclePaint);
        } else {
            // Right step: both segments and all three dots use the selected paint.
            canvas.drawLine(lineLRMargin, lineTBMargin, getMeasuredWidth() / 2, lineTBMargin, selectLinePaint);
            canvas.drawLine(getMeasuredWidth() / 2, lineTBMargin, getMeasuredWidth() - lineLRMargin, lineTBMargin, selectLinePaint);

            canvas.drawCircle(lineLRMargin, lineTBMargin, 12, selectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() / 2, lineTBMargin, 12, selectCirclePaint);
            canvas.drawCircle(getMeasuredWidth() - lineLRMargin, lineTBMargin, 12, selectCirclePaint);
            Path path = new Path();
            path.moveTo(getMeasuredWidth() - lineLRMargin, textTop - 18);
            path.lineTo(getMeasuredWidth() - lineLRMargin + 10, textTop - 8);
            path.lineTo(getMeasuredWidth() - lineLRMargin - 10, textTop - 8);
            path.close();
            canvas.drawPath(path, selectCirclePaint);
        }

        drawRound(canvas);
        drawText(canvas);
    }

    private void drawRound(Canvas canvas) {
        Rect textRect = new Rect();
        // Measures the current step's label so the pill fits it. A label 100 wide and 30 tall at
        // centre x 200 gives a pill from 130 to 270 across and from textTop - 8 to textTop + 38
        // down, with corner radius 50.
        String text = SignState == CenterSTATE ? signText : (SignState == LEftSTATE ? signLeftText : signRightText);
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        if (SignState == CenterSTATE) {
            Rect rect = new Rect(getWidth() / 2 - textRect.width() / 2, textTop, getWidth() / 2 + textRect.width() / 2, textTop + textRect.height());
            RectF rectF = new RectF(rect.left - 20, rect.top - 8, rect.right + 20, rect.bottom + 8);
            canvas.drawRoundRect(rectF, 50, 50, selectCirclePaint);
        } else if (SignState == LEftSTATE) {
            Rect rect = new Rect(lineLRMargin - textRect.width() / 2, textTop, lineLRMargin + textRect.width() / 2, textTop + textRect.height());
            RectF rectF = new RectF(rect.left - 20, rect.top - 8, rect.right + 20, rect.bottom + 8);
            canvas.drawRoundRect(rectF, 50, 50, selectCirclePaint);
        } else {
            Rect rect = new Rect(getMeasuredWidth() - lineLRMargin - textRect.width() / 2, textTop, getMeasuredWidth() - lineLRMargin + textRect.width() / 2, textTop + textRect.height());
            RectF rectF = new RectF(rect.left - 20, rect.top - 8, rect.right + 20, rect.bottom + 8);
            canvas.drawRoundRect(rectF, 50, 50, selectCirclePaint);
        }
    }


    private void drawText(Canvas canvas) {
        Rect textRect = new Rect();
        textPaint.getTextBounds(signText, 0, signText.length(), textRect);
        // drawText draws all three labels whatever the state, each centred on its dot's x with the
        // same top textTop. It uses the same rectangle formula as drawRound, so text and pill line
        // up.
        Rect rect = new Rect(getWidth() / 2 - textRect.width() / 2, textTop, getWidth() / 2 + textRect.width() / 2, textTop + textRect.height());
        canvasText(signText, rect, canvas, textPaint);

        Rect textLeftRect = new Rect();
        textPaint.getTextBounds(signLeftText, 0, signLeftText.length(), textLeftRect);
        Rect leftRect = new Rect(lineLRMargin - textLeftRect.width() / 2, textTop, lineLRMargin + textLeftRect.width() / 2, textTop + textLeftRect.height());
        canvasText(signLeftText, leftRect, canvas, textPaint);

        Rect textRightRect = new Rect();
        textPaint.getTextBounds(signRightText, 0, signRightText.length(), textRightRect);
        Rect rightRect = new Rect(getWidth() - lineLRMargin - textRightRect.width() / 2, textTop, getWidth() - lineLRMargin + textRightRect.width() / 2, textTop + textRightRect.height());
        canvasText(signRightText, rightRect, canvas, textPaint);
    }

    //写入文字
    private void canvasText(String text, Rect rect, Canvas canvas, Paint mTextPaint) {
        //分别设置坐标
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // With CENTER alignment the x passed to drawText is the text's horizontal centre, which is
        // why rect.centerX() is used.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Centres the text vertically in rect using the font's top (negative) and bottom. For rect
        // 100..130, top -30 and bottom 8, the baseline is (230 - 8 + 30) / 2 = 126.
        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, rect.centerX(), baseline, mTextPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setTextString(String centerText, String rightText) {
        // The pill width follows the new text when invalidate triggers the next draw.
        signText = centerText;
        signRightText = rightText;
        invalidate();
    }

    public void setState(int state) {
        // Takes effect on the next draw; unlike setTextString, this method does not call
        // invalidate.
        SignState = state;
    }

    public String getCenterText(){
        return signText;
    }
    public String getRightText(){
        return signRightText;
    }
}
