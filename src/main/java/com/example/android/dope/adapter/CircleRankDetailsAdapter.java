/*
 * Binds the member ranking inside a circle: rank, user name, experience points and a round avatar.
 * The follow view is hidden on the logged-in user's own row.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleRankDetailsData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleRankDetailsAdapter extends BaseQuickAdapter<CircleRankDetailsData.DataBean.CircleRankVOListBean, BaseViewHolder> {
    private Context context;
    /**
     * The logged-in user's id, read once when the adapter is built and compared against every
     * row's user id.
     */
    private int userid;

    public CircleRankDetailsAdapter(@Nullable List<CircleRankDetailsData.DataBean.CircleRankVOListBean> data, Context context) {
        super(R.layout.item_circle_details_rank, data);
        this.context = context;
        userid = Util.getUserInfoData().getData().getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleRankDetailsData.DataBean.CircleRankVOListBean item) {
        // As in the circle ranking, an empty string is appended so the rank is shown as text and
        // not looked up as a resource id.
        helper.setText(R.id.tv_level, item.getRank() + "")
                .setText(R.id.circle_name, item.getUserName())
                .setText(R.id.circle_value, item.getPoints() + "经验");
        TextView tvFollow = helper.getView(R.id.join_circle);

        // Visibility is set in both branches so a reused row doesn't keep the previous row's
        // state.
        if (userid == item.getUserId()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }

        // The 40dp corner radius on the centre-cropped avatar makes it appear round. The
        // placeholder is picked at random on each bind from the first six entries of
        // Constant.default_avater: Math.random()*6 truncates to an index from 0 to 5.
        Glide.with(mContext)
                .load("http://images.example/" + item.getUserAvatar())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 40), 0, RoundedCornersTransformation.CornerType.ALL)))
                        .skipMemoryCache(true) //禁用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(Constant.default_avater[(int) (Math.random() * 6)]))
                .into((ImageView) helper.getView(R.id.circle_image));


    }

}
