/*
 * Lists chat-room members for an @ mention picker with their name, avatar and an owner badge on
 * the first row, using the same item layout as the group pickers.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class AtChatRoomUserAdapter extends BaseQuickAdapter<ChatRoomMemberData.DataBean, BaseViewHolder> {
    public AtChatRoomUserAdapter(@Nullable List<ChatRoomMemberData.DataBean> data) {
        super( R.layout.item_at_member, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMemberData.DataBean item) {
        // Only layout position 0 gets the badge, so the owner has to come first in the data.
        // Resetting to GONE stops a recycled row from keeping the badge.
        if (helper.getLayoutPosition() == 0) {
            helper.getView( R.id.group_owner ).setVisibility( View.VISIBLE );
        } else {
            helper.getView( R.id.group_owner ).setVisibility( View.GONE );
        }
        helper.setText( R.id.user_name, item.getUserName() );
        ImageLoader.loadAvater( mContext, "http://img.example/" + item.getAvatar(), (ImageView) helper.getView( R.id.user_head ) );
    }

}
