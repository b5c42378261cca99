/*
 * Drives a photo picker grid of up to nine cells: one cell per local photo path, plus a trailing
 * add cell while there is room. getItemCount and getItemViewType together decide where the add
 * cell goes, and onCreateViewHolder inflates the matching layout. onBindViewHolder loads the file
 * with Glide and forwards taps to an OnItemDeleteListener. The path list belongs to the caller, so
 * the caller changes it and notifies the adapter.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotosAdpater extends RecyclerView.Adapter<PhotosAdpater.PhotoViewHolder> {

    /**
     * Upper bound on cells, the add cell included; once nine photos exist, no add cell remains.
     */
    public static final int MAX = 9;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * The constructor replaces this empty list with the caller's list, sharing the same reference.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemDeleteListener mOnItemDeleteListener = null;

    /**
     * Holds the last inflated view; onCreateViewHolder returns it wrapped in a new holder.
     */
    private View itemView = null;

    /**
     * Center crop, with a photo placeholder while loading and a broken-image drawable when the
     * file fails to load.
     */
    private RequestOptions mRequestOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
            .error(R.drawable.__picker_ic_broken_image_black_48dp);

    public PhotosAdpater(Context mContext, ArrayList<String> paths) {
        photoPaths = paths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public OnItemDeleteListener getOnItemDeleteListener() {
        return mOnItemDeleteListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        mOnItemDeleteListener = onItemDeleteListener;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_release_pic, parent, false);
                break;
            default:
                break;
        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {


        if (getItemViewType(position) == TYPE_PHOTO) {
            // Photo cells map position directly onto photoPaths, because the add cell always comes
            // after the last photo.
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            // The load only starts when AndroidLifecycleUtils.canLoadImage accepts the view's
            // context; otherwise the cell is left as it is.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                // thumbnail(0.1f) shows a tenth-size version first, while the full image loads.
                Glide.with(mContext)
                        .load(uri)
                        .apply(mRequestOptions)
                        .thumbnail(0.1f)
                        .into(holder.ivPhoto);
            }

            // Taps on the photo and on its delete area send the bound position to the listener;
            // with no listener set, they do nothing.
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteListener !=null){
                        mOnItemDeleteListener.lookBigPic(position);
                    }

                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteListener !=null){
                        mOnItemDeleteListener.delete(position);
                    }
                }
            });
        } else {

            // On the add cell the whole item view is the tap target, and it calls selectPic.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteListener !=null){
                        mOnItemDeleteListener.selectPic();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
         // One extra cell for add, capped at MAX: 3 photos give 4 cells and 8 give 9, while 9
         // photos give 10, capped to 9, so no add cell.
         int c = 1 + photoPaths.size();
        return c>MAX?MAX:c;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("getItemViewType", "getItemViewType: "+position+"@@"+photoPaths.size());
        Log.d("getItemViewType", "getItemViewType: "+ (position == photoPaths.size() && position != MAX));
        // The add cell is the position just past the last photo, unless that position equals MAX.
        // With 3 photos, position 3 is add; with 9 photos, position 9 is never reached.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }



    /**
     * findViewById returns null when a layout lacks the id; onBindViewHolder touches these fields
     * only for photo cells.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private RelativeLayout delete;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            delete = (RelativeLayout) itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Callbacks from the grid: lookBigPic and delete receive the tapped photo's position, and
     * selectPic comes from the add cell.
     */
    public interface OnItemDeleteListener {
        void lookBigPic(int position);
        void delete(int position);
        void selectPic();
    }
}
