/*
 * Binds one circle's name, member count and cover into a square tile of the horizontal list, and a
 * tap on the tile opens CircleActivity for that circle. After each bind, setWidth waits for layout
 * and then sizes the cover so that three tiles plus spacing span the screen. Glide loads the cover
 * with a placeholder, center crop and 4dp rounded corners.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.data.MorelCircleData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MoreCircleItemAdapter extends BaseQuickAdapter<MorelCircleData.DataBean.CircleListVOListBean, BaseViewHolder> {
    public MoreCircleItemAdapter(@Nullable List<MorelCircleData.DataBean.CircleListVOListBean> data) {
        super(R.layout.item_all_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorelCircleData.DataBean.CircleListVOListBean item) {
        // The member count is followed by a fixed suffix.
        helper.setText(R.id.item_name,item.getCircleName())
                .setText(R.id.people_count,item.getMemberCount()+"人加入");
        helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The circle id travels as a String extra.
                mContext.startActivity(new Intent(mContext, CircleActivity.class)
                .putExtra("circleId",String.valueOf(item.getCircleId())));
            }
        });
        final BaseViewHolder baseViewHolder = helper;
        // Sizing is queued before the image load starts, and the load does not wait for the new
        // layout params.
        setWidth(baseViewHolder);
        Glide.with(mContext)
                .load("http://img.cdn-one.example/"+ item.getCircleCover())
                .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))//占位图
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(dip2px(mContext,4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.circle_image));
    }

    /**
     * Makes the cover square, with each side one third of the screen width after 52dp of fixed
     * spacing is taken out. For example, a 1080px wide screen at density 3 turns 52dp into 156px,
     * so each side is (1080 - 156) / 3 = 308px.
     */
    private void setWidth(final BaseViewHolder helper){
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final int width = wm.getDefaultDisplay().getWidth();
        //使用监听才能最终确定宽高
        helper.getView(R.id.circle_image).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the size is applied once
                // per registration and later layout passes do not run it again.
                helper.getView(R.id.circle_image).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The cast requires the cover's parent to be a ConstraintLayout; any other parent
                // throws ClassCastException here.
                ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.circle_image).getLayoutParams();

                linearParams.height=linearParams.width=(width-dip2px(mContext,52))/3;
                helper.getView(R.id.circle_image).setLayoutParams(linearParams);
            }
        });

    }
    /**
     * Converts dp to pixels, rounded to the nearest pixel. At density 3.0, 4dp gives 4 * 3 + 0.5 =
     * 12.5, which truncates to 12px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
