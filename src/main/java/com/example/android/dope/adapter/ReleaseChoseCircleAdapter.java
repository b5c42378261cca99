/*
 * Binds the circles a user can post into to rows of a chooser. An entry whose circle id is 0 is
 * shown as a fixed option with a local icon. Every other entry shows the circle name, a member
 * count label and a cover loaded by Glide. That cover is cropped, rounded by 8 dp and cached on
 * disk in both original and transformed form.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.UserCircleData;
import com.example.android.dope.utils.Util;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReleaseChoseCircleAdapter extends BaseQuickAdapter<UserCircleData.DataBean,BaseViewHolder> {


    public ReleaseChoseCircleAdapter(@Nullable List<UserCircleData.DataBean> data) {
        super(R.layout.item_release_chose_circle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCircleData.DataBean item) {
        // circle id 0 stands for posting to the personal home page only
        if (item.getCircleId()==0){
            helper.setText(R.id.circle_name,"发布到个人主页")
                    .setText(R.id.circle_member,"不同步到圈子");
            // Rows are recycled, so the pending Glide request is cleared first. Otherwise a cover
            // load started for an earlier circle in this view could finish later and replace the
            // local icon.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.circle_cover));
            ((ImageView)helper.getView(R.id.circle_cover)).setImageResource(R.mipmap.release_select_circle);
        }else{
            helper.setText(R.id.circle_name,item.getCircleName())
                    .setText(R.id.circle_member,item.getMemberCount()+"位成员");
            Glide.with(mContext)
                    .load("http://pic.sample.example/"+item.getCircleCover())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                            new RoundedCornersTransformation(Util.dip2px(mContext,8), 0,
                                    RoundedCornersTransformation.CornerType.ALL)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into((ImageView) helper.getView(R.id.circle_cover));
        }

    }
}
