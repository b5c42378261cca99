/*
 * Binds a recommended circle into the same row layout that AllCircleAdapter uses, but from
 * RecommendCircleData. It sets the circle name and a member count with its own suffix. It does not
 * set the description field. The cover is loaded with Glide from a fixed base URL, center-cropped
 * and rounded with an 8 dp radius, and no error drawable is set.
 */
package com.example.android.dope.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.RecommendCircleData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AllCircleRecommendCircleAdapter extends BaseQuickAdapter<RecommendCircleData.DataBean, BaseViewHolder> {
    public AllCircleRecommendCircleAdapter(@Nullable List<RecommendCircleData.DataBean> data) {
        super(R.layout.item_all_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCircleData.DataBean item) {
        // The name view is marked selected on each bind, the same as in the other circle adapter
        // that shares this layout.
        helper.getView(R.id.circle_name).setSelected(true);
        helper.setText(R.id.circle_name, item.getCircleName())
                .setText(R.id.member_count, item.getMemberCount() + "个成员");
        // With no error drawable, a failed load leaves the placeholder-driven request without a
        // fallback image. The memory cache is skipped, and all disk variants are cached.
        Glide.with(mContext)
                .load("http://pic.example/" + item.getCircleCover())
                .apply(
                        RequestOptions.bitmapTransform(
                                new MultiTransformation<Bitmap>(
                                        new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL)
                                )
                        ).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.occupy_image)
                )
                .into((ImageView) helper.getView(R.id.circle_image));
    }
}
