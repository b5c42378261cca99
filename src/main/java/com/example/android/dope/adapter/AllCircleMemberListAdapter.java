/*
 * Shows the avatar of one circle member in a circular image view. A non-empty avatar name is
 * loaded with Glide from a fixed base URL, center-cropped and rounded with a 19 dp radius. An
 * empty name cancels any pending load for that view and shows the placeholder drawable. The memory
 * cache is skipped while the disk cache keeps all variants.
 */
package com.example.android.dope.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MoreToAllCircleData;
import com.example.android.dope.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AllCircleMemberListAdapter extends BaseQuickAdapter<MoreToAllCircleData.DataBean.IndexUserListBean, BaseViewHolder> {
    public AllCircleMemberListAdapter(@Nullable List<MoreToAllCircleData.DataBean.IndexUserListBean> data) {
        super(R.layout.item_all_circle_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreToAllCircleData.DataBean.IndexUserListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.circle);
        // A null item issues no load, and the view keeps whatever it last showed; an empty avatar shows the placeholder.
        if (item!=null) {
            if (!TextUtils.isEmpty(item.getAvatar())) {
                Glide.with(mContext)
                        .load("http://pic.example/" + item.getAvatar())
                        .apply(
                                RequestOptions.bitmapTransform(
                                        new MultiTransformation<Bitmap>(
                                                new CenterCrop(),
                                                new RoundedCornersTransformation(Util.dip2px(mContext, 19), 0, RoundedCornersTransformation.CornerType.ALL)
                                        )
                                ).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.mipmap.occupy_image)
                        )
                        .into(circleImageView);
            } else {
                // Clearing the view cancels any request still running from its previous row.
                // Without it, that request could later replace the placeholder with another
                // member's avatar.
                Glide.with(mContext).clear(circleImageView);
                circleImageView.setImageResource(R.mipmap.occupy_image);
            }
        }
    }
}
