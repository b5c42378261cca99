/*
 * Renders notification rows, each with copy text and a relative time. Whether the item has
 * reference info decides if the divider and more marker show, and whether it has a picture path
 * decides if a picture is loaded. The message type then hides some of those views again, because
 * its check runs after the defaults. convert ends by calling setSize, which waits for layout and
 * then gives the picture a 16:9 height. Taps on the content area are handed to the adapter's child
 * click listener, and getDate offers an absolute month-day time format instead.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.DopeHelperData;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DopeNotificationAdapter extends BaseQuickAdapter<DopeHelperData.DataBean,BaseViewHolder> {

    public DopeNotificationAdapter(@Nullable List<DopeHelperData.DataBean> data) {
        super(R.layout.dope_helper_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DopeHelperData.DataBean item) {
        // createTime is a string holding a millisecond number, and Long.parseLong throws
        // NumberFormatException when it is not numeric.
        helper.setText(R.id.dope_notification_desc, item.getCopywriting())
                .setText(R.id.create_time,TimeStampToDaysAgoUtil.format(Long.parseLong(item.getCreateTime())));

        // Both branches set visibility explicitly, so a recycled row never carries over the
        // previous item's divider state.
        if (!TextUtils.isEmpty(item.getRefInfo())){
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            helper.getView(R.id.more).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.more).setVisibility(View.GONE);
        }

        // The picture path is relative and is appended to a fixed image host before Glide loads
        // it.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            helper.getView(R.id.dope_notification_image).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load("http://pic.sample-cdn.example/" + item.getPicUrl())
                    .into((ImageView) helper.getView(R.id.dope_notification_image));
        } else {
            helper.getView(R.id.dope_notification_image).setVisibility(View.GONE);
        }

        // This check overrides the defaults set above. Types 3, 6, 7 and 8 hide the divider and
        // more marker even when refInfo is present, type 5 hides the picture, and types 1, 2 and 4
        // keep the defaults. getMessageType must not be null, or equals throws.
        if (item.getMessageType().equals("1")){

        } else if (item.getMessageType().equals("2")){

        } else if (item.getMessageType().equals("3")){
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.more).setVisibility(View.GONE);

        } else if (item.getMessageType().equals("4")){

        } else if (item.getMessageType().equals("5")){
            helper.getView(R.id.dope_notification_image).setVisibility(View.GONE);

        } else if (item.getMessageType().equals("6")){
            helper.getView(R.id.more).setVisibility(View.GONE);
            helper.getView(R.id.line).setVisibility(View.GONE);

        } else if (item.getMessageType().equals("7")){
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.more).setVisibility(View.GONE);

        } else if (item.getMessageType().equals("8")){
            helper.getView(R.id.line).setVisibility(View.GONE);
            helper.getView(R.id.more).setVisibility(View.GONE);
        }


        // Registers the content view for child clicks, so the handling lives in the listener set
        // on this adapter rather than in the row.
        helper.addOnClickListener(R.id.dope_content);

        setSize(helper);

    }

    /**
     * The image width is only known after layout, so the height is computed in a one-shot global
     * layout listener. For example, a 720-wide image gets 720 * 9 / 16 = 405, and integer division
     * truncates any remainder.
     */
    public void setSize(final BaseViewHolder helper){

        ViewTreeObserver vto = helper.getView(R.id.dope_notification_image).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewTreeObserver obs = helper.getView(R.id.dope_notification_image).getViewTreeObserver();
                // The listener is removed first, so the setLayoutParams below, which triggers
                // another layout pass, does not re-enter it.
                obs.removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.dope_notification_image).getLayoutParams();
                lp.height = helper.getView(R.id.dope_notification_image).getWidth() * 9 / 16;
                helper.getView(R.id.dope_notification_image).setLayoutParams(lp);
            }
        });
    }

    /**
     * 毫秒时间戳转为 MM-dd HH:mm
     * @param times
     * @return
     */
    public String getDate(String times) {
        long ms = Long.parseLong(times);
        // SimpleDateFormat uses the device's default time zone and locale, and since the pattern
        // has no year, the same day in different years prints identically.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String dateString = sdf.format(new Date(ms));
        return dateString;
    }

}
