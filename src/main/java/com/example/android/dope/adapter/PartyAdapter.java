/*
 * Binds each party into find_adapter_party_layout: member count and name as text, the creator's
 * avatar as a small header, and the same avatar again as a blurred backdrop. The backdrop request
 * is built in two apply steps before into.
 */
package com.example.android.dope.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.PartyData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.view.MyRoundImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PartyAdapter extends BaseQuickAdapter<PartyData.DataBean, BaseViewHolder> {

    public PartyAdapter(@Nullable List<PartyData.DataBean> data) {
        super(R.layout.find_adapter_party_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyData.DataBean item) {
        // Appending "" turns the numeric member count into a String for setText.
        helper.setText(R.id.member_count, item.getMemberCount() + "")
                .setText(R.id.party_name, item.getPartyName());
        // ImageLoader receives the raw avatar path, while the backdrop request below adds the
        // image host prefix itself.
        ImageLoader.loadAvater(mContext, item.getCreateUserAvatar(),
                (ImageView) helper.getView(R.id.user_header));
        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load("http://img.sample.example/" + item.getCreateUserAvatar());
        // apply returns the builder to use next, so the result is reassigned. The placeholder and
        // full disk caching then carry over into the transform step.
        builder = builder.apply(new RequestOptions()
                .placeholder(R.drawable.occupy_header)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
        // Center-crops first, then blurs with radius 10 and sampling 8, so the blur works on the
        // cropped bitmap.
        builder.apply(RequestOptions.bitmapTransform(
                        new MultiTransformation<>(new CenterCrop(), new BlurTransformation(10, 8))))
                .into((ImageView) helper.getView(R.id.back_image));
        ((MyRoundImageView) helper.getView(R.id.circle_image)).setRectAdius(4);
    }
}
