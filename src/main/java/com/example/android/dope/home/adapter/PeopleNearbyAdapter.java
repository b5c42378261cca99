/*
 * Binds nearby-user cards. Each card shows a nickname, a location label joined to online status,
 * age, a gender icon, a description and a photo view, and every card is made a square as wide as
 * the window. Tapping either the chat button or the photo starts ChatActivity for a one-to-one
 * chat. The user id goes in as a string under both userId and huanxin_userId.
 */
package com.example.android.dope.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.NearbyRoundedImageView;
import com.example.baselibrary.utils.TimeUtils;

import java.util.List;

public class PeopleNearbyAdapter extends BaseQuickAdapter<FlashChatData.DataBean, BaseViewHolder> {

    private final RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL);

    public PeopleNearbyAdapter(@Nullable List<FlashChatData.DataBean> data) {
        super(R.layout.item_people_nearby_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FlashChatData.DataBean item) {

        helper.setText(R.id.tv_nickname, item.getUserName());

        final LinearLayout llToChat = helper.getView(R.id.ll_to_chat);
        llToChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class).
                        putExtra("single_or_group", "single").
                        putExtra("userId", String.valueOf(item.getUserId())).
                        putExtra("userName", item.getUserName()).
                        putExtra("huanxin_userId", String.valueOf(item.getUserId())));

            }
        });

        RelativeLayout view = helper.getView(R.id.root_view);

        int windowWidth = Util.getWindowWidth(mContext);
        // Forces width and height to the window width, replacing the layout's own params, so every
        // card is a full-width square.
        view.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, windowWidth));

        String distance = "";
        // The label is the placeholder text if location is hidden, and the city (or the
        // placeholder) for another city. For the same city it is the distance, or the city again
        // when no distance is given.
        if (item.getIsShowLocation() == 0) {
            distance = "未知星球";
        } else {
            if (item.getIsSameCity() != 1) {
                distance = TextUtils.isEmpty(item.getCity()) ? "未知星球" : item.getCity();
            } else {
                if (TextUtils.isEmpty(item.getDistance())) {
                    distance = TextUtils.isEmpty(item.getCity()) ? "未知星球" : item.getCity();
                } else {
                    // The distance string is in kilometres: below 1 it becomes whole metres, so
                    // "0.35" shows 350m; otherwise the string is shown as is, so "2.4" shows
                    // 2.4km.
                    float meter = Float.parseFloat(item.getDistance());
                    if (meter < 1) {
                        distance = ((int) (meter * 1000)) + "m";
                    } else {
                        distance = item.getDistance() + "km";
                    }
                }
            }
        }

        // Online status 1 shows a fixed invite text; any other status shows the formatted
        // last-online time.
        helper.setText(R.id.tv_time, distance + " · " + (item.getOnlineStatus() == 1 ? "找我聊天吧" : TimeUtils.NearbyPeopleTime(item.getOnlineTime())));

        TextView desc = helper.getView(R.id.desc);

        TextView ageView = helper.getView(R.id.tv_age);
        ageView.setText(item.getAge() + "岁");


        ImageView sexIcon = helper.getView(R.id.iv_sex);
        // Gender 1 gets the male icon and 2 the female icon; any other value also gets the male
        // icon.
        if (item.getGender() == 1) {
            sexIcon.setImageResource(R.mipmap.nearby_man);
        } else if (item.getGender() == 2) {
            sexIcon.setImageResource(R.mipmap.nearby_woman);
        } else {
            sexIcon.setImageResource(R.mipmap.nearby_man);
        }



        // The introduction wins when present. Otherwise shared interests are joined with a
        // full-width comma, e.g. ["a","b"] gives "a，b". With no shared interests, the user's own
        // interests are listed after a gendered prefix, defaulting to the male form.
        if (!TextUtils.isEmpty(item.getIntroductions())) {
            desc.setText(item.getIntroductions());
        } else {
            String commonTag = "";
            if (item.getSameInterestList() == null || item.getSameInterestList().size() == 0) {
                for (int i = 0; i < item.getInterestNameList().size(); i++) {
                    if (i == 0) {
                        commonTag = item.getInterestNameList().get(i);
                    } else {
                        commonTag = commonTag + "，" + item.getInterestNameList().get(i);
                    }
                }
                if (item.getGender() == 1) {
                    desc.setText("他喜欢" + commonTag);
                } else if (item.getGender() == 2) {
                    desc.setText("她喜欢" + commonTag);
                } else {
                    desc.setText("他喜欢" + commonTag);

                }
            } else {
                for (int i = 0; i < item.getSameInterestList().size(); i++) {
                    if (i == 0) {
                        commonTag = item.getSameInterestList().get(i);
                    } else {
                        commonTag = commonTag + "，" + item.getSameInterestList().get(i);
                    }
                }
                desc.setText("你们都喜欢" + commonTag);
            }
        }


        final NearbyRoundedImageView fancyImageView = helper.getView(R.id.back_ground_image);
        // The full list goes to the view while the first picture is loaded at once so the card is
        // not blank.
        if (item.getUserPicList() != null && item.getUserPicList().size() != 0) {
            fancyImageView.setImageUrl(item.getUserPicList());
            ImageLoader.loadPic(mContext,"http://images.example/" + item.getUserPicList().get(0),fancyImageView);
        } else {
            // A recycled card would otherwise keep the previous user's photos.
            fancyImageView.setImageUrl(null);
            // Cancels any Glide load still pending on this view so it cannot land over the
            // placeholder.
            Glide.with(mContext).clear(fancyImageView);
            fancyImageView.setImageResource(R.mipmap.occupy_image);
        }

        fancyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class).
                        putExtra("single_or_group", "single").
                        putExtra("userId", String.valueOf(item.getUserId())).
                        putExtra("userName", item.getUserName()).
                        putExtra("huanxin_userId", String.valueOf(item.getUserId())));
            }
        });
    }
}
