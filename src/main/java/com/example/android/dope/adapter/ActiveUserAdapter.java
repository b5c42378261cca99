/*
 * Fills one recently-active-user row. It turns the gender code into a label, hides the image view
 * on the signed-in user's own row, and sets the name and a gender/age/city line. It then loads the
 * avatar with Glide and registers the avatar and image views for child clicks. The signed-in
 * user's id comes from Util on every bind.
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

public class ActiveUserAdapter extends BaseQuickAdapter<ActiveUserData.DataBean, BaseViewHolder> {

    public ActiveUserAdapter(@Nullable List<ActiveUserData.DataBean> data) {
        super(R.layout.item_recently_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveUserData.DataBean item) {
        String genderName;
        //1: 男   2: 女
        if (item.getGender() == 1) {
            genderName = "男";
        } else if (item.getGender() == 2) {
            genderName = "女";
        } else {
            // Any code other than 1 or 2, including 0, gets the third label.
            genderName = "未知";
        }
        // Both branches set the visibility explicitly, because recycled holders keep the state
        // from their previous row.
        if (item.getUserId() == Util.getUserInfoData().getData().getUserId()){
            helper.getView(R.id.image).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
        }
        // The "\r" separators join the gender label, the age followed by its suffix, and the city
        // into one line.
        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.user_info, genderName + "\r" +item.getAge() + "岁" + "\r" + item.getCity());
        // The avatar name is appended to a fixed base URL. All variants are kept in the disk
        // cache, and the placeholder shows while the image loads.
        Glide.with(mContext)
                .load("http://pic.example/"+item.getAvatar())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.occupy_image))
                .into((ImageView) helper.getView(R.id.user_header));
        // Clicks on these two children are reported through the adapter's item-child-click
        // listener, not the row click.
        helper.addOnClickListener(R.id.user_header)
                .addOnClickListener(R.id.image);
    }
}
