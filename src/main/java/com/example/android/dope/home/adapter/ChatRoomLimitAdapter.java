/*
 * Binds chat-room items to rows in three forms. An id of -1 gives a summary line built from
 * getCircleMember. An id of 0 gives a cover image only. Any other id gives a full card with a live
 * countdown, interest tag, up to three avatars, rolling chat previews and a member count. Each
 * card's CountDownTimer is stored under its countdown view's hash, so rebinding a recycled row
 * cancels the timer that view held. All timers are cancelled and dropped when the adapter is
 * detached from the RecyclerView.
 */
package com.example.android.dope.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.RollingViewFlipper;
import com.example.baselibrary.utils.TimeUtils;
import com.example.baselibrary.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomLimitAdapter extends BaseQuickAdapter<CircleChatRoomData.DataBean, BaseViewHolder> {

    /**
     * One timer per countdown TextView, keyed by that view's hashCode; each bind of a full card
     * replaces the entry.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    private Context context;

    public ChatRoomLimitAdapter(@Nullable List<CircleChatRoomData.DataBean> data, Context context) {
        super(R.layout.item_chat_room_limit, data);
        this.context = context;
        countDownCounters = new SparseArray<>();

    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleChatRoomData.DataBean item) {
        ImageView ivActivity = helper.getView(R.id.iv_activity);
        TextView tvActivityCount = helper.getView(R.id.tv_activity_count);
        LinearLayout llContent = helper.getView(R.id.ll_content);
        // Id 0 falls through to the else branch below, which shows only the cover image.
        if (item != null && item.getChatRoomId() != 0) {
            if (item.getChatRoomId() == -1) {    //chatRoomId == -1表示活动列表最后一条
                ivActivity.setVisibility(View.GONE);
                tvActivityCount.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                helper.setText(R.id.tv_activity_count, "你有" + item.getCircleMember() + "个聚会等待参加");

            } else {
                ivActivity.setVisibility(View.GONE);
                tvActivityCount.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        } else {
            ivActivity.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            tvActivityCount.setVisibility(View.GONE);
            ImageLoader.loadPic(mContext, item.getChatRoomCover(), (ImageView) helper.getView(R.id.iv_activity));
        }

        // only regular chat rooms fill in the details below
        if (item.getChatRoomId() == 0 || item.getChatRoomId() == -1) {
            return;
        }

        // Cancels the timer left on this recycled view before starting a new one, so two timers
        // never write to the same text.
        CountDownTimer oldTimer = countDownCounters.get(helper.getView(R.id.tv_count_down).hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // The value is used as milliseconds to run, ticking every 1000 ms; zero or negative shows
        // the dissolved text instead.
        if (item.getCountdown() > 0) {
            CountDownTimer countDownTimer = new CountDownTimer(item.getCountdown(), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Kept on the item, so a rebound row counts on from the time left.
                    item.setCountdown((int) millisUntilFinished);
                    helper.setText(R.id.tv_count_down, TimeUtils.setLimitChatGroupTime(millisUntilFinished) + "后解散");
                }

                @Override
                public void onFinish() {
                    // Removes the data entry one below the adapter position, e.g. adapter position
                    // 3 removes entry 2; positions below 1 or past the item count are skipped.
                    if (helper.getAdapterPosition() >= 1 && helper.getAdapterPosition() < getItemCount()) {
                        remove(helper.getAdapterPosition() - 1);
                    }
                }
            };
            countDownTimer.start();
            countDownCounters.put(helper.getView(R.id.tv_count_down).hashCode(), countDownTimer);

        } else {
            helper.setText(R.id.tv_count_down, "已解散");
        }
        helper.setText(R.id.tv_desc, item.getChatRoomName());
        TextView tvInterest = helper.getView(R.id.tv_interest);
        // Falls back to a fixed label when the class is missing or its name is empty.
        if (item.getClassVO() != null && !TextUtils.isEmpty(item.getClassVO().getClassName())) {
            tvInterest.setText(item.getClassVO().getClassName());
        } else {
            tvInterest.setText("不限");
        }


        if (item.getClassVO() != null && !TextUtils.isEmpty(item.getClassVO().getClassColor1())) {
            // Class colours are stored without a leading '#', so one is prefixed before parsing;
            // the pair forms a left-to-right gradient with an 18 dp corner radius.
            int[] colors = {Color.parseColor("#" + item.getClassVO().getClassColor1()), Color.parseColor("#" + item.getClassVO().getClassColor2())};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setCornerRadius(Util.dip2px(mContext, 18));
            tvInterest.setBackground(drawable);
        } else {
            // Default gradient with two fixed ARGB colours, used when no class colour is given.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFC2F5F7, 0xFFA1FCE4});
            drawable.setCornerRadius(Util.dip2px(mContext, 18));
            tvInterest.setBackground(drawable);
        }


        FlowLayout flowLayout = helper.getView(R.id.flow_layout);
        List<String> avatars = new ArrayList<>();
        // Copies at most the first three avatars, since the loop breaks after index 2: a list of
        // five yields indices 0, 1 and 2.
        for (int i = 0; i < item.getUserAvatarList().size(); i++) {
            avatars.add(item.getUserAvatarList().get(i));
            if (i == 2) {
                break;
            }
        }
        flowLayout.setUrls(avatars);



        RelativeLayout llMember = helper.getView(R.id.ll_member);
        RollingViewFlipper rollingViewFlipper = helper.getView(R.id.rolling);
        List<View> views = new ArrayList<>();

        // With no previews, the flipper is hidden and the member area gets 20 dp of top padding;
        // otherwise the padding is cleared, because a recycled row keeps whatever padding it had
        // before.
        if (item.getChatContentV2List() == null || item.getChatContentV2List().size() == 0) {
            rollingViewFlipper.setVisibility(View.GONE);
            llMember.setPadding(0, Util.dip2px(mContext,20),0,0);

        } else {
            llMember.setPadding(0,0,0,0);
            rollingViewFlipper.setVisibility(View.VISIBLE);
            // Each flipper page holds two messages, so i steps by 2: five messages give pages
            // (0,1), (2,3) and (4).
            for (int i = 0; i < item.getChatContentV2List().size(); i = i + 2) {
                LinearLayout rollView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view_flipper_limit, null);

                TextView tvUp = rollView.findViewById(R.id.tv_up);
                ImageView ivUp = rollView.findViewById(R.id.iv_up);
                ImageView ivDown = rollView.findViewById(R.id.iv_down);
                TextView tvDown = rollView.findViewById(R.id.tv_down);

                // 上面这条
                tvUp.setText(item.getChatContentV2List().get(i).getContent());
                ImageLoader.loadAvater(mContext, item.getChatContentV2List().get(i).getAvatar(), ivUp);

                if (item.getChatContentV2List().size() > i + 1) {
                    //下面这条
                    tvDown.setText(item.getChatContentV2List().get(i + 1).getContent());
                    ImageLoader.loadAvater(mContext, item.getChatContentV2List().get(i + 1).getAvatar(), ivDown);
                } else {
                    // An odd message count leaves the last page's lower slot empty, so that slot
                    // is hidden.
                    tvDown.setVisibility(View.GONE);
                    ivDown.setVisibility(View.GONE);
                }

                views.add(rollView);
            }

            rollingViewFlipper.setViews(views);
        }


        TextView tvMemberCount = helper.getView(R.id.tv_member_count);
        // The count appears only above three members, e.g. two male and three female members show
        // "5人".
        if (item.getMaleCount() + item.getFemaleCount() <= 3) {
            tvMemberCount.setVisibility(View.GONE);
        } else {
            tvMemberCount.setVisibility(View.VISIBLE);
            tvMemberCount.setText(item.getMaleCount() + item.getFemaleCount() + "人");
        }


    }

    /**
     * Stops every stored timer so none keep ticking into rows after the adapter leaves the list.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < countDownCounters.size(); i++) {
            CountDownTimer timer = countDownCounters.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownCounters.clear();
    }
}
