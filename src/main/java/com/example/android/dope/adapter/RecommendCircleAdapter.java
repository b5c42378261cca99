/*
 * Binds each circle entry of a recommended user to a list row that shows the circle name and a
 * cover image. Glide loads the cover from a fixed image host prefix plus the item's cover path,
 * crops it to fill the view and rounds all corners. dip2px turns the 4 dp corner radius into
 * pixels for the current screen density before the transformation is built.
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
import com.example.android.dope.data.RecommendUserData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendCircleAdapter extends BaseQuickAdapter<RecommendUserData.DataBean.RecommendUserVOListBean.CircleVOListBean,BaseViewHolder> {
    public RecommendCircleAdapter(@Nullable List<RecommendUserData.DataBean.RecommendUserVOListBean.CircleVOListBean> data) {
        super(R.layout.my_or_other_home_page_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserData.DataBean.RecommendUserVOListBean.CircleVOListBean item) {
        helper.setText(R.id.circle_name,item.getCircleName());
        // MultiTransformation applies its parts in order, so CenterCrop runs first and the corners
        // are rounded on the already cropped bitmap that fills the view.
        Glide.with(mContext)
                .load("http://pic.sample.example/"+item.getCircleCoverUrl())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(dip2px(mContext,4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.circle_image));
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 4 dp at density
        // 2.625 gives 10.5 + 0.5 = 11.0, which becomes 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
