/*
 * Binds the picture slots used to choose banner images. Each slot shows its picture through
 * ImageLoader.loadPic, or an empty image when the slot has no URL. The delete button depends on
 * contentNum, which the caller sets with setContentNum. A click on it reports the row's adapter
 * position to the listener registered with setOnDeleteListener.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.UserPicData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class SelectBannerPicAdapter extends BaseQuickAdapter<UserPicData.DataBean, BaseViewHolder> {


    private Context context;
    private int contentNum;

    public SelectBannerPicAdapter(@Nullable List<UserPicData.DataBean> data, Context context) {
        super(R.layout.item_select_banner, data);
        this.context = context;
    }

    /**
     * contentNum is read only while binding, so rows already on screen keep their delete button
     * state until they are bound again.
     */
    public void setContentNum(int num) {
        this.contentNum = num;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPicData.DataBean item) {
        ImageView iv_image = helper.getView(R.id.image);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            ImageLoader.loadPic(context, item.getPicUrl(), iv_image, 10);
        } else {
            // Clearing the drawable stops a recycled view from keeping the previous slot's
            // picture.
            iv_image.setImageDrawable(null);
        }
        // the delete button is hidden when only one picture is left or the slot is empty
        if (contentNum <= 1) {
            iv_delete.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getPicUrl())) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind and reads the position at click time, so it stays
        // correct after rows move. getAdapterPosition returns -1 while the adapter is being
        // updated. deleteListener is called without a null check, so setOnDeleteListener has to be
        // called before any click.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDeleteListener(helper.getAdapterPosition());
            }
        });

    }


    public interface DeleteListener {
        void onDeleteListener(int pos);
    }

    private DeleteListener deleteListener;

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
