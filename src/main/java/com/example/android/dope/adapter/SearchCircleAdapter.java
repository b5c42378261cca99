/*
 * Binds circle search results. Each row shows the circle name, a label joining member count and
 * heat, and a cover that Glide crops and rounds by 10 dp. The corner radius is converted with
 * Util.dip2px, and a placeholder image is shown until the load finishes.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.SearchCircleData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchCircleAdapter extends BaseQuickAdapter<SearchCircleData.DataBean,BaseViewHolder> {
    public SearchCircleAdapter(@Nullable List<SearchCircleData.DataBean> data) {
        super(R.layout.search_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCircleData.DataBean item) {
        helper.setText(R.id.name,item.getCircleName())
        .setText(R.id.member_count,(item.getMemberCount()+"人 · "+item.getCircleHot())+"热度");
        Glide.with(mContext)
                .load("http://pic.sample.example/"+item.getCircleCover())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(Util.dip2px(mContext,10), 0,
                                RoundedCornersTransformation.CornerType.ALL))).placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.user_head));
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up to whole pixels, so 10 dp at density 3 gives 30 + 0.5 = 30.5, cast to 30.
        return (int) (dpValue * scale + 0.5f);
    }
}
