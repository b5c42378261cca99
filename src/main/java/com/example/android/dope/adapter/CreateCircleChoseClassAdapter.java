/*
 * Binds interest categories offered when creating a circle, as tiles showing a name over a rounded
 * background image. Each tile is resized to a third of the window width.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class CreateCircleChoseClassAdapter extends BaseQuickAdapter<ChoseInterestData.DataBean, BaseViewHolder> {
    public CreateCircleChoseClassAdapter(@Nullable List<ChoseInterestData.DataBean> data) {
        super(R.layout.item_create_circle_chose_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoseInterestData.DataBean item) {
        // The cast requires the tile's parent to be a RelativeLayout. A window 1080px wide gives
        // 1080/3 = 360px per tile, with integer division dropping any remainder.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.relayout).getLayoutParams();
        params.width = Util.getWindowWidth(mContext) / 3;
        helper.getView(R.id.relayout).setLayoutParams(params);

        helper.setText(R.id.name, item.getInterestName());

        // The background is loaded from a fixed image host prefix joined to its path,
        // centre-cropped and rounded by 24dp on every corner. The placeholder shows until it
        // arrives.
        Glide.with(mContext)
                .load("http://images.example/" + item.getBackgroundUrl())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 24), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.image));

    }
}
