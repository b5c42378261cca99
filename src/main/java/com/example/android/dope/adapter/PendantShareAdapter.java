/*
 * Renders pendant bubbles from PenDantData in item_pendant cells. Each cell gets its image from
 * ImageLoader, and after layout it becomes a square. Its side is a quarter of the screen width
 * that remains once 74dp is taken off.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.PenDantData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class PendantShareAdapter extends BaseQuickAdapter<PenDantData.DataBean.BubbleListBean, BaseViewHolder> {


    public PendantShareAdapter(@Nullable List<PenDantData.DataBean.BubbleListBean> data) {
        super(R.layout.item_pendant, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PenDantData.DataBean.BubbleListBean item) {
        // No host prefix is added; ImageLoader receives getBubbleUrl's value directly.
        ImageLoader.loadPic(mContext,item.getBubbleUrl(),
                (ImageView) helper.getView(R.id.pendant_view));
        setVideoSize(helper);
    }

    /**
     * Queues a layout listener on relayout and waits for layout, then sets width and height to
     * (widthPixels − 74dp in px) / 4. Example: a 720 px screen where Util.dip2px converts 74dp to
     * 148 px gives 572 / 4 = 143 px square.
     */
    private void setVideoSize(final BaseViewHolder helper) {
        helper.getView(R.id.relayout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Detaching the listener on its first call keeps the resize to a single
                        // run per bind.
                        helper.getView(R.id.relayout).getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // This cast holds only while relayout's params are
                        // RelativeLayout.LayoutParams, else a ClassCastException is thrown.
                        RelativeLayout.LayoutParams params =
                                (RelativeLayout.LayoutParams) helper.getView(R.id.relayout).getLayoutParams();
                        params.width = (mContext.getResources().getDisplayMetrics().widthPixels -
                                Util.dip2px(mContext, 74))/4;
                        params.height = params.width;
                        helper.getView(R.id.relayout).setLayoutParams(params);
                    }
                });
    }
}
