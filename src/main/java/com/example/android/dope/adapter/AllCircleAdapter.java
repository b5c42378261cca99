/*
 * Binds a circle row with its name, a member count with a suffix, a description and a cover image.
 * The cover is center-cropped and then rounded on all corners before display. Glide loads it from
 * a fixed base URL plus the stored cover name, with the same drawable used as both placeholder and
 * error image.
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
import com.example.android.dope.data.MoreToAllCircleData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AllCircleAdapter extends BaseQuickAdapter<MoreToAllCircleData.DataBean, BaseViewHolder> {

    public AllCircleAdapter(@Nullable List<MoreToAllCircleData.DataBean> data) {
        super(R.layout.item_all_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreToAllCircleData.DataBean item) {
        // The name view is marked selected on every bind, so recycled rows always have that state.
        helper.getView(R.id.circle_name).setSelected(true);
        helper.setText(R.id.circle_name, item.getCircleName())
                .setText(R.id.member_count, item.getMemberCount() + "人");
        helper.setText(R.id.tv_introduce,item.getCircleDesc());
        // The transforms apply in order: crop to the view's bounds, then round all corners with a
        // 10 dp radius converted to pixels. Skipping the memory cache makes each bind decode again
        // from the disk cache.
        Glide.with(mContext)
                .load("http://pic.example/" + item.getCircleCover())
                .apply(
                        RequestOptions.bitmapTransform(
                                new MultiTransformation<Bitmap>(
                                        new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL)
                                )
                        ).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.occupy_image)
                                .placeholder(R.mipmap.occupy_image)
                )
                .into((ImageView) helper.getView(R.id.circle_image));
    }
}
