/*
 * Binds chat-room entries into item_chat_room_circle rows. Each row shows the room name, its
 * source circle, a badge icon chosen by member count and room type, the circle's member count, and
 * a count badge. When an entry has chat lines, they are paired two per page into a
 * RollingViewFlipper and the circle strip's top margin becomes 0. Otherwise the flipper is hidden
 * and the strip gets a 20dp top margin. After setIsCircle, every row bound from then on hides the
 * circle strip. Tapping the strip opens CircleActivity for the row's circleId.
 */
package com.example.android.dope.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.RollingViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomCircleAdapter extends BaseQuickAdapter<CircleChatRoomData.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * Starts false and is only ever switched on; it is read on each bind, so rows already on
     * screen keep their strip until they are rebound.
     */
    private boolean isCircle = false;


    public ChatRoomCircleAdapter(@Nullable List<CircleChatRoomData.DataBean> data, Context context) {
        super(R.layout.item_chat_room_circle, data);
        // Used only for loading the avatar; the other views use the base adapter's mContext.
        this.context = context;
    }

    public void setIsCircle() {
        isCircle = true;
    }


    @Override
    protected void convert(BaseViewHolder helper, CircleChatRoomData.DataBean item) {

        helper.setText(R.id.tv_desc, item.getChatRoomName())
                .setText(R.id.tv_circle_name, "来自 " + item.getCircleName());
        ImageView ivCommon = helper.getView(R.id.iv_common);
        // With 2000 or more members the chat_room_man icon always shows. Below that the common
        // icon shows only for room type 1, so 1999 members of type 1 shows it and any other type
        // hides it.
        if (item.getMember() >= 2000) {
            ivCommon.setImageResource(R.mipmap.chat_room_man);
            ivCommon.setVisibility(View.VISIBLE);
        } else {
            ivCommon.setImageResource(R.mipmap.chat_room_common);
            if (item.getChatRoomType() == 1) {
                ivCommon.setVisibility(View.VISIBLE);
            } else {
                ivCommon.setVisibility(View.GONE);
            }
        }

        LinearLayout llCircle = helper.getView(R.id.ll_circle);
        TextView tvCircleMember = helper.getView(R.id.tv_circle_member);
        TextView tvRoomMember = helper.getView(R.id.tv_room_member);
        TextView tvState = helper.getView(R.id.tv_state);
        tvCircleMember.setText(item.getCircleMember() + "名成员");

        RollingViewFlipper rolling = helper.getView(R.id.rolling);
        List<View> views = new ArrayList<>();
        // A null list and an empty list are treated alike.
        if (item.getChatContentList() == null || item.getChatContentList().size() == 0) {
            rolling.setVisibility(View.GONE);
            // Margins are set in both branches because recycled holders keep whatever margins the
            // previous item left.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llCircle.getLayoutParams();
            int padding = Util.dip2px(mContext, 20);
            layoutParams.setMargins(padding, Util.dip2px(mContext, 20), padding, Util.dip2px(mContext, 10));
            llCircle.setLayoutParams(layoutParams);
        } else {
            rolling.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llCircle.getLayoutParams();
            int padding = Util.dip2px(mContext, 20);
            layoutParams.setMargins(padding, 0, padding, Util.dip2px(mContext, 10));
            llCircle.setLayoutParams(layoutParams);
            // Steps two lines per page, so 5 lines give pages (0,1), (2,3) and (4), and the last
            // page hides its lower text.
            for (int i = 0; i < item.getChatContentList().size(); i += 2) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view_flipper, null);
                TextView tvUp = ll.findViewById(R.id.tv_up);
                TextView tvDown = ll.findViewById(R.id.tv_down);
                tvUp.setText(item.getChatContentList().get(i));
                if (item.getChatContentList().size() > i + 1) {
                    tvDown.setText(item.getChatContentList().get(i + 1));
                } else {
                    tvDown.setVisibility(View.GONE);
                }
                views.add(ll);
            }
            // The flipper is given a fresh list of pages on every bind.
            rolling.setViews(views);
        }

        if (isCircle) {
            llCircle.setVisibility(View.GONE);
        } else {
            llCircle.setVisibility(View.VISIBLE);
        }
        // A positive active count shows that count with "活跃中". Otherwise the row shows the total
        // member count with "群成员". Padding values are raw pixels, not dp.
        if (item.getActiveMember() > 0) {
            // Appending "" turns the number into text, so setText does not treat it as a string
            // resource ID.
            tvRoomMember.setText(item.getActiveMember() + "");
            tvState.setText("活跃中");
            tvRoomMember.setBackgroundResource(R.drawable.chat_room_active);
            tvRoomMember.setPadding(8, 0, 16, 4);

        } else {
            tvRoomMember.setText(item.getMember() + "");
            tvState.setText("群成员");
            tvRoomMember.setBackgroundResource(R.drawable.chat_room_noactive);
            tvRoomMember.setPadding(8, 0, 16, 4);

        }

        ImageLoader.loadAvater(context, item.getChatRoomCover(), helper.getView(R.id.iv_avater));
        llCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleActivity.class);
                // The numeric circle ID is passed as a String extra.
                intent.putExtra("circleId", String.valueOf(item.getCircleId()));
                mContext.startActivity(intent);
            }
        });

    }
}
