/*
 * Binds interest cells for an interest picker. Each cell shows the interest name, a chosen marker
 * and a background image center-cropped with 19dp rounded corners. setWidth holds a one-shot
 * layout listener that makes the image square once its width is known.
 */
package com.example.android.dope.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChoseInterestAdapter extends BaseQuickAdapter<ChoseInterestData.DataBean, BaseViewHolder> {

    public ChoseInterestAdapter(@Nullable List<ChoseInterestData.DataBean> data) {
        super(R.layout.chose_interest_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoseInterestData.DataBean item) {
        // The name view is always set selected, whatever the item's choice. Only chose_but follows
        // item.isChoose().
        helper.getView(R.id.name).setSelected(true);
        helper.setText(R.id.name, item.getInterestName());
        // Chosen state comes from the data item, so it survives view recycling.
        helper.getView(R.id.chose_but).setSelected(item.isChoose());
        // Loads from a fixed host prefix plus the item's background path. The crop runs before the
        // 19dp rounding so the corners land on the final frame.
        Glide.with(mContext).load("http://images.photohost.example/"+item.getBackgroundUrl())
                .apply(RequestOptions
                      .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(Util.dip2px(mContext,19),0,RoundedCornersTransformation.CornerType.ALL)))
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.image));
    }

    // Makes the image square once its width is known.
    private void setWidth(BaseViewHolder helper) {
        helper.getView(R.id.image).getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the setLayoutParams call below, which
                // causes another layout pass, cannot run it again.
                helper.getView(R.id.image).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The cast requires the image's parent to be a ConstraintLayout, or it throws
                // ClassCastException.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.image).getLayoutParams();
                int width = helper.getView(R.id.image).getWidth();
                layoutParams.height = width;
                helper.getView(R.id.image).setLayoutParams(layoutParams);
            }
        });
    }


}
