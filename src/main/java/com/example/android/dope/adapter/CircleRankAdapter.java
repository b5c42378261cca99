/*
 * Binds circle ranking rows, each showing rank number, circle name, activity points and a cover
 * image. The cover is loaded by Glide from a fixed image host prefix joined to the cover path.
 */
package com.example.android.dope.adapter;

import android.content.Context;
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
import com.example.android.dope.data.CircleRankData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleRankAdapter extends BaseQuickAdapter<CircleRankData.DataBean.CircleRankVOListBean, BaseViewHolder> {
    private Context context;

    public CircleRankAdapter(@Nullable List<CircleRankData.DataBean.CircleRankVOListBean> data, Context context) {
        super(R.layout.item_circle_rank, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleRankData.DataBean.CircleRankVOListBean item) {

        // Appending an empty string turns the int rank into text. Without it, setText's int
        // overload would treat the number as a string resource id.
        helper.setText(R.id.tv_level, item.getRank() + "")
                .setText(R.id.circle_name, item.getCircleName())
                .setText(R.id.circle_value, item.getPoints() + "活跃值");
        // The cover is centre-cropped, then rounded by 8dp on all corners. The memory cache is
        // skipped while the disk cache keeps both source and transformed images. The placeholder
        // shows until the load finishes.
        Glide.with(mContext)
                .load("http://images.example/" + item.getCircleCover())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .skipMemoryCache(true) //禁用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.circle_image));


    }

}
