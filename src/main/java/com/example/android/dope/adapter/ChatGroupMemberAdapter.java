/*
 * Binds a member name and avatar for the small chat-group member grid. After binding, setVideoSize
 * waits for the avatar view's first layout pass and then makes it square, with a side equal to one
 * fifth of the screen width left after a fixed inset.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import java.util.List;

public class ChatGroupMemberAdapter extends BaseQuickAdapter<ChatGroupMemberData.DataBean, BaseViewHolder> {

    public ChatGroupMemberAdapter(@Nullable List<ChatGroupMemberData.DataBean> data) {
        super(R.layout.item_chat_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupMemberData.DataBean item) {
        helper.setText(R.id.user_name, item.getUserName());
        ImageLoader.loadAvater(mContext, item.getUserAvatar(), (ImageView) helper.getView(R.id.user_head));
        setVideoSize(helper);
    }

    private void setVideoSize(BaseViewHolder helper) {
        // Each bind adds a new global-layout listener. Each listener removes itself on its first
        // call, so it resizes only once per bind.
        helper.getView(R.id.user_head).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView(R.id.user_head).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) helper.getView(R.id.user_head).getLayoutParams();
                int liju = Util.dip2px(mContext, 136);
                // With a 1080 px screen and dip2px(mContext, 136) returning 408, the avatar side
                // is (1080 - 408) / 5 = 134 px. Width and height are set to the same value so the
                // image stays square.
                para.width = (mContext.getResources().getDisplayMetrics().widthPixels - liju) / 5;
                para.height = para.width;
                helper.getView(R.id.user_head).setLayoutParams(para);
            }
        });
    }

}
