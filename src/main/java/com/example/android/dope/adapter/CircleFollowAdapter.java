/*
 * Binds followed users for a circle list, setting a nickname and loading an avatar into each row.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleFollowData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class CircleFollowAdapter extends BaseQuickAdapter<CircleFollowData.DataBean, BaseViewHolder> {
    /**
     * Kept from the constructor and used for image loading instead of the adapter's own context.
     */
    private Context context;
    public CircleFollowAdapter(Context context, @Nullable List<CircleFollowData.DataBean> data) {
        super(R.layout.item_circle_follow, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleFollowData.DataBean item) {
        helper.setText(R.id.tv_nickname,item.getUserName());
        // The avatar value is passed as given, with no host prefix added here, unlike the other
        // adapters.
        ImageLoader.loadAvater(context,item.getAvatar(),(ImageView)helper.getView(R.id.iv_avater));

    }
}
