/*
 * Shows each circle the user has joined as a cover image with rounded corners, the circle name,
 * and an unread-count badge that is hidden when the count is zero. Covers are loaded with Glide,
 * center-cropped and then rounded by 6dp, with the pixel radius worked out by this class's own
 * dip2px.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class HomeMyJoinCircleAdapter extends BaseQuickAdapter<UserCircleData.DataBean, BaseViewHolder> {

    public HomeMyJoinCircleAdapter(@Nullable List<UserCircleData.DataBean> data) {
        super(R.layout.home_my_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCircleData.DataBean item) {
        helper.getView(R.id.name).setSelected(true);
        helper.setText(R.id.name, item.getCircleName());
        TextView member_count = helper.getView(R.id.member_count);

        // A zero count hides the badge and clears its text, so a recycled row never shows the
        // previous item's number.
        if (item.getUnreadCount() == 0) {
            member_count.setVisibility(View.GONE);
            member_count.setText("");
        } else {
            member_count.setVisibility(View.VISIBLE);
            member_count.setText(item.getUnreadCount() + "");
        }

        ImageView imageView = helper.getView(R.id.image);
        // MultiTransformation runs CenterCrop before rounding, so the corners are cut on the
        // cropped bitmap. A margin of 0 with CornerType.ALL rounds all four corners.
        Glide.with(mContext)
                .load("http://img.example/" + item.getCircleCover())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(dip2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(imageView);
    }

    /**
     * Despite its parameter name, this takes a dp value: it multiplies by the display density and
     * adds 0.5 before truncating to int, which rounds non-negative results. For example, 6dp at
     * density 2.75 gives 16.5 + 0.5 = 17.
     */
    public int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }
}
