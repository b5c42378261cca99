/*
 * Draws a pulsing circle centred in the view. Each onDraw moves the radius one pixel, down from
 * half the width to that value minus range and then back up, and keeps asking for frames until the
 * radius is back at half the width. Redraw requests are ignored while the window lacks focus,
 * which pauses the pulse, and regaining focus resumes it. start() resets the radius and marks the
 * view as diffusing.
 */
package com.example.baselibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.utils.Util;

public class DiffuseView extends View {
	/**
	 * 画笔颜色
	 */
	private int mColor = getResources().getColor(R.color.white_transparent33);

	/**
	 * 控制是否扩散的属性
	 */
	private boolean mIsDiffuse = false;

	private Paint mPaint;
	private float radius;
    private int range;
    private boolean direction = false;

	public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public DiffuseView(Context context) {
		this(context, null);
	}

	public DiffuseView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * 初始化画笔
	 */
	private void init() {
		mPaint =  new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setAntiAlias(true);
        // range is the depth of the pulse: the radius shrinks by up to this many pixels below half
        // the width.
        range = Util.dip2px(getContext(), 4);
	}

	/**
	 * 刷新控件的方法，用来控制有无焦点时不刷新控件
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void invalidate() {
		if (hasWindowFocus()) {
			super.invalidate();
		}
	}

	/**
	 * 失去焦点时动画就停止了，得到焦点时开启动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This also sets the starting radius, so the first draw after measuring runs one pulse
		// without start() being called.
		radius = getMeasuredWidth() / 2;
	}

	@Override
	public void onDraw(Canvas canvas) {
		mPaint.setColor(mColor);
        // With width 100 and range 8, the drawn radii run 49 down to 42, then 43 back up to 50,
        // where the loop stops; each pulse is one round trip.
        if (radius >= getWidth() / 2){
            direction = false;
        }
		if (radius <= getWidth() / 2 - range){
            direction = true;
        }
        if (direction){
            radius++;
        }else {
            radius--;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
		// 半径未回到初始值时继续刷新
		if (radius != getWidth() / 2) {
			invalidate();
		}
	}

	/**
	 * 开启扩散
	 */
	public void start() {
	    radius = getWidth() / 2;
        // Only start() sets this flag, and nothing in this class clears it.
        mIsDiffuse = true;
        invalidate();
	}

    public boolean isDiffuse(){
	    return mIsDiffuse;
    }

    public float getRadius(){
	    return radius;
    }
}
