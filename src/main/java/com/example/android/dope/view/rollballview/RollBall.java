/*
 * Custom view that draws a bubble image swinging along a curved path, two small trailing circles,
 * and either a supplied bitmap or a plus sign inside the bubble. Each draw pass advances the swing
 * offset, recomputes every position, paints, and calls invalidate, so the view keeps redrawing
 * itself. The bubble's center from the latest pass is kept in fields. getAllCoordinates exposes
 * that center, and onTouchEvent uses it to turn a press inside the bubble into a call on the
 * nested OnClickListener. setAnimation arms a fade-out and fade-in pulse of the bitmap, which the
 * draw pass advances one frame at a time.
 */
package com.example.android.dope.view.rollballview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.example.android.dope.R;
import com.example.android.dope.utils.Util;

public class RollBall extends View {

    private Paint ciclePaint;
    private Paint ciclePaint2;
    private Paint alphaPaint;
    private OnClickListener onClickListener;

    /**
     * Usable only inside the constructor: init reads it, and the constructor recycles it right
     * after.
     */
    private TypedArray mTypedArray;  // 创建这个对象(主要是获得我们写的属性值)

    private int mWidth = 0;
    private int mHeight = 0;
    private int circleR;

    private int circleX1;
    private int circleY1;
    private int circleX2;
    private int circleY2;

    private int bitmapX1;
    private int bitmapY1;
    private int bitmapX2;
    private int bitmapY2;
    private int sp1 = 1;
    private int sp2 = 8;
    private int mCircleX;
    private int mCircleY;
    private int bgBitmapYT;
    private int bgBitmapYB;
    private Bitmap mBitmap;
    /**
     * Inset in pixels of the bitmap from its frame during the pulse; it is 3 at rest, and negative
     * values enlarge the image past the frame.
     */
    private int displacement = 3;
    private int alpha = 255;
    private boolean toSmall;//渐渐变小
    private boolean toBig;//渐渐变大
    private int range = 20;//横坐标范围
    private boolean isAdd = false;//是否正向
    /**
     * Horizontal swing offset, moved 0.3 per draw and reversed at 0 and at range.
     */
    private float index = 0;

    private Bitmap bubbleBitmap;

