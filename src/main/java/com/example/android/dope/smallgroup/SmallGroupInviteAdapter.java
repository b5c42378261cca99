/*
 * Adapter that fills item_small_group_member_setting rows from SmallGroupInviteData.DataBean items
 * for choosing members. For each row, convert shows the select marker with the item's isSelect
 * state, except on the logged-in user's own row, where it hides the marker. It then loads the
 * avatar, name and a gender, age and city line. It registers is_select as a child click view, so
 * the hosting screen's child-click listener is the one that handles selection.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class SmallGroupInviteAdapter extends BaseQuickAdapter<SmallGroupInviteData.DataBean, BaseViewHolder> {
    private String city;
    private String gender;

    public SmallGroupInviteAdapter(@Nullable List<SmallGroupInviteData.DataBean> data) {
        super(R.layout.item_small_group_member_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGroupInviteData.DataBean item) {
        // The row matching the logged-in user's id, from Util.getUserInfoData, hides the marker,
        // so that row cannot be selected.
        if (item.getUserId() == Util.getUserInfoData().getData().getUserId()) {
            helper.getView(R.id.is_select).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.is_select).setVisibility(View.VISIBLE);
            helper.getView(R.id.is_select).setSelected(item.isSelect());
        }
        ImageLoader.loadAvater(mContext, "http://pic.sns-app.example/" + item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.user_name, item.getUserName());
        if (!TextUtils.isEmpty(item.getCity())) {
            city = item.getCity();
        } else {
            city = "未知星球";
        }
        // Gender 1 gives the male label, 2 the female label, and anything else the unknown label,
        // e.g. gender 1, age 20, empty city gives "男，20，未知星球".
        if (item.getGender() == 1) {
            helper.setText(R.id.user_info, "男，" + item.getAge() + "，" + city);
        } else if (item.getGender() == 2) {
            helper.setText(R.id.user_info, "女，" + item.getAge() + "，" + city);
        } else {
            helper.setText(R.id.user_info, "未知性别，" + item.getAge() + "，" + city);
        }
        helper.addOnClickListener(R.id.is_select);
    }
}
