/*
 * Renders recommended circle cards with the circle name, member count, a square rounded cover and
 * a matching rounded mask. Each bind sets the text, calls setWidth to register one-shot layout
 * listeners that make the cover and mask as tall as they are wide, then has Glide load both
 * images. dip2px converts the 4dp corner radius to pixels.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleListVOListData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeRecommendInterestAdapter extends BaseQuickAdapter<CircleListVOListData.DataBean.CircleListVOListBean, BaseViewHolder> {
    public HomeRecommendInterestAdapter(@Nullable List<CircleListVOListData.DataBean.CircleListVOListBean> data) {
        // With no argument, openLoadAnimation turns on the library's default animation for rows as
        // they appear.
        super(R.layout.home_commened_recycle_item1, data);
        //动画效果，可以选择和修改
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleListVOListData.DataBean.CircleListVOListBean item) {
        // Marking the name view selected lets a marquee-ellipsized name scroll when it is too
        // long.
        helper.getView(R.id.recommened_name).setSelected(true);
        helper.setText(R.id.recommened_name, item.getCircleName());
        helper.setText(R.id.online_population, item.getMemberCount() + "人加入");
        // The sizing runs in layout callbacks after this method returns, and the Glide loads below
        // do not wait for it.
        setWidth(helper);
        // The cover URL is the fixed image host plus the item's relative path; the image is
        // center-cropped and then rounded at 4dp on all corners.
        Glide.with(mContext)
                .load("http://images.photohost.example/" + item.getCircleCover())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.image));
        Glide.with(mContext)
                .load(R.mipmap.home_masking)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.mask));


    }
    /**
     * Uses the same dp-to-pixel rounding, e.g. 4dp at density 3 gives (int)(12.5) = 12.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Registers a listener on the image and one on the mask. Each runs once after layout, reads
     * the measured width and sets the height to match, so a 240px-wide image becomes 240px tall.
     * Each listener removes itself before changing layout params, since that change triggers
     * another layout pass.
     */
    private void setWidth(final BaseViewHolder helper) {
        helper.getView(R.id.image).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView(R.id.image).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ConstraintLayout.LayoutParams cardLayoutParams
                        = ( ConstraintLayout.LayoutParams) helper.getView(R.id.image).getLayoutParams();
                int width = helper.getView(R.id.image).getWidth();
                // make the view square
                cardLayoutParams.height = width;
                Log.d("cardImage", "" + width);
                helper.getView(R.id.image).setLayoutParams(cardLayoutParams);

            }
        });
        // The mask is sized the same way so it keeps the cover's square shape.
        helper.getView(R.id.mask).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView(R.id.mask).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ConstraintLayout.LayoutParams maskLayoutParams
                        = ( ConstraintLayout.LayoutParams) helper.getView(R.id.mask).getLayoutParams();
                int width = helper.getView(R.id.mask).getWidth();
                maskLayoutParams.height = width;
                Log.d("cardImage", "" + width);
                helper.getView(R.id.mask).setLayoutParams(maskLayoutParams);
            }
        });
    }
}
