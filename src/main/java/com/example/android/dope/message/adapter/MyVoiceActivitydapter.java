/*
 * Lists the user's meeting sessions as item_my_voice_activity rows, each showing the meeting name,
 * the session date formatted by TimeUtils.MyMeetListTime and a status label picked from the
 * session's status code.
 */
package com.example.android.dope.message.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.message.data.MyMeetingData;
import com.example.baselibrary.utils.TimeUtils;

import java.util.List;

public class MyVoiceActivitydapter extends BaseQuickAdapter<MyMeetingData.DataBean, BaseViewHolder> {

    public MyVoiceActivitydapter(@Nullable List<MyMeetingData.DataBean> data) {
        super(R.layout.item_my_voice_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMeetingData.DataBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_title = helper.getView(R.id.tv_title);

        tv_title.setText(item.getMeetingName());
        tv_time.setText(TimeUtils.MyMeetListTime(item.getMeetingSessionDate()));

        // Status 0 and 4 share the warm-up chat label; 1 shows signing in, 2 on-mic and 3 ended.
        // Any other value sets no text, so a recycled row keeps the label it showed before.
        if (item.getMeetingSessionStatua() == 0 || item.getMeetingSessionStatua() == 4){
            tv_state.setText("正在预热聊天");
        }else if (item.getMeetingSessionStatua() == 1){
            tv_state.setText("正在签到");
        }else if (item.getMeetingSessionStatua() == 2){
            tv_state.setText("正在连麦");
        }else if (item.getMeetingSessionStatua() == 3){
            tv_state.setText("已经结束");
        }
    }
}
