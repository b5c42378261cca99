/*
 * Binds chat group entries into rows showing the group's name, how full the group is and the
 * circle it comes from. It also loads the group cover from the image host into a rounded image
 * view. Each bind sets every text and starts a new image load, so a recycled row never keeps
 * another group's data.
 */
package com.example.android.dope.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.MyRoundImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageFragmentChatGroupAdapter extends BaseQuickAdapter<ChatGroupData.DataBean,BaseViewHolder> {
    public MessageFragmentChatGroupAdapter(@Nullable List<ChatGroupData.DataBean> data) {
        super(R.layout.item_message_fragment_chat_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupData.DataBean item) {
        MyRoundImageView imageView = (MyRoundImageView) helper.getView(R.id.group_cover);
        // The view's own corner radius is set to 10dp here, while the Glide transformation below
        // rounds the bitmap itself at 6dp.
        imageView.setRectAdius(Util.dip2px(mContext,10));
        // The count reads current over total, so 3 and 50 give "3/50". The source line gets a
        // fixed prefix before the circle name.
        helper.setText(R.id.chat_group_name,item.getChatGroupName())
        .setText(R.id.tv_count,item.getCurrentMember() + "/" + item.getMemberTotal())
        .setText(R.id.text,"来自 " + item.getCircleName());
        // CenterCrop runs first so the bitmap fills the view, then the corners are rounded on the
        // cropped result.
        Glide.with(mContext)
                .load("http://img.cdn-one.example/" + item.getChatGroupCover())
                .apply(RequestOptions
                        .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(Util.dip2px(mContext,6), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(imageView);
    }
}
