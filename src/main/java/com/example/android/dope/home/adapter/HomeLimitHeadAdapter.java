/*
 * Binds limited-chat-room class items to head rows that show only a cover image. The image comes
 * from the image host plus the class cover path, is center-cropped, and is rounded 8 dp on every
 * corner.
 */
package com.example.android.dope.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.home.data.LimitChatRoomClassData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeLimitHeadAdapter extends BaseQuickAdapter<LimitChatRoomClassData.DataBean, BaseViewHolder> {
    public HomeLimitHeadAdapter(@Nullable List<LimitChatRoomClassData.DataBean> data) {
        super(R.layout.item_home_limit_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitChatRoomClassData.DataBean item) {

        ImageView imageIcon = helper.getView(R.id.iv_cover);


        // asBitmap decodes the cover as a single static bitmap, so an animated image shows only
        // its first frame; the crop runs before the 8 dp rounding.
        Glide.with(mContext)
                .asBitmap()
                .load("http://images.example/" + item.getClassCover())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Util.dip2px(mContext, 8), 0,
                                RoundedCornersTransformation.CornerType.ALL))))
                .into(imageIcon);

    }
}
