/*
 * Feeds banner images to a list-style widget, inflating one card per entry and loading each image
 * with Glide. Entries are appended in batches with addAll and dropped one at a time with remove.
 * After a removal, the optional SetBlur callback gets the image of the entry that moved into the
 * removed slot, together with the remaining list.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleListVOListData;

import java.util.ArrayList;
import java.util.List;

public class InnerAdapter extends BaseAdapter {

    /**
     * Receives the relative image path rather than a full URL, plus the adapter's own live list.
     */
    public interface SetBlur {
        void setBlurUlr(String url, List<CircleListVOListData.DataBean.BannerVOListBean> mStringList);
    }

    /**
     * Starts empty and is never reassigned, so getCount always has a list to measure.
     */
    private List<CircleListVOListData.DataBean.BannerVOListBean> mStringList = new ArrayList<>();
    private Context mContext;
    public SetBlur mSetBlur;

    public InnerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mStringList.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null instead of throwing; when items exist, an out-of-range
        // position still throws.
        if (mStringList == null || mStringList.size() == 0) {
            return null;
        }
        return mStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled through the holder stored as the tag, so inflation and findViewById
        // happen only for new views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card_view, parent, false);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded on every call, including for recycled views; Glide cancels any
        // earlier request on the same ImageView.
        Glide.with(mContext).load("http://images.photohost.example/" + mStringList.get(position).getImage()).apply(new RequestOptions().placeholder(R.mipmap.occupy_image).centerCrop())
                .into(holder.mImageView);
        return convertView;
    }

    public void addAll(List<CircleListVOListData.DataBean.BannerVOListBean> mStringList) {
        // Observers are notified only when the list goes from empty to filled; appending to a
        // non-empty list does not notify them.
        if (isEmpty()) {
            this.mStringList.addAll(mStringList);
            notifyDataSetChanged();
        } else {
            this.mStringList.addAll(mStringList);
        }
    }

    public void remove(int index) {
        // Out-of-range indexes are ignored. With 3 items, remove(0) leaves 2 and passes the new
        // item 0 (formerly item 1) to the callback; remove(2) leaves 2 and skips the callback
        // because no item follows.
        if (index > -1 && index < mStringList.size()) {
            mStringList.remove(index);
            if (mSetBlur != null && index < mStringList.size()) {
                mSetBlur.setBlurUlr(mStringList.get(index).getImage(), mStringList);
            }
            notifyDataSetChanged();
        }
    }

    public SetBlur getSetBlur() {
        return mSetBlur;
    }

    public void setSetBlur(SetBlur setBlur) {
        mSetBlur = setBlur;
    }

    private class ViewHolder {
        ImageView mImageView;
    }
}
