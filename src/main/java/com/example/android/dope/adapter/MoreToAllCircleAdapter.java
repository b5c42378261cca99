/*
 * Binds circles into the all-circles list. Each row shows the circle name, the member count with a
 * fixed suffix and the cover, which Glide loads from the image host with no placeholder or
 * transformation.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MoreToAllCircleData;

import java.util.List;

public class MoreToAllCircleAdapter extends BaseQuickAdapter<MoreToAllCircleData.DataBean, BaseViewHolder> {
    public MoreToAllCircleAdapter(@Nullable List<MoreToAllCircleData.DataBean> data) {
        super(R.layout.all_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreToAllCircleData.DataBean item) {
        helper.setText(R.id.circle_name,item.getCircleName())
                .setText(R.id.circle_people,item.getMemberCount()+"人加入");
        Glide.with(mContext)
                .load("http://img.cdn-one.example/"+ item.getCircleCover())
                .into((ImageView) helper.getView(R.id.circle_image));
    }
    /**
     * Converts dp to pixels, rounded to the nearest pixel. At density 2.5, 10dp gives 25 + 0.5 =
     * 25.5, which truncates to 25px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
