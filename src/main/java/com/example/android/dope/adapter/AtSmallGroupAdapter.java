/*
 * Lists small-group members for an @ mention picker with their name, their first profile picture
 * as the avatar, and an owner badge on the first row.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.smallgroup.SmallGroupMemberData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class AtSmallGroupAdapter extends BaseQuickAdapter<SmallGroupMemberData.DataBean, BaseViewHolder> {
    public AtSmallGroupAdapter(@Nullable List<SmallGroupMemberData.DataBean> data) {
        super( R.layout.item_at_member, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGroupMemberData.DataBean item) {
        // Only layout position 0 shows the badge, so the owner must lead the list. GONE is set
        // explicitly for recycled rows.
        if (helper.getLayoutPosition() == 0) {
            helper.getView( R.id.group_owner ).setVisibility( View.VISIBLE );
        } else {
            helper.getView( R.id.group_owner ).setVisibility( View.GONE );
        }
        helper.setText( R.id.user_name, item.getUserName() );
        // get(0) needs a non-empty picture list; an empty one throws IndexOutOfBoundsException
        // while binding.
        ImageLoader.loadAvater( mContext, "http://img.example/" + item.getPicList().get( 0 ), (ImageView) helper.getView( R.id.user_head ) );
    }

}