    /**
     * Takes the nested OnClickListener type, so this overloads View's setOnClickListener rather
     * than replacing it; only the hit test in onTouchEvent invokes it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RollBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RollBall);
        init();
        mTypedArray.recycle();
    }

    public RollBall(Context context) {
        this(context, null);
    }

    /**
     * On a press, compares the squared distance from the touch to the last drawn bubble center
     * with the squared radius, which avoids a square root. A hit fires the listener and consumes
     * the event; anything else falls through to View's default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
            float[] floats = getAllCoordinates();
            Log.d("getXY","触摸X: " + event.getX());
            Log.d("getXY","触摸Y: " + event.getY());
            Log.d("getXY","圆X: " + floats[0]);
            Log.d("getXY","圆Y: " + floats[1]);
            Log.d("getXY","圆半径: " + floats[2]);

            if((event.getX()-floats[0])*(event.getX()-floats[0]) +
                    (event.getY()-floats[1])*(event.getY()-floats[1]) <=
                    (floats[2])*(floats[2])) {
                Log.d("getXY","圆内: " + "true");
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                return true;
            } else {
                Log.d("getXY","圆内: " + "false");
            }
        }
        return super.onTouchEvent(event);
    }

    private void init() {
        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true); //消除锯齿
        alphaPaint.setStyle(Paint.Style.FILL);// 绘制填充圆
        ciclePaint = new Paint();
        ciclePaint.setAntiAlias(true); //消除锯齿
        ciclePaint.setStyle(Paint.Style.FILL);// 绘制填充圆
        ciclePaint.setColor(getResources().getColor(R.color.color_FF2FCFFC));

        ciclePaint2 = new Paint();
        ciclePaint2.setAntiAlias(true); //消除锯齿
        ciclePaint2.setStyle(Paint.Style.FILL);// 绘制填充圆
        ciclePaint2.setColor(getResources().getColor(R.color.white));

        setFocusable(true);

        // Styleable index 1 supplies the width and index 0 the height, each defaulting to 50
        // before dip2px; the height set here is replaced on the next line.
        mWidth = mHeight = Util.dip2px(getContext(), mTypedArray.getInt(1, 50));
        mHeight = Util.dip2px(getContext(), mTypedArray.getInt(0, 50));

        // Base unit for every size below; for example, a 500 x 400 px view gives circleR 40.
        circleR = Math.min(mWidth,mHeight)/10;

    //获得图像
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_image);


    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCanvas(canvas);
    }


    /**
     * 绘制气泡及小圆点，并持续刷新动画
     *
     * @param canvas
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawCanvas(Canvas canvas) {
        int radius = mWidth / 2;
        int height = mHeight / 2;

        if (index >= range) {
            isAdd = false;
        }
        if (index <= 0) {
            isAdd = true;
        }
        if (isAdd) {
            index = (float) (index + 0.3);
        } else {
            index = (float) (index - 0.3);
        }
        // With radius 250 and height 200: at index 0, v is 200 and y is 200. At index 10, x is 260
        // and v = sqrt(67600 + 40000 - 62500) ≈ 212.4, so y becomes 187 and the bubble rises as it
        // swings right.
        int x = (int) (radius + index);
        double v = Math.sqrt(Math.pow(x, 2) + Math.pow(height, 2) - Math.pow(x - index, 2));
        int y = (int) (height + (height - v));

        // Stored before the clamps below, so the touch hit test follows the unclamped position.
        mCircleX = x;
        mCircleY = y;
        circleX1 = circleR * 3 + circleR/2;
        circleY1 = mHeight;
        circleX2 = circleR * 3 + x / 3;
        circleY2 = mHeight - y / 3;
        bgBitmapYT = y - circleR * 3;
        bgBitmapYB = y + circleR * 3;

        // These clamps keep the trailing circle and the bubble clear of the first small circle and
        // hold the bubble above a minimum height. When clamped, the bubble keeps its 6 * circleR
        // height.
        if (circleX2 < circleX1+circleR/2+10) {
            circleX2 = circleX1+circleR/2+10;
        }
        if (circleY2 > mHeight-circleR+10) {
            circleY2 = mHeight-circleR+10;
        }
        if (x < circleX1 + circleR/2*3) {
            x = circleX1 + circleR/2*3;
        }
        if (bgBitmapYB < mHeight - circleR*3-30) {
            bgBitmapYB = mHeight - circleR*3-30;
            bgBitmapYT = mHeight - circleR*3-30 - circleR * 6;
        }
        // The bitmap frame sits circleR inside the bubble rect on every side.
        bitmapX1 = circleR+x;
        bitmapY1 = mHeight - bgBitmapYB+circleR;
        bitmapX2 = circleR * 5 + x;
        bitmapY2 = mHeight - bgBitmapYT-circleR;

        // Each small circle is a colored disc with a smaller white disc on top. Division runs
        // before multiplication, so circleR 40 gives radii 20 and 12, then 30 and 20.
        canvas.drawCircle(circleX1, circleY1, circleR / 2, ciclePaint);
        canvas.drawCircle(circleX1, circleY1, circleR / 10 * 3, ciclePaint2);
        canvas.drawCircle(circleX2, circleY2, circleR / 4 * 3, ciclePaint);
        canvas.drawCircle(circleX2, circleY2, circleR / 2, ciclePaint2);

        //Rect,填充区域,需要指定左，上，右，下边沿的坐标
        Rect rect = new Rect(x,mHeight - bgBitmapYB, circleR * 6 + x, mHeight - bgBitmapYT);
        //第二个参数是一个rect指定了source search area，即将要展示的部分，if null则为整体都展示
        canvas.drawBitmap(bubbleBitmap,null, rect ,ciclePaint);

        if(mBitmap != null){
            if (toBig) {
                if(!toSmall) {
                    // Fade-out phase: the inset drops by 1 and alpha by 8 each frame. Starting
                    // from 255, alpha reaches -1 after 32 frames, with the image then 29 px
                    // outside its frame.
                    Rect r = new Rect(bitmapX1 + displacement, bitmapY1 + displacement, bitmapX2 - displacement, bitmapY2 - displacement);
                    // The clamp keeps the overshooting alpha within 0..255 for the paint.
                    alphaPaint.setAlpha(Math.min(255, Math.max(0, alpha)));
                    canvas.drawBitmap(mBitmap, null, r, alphaPaint);
                    displacement--;
                    alpha-=8;
                    if (alpha<0){
                        toSmall=true;
                    }
                }else{
                    // Fade-in phase reverses the steps. After 33 frames alpha goes from -1 to 263,
                    // and every pulse field returns to its rest value.
                    displacement++;
                    alpha+=8;
                    Rect r = new Rect(bitmapX1 + displacement, bitmapY1 + displacement, bitmapX2 - displacement, bitmapY2 - displacement);
                    alphaPaint.setAlpha(Math.min(255, Math.max(0, alpha)));
                    canvas.drawBitmap(mBitmap, null, r, alphaPaint);
                    if (alpha>255){
                        toBig=false;
                        toSmall=false;
                        displacement=3;
                        alpha=255;
                    }
                }
            }else{
                // With no pulse armed, the bitmap is drawn with a fixed 3 px inset.
                Rect r = new Rect(bitmapX1+3, bitmapY1+3, bitmapX2-3, bitmapY2-3);
                canvas.drawBitmap(mBitmap, null, r, ciclePaint);
            }
        }else{
            // Without a bitmap, a vertical and a horizontal 6 px bar with rounded corners form a
            // plus sign centered in the bubble.
            canvas.drawRoundRect(new RectF(circleR * 3 + x - 3, mHeight - bgBitmapYB + circleR * 3 / 2, circleR * 3 + x + 3, mHeight - bgBitmapYT - circleR * 3 / 2), 3, 3, ciclePaint);
            canvas.drawRoundRect(new RectF(circleR * 3 / 2 + x, mHeight - bgBitmapYB + circleR * 3 - 3, circleR * 9 / 2 + x, mHeight - bgBitmapYT - circleR * 3 + 3), 3, 3, ciclePaint);
        }
        // Schedules the next draw; this is what keeps the swing and the pulse moving.
        invalidate();
    }

    /**
     * Returns the bubble center x, center y and radius from the last draw. Before the first draw,
     * mCircleX and mCircleY are 0, so the center is (3 * circleR, mHeight).
     */
    public float[] getAllCoordinates() {
        float[] floats = new float[3];
        floats[0] = circleR * 3 + mCircleX;
        floats[1] = mHeight - mCircleY;
        floats[2] = circleR * 3;
        return floats;
    }

    public float[] getXY() {
        float[] floats = new float[2];
        floats[0] = circleR * 3 + mCircleX;
        floats[1] = mHeight - mCircleY;
        return floats;
    }

    /**
     * Takes effect on the next frame, since the draw loop redraws continuously.
     */
    public void setValue(Bitmap bitmap){
            mBitmap=bitmap;
    }

    /**
     * Arms the pulse; calling it mid-pulse restarts the fade-out from the current alpha and inset.
     */
    public void setAnimation() {
        toBig=true;
                toSmall=false;
    }

    public interface OnClickListener {
        void onClick();
    }
}
