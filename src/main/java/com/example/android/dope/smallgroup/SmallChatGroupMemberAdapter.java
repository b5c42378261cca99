/*
 * Adapts chat group members to item_chat_group_member cells. In convert, two sentinel user ids
 * draw remove and add icons with no name, and any other id shows the member's name and avatar.
 * Each bound cell then waits for layout and resizes its avatar to a square sized from the screen
 * width.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.util.List;

public class SmallChatGroupMemberAdapter extends BaseQuickAdapter<SmallChatGroupData.DataBean.UserListBean, BaseViewHolder> {

    /**
     * Size of the list from the constructor or the latest setNewData call.
     */
    private int count;

    public SmallChatGroupMemberAdapter(@Nullable List<SmallChatGroupData.DataBean.UserListBean> data) {
        super(R.layout.item_chat_group_member, data);
        count = data.size();
    }

    @Override
    public void setNewData(@Nullable List<SmallChatGroupData.DataBean.UserListBean> data) {
        super.setNewData(data);
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallChatGroupData.DataBean.UserListBean item) {
        // Cleared first since holders are recycled and sentinel tiles set no name.
        helper.setText(R.id.user_name, "");
        // Id -1 marks the remove tile and -2 the add tile.
        if (item.getUserId() == -1) {
            ((ImageView) helper.getView(R.id.user_head)).setImageResource(R.mipmap.small_group_remove);
        } else if (item.getUserId() == -2) {
            ((ImageView) helper.getView(R.id.user_head)).setImageResource(R.mipmap.small_group_add);
        } else {
            helper.setText(R.id.user_name, item.getUserName());
            ImageLoader.loadAvater(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        }
        setVideoSize(helper);
    }

    private void setVideoSize(BaseViewHolder helper) {
        helper.getView(R.id.user_head).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Detaches itself so the resize runs once per listener; convert adds a new
                // listener on each bind.
                helper.getView(R.id.user_head).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: on a 1080 px screen where 136dp is 408 px, (1080 - 408) / 5 = 134 px;
                // integer division drops any remainder.
                RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) helper.getView(R.id.user_head).getLayoutParams();
                // square cell: screen width minus 136dp, split into five columns
                vp.width = (mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 136)) / 5;
                vp.height = vp.width;
                helper.getView(R.id.user_head).setLayoutParams(vp);
            }
        });
    }
}
