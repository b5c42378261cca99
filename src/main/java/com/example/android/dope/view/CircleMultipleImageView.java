/*
 * Lays out one to nine rounded, center-cropped images in fixed grid patterns chosen by how many
 * there are. setImageUrls stores the URL list and a source image size, rebuilds one child per URL,
 * starts a Glide load for each and wires taps to an index callback. onMeasure then sets an exact
 * width and derives the height from the child count, or from the stored aspect ratio when there is
 * one image. onLayout places each child in the matching cells and reloads its image with the
 * laid-out pixel size added to the URL. Both passes use the same spacing field, so the measured
 * height matches the bottom edge of the last row of cells.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.utils.Util;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CircleMultipleImageView extends ViewGroup {

    /**
     * Glide options shared by every load in this view: cache everything on disk and show the
     * occupy_image placeholder until the image arrives.
     */
    private RequestOptions mRequestOptions1;
    /**
     * Set through setImageOnClickListener; receives the index of the tapped child from the click
     * handlers created in setImageUrls.
     */
    private CircleMultipleImageView.ImageOnClickListener imageOnClickListener;
    /**
     * init replaces this default with 4dp converted to pixels, and onMeasure and onLayout use it
     * for every gap between cells.
     */
    private int space = 20;             // 图片之间的间距默认20
    /**
     * Source size passed to setImageUrls; only the single-image branch of onMeasure reads it, as a
     * width/height ratio.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * URLs in child order; onLayout reads entry i for child i, so the list and the children must
     * stay in step, and setImageUrls keeps them so by building the children from this list.
     */
    private List<String> imageUrls;

    public CircleMultipleImageView(Context context) {
        this(context, null);
    }

    public CircleMultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs once for every instance.
     */
    public CircleMultipleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRequestOptions1 = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.mipmap.occupy_image);
        space = Util.dip2px(getContext(), 4);
    }

    /**
     * Forces an exact size. Width is the width spec size, or 196dp for portrait single images, and
     * height follows the row layout for the child count. With zero children or more than nine, the
     * height spec size is kept. Example with width 1000 and space 12: two images give (1000-12)/2
     * = 494, and three give (976/3)*2+12 = 325*2+12 = 662.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // 以此作为布局的宽度
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        if (childCount == 1) {
            // 1 张图
            double rate = Double.valueOf(imageWidth)/Double.valueOf(imageHeight);
            if (rate >= 16.0/9.0) {
                // 宽高比大于等于 16：9，宽度占满，高度按 16：9
                h = maxWidth*9/16;
            } else if (rate >= 1 && rate < 16.0/9.0) {
                // 宽高比大于等于 1：1 且小于 16：9，宽度占满，高度根据等比缩放
                h = (int)(maxWidth/rate);
            } else if (rate > 9.0/16.0 && rate < 1) {
                // 宽高比大于 9:16 且小于 1：1，布局宽度为196dp，高度根据等比缩放
                maxWidth = Util.dip2px(getContext(), 196);
                h = (int)(maxWidth/rate);
            } else if (rate <= 9.0/16.0) {
                // 宽高比小于等于 9:16，布局宽度为196dp，高度为196/9*16
                maxWidth = Util.dip2px(getContext(), 196);
                // A 600x1200 source (ratio 0.5) lands here: width is set to 196dp and height to
                // 16/9 of that, however tall the source is.
                h = maxWidth*16/9;
            }
        }

        // 4张图或9张图
        else if (childCount == 4 || childCount == 9) h = maxWidth;
        else if (childCount == 2) h = (maxWidth-space)/2;
        else if (childCount == 3) h = (maxWidth-2*space)/3*2+space;
        else if (childCount == 5) h = (maxWidth-space)/2 + space + (maxWidth-2*space)/3;
        else if (childCount == 6) h = maxWidth;
        else if (childCount == 7) h = maxWidth-space + 2*space +(maxWidth-2*space)/3;
        else if (childCount == 8) h = (maxWidth-2*space)/3*2+ 2*space +(maxWidth-space)/2;

        // Each height above equals the bottom edge of the last row that onLayout places for that
        // count. For five images with width 1000 and space 12, that is 494 + 12 + 325 = 831.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    // 给每个孩子进行定位
    @Override
    protected void onLayout(boolean changed, int l, int t, int rig, int bot) {
        // 控件的宽度和高度
        int width = getWidth();
        int height = getHeight();

        // Picks the same pattern as onMeasure by child count and places the children in index
        // order. Each branch ends by calling setImage with the child's new size, so every layout
        // pass reloads all images at their cell size. Counts outside 1 to 9 place nothing.
        int childCount = getChildCount();
        // 一张图占满
        if (childCount == 1) {
            // 1 张图
            for (int index=0; index<childCount; index++) {
                // setImageUrls adds only RoundedImageView children, and this cast relies on that.
                RoundedImageView childView = (RoundedImageView) getChildAt(index);

                int left = 0;
                int top = 0;
                int right = width;
                int bottom = height;
                // 手动为每个孩子进行定位
                childView.layout(left, top, right, bottom);
                // getWidth and getHeight already reflect the layout call above, so the URL asks
                // for the exact cell size.
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        } else if (childCount == 2) {
            // 一行两张
            int pWidth = (width - space)/2;
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);
                // 为每个孩子设置定位
                int left = pWidth*index + space*index;
                int top = 0;
                int right = pWidth*(index+1) + space*index;
                int bottom = height;

                // 手动为每个孩子进行定位
                childView.layout(left, top, right, bottom);
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        } else if (childCount == 3) {
            // 左边一张大图，右边竖排两张
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);
                // The first cell is a square whose side is the view height, 662 in the width 1000
                // example.
                if (index == 0) {
                    // 第一张宽高都等于控件高度
                    int left = 0;
                    int top = 0;
                    int right = height;
                    int bottom = height;
                    // 手动为每个孩子进行定位
                    childView.layout(left, top, right, bottom);
                } else {
                    // 定位到右边竖排两张
                    int left = height + space;
                    // Splits the right column by halves of (height - space). For height 662 and
                    // space 12, child 1 takes 0..325 and child 2 takes 337..662.
                    int top = (height - space)*(index-1)/2 + space*(index-1);
                    int right = width;
                    int bottom = (height - space)*index/2 + space*(index-1);
                    childView.layout(left, top, right, bottom);
                }
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 两行，每行两张
        else if (childCount == 4) {
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);

                // 为每个孩子设置定位
                int pWidth = (getWidth()-space)/2;
                int left;
                int right;
                int top;
                int bottom;
                if (index < 2) {
                    left = 0 + (index%2)*space + (index%2)*pWidth;
                    right = left + pWidth;
                    top = 0;
                    bottom = pWidth;
                } else {
                    left = 0 + (index%2)*space + (index%2)*pWidth;
                    right = left + pWidth;
                    top = pWidth + space;
                    bottom = pWidth*2+space;
                }

                // 手动为每个孩子进行定位
                childView.layout(left, top, right, bottom);
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 上一行两张，下一行三张
        else if (childCount == 5) {
            int hWidth = (getWidth() - space)/2;
            // The bottom row uses thirds. index%3 maps children 2, 3, 4 to columns 2, 0, 1, and
            // the row stretches to the measured height: 506..831 in the width 1000 example.
            int pWidth = (getWidth() - 2*space)/3;

            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);
                if (index < 2) {
                    int left = 0 + (index%2)*space + (index%2)*hWidth;
                    int right = left + hWidth;
                    int top = 0;
                    int bottom = hWidth;
                    childView.layout(left, top, right, bottom);
                } else {
                    int left = 0 + space*(index%3) + ((index%3)) * pWidth;
                    int right = 0 + space*(index%3) + pWidth*((index%3)+1);
                    int top = hWidth + space;
                    int bottom = height;
                    childView.layout(left, top, right, bottom);
                }
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 左上一张大图，右边竖排两张，下一行三张
        else if (childCount == 6) {
            // With width 1000 and space 12, pWidth is 325, so the large first cell is a 663 square
            // and the right column starts at 675.
            int pWidth = (getWidth() - 2*space)/3;
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);
                if (index == 0) {
                    // 第一张宽占一行两份，高占两行
                    int left = 0;
                    int top = 0;
                    int right = width-space-pWidth;
                    int bottom = width-space-pWidth;
                    // 手动为每个孩子进行定位
                    childView.layout(left, top, right, bottom);
                }
                // 第二第三张
                else if (index == 1 || index == 2) {
                    int left = getWidth() - pWidth;
                    int right = getWidth();
                    int top = 0+(index-1)*space + (index-1)*pWidth;
                    int bottom = 0+(index-1)*space + (index)*pWidth;
                    childView.layout(left, top, right, bottom);
                } else {
                    int left = 0 + space*(index%3) + ((index%3)) * pWidth;
                    int right = 0 + space*(index%3) + pWidth*((index%3)+1);
                    // The bottom row starts below two right-column cells and their gaps,
                    // (12+325)*2 = 674, and ends at the view height, which onMeasure set to the
                    // full width.
                    int top = (space + pWidth)*2;
                    int bottom = height;
                    childView.layout(left, top, right, bottom);
                }
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 两行各两张，下一行三张
        else if (childCount == 7) {
            int hWidth = (getWidth() - space)/2;
            int pWidth = (getWidth() - 2*space)/3;

            // Two rows of half-width squares, then a row of thirds from (12+494)*2 = 1012 down to
            // the measured height of 1337; index%3 puts children 4, 5, 6 in columns 1, 2, 0.
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);

                if (index < 2) {
                    int left = 0 + (index%2)*space + (index%2)*hWidth;
                    int right = left + hWidth;
                    int top = 0;
                    int bottom = hWidth;
                    childView.layout(left, top, right, bottom);
                } else if (index >= 2 && index < 4) {
                    int left = 0 + (index%2)*space + (index%2)*hWidth;
                    int right = left + hWidth;
                    int top = hWidth + space;
                    int bottom = hWidth*2+space;
                    childView.layout(left, top, right, bottom);
                } else {
                    int left = 0 + space*(index%3) + ((index%3)) * pWidth;
                    int right = 0 + space*(index%3) + pWidth*((index%3)+1);
                    int top = (space + hWidth)*2;
                    int bottom = height;
                    childView.layout(left, top, right, bottom);
                }
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 一行两张，下两行各三张
        else if (childCount == 8) {
            int hWidth = (getWidth() - space)/2;
            int pWidth = (getWidth() - 2*space)/3;

            // Children 2-4 and 5-7 form two rows of thirds, and index%3 puts each trio in columns
            // 2, 0, 1. With width 1000 and space 12 these rows span 506..831 and 843..1168.
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);

                if (index < 2) {
                    int left = 0 + (index%2)*space + (index%2)*hWidth;
                    int right = left + hWidth;
                    int top = 0;
                    int bottom = hWidth;
                    childView.layout(left, top, right, bottom);
                } else if (index >= 2 && index < 5) {
                    int left = 0 + space*(index%3) + ((index%3)) * pWidth;
                    int right = 0 + space*(index%3) + pWidth*((index%3)+1);
                    int top = space + hWidth;
                    int bottom = pWidth+hWidth+space;
                    childView.layout(left, top, right, bottom);
                } else {
                    int left = 0 + space*(index%3) + ((index%3)) * pWidth;
                    int right = 0 + space*(index%3) + pWidth*((index%3)+1);
                    int top = pWidth + hWidth + (space*2);
                    int bottom = height;
                    childView.layout(left, top, right, bottom);
                }
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
        // 三行，每行三张
        else if (childCount == 9) {
            for (int index=0; index<childCount; index++) {
                RoundedImageView childView = (RoundedImageView) getChildAt(index);
                // Three rows of equal thirds: index%3 gives the column and the index range gives
                // the row, matching the square height onMeasure set.
                int pWidth = (getWidth() - space*2)/3;
                int left;
                int right;
                int top;
                int bottom;
                if (index < 3) {
                    left = 0 + (index%3)*space + (index%3)*pWidth;
                    right = left + pWidth;
                    top = 0;
                    bottom = pWidth;
                } else if (3 <= index && index < 6) {
                    left = 0 + (index%3)*space + (index%3)*pWidth;
                    right = left + pWidth;
                    top = pWidth + space;
                    bottom = pWidth*2+space;
                } else {
                    left = 0 + (index%3)*space + (index%3)*pWidth;
                    right = left + pWidth;
                    top = pWidth*2 + space*2;
                    bottom = pWidth*3+space*2;
                }
                // 手动为每个孩子进行定位
                childView.layout(left, top, right, bottom);
                setImage(childView, imageUrls.get(index), childView.getWidth(), childView.getHeight());
            }
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Builds each child's spec from the parent spec and the child's layout params, after the
        // pattern of measureChildWithMargins but without margins.
        LayoutParams lp = child.getLayoutParams();
        // 具体参考ViewGroup的measureChildWithMargins方法
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft()+getPaddingRight(), lp.width);
        int childHeightMeasureSpec= getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingLeft()+getPaddingRight(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Stores the source size before anything else so the next onMeasure can read it, then discards
     * the old children. A null or empty list leaves the view empty. The parameters take height
     * before width.
     */
    public void setImageUrls(List<String> imageUrls, int imageHeight, int imageWidth) {
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageUrls = imageUrls;
        removeAllViews();
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            //加载子布局
            RoundedImageView childView = new RoundedImageView(getContext());
            childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Per-child copy of i, captured by the click handler so each child reports its own
            // index.
            int position = i;
            childView.setCornerRadius(Util.dip2px(getContext(), 8));
            childView.setColorFilter(Color.parseColor("#05000000"));
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageOnClickListener.OnClickListener(position);
                }
            });
            // 根据链接 来源 决定链接拼接方式
            if (imageUrls.get(i).startsWith("http")) {
                // This first load runs before the child has a size, so the URL has no size
                // parameters; onLayout later reloads it through setImage.
                Glide.with(getContext()).load(imageUrls.get(i)).apply(mRequestOptions1).into(childView);
            } else {
                // Relative paths are appended to a fixed base address.
                Glide.with(getContext()).load("http://images.example/"+imageUrls.get(i)).apply(mRequestOptions1).into(childView);
            }

            addView(childView);
        }
    }

    /**
     * Appends the cell's pixel width and height as imageView2 query parameters and reloads the
     * image into the child with the shared options; relative paths get the same base address as in
     * setImageUrls. For example, a 494x494 cell adds ?imageView2/1/w/494/h/494.
     */
    public void setImage(RoundedImageView childView, String url, int width, int height) {
        if (url.startsWith("http")) {
            // 七牛 图片参数
            String strict2 = "?imageView2/1/w/"+String.valueOf(width)+"/h/"+String.valueOf(height);
            Glide.with(getContext()).load(url+strict2).apply(mRequestOptions1).into(childView);
        } else {
            String strict2 = "?imageView2/1/w/"+String.valueOf(width)+"/h/"+String.valueOf(height);
            Glide.with(getContext()).load("http://images.example/"+url+strict2).apply(mRequestOptions1).into(childView);
        }
    }

    public void setImageOnClickListener(CircleMultipleImageView.ImageOnClickListener imageOnClickListener) {
        this.imageOnClickListener = imageOnClickListener;
    }

    /**
     * Tap callback; position is the child's index in the list passed to setImageUrls.
     */
    public interface ImageOnClickListener {
        void OnClickListener(int position);
    }
}
