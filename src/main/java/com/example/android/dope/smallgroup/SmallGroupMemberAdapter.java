/*
 * Draws one square card per group member, reusing the nearby-people row layout. Each card shows
 * name, age, gender icon, city with last-active time, a description and the member's pictures. The
 * chat button and the background picture both open a one-to-one ChatActivity, passing the member's
 * user id as both "userId" and "huanxin_userId". The description is chosen in order: the member's
 * own introduction, then interests shared with the viewer, then the member's full interest list.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.NearbyRoundedImageView;
import com.example.baselibrary.utils.TimeUtils;

import java.util.List;

public class SmallGroupMemberAdapter  extends BaseQuickAdapter<SmallGroupMemberData.DataBean, BaseViewHolder> {


    /**
     * Passes the row layout to BaseQuickAdapter, which inflates it for each member and calls
     * convert to fill it.
     */
    public SmallGroupMemberAdapter(@Nullable List<SmallGroupMemberData.DataBean> data) {
        super(R.layout.item_people_nearby_adapter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGroupMemberData.DataBean item) {
        helper.setText(R.id.tv_nickname, item.getUserName());
        LinearLayout mLinearLayout = helper.getView(R.id.ll_to_chat);
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("single_or_group", "single").
                        putExtra("userId", String.valueOf(item.getUserId())).putExtra("userName", item.getUserName()).putExtra("huanxin_userId", String.valueOf(item.getUserId())));
            }
        });
        // Replaces the row's layout params so the card is as tall as the window is wide, making
        // each card square.
        RelativeLayout relativeLayout = helper.getView(R.id.root_view);
        int windowWidth = Util.getWindowWidth(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
        relativeLayout.setLayoutParams(layoutParams);
        String time = "";
        // Falls back to a fixed placeholder label when the member has no city.
        if (!TextUtils.isEmpty(item.getCity())) {
            time = item.getCity();
        } else {
            time = "未知星球";
        }
        // lastActiveTime is a string that must hold a number; a null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        String timeText = time + " · " + TimeUtils.NearbyPeopleTime(Long.parseLong(item.getLastActiveTime()));
        helper.setText(R.id.tv_time, timeText);

        TextView mTextView = helper.getView(R.id.desc);

        TextView mTv_age = helper.getView(R.id.tv_age);
        mTv_age.setText(item.getAge() + "岁");

        ImageView mIv_sex = helper.getView(R.id.iv_sex);
        // Gender 2 gets the female icon; 1 and every other value get the male icon.
        if (item.getGender() == 1) {
            mIv_sex.setImageResource(R.mipmap.nearby_man);
        } else if (item.getGender() == 2) {
            mIv_sex.setImageResource(R.mipmap.nearby_woman);
        } else {
            mIv_sex.setImageResource(R.mipmap.nearby_man);
        }
        if (!TextUtils.isEmpty(item.getIntroductions())) {
            mTextView.setText(item.getIntroductions());
        } else {
            // Common interests are joined with a full-width comma, for example ["A","B","C"] gives
            // "A，B，C", then prefixed with the shared-interest phrase.
            if (item.getCommonInterestNameList() != null && item.getCommonInterestNameList().size() != 0) {
                String interest = "";
                for (int i = 0; i < item.getCommonInterestNameList().size(); i++) {
                    if (i == 0) {
                        interest = item.getCommonInterestNameList().get(i);
                    } else {
                        interest = interest + "，" + item.getCommonInterestNameList().get(i);
                    }
                }
                mTextView.setText("你们都喜欢" + interest);
            } else {
                String interest = "";
                // With no introduction and no common interests, the member's full interest list is
                // joined the same way and prefixed with a pronoun chosen by gender, male for every
                // value but 2.
                for (int i = 0; i < item.getInterestNameList().size(); i++) {
                    if (i == 0) {
                        interest = item.getInterestNameList().get(i);
                    } else {
                        interest = interest + "，" + item.getInterestNameList().get(i);
                    }
                }
                if (item.getGender() == 1) {
                    mTextView.setText("他喜欢" + interest);
                } else if (item.getGender() == 2) {
                    mTextView.setText("她喜欢" + interest);
                } else {
                    mTextView.setText("他喜欢" + interest);
                }

            }
        }
        NearbyRoundedImageView mPeopleNearbyImage = helper.getView(R.id.back_ground_image);
        mPeopleNearbyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("single_or_group", "single").
                        putExtra("userId", String.valueOf(item.getUserId())).putExtra("userName", item.getUserName()).putExtra("huanxin_userId", String.valueOf(item.getUserId())));
            }
        });
        // Pictures are set only when the list is non-empty; the view gets the whole list, and the
        // first name is appended to the picture host to load the image.
        if (item.getPicList() != null && item.getPicList().size() != 0) {
            mPeopleNearbyImage.setImageUrl(item.getPicList());
            ImageView image = helper.getView(R.id.back_ground_image);
            ImageLoader.loadPic(mContext, "http://pic.social.example/" + item.getPicList().get(0), image);
        }

    }


}
