/*
 * Lists big-group members for an @ mention picker, showing each member's name and avatar and an
 * owner badge on the first row.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class AtBigGroupAdapter extends BaseQuickAdapter<ChatGroupMemberData.DataBean, BaseViewHolder> {
    public AtBigGroupAdapter(@Nullable List<ChatGroupMemberData.DataBean> data) {
        super( R.layout.item_at_member, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberData.DataBean item) {
        // The badge marks whoever sits at layout position 0, so the list must put the owner first.
        // Both visibilities are set because rows are recycled.
        if (helper.getLayoutPosition() == 0) {
            helper.getView( R.id.group_owner ).setVisibility( View.VISIBLE );
        } else {
            helper.getView( R.id.group_owner ).setVisibility( View.GONE );
        }
        helper.setText( R.id.user_name, item.getUserName() );
        ImageLoader.loadAvater( mContext, "http://img.example/" + item.getUserAvatar(), (ImageView) helper.getView( R.id.user_head ) );
    }
}
