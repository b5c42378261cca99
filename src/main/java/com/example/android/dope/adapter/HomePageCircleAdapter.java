/*
 * Binds the circles shown on a user's home page: name, interest name, member count with a suffix,
 * and a cover image. The cover path comes from circleCoverUrl when that is non-empty and from
 * circleCover otherwise. Either path is appended to the image host prefix, and the image is
 * center-cropped with 10dp rounded corners.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomePageCircleAdapter extends BaseQuickAdapter<MyOrOtherHomePageData.DataBean.CircleVOListBean, BaseViewHolder> {


    public HomePageCircleAdapter(@Nullable List<MyOrOtherHomePageData.DataBean.CircleVOListBean> data) {
        super(R.layout.my_or_other_home_page_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrOtherHomePageData.DataBean.CircleVOListBean item) {
        // The name is selected so that it can scroll if the layout gives it marquee ellipsize.
        helper.getView(R.id.name).setSelected(true);
        ImageView imageView = helper.getView(R.id.image);
        TextView memberCount = helper.getView(R.id.member_count);
        TextView interest = helper.getView(R.id.interest_name);
        ((TextView) helper.getView(R.id.name)).setText(item.getCircleName());
        interest.setText(item.getInterestName());
        memberCount.setText(item.getMemberCount() + "人");

        // Both branches build the same Glide request and differ only in the path: a null or empty
        // circleCoverUrl falls back to circleCover. For example, an empty url with cover b.png
        // loads the host prefix followed by b.png.
        if (TextUtils.isEmpty(item.getCircleCoverUrl())) {
            Glide.with(mContext)
                    .load("http://img.example/" + item.getCircleCover())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(Util.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .load("http://img.example/" + item.getCircleCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(Util.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(imageView);
        }
    }
}
