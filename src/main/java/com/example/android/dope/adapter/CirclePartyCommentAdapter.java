/*
 * Renders each comment as the commenter's name followed by the comment text. Tapping the name
 * opens that user's home page. The isOthers extra is false when the name belongs to the logged-in
 * user and true for anyone else.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.CircleSquareData;
import com.example.android.dope.utils.Util;

import java.util.List;

public class CirclePartyCommentAdapter extends BaseQuickAdapter<CircleSquareData.DataBean.CommentViewVOListBean, BaseViewHolder> {
    public CirclePartyCommentAdapter(@Nullable List<CircleSquareData.DataBean.CommentViewVOListBean> data) {
        super(R.layout.circle_party_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleSquareData.DataBean.CommentViewVOListBean item) {
        if (!TextUtils.isEmpty(item.getUserName())) {
            // The two trailing spaces separate the name from the comment text. An empty name or
            // text clears that view.
            helper.setText(R.id.user_name, item.getUserName() + "  ");
        } else {
            helper.setText(R.id.user_name, "");
        }
        if (!TextUtils.isEmpty(item.getTxt())) {
            helper.setText(R.id.comment_desc, item.getTxt());
        } else {
            helper.setText(R.id.comment_desc, "");
        }
        // The listener is replaced on every bind and captures the final item, so a reused view
        // always opens the user of the row it currently shows.
        helper.getView(R.id.user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two branches differ only in the isOthers extra. The target user id is sent
                // as a string in both.
                if (Util.getUserInfoData().getData().getUserId() == item.getUserId()) {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId", String.valueOf(item.getUserId()))
                            .putExtra("isOthers", false));
                } else {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                            .putExtra("searchUserId", String.valueOf(item.getUserId()))
                            .putExtra("isOthers", true));
                }
            }
        });
    }
}
