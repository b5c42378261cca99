/*
 * Renders recommended party cards showing the member count, interest and party name, a rounded
 * cover image under a rounded mask overlay, and the first member's avatar in a circle. On every
 * bind, one-shot layout listeners size the cover and mask to be 4/3 as tall as they are wide once
 * their width is known, while Glide loads the images into the same views. dip2px turns the 4dp
 * corner radius into pixels using the screen density.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.HomeBottomData;
import com.example.baselibrary.okhttp.utils.GlideCircleTransform;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeBottomData.DataBean, BaseViewHolder> {
    /**
     * Avatar request options are built once and shared by all rows: center crop, placeholder,
     * circle transform, all disk caching and no fade animation.
     */
    private final RequestOptions mRequestOptions;

    public HomeRecommendAdapter(@Nullable List<HomeBottomData.DataBean> data) {
        super(R.layout.home_item2, data);
        mRequestOptions  = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.occupy_image)
                .transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeBottomData.DataBean item) {
        // A TextView with marquee ellipsizing only scrolls while selected, so the name view is
        // marked selected.
        helper.getView(R.id.home_party_name).setSelected(true);
        // The view's width is zero until layout, so the height is set in a global layout callback
        // instead of at once.
        helper.getView(R.id.bottom_image).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once; setLayoutParams causes
                // another layout pass, which would otherwise call it again.
                helper.getView(R.id.bottom_image).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ConstraintLayout.LayoutParams cardLayoutParams
                        = ( ConstraintLayout.LayoutParams) helper.getView(R.id.bottom_image).getLayoutParams();
                // Worked example: a width of 300 gives 300*4/3 = 400. Multiplying before dividing
                // matters, because 4/3 on its own is 1 in integer math.
                int width = helper.getView(R.id.bottom_image).getWidth();
                // height follows the measured width at a 3:4 ratio
                cardLayoutParams.height = width * 4/3;
                Log.d("cardImage", "" + width);
                helper.getView(R.id.bottom_image).setLayoutParams(cardLayoutParams);

            }
        });
        // The mask gets the same 4:3 sizing so the overlay keeps the cover's shape.
        helper.getView(R.id.mask).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                helper.getView(R.id.mask).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ConstraintLayout.LayoutParams maskLayoutParams
                        = ( ConstraintLayout.LayoutParams) helper.getView(R.id.mask).getLayoutParams();
                int width = helper.getView(R.id.mask).getWidth();
                maskLayoutParams.height = width * 4/3;
                Log.d("cardImage", "" + width);
                helper.getView(R.id.mask).setLayoutParams(maskLayoutParams);
            }
        });
        // The setters chain on the helper, and the member count gets a Chinese "joined" suffix.
        helper.setText(R.id.online_number,  item.getMemberCount() + "人加入")
                .setText(R.id.interest, item.getInterestName())
                .setText(R.id.home_party_name, item.getPartyName());
        // The cover URL is the fixed image host plus the item's relative path. Center crop runs
        // before rounding, so the corners are cut from the cropped bitmap.
        Glide.with(mContext)
                .load("http://images.photohost.example/" + item.getPartyCoverUrl())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.bottom_image));

        // The mask is a local drawable sent through the same crop-and-round transform, so its
        // corners match the cover's.
        Glide.with(mContext)
                .load(R.mipmap.home_masking)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(dip2px(mContext, 4), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into((ImageView) helper.getView(R.id.mask));
        // Only the first member's avatar is loaded. With no members the header view is cleared and
        // shows the placeholder.
        if (item.getUserList() != null && item.getUserList().size() > 0) {
            Glide.with(mContext)
                    .load("http://images.photohost.example/" + item.getUserList().get(0).getAvatar())
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.header));
        } else {
            // Clearing cancels any avatar request still pending on this recycled view, so a late
            // result cannot replace the placeholder.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.header));
            ((ImageView) helper.getView(R.id.header)).setImageResource(R.mipmap.occupy_image);
        }
    }
    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, e.g. 4dp at density 2.75 gives 4*2.75+0.5 = 11.5, which becomes 11.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
