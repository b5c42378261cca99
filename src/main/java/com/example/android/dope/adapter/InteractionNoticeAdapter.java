/*
 * Renders unread interaction notices with the time ago, description, user name and avatar, plus a
 * preview of the referenced content chosen by its type. Each bind first resets the preview views
 * to an image-only state. The type code then picks text, an image, a voice icon, a video preview,
 * a link icon, or an image again. The avatar is registered for child clicks.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.UnReadInteractionData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;

import java.util.List;

public class InteractionNoticeAdapter extends BaseQuickAdapter<UnReadInteractionData.DataBean, BaseViewHolder> {

    public InteractionNoticeAdapter(@Nullable List<UnReadInteractionData.DataBean> data) {
        super(R.layout.item_interaction_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnReadInteractionData.DataBean item) {
        // socialTime must hold a decimal timestamp, because Long.parseLong throws on anything
        // else.
        helper.setText(R.id.time, TimeStampToDaysAgoUtil.format(Long.parseLong(item.getSocialTime())))
                .setText(R.id.interactive_type_desc, item.getSocialText())
                .setText(R.id.user_name, item.getUserName());
        ImageLoader.loadAvater(mContext, "http://images.photohost.example/" + item.getUserAvatar(),(ImageView) helper.getView(R.id.user_head));

        // The reset runs on every bind, since a recycled row may still carry another type's
        // visibility.
        helper.getView(R.id.dynamic_image).setVisibility(View.VISIBLE);
        helper.getView(R.id.dynamic_text).setVisibility(View.GONE);
        helper.getView(R.id.video_but).setVisibility(View.GONE);
        helper.getView(R.id.voice_but).setVisibility(View.GONE);
        // Type 1 shows the reference as text; types outside 1 to 6 keep the reset state.
        if (item.getRefUrlType() == 1) {
            helper.getView(R.id.dynamic_image).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_text).setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_text, item.getRefUrl());
        } else if (item.getRefUrlType() == 2)  {
            Glide.with(mContext)
                    .load("http://images.photohost.example/" + item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }else if (item.getRefUrlType() == 3){
            helper.getView(R.id.voice_but).setVisibility(View.VISIBLE);
            // Clearing cancels any pending Glide load from a recycled row before the static voice
            // icon is set, so a late result cannot replace it.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.dynamic_image));
            ((ImageView) helper.getView(R.id.dynamic_image)).setImageResource(R.mipmap.new_notification_voice);
        }else if (item.getRefUrlType() == 4){
            helper.getView(R.id.video_but).setVisibility(View.VISIBLE);
            // Video previews load from a separate video host into the same preview image.
            Glide.with(mContext)
                    .load("http://videos.photohost.example/" + item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }else if (item.getRefUrlType() == 5){
            // Link notices show a fixed icon; clearing first stops a stale request from replacing
            // it.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.dynamic_image));
            ((ImageView) helper.getView(R.id.dynamic_image)).setImageResource(R.mipmap.new_notification_link_url);
        }else if (item.getRefUrlType() == 6){

            // Type 6 loads from the image host the same way as type 2.
            Glide.with(mContext)
                    .load("http://images.photohost.example/" + item.getRefUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into((ImageView) helper.getView(R.id.dynamic_image));
        }

        // Taps on the avatar go to the host's child-click listener.
        helper.addOnClickListener(R.id.user_head);

    }
}
