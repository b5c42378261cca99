/*
 * Lists party classes by writing each entry's class name into the theme_name text of the row
 * layout.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CreatePartyClassData;

import java.util.List;

public class CreatePartyClassAdapter extends BaseQuickAdapter<CreatePartyClassData.DataBean,BaseViewHolder> {

    private RequestOptions mRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.occupy_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public CreatePartyClassAdapter(@Nullable List<CreatePartyClassData.DataBean> data) {
        super(R.layout.item_create_party_theme,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatePartyClassData.DataBean item) {
        // Binding touches only the text, so no image or click wiring is attached to the row here.
        helper.setText(R.id.theme_name,item.getPartyClass());
    }
}
