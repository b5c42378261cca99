/*
 * Binds music entries into rows showing the name, the type as the description, and the cover that
 * Glide loads from the image host.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.MyMusicData;

import java.util.List;

public class MyMusicAdapter extends BaseQuickAdapter<MyMusicData.DataBean, BaseViewHolder> {
    public MyMusicAdapter(@Nullable List<MyMusicData.DataBean> data) {
        super(R.layout.my_music_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMusicData.DataBean item) {
        helper.setText(R.id.music_name,item.getName())
                .setText(R.id.music_desc,item.getType());
        Glide.with(mContext)
                .load("http://img.cdn-one.example/"+ item.getCover())
                .into((ImageView) helper.getView(R.id.music_image));
    }
    /**
     * Converts dp to pixels, rounded to the nearest pixel. At density 1.5, 16dp gives 24 + 0.5 =
     * 24.5, which truncates to 24px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
