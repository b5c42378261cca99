/*
 * Extends the dynamic-feed adapter so one feed entry can act as a flash-chat header. After the
 * parent binds an item, an item whose square info id is 0 hides the usual feed sections and shows
 * a horizontal strip of flash-chat users. Tapping a user in the strip opens that user's home page,
 * and the more button opens the flash-chat screen. Any other item only hides the banner area.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.FlashChatActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.CircleListVOListData;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.view.swipe.SwipeFlingAdapterView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendSquareAdapter extends HomePageDynamicAdapter {
    private List<CircleListVOListData.DataBean.BannerVOListBean> mBannerVOListBean = new ArrayList<>();
    private List<CircleListVOListData.DataBean.BannerVOListBean> circleData = new ArrayList<>();
    private RoundedImageView mImageView;
    private SwipeFlingAdapterView mSwipeFlingAdapterView;

    private InnerAdapter mInnerAdapter;
    /**
     * Each flash-chat strip built here uses this list, and a tap reads the user by position from
     * it, so its order is the order shown.
     */
    private List<FlashChatData.DataBean> mDataBeans = new ArrayList<>();

    public HomeRecommendSquareAdapter(@Nullable List<HomePageDynamicData.DataBean> data) {
        super(data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, HomePageDynamicData.DataBean item) {
        // The parent binds first, so the visibility changes below override whatever it set on
        // these views.
        super.convert(helper, item);
        // A square info id of 0 marks the header entry; its normal content views are hidden and
        // the banner layout is shown.
        if(item.getSquareInfoId() == 0){
            helper.getView(R.id.banner_relayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.relativeLayout9).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_desc).setVisibility(View.GONE);
            helper.getView(R.id.rl_item_type).setVisibility(View.GONE);
            helper.getView(R.id.ConstraintLayout).setVisibility(View.GONE);
            RecyclerView recyclerView = helper.getView(R.id.recycleview);
            // A new inner adapter and layout manager are created each time this item is bound,
            // both over the same shared list.
            DynamicFlashChatAdapter flashChatAdapter = new DynamicFlashChatAdapter(mDataBeans);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            recyclerView.setAdapter(flashChatAdapter);
            flashChatAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The user id is passed as a string extra named searchUserId. The position
                    // indexes the shared list, which is also the inner adapter's data.
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId",mDataBeans.get(position).getUserId()+""));
                }
            });
            helper.getView(R.id.chat_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, FlashChatActivity.class));
                }
            });
        }else {
            // Hiding the banner here matters because a recycled view may have shown the header
            // last.
            helper.getView(R.id.banner_relayout).setVisibility(View.GONE);
        }
        // Each bind overwrites this field, so it holds the swipe view of the row bound most
        // recently.
        mSwipeFlingAdapterView = helper.getView(R.id.swipe_view);
    }

    /**
     * Only forwards to the parent's voice release; the annotation marks callers as needing API 19
     * for lint.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void releaseVoice() {
        super.releaseVoice();
    }
}
