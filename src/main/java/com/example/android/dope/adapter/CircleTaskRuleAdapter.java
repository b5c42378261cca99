/*
 * Binds point-rule rows, each showing a rule name, its description and an icon. Glide loads the
 * icon from a fixed image host prefix joined to the icon path.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleTaskCenterData;

import java.util.List;

public class CircleTaskRuleAdapter extends BaseQuickAdapter<CircleTaskCenterData.DataBean.PointsRoleListBean, BaseViewHolder> {
    public CircleTaskRuleAdapter(@Nullable List<CircleTaskCenterData.DataBean.PointsRoleListBean> data) {
        super(R.layout.item_circle_task_rule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTaskCenterData.DataBean.PointsRoleListBean item) {
        helper.setText(R.id.tv_title, item.getPointsRoleName())
                .setText(R.id.tv_content, item.getPointsDesc());
        ImageView imageView = helper.getView(R.id.imageview);
        // No placeholder is set, so the view shows nothing, or the last drawable Glide gave it,
        // until the load completes.
        Glide.with(mContext).load("http://images.example/" + item.getPointsIcon()).into(imageView);
    }
}
