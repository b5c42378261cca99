/*
 * A ViewGroup that flows its children left to right into rows and wraps when the next child would
 * pass the width inside the padding. Each child after the first in a row is shifted left by
 * spWidth, so neighbours overlap. It also builds its own children: the URL setters fill allUrls,
 * and setViews replaces every child with a size-by-size CircleImageView loaded by Glide and
 * cropped round by CropCircleTransformation. onMeasure and onLayout each group the children into
 * rows on their own, and setFlag reverses the order within rows at layout time.
 */
package com.example.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.baselibrary.R;
import com.example.baselibrary.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Side in pixels of every generated image view, read from the size attribute (default 16).
     */
    private int size;
    private int borderColor;
    private int borderWidth;
	Context context;
	RequestOptions options;
	private List<String> allUrls = new ArrayList<>();
    /**
     * When true, onLayout places each row's children in reverse order.
     */
    private boolean flag = false;
    public static final String QINIUIMAGEURL = "http://pic.example/";
    /**
     * The overlap in pixels between neighbours in a row. init replaces it with overlap_width
     * (default 4), but the single-argument constructor skips init, so there spWidth stays 20 and
     * size, borderColor and borderWidth stay 0.
     */
    private int spWidth = 20;

    public FlowLayout(Context context) {
        super(context);
		this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.context = context;
        init(attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		this.context = context;
        init(attrs);
    }

    public void init(AttributeSet attrs){
        // Reads the FlowLayout styleable attributes; recycle must come after the last read.
        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        size = (int) attribute.getDimension(R.styleable.FlowLayout_size, 16);
        borderColor = attribute.getColor(R.styleable.FlowLayout_border_color, Color.WHITE);
        borderWidth = attribute.getDimensionPixelSize(R.styleable.FlowLayout_border_width, 2);
        spWidth = attribute.getDimensionPixelSize(R.styleable.FlowLayout_overlap_width, 4);
        attribute.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //容器父类高度
        int parentHeight = 0;
        //容器父类宽度
        int parentWidth = 0;
        //行宽 累加
        int lineWidth = 0;
        //行高 获取一行View中高度最高的View高度作为行高，最后累加
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // measureChild subtracts the padding but ignores margins, so the margins are added by
            // hand below.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // Every child must carry MarginLayoutParams; generateLayoutParams and setViews supply
            // them.
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + params.leftMargin + params
                    .rightMargin;
            int childHeight = childView.getMeasuredHeight() + params.topMargin + params
                    .bottomMargin;
            // The wrap test uses the full childWidth, while a child added to a row adds childWidth
            // - spWidth. Example: inner width 100, children 40 wide, spWidth 4. The first child
            // gives 40 and the second 76; for the third, 76 + 40 = 116 > 100, so it starts a new
            // row.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                parentHeight += lineHeight; //累加上一行的高度
                parentWidth = Math.max(parentWidth, lineWidth); //记录上一行的宽度
                lineWidth = childWidth;  //新一行的宽度
                lineHeight = childHeight;  //新一行的高度
            } else {
                // 没有换行,则把子View的宽度/高分别叠加，获取当前行的宽度/高度
                lineWidth += i == 0 ? childWidth: childWidth - spWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //最后一个子View，加上最后一行
            if (i == count - 1) {
                parentWidth = Math.max(lineWidth, parentWidth); //记录上一行和这一行的最大宽度
                parentHeight += lineHeight;
            }
        }
        // EXACTLY uses the given size. Any other mode uses the measured content size plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : parentWidth + getPaddingLeft() + getPaddingRight(), modeHeight
                 == MeasureSpec
                .EXACTLY ? sizeHeight : parentHeight + getPaddingTop() + getPaddingBottom());
    }

    //存放所有的View集合
    private List<List<View>> mAllViews = new ArrayList<>();
    //每一行的高度
    private List<Integer> mLineHeight = new ArrayList<>();
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Rows are rebuilt from scratch on every pass. The first loop groups children into
        // mAllViews and stores row heights in mLineHeight. The second loop positions them from the
        // top-left padding: each row starts at the left padding and moves down by its height.
        mAllViews.clear();
        mLineHeight.clear();
        //获取当前 ViewGroup的宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        //遍历所有的孩子
        for (int j = 0; j < cCount; j++) {
            View child = getChildAt(j);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果需要换行
            if (childWidth + lineWidth + params.leftMargin + params.rightMargin > width - getPaddingRight() - getPaddingLeft()) { //宽度不够，需要换行
                //记录这一行的最大高度
                mLineHeight.add(lineHeight);
                //记录当前行的View
                mAllViews.add(lineViews);
                //重置宽度
                lineWidth = 0;
                lineHeight = childHeight + params.topMargin + params.bottomMargin;
                //重置 View 集合
                lineViews = new ArrayList<>();
            }
            // The first view in a row adds its full width and later ones subtract spWidth,
            // matching the overlap used when placing them.
            lineWidth += childWidth + params.leftMargin + params.rightMargin - (lineViews.isEmpty() ? 0 : spWidth);
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params
                    .bottomMargin);
            lineViews.add(child);
        }
        //记录最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        //获取行数
        int lineNum = mAllViews.size();
        for (int k = 0; k < lineNum; k++) {
            //当前行所有的view
            List<View> lineViewsAll = mAllViews.get(k);
            lineHeight = mLineHeight.get(k);
			// The reversal changes the row list in place, but that list is rebuilt on each layout,
			// so the order does not flip back and forth between passes.
			if (flag) Collections.reverse(lineViewsAll);
            for (int f = 0; f < lineViewsAll.size(); f++) {
                View child = lineViewsAll.get(f);
				// GONE children still count in the row grouping and width sums; they are skipped
				// only here, when placed.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                //计算childView的left,top,right,bottom
                int lc = left + params.leftMargin;
                int tc = top + params.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // Moves by the child's width and margins minus spWidth, so the next child starts
                // spWidth pixels inside this one. With no padding or margins, 40-wide children and
                // spWidth 4, they sit at left 0, 36 and 72.
                left += child.getMeasuredWidth() + params.rightMargin + params.leftMargin - spWidth;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children inflated from XML get the MarginLayoutParams that onMeasure and onLayout
        // cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

	public void setSpWidth(int spWidth){
		this.spWidth = spWidth;
	}

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

	/**
	 * Shows exactly two images: the given image name and the current user's avatar from
	 * Util.getUserInfoData(). Both are prefixed with QINIUIMAGEURL, which starts with "http", so
	 * setViews loads them unchanged.
	 */
	public void setEachOther(String heaImg){
        allUrls.clear();
        allUrls.add(QINIUIMAGEURL + heaImg);
        allUrls.add(QINIUIMAGEURL + Util.getUserInfoData().getData().getUserAvatar());
		RequestOptions options = new RequestOptions()
				.placeholder(R.mipmap.occupy_image) //预加载图片
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		this.options = options.transform(new CropCircleTransformation(context));
		setViews();
	}
	
	/**
	 * Replaces the list with the given entries and rebuilds all children. Entries can be full URLs
	 * or names that setViews prefixes.
	 */
	public void setUrls(List<String> urls){
        allUrls.clear();
        allUrls.addAll(urls);
		RequestOptions options = new RequestOptions()
				.placeholder(R.mipmap.occupy_image) //预加载图片
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		this.options = options.transform(new CropCircleTransformation(context));
		setViews();
	}

	public void setOneUrls(String url){
        // Appends without clearing and reuses the options from the last setUrls or setEachOther
        // call; duplicates are allowed.
        allUrls.add(url);
		setViews();
	}

	public void cancels(String url){
        // List.remove(Object) drops only the first equal entry. If the URL is absent the list
        // stays the same, but the children are still rebuilt.
        allUrls.remove(url);
		setViews();
	}
	
	private void setViews(){
		// Recreates every child instead of updating the existing ones, so each call restarts all
		// Glide loads.
		removeAllViews();
		for (int j=0; j<allUrls.size(); j++){
            CircleImageView imageView = new CircleImageView(getContext());
            MarginLayoutParams fl = new MarginLayoutParams(
                    size, size);
			imageView.setLayoutParams(fl);
			imageView.setBorderColor(borderColor);
			imageView.setBorderWidth(borderWidth);
            Glide.with(context).load(allUrls.get(j).startsWith("http") ? allUrls.get(j) : QINIUIMAGEURL + allUrls.get(j)).apply(options).into(imageView);
			addView(imageView);
		}
	}
}
