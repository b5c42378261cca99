/*
 * Binds topic chips used when choosing a topic for a post, each row being one TextView. Its
 * background, text color, label and left icon are set from the item. The entry with topic id -1
 * gets a fixed label and its own icon, and other entries take the selected or unselected look from
 * the item's select flag. Every branch sets all four properties, so a recycled view never keeps
 * the look of the item it showed before. Clicks on the text view go to the adapter's child click
 * callback.
 */
package com.example.android.dope.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.HomeSquareTopicData;

import java.util.List;

public class ReleaseTopicAdapter extends BaseQuickAdapter<HomeSquareTopicData.DataBean, BaseViewHolder> {

    public ReleaseTopicAdapter(@Nullable List<HomeSquareTopicData.DataBean> data) {
        super(R.layout.item_release_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSquareTopicData.DataBean item) {
        // The -1 entry sets its text and icon, and resets background and text color to the
        // unselected look.
        if (item.getTopicId() == -1) {
            helper.getView(R.id.topic_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_fff6f8fa_25dp));
            ((TextView) helper.getView(R.id.topic_text)).setTextColor(mContext.getResources().getColor(R.color.color_FF333333));
            helper.setText(R.id.topic_text, "全部标签");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.home_square_topic_all);
            // / 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.topic_text)).setCompoundDrawables(drawable, null, null, null);
        } else {
            // The selected state is read from the item on each bind. The chip only changes color
            // after isSelect is updated on the item and the row is bound again.
            if (item.isSelect()) {
                helper.getView(R.id.topic_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_1a8e57ff_25dp));
                ((TextView) helper.getView(R.id.topic_text)).setTextColor(mContext.getResources().getColor(R.color.color_FF8E57FF));
                helper.setText(R.id.topic_text, item.getTopicName());
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.home_square_topic_item_purple);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) helper.getView(R.id.topic_text)).setCompoundDrawables(drawable, null, null, null);
            } else {
                helper.getView(R.id.topic_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_fff6f8fa_25dp));
                ((TextView) helper.getView(R.id.topic_text)).setTextColor(mContext.getResources().getColor(R.color.color_FF333333));
                helper.setText(R.id.topic_text, item.getTopicName());
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.home_square_topic_item_black);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) helper.getView(R.id.topic_text)).setCompoundDrawables(drawable, null, null, null);
            }
        }
        // This is added on every bind, including for the -1 entry, so the child click callback
        // also receives clicks on that fixed chip.
        helper.addOnClickListener(R.id.topic_text);
    }
}
