/*
 * Lays out the chat-group cards for a two-column grid. For each group, the adapter sizes the cover
 * to a height derived from the screen width and rounds its corners. It then loads the owner avatar
 * and shows the group name and a "current/total" member count. Finally it loads the cover through
 * Glide with a centre crop plus rounded corners.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.MyRoundImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatGroupCircleAdapter extends BaseQuickAdapter<ChatGroupData.DataBean, BaseViewHolder> {

    /**
     * The context passed in is kept for the sizing arithmetic and the avatar load. The cover load
     * itself uses the adapter's own mContext.
     */
    private Context context;

    public ChatGroupCircleAdapter(@Nullable List<ChatGroupData.DataBean> data, Context context) {
        super(R.layout.item_chat_group_circle, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupData.DataBean item) {
        MyRoundImageView groupCover = helper.getView(R.id.group_cover);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupCover.getLayoutParams();
        // The height is half of the screen width minus a fixed inset. For example, with a 1080 px
        // screen and dip2px(context, 60) returning 180, the height is (1080 - 180) / 2 = 450 px.
        params.height = (Util.getWindowWidth(context) - Util.dip2px(context, 60)) / 2;
        groupCover.setLayoutParams(params);
        groupCover.setRectAdius(Util.dip2px(context, 10));

        ImageView ownerHeader = helper.getView(R.id.owner_header);
        ImageLoader.loadAvater(context, item.getOwnerAvatar(), ownerHeader);

        helper.setText(R.id.chat_group_name, item.getChatGroupName());
        // Shown as current members over capacity, so 8 and 20 display as "8/20".
        helper.setText(R.id.tv_count, item.getCurrentMember() + "/" + item.getMemberTotal());

        // The cover name is appended to the image host prefix. The cover is centre-cropped first
        // so the rounded-corner transform rounds the cropped bitmap, not the source image.
        Glide.with(mContext).load("http://img.photohost.example/" + item.getChatGroupCover()).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(Util.dip2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL)))).into(groupCover);
    }
}
