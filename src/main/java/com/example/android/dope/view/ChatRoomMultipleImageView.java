/*
 * A ViewGroup that shows one to four images in a square tile with rounded outer corners.
 * setImageUrls replaces the children with one RoundedImageView per URL, sets each one's corner
 * radii by its position, and starts a Glide load. onMeasure forces the view square, using the
 * given width. onLayout places the children according to their count and loads each image again.
 * imageUrls is shared state that onLayout indexes by child position, so it must hold at least as
 * many entries as there are children.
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

public class ChatRoomMultipleImageView extends ViewGroup {

    private List<String> imageUrls;
    /**
     * A 4dp gap converted to px in init.
     */
    private int space = 0;

    public ChatRoomMultipleImageView(Context context) {
        this(context, null);
    }

    public ChatRoomMultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomMultipleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RequestOptions mRequestOptions1;

    private void init() {
        // Glide caches every variant on disk and shows the placeholder while an image loads.
        mRequestOptions1 = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.occupy_image);
        space = Util.dip2px(getContext(), 4.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // always square, sized by the width
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();
        int childCount = getChildCount();

        // The width is split evenly with integer division. Example: width 301 with two children
        // gives 0..150 and 150..300.
        if (childCount == 1||childCount == 2) {
            for (int i = 0; i < childCount; i++) {
                RoundedImageView child = (RoundedImageView) getChildAt(i);
                int cl = i * width / childCount;
                int ct = 0;
                int cr = (width / childCount) * (i + 1);
                int cb = height;

                child.layout(cl, ct, cr, cb);
                // This runs on every layout pass, so each image request is issued again whenever
                // the view lays out.
                setImage(child, imageUrls.get(i), child.getWidth(), child.getHeight());
            }
        } else if (childCount == 3) {
            for (int i = 0; i < childCount; i++) {
                RoundedImageView child = (RoundedImageView) getChildAt(i);
                int cl = 0;
                int ct = 0;
                int cr = 0;
                int cb = 0;
                int remainder = getWidth() % 3;
                // With three children, the first spans the full width across the top half.
                if (i < 1) {
                    cl = 0;
                    ct = 0;
                    cr = width;
                    cb = getHeight() / 2;
                    child.layout(cl, ct, cr, cb);
                } else {
                    // Children 1 and 2 split the bottom half. Example: width 300 gives 0..150 and
                    // 150..300.
                    cl = (i - 1) * width / (childCount - 1);
                    ct = getHeight() / 2;
                    cr = (width / (childCount - 1)) * (i - 1 + 1);
                    cb = height;
                    child.layout(cl, ct, cr, cb);
                }
                setImage(child, imageUrls.get(i), child.getWidth(), child.getHeight());
            }
        } else if (childCount == 4) {
            for (int i = 0; i < childCount; i++) {
                RoundedImageView child = (RoundedImageView) getChildAt(i);
                int cl = 0;
                int ct = 0;
                int cr = 0;
                int cb = 0;
                int remainder = getWidth() % 3;
                // With four children the layout is a 2x2 grid: indices 0-1 form the top row and
                // 2-3 the bottom row.
                if (i < 2) {
                    cl = (i * width) / 2;
                    ct = 0;
                    cr = (width / 2) * (i + 1);
                    cb = getHeight() / 2;
                    child.layout(cl, ct, cr, cb);
                } else if (2 <= i && i < 4) {
                    cl = (i - 2) * width / (childCount - 2);
                    ct = getHeight() / 2;
                    cr = (width / (childCount - 2)) * (i - 2 + 1);
                    cb = height;
                    child.layout(cl, ct, cr, cb);
                }
                setImage(child, imageUrls.get(i), child.getWidth(), child.getHeight());
            }
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Each child's specs are built from its own layout params through getChildMeasureSpec.
        final LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // The old children are removed before the empty check, so a null or empty list leaves the
        // view with no children.
        removeAllViews();
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            RoundedImageView mImageView = new RoundedImageView(getContext());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setCornerRadius(Util.dip2px(getContext(), 8));
            setRadius(mImageView, i, imageUrls.size());
            // Applies a nearly transparent colour filter over each image.
            mImageView.setColorFilter(Color.parseColor("#05000000"));

            // A URL not starting with "http" is treated as a path and gets the image host prefix.
            if (imageUrls.get(i).startsWith("http")) {
                Glide.with(getContext()).load(imageUrls.get(i)).apply(mRequestOptions1).into(mImageView);
            } else {
                Glide.with(getContext()).load("http://images.example/" + imageUrls.get(i)).apply(mRequestOptions1).into(mImageView);
            }
            addView(mImageView);
        }
    }

    /**
     * RoundedImageView takes radii as top-left, top-right, bottom-left, bottom-right. Only corners
     * on the tile's outside edge are rounded: with two images the left one gets TL and BL, and
     * with three the top one gets TL and TR.
     */
    private void setRadius(RoundedImageView iv, int curPosition, int length) {
        int radius = Util.dip2px(getContext(), 8);
        if (curPosition == 0) {
            if (length == 1) {
                iv.setCornerRadius(radius);
            } else if (length == 2) {
                iv.setCornerRadius(radius, 0, radius, 0);
            } else if (length == 3) {
                iv.setCornerRadius(radius, radius, 0, 0);
            } else {
                iv.setCornerRadius(radius, 0, 0, 0);
            }
        } else if (curPosition == 1) {
            if (length == 2) {
                iv.setCornerRadius(0, radius, 0, radius);
            } else if (length == 3) {
                iv.setCornerRadius(0, 0, radius, 0);
            } else {
                iv.setCornerRadius(0, radius, 0, 0);
            }
        } else if (curPosition == 2) {
            if (length == 3) {
                iv.setCornerRadius(0, 0, 0, radius);
            } else if (length == 4) {
                iv.setCornerRadius(0, 0, radius, 0);
            }
        } else if (curPosition == 3) {
            if (length == 4) {
                iv.setCornerRadius(0, 0, 0, radius);
            }
        }
    }


    public void setImage(RoundedImageView child, String res, int width, int height) {

        // Uses the same prefix rule as setImageUrls.
        if (res.startsWith("http")) {
            Glide.with(getContext()).load(res).apply(mRequestOptions1).into(child);
        } else {
            Glide.with(getContext()).load("http://images.example/" + res).apply(mRequestOptions1).into(child);
        }

    }

    private ImageOnClickListener imageOnClickListener;

    public void setImageOnClickListener(ImageOnClickListener imageOnClickListener) {
        this.imageOnClickListener = imageOnClickListener;
    }

    /**
     * Callback carrying the position of a tapped image.
     */
    public interface ImageOnClickListener {
        void OnClickListener(int position);
    }

}
