/*
 * Binds chat-group cards: a rounded cover sized from the screen width, the owner's avatar, a small
 * rounded circle image loaded as a GIF, the group name, its member count and the circle name.
 * Layout sizes use the context passed to the constructor, while the Glide cover load uses the
 * adapter's own mContext.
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

public class ChatGroupAdapter extends BaseQuickAdapter<ChatGroupData.DataBean, BaseViewHolder> {

    private Context context;

    public ChatGroupAdapter(@Nullable List<ChatGroupData.DataBean> data, Context context) {
        super( R.layout.item_chat_group, data );
        this.context = context;


    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupData.DataBean item) {
        MyRoundImageView groupCover = helper.getView( R.id.group_cover );
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) groupCover.getLayoutParams();
        // The cover height is half of the window width minus 60dp. With 60dp as 180px on a 1080px
        // window, (1080 − 180) / 2 = 450px.
        layoutParams.height = (Util.getWindowWidth( context ) - Util.dip2px( context, 60 )) / 2;
        groupCover.setLayoutParams( layoutParams );

        groupCover.setRectAdius( Util.dip2px( context, 10 ) );

        ImageView groupHeader = helper.getView( R.id.owner_header );
        MyRoundImageView ivCircle = helper.getView( R.id.iv_circle );
        ivCircle.setRectAdius( Util.dip2px( context, 6 ) );
        // The owner avatar and circle cover URLs are passed as received, while the group cover
        // below gets the image host prefixed.
        ImageLoader.loadAvater( context, item.getOwnerAvatar(), groupHeader );
        ImageLoader.loadGif( context, item.getCircleCover(), ivCircle, 6 );
        // The count reads current over total, for example 3/20.
        helper.setText( R.id.chat_group_name, item.getChatGroupName() )
                .setText( R.id.tv_count, item.getCurrentMember() + "/" + item.getMemberTotal() );

        // CenterCrop runs before the 6dp rounded-corner transformation, so the corners are cut
        // from the already cropped bitmap.
        Glide.with( mContext )
                .load( "http://img.example/" + item.getChatGroupCover() )
                .apply( RequestOptions.bitmapTransform( new MultiTransformation<>( new CenterCrop(),
                        new RoundedCornersTransformation( Util.dip2px( mContext, 6 ), 0, RoundedCornersTransformation.CornerType.ALL ) ) ) )
                .into( groupCover );
        helper.setText( R.id.text, item.getCircleName() );


    }
}
