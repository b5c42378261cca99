/*
 * Binds each FlashChatData.DataBean to one flash-chat card: nickname, a relative online time, a
 * gender/age/city line, an introduction, interest tags, a strip of picture thumbnails and two
 * avatar images, one of them blurred. Rows are recycled, so each convert call removes and rebuilds
 * the views it adds at runtime (thumbnails and tags) and resets padding and visibility in every
 * branch, keeping nothing from the previous item. The chat button starts ChatActivity and a
 * thumbnail starts MyOrOtherHomePageActivity, both keyed by the item's user id. Remote images are
 * loaded with Glide from a fixed host prefix followed by the relative path the item supplies.
 */
package com.example.android.dope.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;
import com.example.android.dope.utils.Util;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FlashChatAdapter extends BaseQuickAdapter<FlashChatData.DataBean, BaseViewHolder> {

    /**
     * Shared by every card for the background avatar only: it shows a placeholder while loading
     * and caches both the source and the transformed image on disk.
     */
    private final RequestOptions mRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.occupy_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public FlashChatAdapter(@Nullable List<FlashChatData.DataBean> data) {
        // The row layout is inflated once per holder by the base adapter, and convert then fills
        // it for each item.
        super(R.layout.find_adapter_flash_chat_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FlashChatData.DataBean item) {
        helper.setText(R.id.tv_nickname, item.getUserName());
        helper.setText(R.id.tv_time, TimeStampToDaysAgoUtil.format(item.getOnlineTime()));

        TextView desc = helper.getView(R.id.desc);

        LinearLayout toChat = helper.getView(R.id.ll_to_chat);

        // The chat button shows only when the online status equals 1. Every other value hides it,
        // so a recycled card never keeps the previous item's button.
        if (item.getOnlineStatus() == 1) {
            toChat.setVisibility(View.VISIBLE);
        } else {
            toChat.setVisibility(View.GONE);
        }

        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric user id is turned into a String by appending an empty string, and it
                // is sent twice, under userId and under huanxin_userId; single_or_group is set to
                // single.
                mContext.startActivity(new Intent(mContext, ChatActivity.class)
                        .putExtra("userId", item.getUserId() + "")
                        .putExtra("single_or_group", "single")
                        .putExtra("userName", item.getUserName())
                        .putExtra("huanxin_userId", item.getUserId() + "")
                );
            }
        });


        LinearLayout ll_flowLayout = helper.getView(R.id.ll_flowLayout);

        // The 18dp bottom padding is added only when the picture list is null or empty and the
        // introduction is also null or empty. The 20dp left and 10dp top padding apply in both
        // cases.
        if ((item.getPicList() == null || item.getPicList().size() == 0) && TextUtils.isEmpty(item.getIntroductions())) {
            ll_flowLayout.setPadding(Util.dip2px(mContext, 20), Util.dip2px(mContext, 10), 0, Util.dip2px(mContext, 18));
        } else {
            ll_flowLayout.setPadding(Util.dip2px(mContext, 20), Util.dip2px(mContext, 10), 0, 0);
        }


        LinearLayout ll_pic = helper.getView(R.id.ll_pic);
        // Clears the thumbnails that the previous item left on this recycled holder before any new
        // ones are added.
        ll_pic.removeAllViews();
        // With no pictures, the introduction gets 20dp padding on all four sides. With pictures,
        // its bottom padding drops to 0.
        if (item.getPicList() == null || item.getPicList().size() == 0) {
            ll_pic.setVisibility(View.GONE);
            int padding = Util.dip2px(mContext, 20);
            desc.setPadding(padding, padding, padding, padding);
        } else {
            ll_pic.setVisibility(View.VISIBLE);
            int padding = Util.dip2px(mContext, 20);
            desc.setPadding(padding, padding, padding, 0);
            // Each picture path gets one 58x58dp thumbnail that is center-cropped with 4dp rounded
            // corners and has a 4dp right margin. For example, three paths add three views to the
            // strip.
            for (int i = 0; i < item.getPicList().size(); i++) {
                RoundedImageView imageView = new RoundedImageView(mContext);
                int wh = Util.dip2px(mContext, 58);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
                layoutParams.setMargins(0, 0, Util.dip2px(mContext, 4), 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(Util.dip2px(mContext, 4));
                Glide.with(mContext).load("http://img.example/" + item.getPicList().get(i)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every thumbnail opens the same page, whichever picture is tapped: the
                        // user's home page with toDynamic set to true.
                        mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                                .putExtra("searchUserId", String.valueOf(item.getUserId()))
                                .putExtra("toDynamic", true)
                        );
                    }
                });
                ll_pic.addView(imageView);
            }
        }


        RoundedImageView iv_avater_blur = helper.getView(R.id.iv_avater_blur);
        // Blurred copy of the avatar. BlurTransformation with radius 30 and sampling 20 is its
        // only bitmap transform.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load("http://img.example/" + item.getAvatar());

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 20)))
                .into(iv_avater_blur);

        //兴趣列表
        ll_flowLayout.removeAllViews();
        // The tags are rebuilt after removeAllViews, and getInterestNameList must not be null
        // here. Each tag is a 10sp grey TextView, and every tag after the first gets an 8dp left
        // margin, so the first tag sits flush.
        for (int i = 0; i < item.getInterestNameList().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(item.getInterestNameList().get(i));
            textView.setTextSize(10);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF808080));
            ll_flowLayout.addView(textView);
            textView.setPadding(Util.dip2px(mContext, 10), Util.dip2px(mContext, 3), Util.dip2px(mContext, 10), Util.dip2px(mContext, 3));
            textView.setBackgroundResource(R.drawable.bg_fff6f8fa_10dp);
            if (i != 0) {
                // getLayoutParams returns LinearLayout.LayoutParams here only because addView
                // above already gave the child default params. Before addView it would return
                // null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(Util.dip2px(mContext, 8), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
            }
        }

        // The first label depends on the gender code: 1, 2, or any other value. Age and then the
        // city follow, separated by two spaces. When the city is null or empty, a fixed
        // placeholder takes its place.
        if (!TextUtils.isEmpty(item.getCity())) {
            if (item.getGender() == 1) {
                helper.setText(R.id.time_and_location, "男  " + item.getAge() + "  " + item.getCity());
            } else if (item.getGender() == 2) {
                helper.setText(R.id.time_and_location, "女  " + item.getAge() + "  " + item.getCity());
            } else {
                helper.setText(R.id.time_and_location, "未知  " + item.getAge() + "  " + item.getCity());
            }
        } else {
            if (item.getGender() == 1) {
                helper.setText(R.id.time_and_location, "男  " + item.getAge() + "  未知星球");
            } else if (item.getGender() == 2) {
                helper.setText(R.id.time_and_location, "女  " + item.getAge() + "  未知星球");
            } else {
                helper.setText(R.id.time_and_location, "未知  " + item.getAge() + "  未知星球");
            }
        }
        // The introduction view is hidden when the text is null or empty.
        if (!TextUtils.isEmpty(item.getIntroductions())) {
            desc.setText(item.getIntroductions());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // The unblurred background avatar uses the shared options, so a placeholder shows until
        // the image arrives.
        ImageView image = helper.getView(R.id.back_ground_image);
        Glide.with(mContext)
                .load("http://img.example/" + item.getAvatar())
                .apply(mRequestOptions)
                .into(image);
    }

    private Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            Log.d("FileUtil", url);
            myFileUrl = new URL(url);

        } catch (MalformedURLException e) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        }
        return bitmap;
    }

}
