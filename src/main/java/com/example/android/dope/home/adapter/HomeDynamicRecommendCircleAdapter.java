/*
 * Binds recommended-circle items to rows that show the circle name and its cover image. The cover
 * is loaded with Glide from the image host with the item's cover path appended. It is
 * center-cropped first and then rounded by 6 dp on all corners, since MultiTransformation applies
 * its transformations in order.
 */
package com.example.android.dope.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.home.data.DynamicRecommendCircleData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeDynamicRecommendCircleAdapter extends BaseQuickAdapter<DynamicRecommendCircleData.DataBean, BaseViewHolder> {
    public HomeDynamicRecommendCircleAdapter(@Nullable List<DynamicRecommendCircleData.DataBean> data) {
        super(R.layout.item_dynamic_circle_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicRecommendCircleData.DataBean item) {
        // Marks the name view selected, which a TextView needs before it runs a marquee, if its
        // layout enables one.
        helper.getView(R.id.name).setSelected(true);
        ImageView icon = helper.getView(R.id.iv_cover);
        TextView name = helper.getView(R.id.name);

        name.setText(item.getCircleName());

        // Cropping runs before rounding so the corners are cut on the final cropped size; the
        // radius is converted from dp to pixels on each bind.
        Glide.with(mContext)
                .load("http://images.example/" + item.getCircleCover())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(icon);

    }


}
