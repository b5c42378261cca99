/*
 * Binds one row per chat-group member into the all-members list layout. The row shows a chat
 * button, a creator tag or level description, a "gender, age, city" line, the avatar, the name and
 * a level badge. The level badge gets a gradient background that changeGradientColor builds from
 * the two parallel colour arrays. Clicks on the chat button and the avatar are registered as child
 * clicks, so the host screen handles them through the adapter's item-child click listener.
 */
package com.example.android.dope.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatGroupAllMemberAdapter extends BaseQuickAdapter<ChatGroupMemberData.DataBean, BaseViewHolder> {

    /**
     * startColor and endColor are parallel arrays of 12 hex colours, read at the same index, so
     * level n uses startColor[n - 1] and endColor[n - 1]. For example, level 1 gives "#57CAD7" to
     * "#7BF4A6".
     */
    private String startColor[] = {"#57CAD7", "#00B1FF", "#00B4FF", "#7412FF", "#AE66FF", "#F23DFF", "#FF608D", "#FA9061", "#FF8960", "#FAA661", "#FAD961", "#FAE861"};
    private String endColor[] = {"#7BF4A6", "#62F1FF", "#1A74FF", "#617EFF", "#911CFF", "#F890FF", "#FF62AF", "#F83C5E", "#FF62A5", "#F7531C", "#F76B1C", "#F7B51C"};

    public ChatGroupAllMemberAdapter(@Nullable List<ChatGroupMemberData.DataBean> data) {
        super(R.layout.item_chat_group_all_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberData.DataBean item) {

        // The chat button is hidden on the signed-in user's own row, since there is no one to
        // message there. It is set explicitly in both branches because recycled rows keep the
        // visibility they had before.
        if (Util.getUserInfoData().getData().getUserId() == item.getUserId()) {
            helper.getView(R.id.to_chat).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.to_chat).setVisibility(View.VISIBLE);
        }

        // A creator always shows the fixed label "创建者" in lv_desc with the LV badge hidden. Other
        // members show lv_desc and the badge only when a level description exists, and both are
        // hidden when it is null or empty.
        if (item.isCreate()) {
            helper.setText(R.id.lv_desc, "创建者");
            helper.getView(R.id.lv_desc).setVisibility(View.VISIBLE);
            helper.getView(R.id.lv_text).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getLevelDesc())) {
                helper.getView(R.id.lv_text).setVisibility(View.GONE);
                helper.getView(R.id.lv_desc).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.lv_desc, item.getLevelDesc());
                helper.getView(R.id.lv_text).setVisibility(View.VISIBLE);
                helper.getView(R.id.lv_desc).setVisibility(View.VISIBLE);
            }
        }

        // The text is built as "gender, age, place". Gender 1 gives 男, 2 gives 女 and any other
        // value gives 未知. A null or empty city becomes "未知星球". For example, gender 2, age 20 and
        // no city give "女，20，未知星球".
        if (!TextUtils.isEmpty(item.getCity())) {
            if (item.getGender() == 1) {
                helper.setText(R.id.user_info, "男，" + item.getAge() + "，" + item.getCity());
            } else if (item.getGender() == 2) {
                helper.setText(R.id.user_info, "女，" + item.getAge() + "，" + item.getCity());
            } else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() + "，" + item.getCity());
            }
        } else {
            if (item.getGender() == 1) {
                helper.setText(R.id.user_info, "男，" + item.getAge() + "，未知星球");
            } else if (item.getGender() == 2) {
                helper.setText(R.id.user_info, "女，" + item.getAge() + "，未知星球");
            } else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() + "，未知星球");
            }
        }
        ImageLoader.loadAvater(mContext, item.getUserAvatar(), (ImageView) helper.getView(R.id.user_head));
        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.lv_text, "LV " + item.getLevel());
        // Level 0 or below keeps the layout's own badge background. A positive level picks the
        // gradient pair for that level.
        if (item.getLevel() > 0) {
            helper.getView(R.id.lv_text).setBackground(changeGradientColor(startColor[item.getLevel() - 1], endColor[item.getLevel() - 1]));
        }
        helper.addOnClickListener(R.id.to_chat).addOnClickListener(R.id.user_head);
    }

    /**
     * Builds a linear gradient from bottom-left to top-right between two colour strings, with a 17
     * px corner radius. Color.parseColor throws IllegalArgumentException if either string is not a
     * colour it can parse.
     */
    private GradientDrawable changeGradientColor(String startColor, String endColor) {
        int[] colors = new int[2];
        colors[0] = Color.parseColor(startColor);
        colors[1] = Color.parseColor(endColor);
        GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        myGrad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        myGrad.setCornerRadius(17);
        return myGrad;
    }

}
