/*
 * Binds circle member rows showing name, avatar and a gender/age/city line. The chat area is
 * hidden on the logged-in user's own row, and taps on it are reported through the adapter's
 * child-click listener.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleUserData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class CircleUserAdapter extends BaseQuickAdapter<CircleUserData.DataBean, BaseViewHolder> {
    public CircleUserAdapter(@Nullable List<CircleUserData.DataBean> data) {
        super(R.layout.item_circle_member, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CircleUserData.DataBean item) {
        // Gender 1 and 2 replace this default word, and any other value keeps it.
        String gender = "未知";
        if (item.getGender() == 1) {
            gender = "男";
        } else if (item.getGender() == 2) {
            gender = "女";
        }


        // Comparing with the logged-in user hides chat for oneself. Both branches set visibility
        // so reused rows are reset.
        if (item.getUserId() == Util.getUserInfoData().getData().getUserId()) {
            helper.getView(R.id.chat_relayout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.chat_relayout).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.user_name, item.getUserName());

        if (!TextUtils.isEmpty(item.getCity())) {
            // Age is followed by a years suffix. An empty city falls back to a fixed unknown-place
            // phrase.
            helper.setText(R.id.user_info, gender + "，" + item.getAge() + "岁，" + item.getCity());
        } else {
            helper.setText(R.id.user_info, gender + "，" + item.getAge() + "岁，未知星球");
        }

        ImageLoader.loadAvater(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.user_header));

        // Chat taps go to the adapter's child-click listener, which identifies the row by
        // position.
        helper.addOnClickListener(R.id.chat_relayout);
    }
}
