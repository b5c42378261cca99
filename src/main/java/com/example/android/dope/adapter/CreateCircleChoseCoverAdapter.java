/*
 * Binds each cover candidate to a grid cell whose height is a quarter of the window width. It
 * marks the cell's select button from the item's selection flag and loads the item's material
 * picture through ImageLoader. The base adapter calls convert once for each row it binds.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CreateCircleImageData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class CreateCircleChoseCoverAdapter extends BaseQuickAdapter<CreateCircleImageData.DataBean,BaseViewHolder> {

    public CreateCircleChoseCoverAdapter(@Nullable List<CreateCircleImageData.DataBean> data) {
        super(R.layout.item_create_circle_chose_cover,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateCircleImageData.DataBean item) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.image_relayout).getLayoutParams();
        // Only the height is set here, and the width stays as the layout gives it. With a window
        // width of 1080, each cell is 1080 / 4 = 270 tall.
        lp.height = Util.getWindowWidth(mContext) / 4;
        helper.getView(R.id.image_relayout).setLayoutParams(lp);
        // Selection is written on every bind, true or false, so a recycled cell never keeps the
        // previous item's state.
        helper.getView(R.id.select_but).setSelected(item.isSelect());
        ImageLoader.loadPic(mContext,item.getMaterialInfo(),(ImageView) helper.getView(R.id.cover_image));
    }
}
