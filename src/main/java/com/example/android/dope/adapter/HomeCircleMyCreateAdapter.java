/*
 * Binds one circle card per CircleListBean: name, interest, member count, an unread badge and a
 * nested horizontal list of the circle's content. Chat rooms and square posts are merged into one
 * CircleContentData list, chat rooms first as type 0 and posts after as type 1, and a new
 * CircleContentAdapter gets that list on every bind. When the merged list is empty, the nested
 * list is hidden and an empty-state layout holding an animated GIF is shown. The isCommend flag is
 * fixed at construction and hides the unread badge on every card.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.circle.adapter.CircleContentAdapter;
import com.example.android.dope.circle.data.CircleContentData;
import com.example.android.dope.data.HomeAllCircleData;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeCircleMyCreateAdapter extends BaseQuickAdapter<HomeAllCircleData.DataBean.CircleListBean, BaseViewHolder> {

    private Context context;

    /**
     * When true, the unread badge stays hidden whatever the item's unread count is.
     */
    private boolean isCommend = false;

    public HomeCircleMyCreateAdapter(@Nullable List<HomeAllCircleData.DataBean.CircleListBean> data, Context context, boolean isCommend) {
        super(R.layout.item_home_circle_recommend, data);
        this.context = context;
        this.isCommend = isCommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeAllCircleData.DataBean.CircleListBean item) {
        helper.getView(R.id.name).setSelected(true);
        RelativeLayout mRelativeLayout = helper.getView(R.id.rl_rootview);
        TextView memberCount = helper.getView(R.id.tv_member);
        TextView interest = helper.getView(R.id.tv_interest);


        TextView name = helper.getView(R.id.name);


        interest.setText(item.getInterestName());
        name.setText(item.getCircleName());
        memberCount.setText(item.getMemberCount() + "位成员");

        TextView join_count = helper.getView(R.id.join_count);
        // The badge shows only when the unread count is non-zero and isCommend is false. Its text
        // is cleared when hidden, so a recycled card shows no stale count. For example, 3 unread
        // gives "3" followed by the suffix.
        if (item.getUnreadCount() == 0 || isCommend) {
            join_count.setVisibility(View.GONE);
            join_count.setText("");
        } else {
            join_count.setVisibility(View.VISIBLE);
            join_count.setText(item.getUnreadCount() + "新动态");
        }

        // A fresh list is built on each bind. Insertion order sets the positions in the nested
        // list: chat rooms first, then square posts. A null or empty sublist adds nothing.
        List<CircleContentData> circleContentData = new ArrayList<>();
        if (item.getChatRoomList() != null && item.getChatRoomList().size() > 0) {
            for (int i = 0; i < item.getChatRoomList().size(); i++) {
                CircleContentData contentData = new CircleContentData();
                HomeAllCircleData.DataBean.CircleListBean.ChatRoomListBean bean = item.getChatRoomList().get(i);
                contentData.setChatRoomCover(bean.getChatRoomCover());
                contentData.setChatRoomName(bean.getChatRoomName());
                contentData.setChatRoomNo(bean.getChatRoomNo());
                contentData.setChatRoomId(bean.getChatRoomId());
                contentData.setOnlineMember(bean.getOnlineMember());
                contentData.setType(0);
                circleContentData.add(contentData);
            }
        }


        if (item.getSquareInfoList() != null && item.getSquareInfoList().size() > 0) {
            for (int i = 0; i < item.getSquareInfoList().size(); i++) {
                HomeAllCircleData.DataBean.CircleListBean.SquareInfoListBean bean = item.getSquareInfoList().get(i);
                CircleContentData contentData = new CircleContentData();
                contentData.setType(1);
                contentData.setSquareInfoPic(bean.getSquareInfoPic());
                contentData.setSquareInfoTxt(bean.getSquareInfoTxt());
                contentData.setSquareInfoId(bean.getSquareInfoId());
                circleContentData.add(contentData);
            }
        }

        RecyclerView contentRecycler = helper.getView(R.id.recycleview);
        RelativeLayout emptyLayout = helper.getView(R.id.rl_empty);
        GifImageView gifImageView = helper.getView(R.id.empty_gif);

        try {
            // The GIF drawable is rebuilt from circle_empty on every bind and set as the
            // background, even when the empty layout ends up hidden. An IOException only prints
            // its stack trace, and the view is left without the drawable.
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.circle_empty);
            gifImageView.setBackground(gifDrawable);
            MediaController mc = new MediaController(mContext);
            mc.setMediaPlayer(gifDrawable);
            gifDrawable.setLoopCount(0xFFFF);
            mc.setAnchorView(gifImageView);
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (circleContentData.size() == 0) {
            contentRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Each bind creates a new horizontal layout manager and a new adapter for the nested
            // RecyclerView, replacing whatever the recycled holder had.
            contentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            CircleContentAdapter adapter = new CircleContentAdapter(circleContentData);
            contentRecycler.setAdapter(adapter);

            // A tap on any nested item, chat room or post, logs an analytics event and opens
            // CircleActivity for the outer item's circle id. The tapped position is not used.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MobclickAgent.onEvent(mContext, "circle_mine_circleclick");
                    mContext.startActivity(new Intent(mContext, CircleActivity.class)
                            .putExtra("circleId", String.valueOf(item.getCircleId())));
                }
            });
        }
    }
}
