/*
 * Fills each row of a join-request notice list from a SmallGroupNoticeData.DataBean. A row shows
 * the applicant's name, relative time and avatar, plus a description and an action button whose
 * text and selected state follow applyResult. Taps on the button and the avatar are reported as
 * child clicks, so the handling lies with whoever sets the adapter's child-click listener.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;

import java.util.List;

public class SmallGroupNoticeAdapter extends BaseQuickAdapter<SmallGroupNoticeData.DataBean, BaseViewHolder> {
    public SmallGroupNoticeAdapter(@Nullable List<SmallGroupNoticeData.DataBean> data) {
        super(R.layout.item_small_group_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGroupNoticeData.DataBean item) {
        helper.setText(R.id.apply_name, item.getUserName())
                .setText(R.id.time_ago, TimeStampToDaysAgoUtil.format(Long.parseLong(item.getUpdateTime())));
        // applyResult 0 to 4 gives 处理 (handle), 已同意 (agreed), 进群 (enter group), 已拒绝 (refused), 详情
        // (details); only 0 and 2 select the button, and only 2 and 4 use a reply-style
        // description. Values outside 0 to 4 set neither text nor state.
        if (item.getApplyResult() == 0) {
            helper.getView(R.id.to_deal_with).setSelected(true);
            helper.setText(R.id.to_deal_with, "处理")
                    .setText(R.id.apply_desc, "申请加入 " + item.getChatGroupName());
        } else if (item.getApplyResult() == 1) {
            helper.setText(R.id.to_deal_with, "已同意")
                    .setText(R.id.apply_desc, "申请加入 " + item.getChatGroupName());
            helper.getView(R.id.to_deal_with).setSelected(false);
        } else if (item.getApplyResult() == 2) {
            helper.setText(R.id.to_deal_with, "进群")
                    .setText(R.id.apply_desc, "同意你加入 " + item.getChatGroupName());
            helper.getView(R.id.to_deal_with).setSelected(true);

        } else if (item.getApplyResult() == 3) {
            helper.setText(R.id.to_deal_with, "已拒绝")
                    .setText(R.id.apply_desc, "申请加入 " + item.getChatGroupName());
            helper.getView(R.id.to_deal_with).setSelected(false);
        } else if (item.getApplyResult() == 4) {
            helper.setText(R.id.to_deal_with, "详情")
                    .setText(R.id.apply_desc, "拒绝你加入 " + item.getChatGroupName());
            helper.getView(R.id.to_deal_with).setSelected(false);
        }

        // userAvatar is a path appended to the image host, not a full URL.
        ImageLoader.loadAvater(mContext, "http://pic.groupchat.example/" + item.getUserAvatar(), (ImageView) helper.getView(R.id.apply_head_pic));
        helper.addOnClickListener(R.id.to_deal_with)
                .addOnClickListener(R.id.apply_head_pic);
    }
}
