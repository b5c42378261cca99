/*
 * Fills rows of the all-circles active-user list using the same steps as ActiveUserAdapter, but
 * with its own row layout. It maps gender codes 1 and 2 to labels and gives every other code a
 * fallback. It hides the image view when the row belongs to the signed-in user. Finally it loads
 * the avatar with Glide and exposes the avatar and image views as child-click targets.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.utils.Util;

import java.util.List;

public class AllCircleActiveUserAdapter extends BaseQuickAdapter<ActiveUserData.DataBean, BaseViewHolder> {
    public AllCircleActiveUserAdapter(@Nullable List<ActiveUserData.DataBean> data) {
        super(R.layout.item_all_circle_active_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveUserData.DataBean item) {
        String genderName;
        if (item.getGender() == 1) {
            genderName = "男";
        } else if (item.getGender() == 2) {
            genderName = "女";
        } else {
            genderName = "未知";
        }
        // Each branch sets visibility explicitly, so a recycled row never carries over the hidden
        // state from the signed-in user's row.
        if (item.getUserId() == Util.getUserInfoData().getData().getUserId()){
            helper.getView(R.id.image).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.user_info, genderName + "\r" +item.getAge() + "岁" + "\r" + item.getCity());
        // The avatar is loaded from the base URL plus the stored name. It is disk-cached in all
        // forms, with a placeholder shown until it loads.
        Glide.with(mContext)
                .load("http://pic.example/"+item.getAvatar())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.user_header));
        helper.addOnClickListener(R.id.user_header)
                .addOnClickListener(R.id.image);
    }
}
