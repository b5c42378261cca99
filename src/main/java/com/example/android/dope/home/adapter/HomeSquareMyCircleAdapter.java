/*
 * Binds the user's circle items to square-page rows showing each circle's name and cover. The
 * cover is loaded with Glide from the image host plus the cover path, then center-cropped and
 * rounded 8 dp on all corners.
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
import com.example.android.dope.data.CircleListData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeSquareMyCircleAdapter extends BaseQuickAdapter<CircleListData.DataBean, BaseViewHolder> {
    public HomeSquareMyCircleAdapter(@Nullable List<CircleListData.DataBean> data) {
        super(R.layout.item_home_square_my_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListData.DataBean item) {
        ImageView icon = helper.getView(R.id.iv_cover);
        TextView name = helper.getView(R.id.tv_name);

        name.setText(item.getCircleName());

        // Crop first, then round, so the 8 dp corners (converted to pixels per bind) land on the
        // final cropped image.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(Util.dip2px(mContext, 8), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        Glide.with(mContext)
                .load("http://images.example/" + item.getCircleCover())
                .apply(RequestOptions.bitmapTransform(multi))
                .into(icon);

    }


}
