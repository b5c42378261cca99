/*
 * Binds each applicant in a meeting session to one item_meet_apply_member row, showing the
 * applicant's round avatar and user name. The rows are the list passed to the constructor, whose
 * element type is MeetingSessionDetailData's UserListBean. BaseQuickAdapter keeps that list and
 * calls convert once for each row it binds.
 */
package com.example.android.dope.message.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.message.data.MeetingSessionDetailData;
import com.example.android.dope.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MeetApplyMemberAdapter extends BaseQuickAdapter<MeetingSessionDetailData.DataBean.UserListBean, BaseViewHolder> {


    public MeetApplyMemberAdapter(@Nullable List<MeetingSessionDetailData.DataBean.UserListBean> data) {
        super(R.layout.item_meet_apply_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingSessionDetailData.DataBean.UserListBean item) {
        CircleImageView iv_avater = helper.getView(R.id.iv_avater);
        TextView tv_username = helper.getView(R.id.tv_username);

        // Avatar and userName are the only UserListBean fields a row reads; every other profile
        // field is ignored here.
        ImageLoader.loadAvater(mContext,item.getAvatar(),iv_avater);
        tv_username.setText(item.getUserName());
    }
}
