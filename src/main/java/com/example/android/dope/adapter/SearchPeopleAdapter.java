/*
 * Binds people search results. Each row shows the user name cut to eight characters and a line
 * combining gender, age and city. It also shows an avatar loaded through ImageLoader, with the
 * image host prefix added to the item's path.
 */
package com.example.android.dope.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.SearchPeopleData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class SearchPeopleAdapter extends BaseQuickAdapter<SearchPeopleData.DataBean,BaseViewHolder> {
    public SearchPeopleAdapter(@Nullable List<SearchPeopleData.DataBean> data) {
        super(R.layout.search_people_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPeopleData.DataBean item) {
        // Names longer than 8 characters keep the first 8 plus "...", so a 10-character name
        // becomes 8 characters and the ellipsis, while exactly 8 stays whole. getUserName must
        // return a non-null value here, because length() is called on it.
        helper.setText(R.id.name,(item.getUserName().length()>8?(item.getUserName().substring(0,8)+"..."):item.getUserName()));
        // Gender 1 and 2 pick fixed labels and any other value falls back to the unknown label. An
        // empty or null city is replaced by a fixed placeholder, so the line always has three
        // parts joined by full-width commas.
        if (!TextUtils.isEmpty(item.getCity())){
            if (item.getGender()==1){
                helper.setText(R.id.member_count,"男，"+item.getAge()+"，"+item.getCity());
            }else if (item.getGender()==2){
                helper.setText(R.id.member_count,"女，"+item.getAge()+"，"+item.getCity());
            }else{
                helper.setText(R.id.member_count,"未知，"+item.getAge()+"，"+item.getCity());
            }
        }else{
            if (item.getGender()==1){
                helper.setText(R.id.member_count,"男，"+item.getAge()+"，"+"未知星球");
            }else if (item.getGender()==2){
                helper.setText(R.id.member_count,"女，"+item.getAge()+"，"+"未知星球");
            }else{
                helper.setText(R.id.member_count,"未知，"+item.getAge()+"，"+"未知星球");
            }
        }
        ImageLoader.loadAvater(mContext,"http://pic.sample.example/"+item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
    }

}
