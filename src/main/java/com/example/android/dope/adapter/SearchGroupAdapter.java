/*
 * Binds chat room search results into the same row layout that circle search uses. Each row gets
 * the room name, a member count label and a cover that Glide crops and rounds by 4 dp. No
 * placeholder is set here, unlike the circle search rows.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.SearchChatRoomData;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchGroupAdapter extends BaseQuickAdapter<SearchChatRoomData.DataBean,BaseViewHolder> {
    public SearchGroupAdapter(@Nullable List<SearchChatRoomData.DataBean> data) {
        super(R.layout.search_circle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchChatRoomData.DataBean item) {
        // The room fields go into the shared ids name, member_count and user_head, so a room with
        // 5 members shows "5人".
        helper.setText(R.id.name,item.getChatRoomName())
                .setText(R.id.member_count,item.getMember()+"人");
        Glide.with(mContext)
                .load("http://pic.sample.example/" + item.getChatRoomCover())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(dip2px(mContext,4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.user_head));
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the display density and rounds half up: 4 dp at density 2 gives 8 + 0.5 =
        // 8.5, cast to 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
