/*
 * Binds each comment under a home-page post, showing the commenter's name and the comment text;
 * tapping the name opens that commenter's home page.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.HomePageDynamicData;

import java.util.List;

public class HomePageDynamicCommentAdapter extends BaseQuickAdapter<HomePageDynamicData.DataBean.CommentViewVOListBean, BaseViewHolder> {

    public HomePageDynamicCommentAdapter(@Nullable List<HomePageDynamicData.DataBean.CommentViewVOListBean> data) {
        super(R.layout.circle_party_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageDynamicData.DataBean.CommentViewVOListBean item) {
        // Two trailing spaces keep the name apart from the comment text. The name is cleared when
        // it is empty.
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.user_name, item.getUserName() + "  ");
        } else {
            helper.setText(R.id.user_name, "");
        }

        // Null or empty text is replaced with an empty string, so a recycled row shows no text
        // from the previous comment.
        if (!TextUtils.isEmpty(item.getTxt())) {
            helper.setText(R.id.comment_desc, item.getTxt());
        } else {
            helper.setText(R.id.comment_desc, "");
        }

        TextView userName = helper.getView(R.id.user_name);

        // The listener captures this row's item and is set again on every bind, so a recycled name
        // view opens the current commenter's page. The numeric id is sent as a String under
        // searchUserId.
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId", String.valueOf(item.getUserId())));
            }
        });
    }
}
