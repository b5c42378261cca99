/*
 * Shows interest tags as a selectable grid. Each tag's selection comes from its item's flag, and
 * once laid out every tag is sized to a third of the screen width minus a fixed margin.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatAndGroupScreenAdapter extends BaseQuickAdapter<ChoseInterestData.DataBean, BaseViewHolder> {
    public ChatAndGroupScreenAdapter(@Nullable List<ChoseInterestData.DataBean> data) {
        super( R.layout.item_chat_and_group_screen, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoseInterestData.DataBean item) {
        helper.getView( R.id.interest ).setSelected( item.isSelect() );
        helper.setText( R.id.interest, item.getInterestName() );
        setSize( helper );

    }

    private void setSize(BaseViewHolder helper) {
        // A listener is added on each bind and removes itself on its first global layout, so the
        // width is applied once per bind. The cast requires the tag's parent to be a
        // RelativeLayout.
        helper.getView( R.id.interest ).getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView( R.id.interest ).getViewTreeObserver().removeGlobalOnLayoutListener( this );
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView( R.id.interest ).getLayoutParams();
                // Example: on a 1080px screen where Util.dip2px turns 88dp into 264px, the width
                // is (1080 − 264) / 3 = 272px. Integer division drops any remainder.
                layoutParams.width = (mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px( mContext, 88 )) / 3;
                helper.getView( R.id.interest ).setLayoutParams( layoutParams );

            }
        } );
    }
}
