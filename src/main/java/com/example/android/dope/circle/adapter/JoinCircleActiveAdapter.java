/*
 * Binds each active user to an item_join_circle_active cell, showing the avatar through
 * ImageLoader and the user name.
 */
package com.example.android.dope.circle.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class JoinCircleActiveAdapter extends BaseQuickAdapter<ActiveUserData.DataBean, BaseViewHolder> {


    public JoinCircleActiveAdapter(@Nullable List<ActiveUserData.DataBean> data) {
        super(R.layout.item_join_circle_active, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ActiveUserData.DataBean item) {
        TextView nickname = helper.getView(R.id.nickname);
        CircleImageView avater = helper.getView(R.id.iv_avater);
        // The base adapter's mContext is used for loading, so no context is passed in through the
        // constructor.
        ImageLoader.loadAvater(mContext, item.getAvatar(), avater);
        nickname.setText(item.getUserName());

    }
}
