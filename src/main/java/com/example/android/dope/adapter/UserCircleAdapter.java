/*
 * Shows a list of circles, one row each with the name, the interest, a member-count label and a
 * cover image that Glide center-crops and rounds by 4 dp on all corners.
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
import com.example.android.dope.data.UserCircleData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UserCircleAdapter extends BaseQuickAdapter<UserCircleData.DataBean, BaseViewHolder> {


    public UserCircleAdapter(@Nullable List<UserCircleData.DataBean> data) {
        super(R.layout.user_circle_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserCircleData.DataBean item) {
        helper.setText(R.id.name, item.getCircleName()).setText(R.id.interest, item.getInterestName()).setText(R.id.member_count, item.getMemberCount() + "名成员");
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL)));
        // The cover value is a file name joined to the image host; helper.getView returns this
        // row's ImageView.
        Glide.with(mContext).load("http://pic.sample.example/" + item.getCircleCover()).apply(options).into((ImageView) helper.getView(R.id.user_head));
    }

    /**
     * Converts dp to whole pixels rounded to the nearest one: 4 dp at density 2.75 is 11.0, plus
     * 0.5 gives 11.5, truncated to 11.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
