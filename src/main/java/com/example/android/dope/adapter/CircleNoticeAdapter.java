/*
 * Binds circle notices, each with a message, a relative time and a header image. The handle type
 * picks either a fixed icon or the handling user's avatar. Taps on the header image go through the
 * adapter's child-click listener.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleNoticeData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;

import java.util.List;

public class CircleNoticeAdapter extends BaseQuickAdapter<CircleNoticeData.DataBean, BaseViewHolder> {
    public CircleNoticeAdapter(@Nullable List<CircleNoticeData.DataBean> data) {
        super(R.layout.item_circle_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleNoticeData.DataBean item) {
        helper.setText(R.id.notice_desc,item.getMessage())
                .setText(R.id.notice_time, TimeStampToDaysAgoUtil.format(Long.parseLong(item.getCreateTime())));
        // The header is clickable for every handle type, including those that show a fixed icon.
        helper.addOnClickListener(R.id.user_header);
        // Handle types 1 and 2 show fixed icons. Any other type loads the handling user's avatar
        // from the fixed image host prefix.
        if(item.getHandleType()==1){
            ((ImageView)helper.getView(R.id.user_header)).setImageResource(R.mipmap.circle_notice_remove);
        }else if(item.getHandleType()==2){
            ((ImageView)helper.getView(R.id.user_header)).setImageResource(R.mipmap.circle_notice_to_top);
        }else {
            ImageLoader.loadAvater(mContext,"http://images.photohost.example/"+item.getHandleUserAvatar(),(ImageView) helper.getView(R.id.user_header));
        }

    }
}
