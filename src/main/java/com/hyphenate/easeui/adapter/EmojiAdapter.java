/*
 * Shows a grid or list of emoji images, each loaded from the GIF address found in the item's
 * origin data. Glide loads each image with one shared options object, which gives all items a
 * placeholder and full disk caching.
 */
package com.hyphenate.easeui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.Emoji;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<Emoji.DataBean, BaseViewHolder> {

    /**
     * A field initializer shared by all rows, so the options are built once per adapter instead of
     * once per bind.
     */
    RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.occupy_header);


    public EmojiAdapter(@Nullable List<Emoji.DataBean> data) {
        super(R.layout.item_emoji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Emoji.DataBean item) {
        // Removes every backslash before loading, so an escaped value like "a\/b.gif" becomes
        // "a/b.gif". A null origin or gif here would throw.
        Glide.with(mContext).load(item.getOrigin().getGif().replace("\\", "")).apply(mRequestOptions).into((ImageView) helper.getView(R.id.image));

    }
}
