/*
 * Lists users from the likes data with the user's name, a gender/age/city line and the avatar.
 * Taps on the chat button go through the child-click listener, and a tap on the avatar opens that
 * user's home page flagged as another user's.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.LikeData;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeData.DataBean, BaseViewHolder> {
    /**
     * This value is rewritten on every bind before use, so it never carries a label over from
     * another row.
     */
    private String gender;
    public LikeAdapter(@Nullable List<LikeData.DataBean> data) {
        super(R.layout.friend_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikeData.DataBean item) {
        helper.setText(R.id.user_name, item.getBaseUserVO().getUserName());
        // Gender codes 1 and 2 map to the Chinese labels for male and female, and any other code
        // maps to "unknown".
        if (item.getBaseUserVO().getGender() == 1){
            gender = "男";
        }else if (item.getBaseUserVO().getGender() == 2){
            gender = "女";
        }else{
            gender = "未知";
        }
        // A null or empty city falls back to a fixed "unknown planet" label, so gender 2, age 25
        // and no city give 女，25，未知星球.
        if (!TextUtils.isEmpty(item.getCity())){
            helper.setText(R.id.desc,gender+"，"+item.getAge()+"，"+item.getCity());

        }else{
            helper.setText(R.id.desc,gender+"，"+item.getAge()+"，"+"未知星球");

        }


        Glide.with(mContext)
                .load("http://images.photohost.example/" + item.getBaseUserVO().getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.image));
        helper.addOnClickListener(R.id.to_chat);
        // Set on each bind, this replaces the previous row's listener, so the tap opens the user
        // of the item now bound, with isOthers set to true.
        helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", item.getBaseUserVO().getUserId() + "").putExtra("isOthers",true));

            }
        });
    }
}
