/*
 * Binds cover choices for creating a circle. Each cell shows its selection state and loads its
 * image from a fixed host prefix plus the item's material path, center-cropped and then rounded.
 */
package com.example.android.dope.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CreateCircleImageData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChoseCircleCoverAdapter extends BaseQuickAdapter<CreateCircleImageData.DataBean, BaseViewHolder> {
    public ChoseCircleCoverAdapter(@Nullable List<CreateCircleImageData.DataBean> data) {
        super(R.layout.item_create_circle_cover, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateCircleImageData.DataBean item) {
        // The check button mirrors item.isSelect(), so a tap handler must change the item and
        // refresh for this to update.
        helper.getView(R.id.chose_but).setSelected(item.isSelect());
        // The crop runs before the rounding so the 12dp corners (converted to pixels, margin 0)
        // fall on the final cropped frame. The placeholder shows while the image loads.
        Glide.with(mContext).load("http://images.photohost.example/"+item.getMaterialInfo())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(Util.dip2px(mContext,12),0,RoundedCornersTransformation.CornerType.ALL)))
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.cover_image));
    }
}
