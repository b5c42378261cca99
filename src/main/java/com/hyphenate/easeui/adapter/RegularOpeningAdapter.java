/*
 * Binds seat entries for a voice room, where each entry is either an occupied seat or an empty
 * one. Occupied seats load the user's avatar and show a running ripple animation. Empty seats show
 * a fixed placeholder with the ripple hidden, so the list can contain null items or items without
 * user data.
 */
package com.hyphenate.easeui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.baselibrary.view.DiffuseView;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.MeetVoiceMicUserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RegularOpeningAdapter extends BaseQuickAdapter<MeetVoiceMicUserData, BaseViewHolder> {

    public RegularOpeningAdapter(@Nullable List<MeetVoiceMicUserData> data) {
        super(R.layout.item_ease_regular_opening_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetVoiceMicUserData item) {

        CircleImageView circleImageView = helper.getView(R.id.iv_avater);
        DiffuseView diffuseView = helper.getView(R.id.diffuseView);
        if (item == null || item.getMeetVoiceUserData() == null) {
            // empty seat: placeholder image, no ripple
            Glide.with(mContext).clear(circleImageView);
            circleImageView.setImageResource(R.drawable.voice_chat_no_body);
            diffuseView.setVisibility(View.GONE);

        } else {
            diffuseView.setVisibility(View.VISIBLE);
            // start is called on every bind of an occupied seat, including rebinds of a view that
            // is already animating.
            diffuseView.start();
            // No RequestOptions are applied, so unlike the other adapters there is no loading
            // placeholder or explicit disk cache strategy.
            Glide.with(mContext).load("http://avatar-host.example/" + item.getMeetVoiceUserData().getAvatar()).into((CircleImageView) helper.getView(R.id.iv_avater));
        }
    }
}
