/*
 * Binds friend entries into rows with a name, a description line and an avatar. The description
 * joins a relative time derived from the entry's timestamp, a gender label, the age and the city.
 * Tapping the avatar opens that user's home page as another user's page, while the chat button
 * goes to the adapter's item-child click listener.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.FriendsData;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.utils.TimeUtils;

import java.util.List;

public class MyFriendsAdapter extends BaseQuickAdapter<FriendsData.DataBean, BaseViewHolder> {
    /**
     * Holds the gender label for the row being bound, and convert rewrites it on every call before
     * using it.
     */
    private String gender;


    public MyFriendsAdapter(@Nullable List<FriendsData.DataBean> data) {
        super(R.layout.friend_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendsData.DataBean item) {
        helper.setText(R.id.user_name,item.getBaseUserVO().getUserName());
        // Gender codes 1 and 2 map to fixed labels, and any other value, including 0, falls back
        // to an unknown label.
        if (item.getBaseUserVO().getGender()==1){
            gender="男";
        }else if (item.getBaseUserVO().getGender()==2){
            gender="女";
        }else {
            gender="未知";
        }
        // An empty or null city is replaced by a fixed placeholder. The time must be a numeric
        // string, or Long.parseLong throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getCity())){
            // The time is set off by carriage returns around a bar, then full-width commas
            // separate gender, age and city.
            helper.setText(R.id.desc, TimeUtils.NearbyPeopleTime(Long.parseLong(item.getTime()))+"\r\r|\r\r"+gender+"，"+item.getAge()+"，"+item.getCity());
        }else {
            helper.setText(R.id.desc, TimeUtils.NearbyPeopleTime(Long.parseLong(item.getTime()))+"\r\r|\r\r"+gender+"，"+item.getAge()+"，"+"未知星球");
        }
        ImageLoader.loadAvater(mContext,"http://img.cdn-one.example/"+item.getBaseUserVO().getAvatar(),(ImageView)helper.getView(R.id.image));
        helper.addOnClickListener(R.id.to_chat);
        helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId",String.valueOf(item.getBaseUserVO().getUserId()))
                        .putExtra("isOthers",true));
            }
        });
    }
}
