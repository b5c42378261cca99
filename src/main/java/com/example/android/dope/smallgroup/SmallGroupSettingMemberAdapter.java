/*
 * Fills each row of the group member settings list from a UserListBean: avatar, name, a
 * gender-age-city line and a selection toggle. The toggle is hidden on the signed-in user's own
 * row, so only other members can be marked. Taps on the toggle go to the adapter's child click
 * listener.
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
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.List;

public class SmallGroupSettingMemberAdapter
        extends BaseQuickAdapter<SmallChatGroupData.DataBean.UserListBean,BaseViewHolder> {
    private String gender;
    private String city;

    public SmallGroupSettingMemberAdapter(@Nullable List<SmallChatGroupData.DataBean.UserListBean> data) {
        super(R.layout.item_small_group_member_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallChatGroupData.DataBean.UserListBean item) {
        if(item == null) return;
        if (item.getUserId()==(Util.getUserInfoData().getData().getUserId())) {
            helper.getView(R.id.is_select).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.is_select).setVisibility(View.VISIBLE);
            // The toggle only mirrors item.isSelect(). For its look to change, a click handler has
            // to flip that flag and refresh the row.
            helper.getView(R.id.is_select).setSelected(item.isSelect());
        }
        // load avatar
        ImageLoader.loadAvater(mContext,"http://images.example/" + item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.user_name, item.getUserName());
        if (!TextUtils.isEmpty(item.getCity())){
            // city is shared across rows but rewritten before each use, so every row gets its own
            // city or the fallback text when the city is empty.
            city = item.getCity();
        }else{
            city = "未知星球";
        }
        // Gender 1 and 2 each pick their own label and any other value picks a third, joined with
        // age and city by full-width commas. For example, gender 3, age 20 and an empty city give
        // the third label, 20 and the fallback.
        if (item.getGender()==1){
            helper.setText(R.id.user_info, "男" +"，"+ item.getAge() +"，"+ city);
        }else if (item.getGender()==2){
            helper.setText(R.id.user_info, "女" +"，"+ item.getAge() +"，"+ city);
        }else {
            helper.setText(R.id.user_info, "未知性别" +"，"+ item.getAge() +"，"+ city);
        }
        helper.addOnClickListener(R.id.is_select);
    }
}
