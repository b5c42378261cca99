/*
 * Binds each emoji to a grid cell, loading its picture through ImageLoader and making the select
 * marker mirror the item's selection flag.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.hyphenate.easeui.data.UserEmojiData;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<UserEmojiData.DataBean, BaseViewHolder> {
    public EmojiAdapter(@Nullable List<UserEmojiData.DataBean> data) {
        super(R.layout.item_edit_emoji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEmojiData.DataBean item) {
        ImageLoader.loadPic(mContext,item.getEmojiUrl(),(ImageView) helper.getView(R.id.emoji_image));
        // The marker is written on every bind, true or false, so a recycled cell never shows
        // another emoji's selection.
        helper.getView(R.id.select_text).setSelected(item.isSelect());
    }
}
