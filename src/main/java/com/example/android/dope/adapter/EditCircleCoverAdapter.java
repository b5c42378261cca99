/*
 * Shows selectable circle cover images in a three-column grid. Each bind sets the chose button
 * from the item's flag, loads the image with a centre crop and 12dp rounded corners, and then
 * sizes the image once layout has run. The adapter's context must be an Activity, because the
 * window width is read through a cast to one, and a ClassCastException follows otherwise.
 */
package com.example.android.dope.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CreateCircleImageData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EditCircleCoverAdapter  extends BaseQuickAdapter<CreateCircleImageData.DataBean, BaseViewHolder> {

    public EditCircleCoverAdapter(@Nullable List<CreateCircleImageData.DataBean> data) {
        super(R.layout.cover_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateCircleImageData.DataBean item) {
        helper.getView(R.id.chose_but).setSelected(item.isSelect());
        // The centre crop runs before the corner rounding inside the MultiTransformation, so the
        // corners are cut from the already-cropped square.
        Glide.with(mContext)
                .load("http://pic.sample-cdn.example/"+item.getMaterialInfo())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 12F), 0, RoundedCornersTransformation.CornerType.ALL))).placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.cover_image));
        // Sizing waits until layout has run, so the first frame can briefly show the image at its
        // layout size.
        setSize(helper);
    }

    /**
     * Makes each cover a square whose side is one third of the window width minus 76dp. For
     * example, with a width of 1080 and 76dp equal to 228, each side is (1080 - 228) / 3 = 284.
     */
    private void setSize(final BaseViewHolder helper){
        ViewTreeObserver vto = helper.getView(R.id.cover_image).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = helper.getView(R.id.cover_image).getViewTreeObserver();
                // The listener is removed on its first call, so the size is set once per bind and
                // the relayout caused by setLayoutParams does not re-enter it.
                obs.removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.cover_image).getLayoutParams();
                int windowWidth = Util.getWindowWidth((Activity) mContext);
                lp.width = (windowWidth-Util.dip2px(mContext,76F))/3;
                lp.height = (windowWidth-Util.dip2px(mContext,76F))/3;
                helper.getView(R.id.cover_image).setLayoutParams(lp);
            }
        });
    }
}
