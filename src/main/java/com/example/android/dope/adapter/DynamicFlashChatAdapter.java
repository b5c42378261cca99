/*
 * Binds a user card in a flash-chat feed, showing the name, relative online time, a blurred avatar
 * and a plain avatar background. It also builds a row of picture thumbnails, a row of interest
 * tags, a gender, age and city line and an introduction. Thumbnails and tags are created fresh on
 * each bind, so their containers are cleared first to stop recycled rows from piling up old views.
 * Tapping the chat area opens ChatActivity for a single chat with this user, and tapping any
 * thumbnail opens that user's home page on its dynamic tab. Image paths from the item are relative
 * and are prefixed with a fixed host.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class DynamicFlashChatAdapter extends BaseQuickAdapter<FlashChatData.DataBean, BaseViewHolder> {


    /**
     * These options are shared by every bind: they show a placeholder while loading and cache
     * fully on disk, and they apply to the background avatar at the end of convert.
     */
    private final RequestOptions mRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.occupy_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public DynamicFlashChatAdapter(@Nullable List<FlashChatData.DataBean> data) {
        super(R.layout.find_adapter_flash_chat_dynamic_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FlashChatData.DataBean item) {
        helper.setText(R.id.tv_nickname,item.getUserName());
        helper.setText(R.id.tv_time, TimeStampToDaysAgoUtil.format(item.getOnlineTime()));
        final TextView desc = helper.getView(R.id.desc);
        LinearLayout ll_to_chat = helper.getView(R.id.ll_to_chat);
        // A new listener is set on each bind so it captures this row's item. The same user id is
        // sent twice as a string, once under userId and once under huanxin_userId.
        ll_to_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChatActivity.class)
                        .putExtra("userId", item.getUserId() + "")
                        .putExtra("single_or_group", "single")
                        .putExtra("userName", item.getUserName())
                        .putExtra("huanxin_userId", item.getUserId() + ""));
            }
        });

        LinearLayout ll_flowLayout = helper.getView(R.id.ll_flowLayout);
        LinearLayout ll_pic_layout = helper.getView(R.id.ll_pic);
        // The container is cleared before the check, so a row bound earlier with pictures loses
        // its thumbnails even when this item has none.
        ll_pic_layout.removeAllViews();
        if(item.getPicList()!=null && item.getPicList().size()!=0){
            ll_pic_layout.setVisibility(View.VISIBLE);
            // When there are pictures, the description gets no bottom padding so it sits right
            // above the thumbnail row. Without pictures, it gets 20dp on all four sides.
            int space = Util.dip2px(mContext,20F);
            desc.setPadding(space,space,space,0);
            for (int i = 0; i < item.getPicList().size() ; i++) {
                // Each thumbnail is a centre-cropped 58dp square with a 4dp right margin and 4dp
                // corner radius.
                RoundedImageView imageView = new RoundedImageView(mContext);
                int pic = Util.dip2px(mContext,58F);
                LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(pic, pic);
                ivLayoutParams.setMargins(0,0, Util.dip2px(mContext,4F),0);
                imageView.setLayoutParams(ivLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(Util.dip2px(mContext,4F));
                Glide.with(mContext).load("http://pic.sample-cdn.example/"+item.getPicList().get(i)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every thumbnail opens the same page, and the index of the tapped picture
                        // is not passed along.
                        mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                                .putExtra("searchUserId", String.valueOf(item.getUserId()))
                                .putExtra("toDynamic",true));
                    }
                });
                ll_pic_layout.addView(imageView);

            }
        }else{
            ll_pic_layout.setVisibility(View.GONE);
            int space = Util.dip2px(mContext,20F);
            desc.setPadding(space,space,space,space);
        }

        final RoundedImageView iv_blur = helper.getView(R.id.iv_avater_blur);
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load("http://pic.sample-cdn.example/" + item.getAvatar());
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The avatar is blurred with radius 30 and sampling 20 for the blurred header view.
        drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 20))).into(iv_blur);

        // getInterestNameList must be non-null here, and an empty list simply leaves the tag row
        // empty.
        ll_flowLayout.removeAllViews();
        for (int i = 0; i < item.getInterestNameList().size() ; i++) {
            TextView textView = new TextView(mContext);
            textView.setText(item.getInterestNameList().get(i));
            textView.setTextSize(10);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF808080));
            // The tag is added before its margin is set, because addView gives the child
            // LinearLayout.LayoutParams, which the cast below relies on.
            ll_flowLayout.addView(textView);
            int hor = Util.dip2px(mContext,10F);
            int ver = Util.dip2px(mContext,3F);
            textView.setPadding(hor,ver,hor,ver);
            textView.setBackgroundResource(R.drawable.bg_fff6f8fa_10dp);
            // Only tags after the first get an 8dp left margin, so the row starts flush with its
            // container.
            if (i!=0){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                int left = Util.dip2px(mContext, 8F);
                layoutParams.setMargins(left,0,0,0);
                textView.setLayoutParams(layoutParams);
            }

        }

        // Builds the text as gender, age and place separated by two spaces. Gender 1 and 2 map to
        // their own labels and any other value maps to the unknown label, while an empty city is
        // replaced by a fixed unknown-place text. For example, gender 2, age 24 and no city gives
        // the female label, 24 and that placeholder.
        if (!TextUtils.isEmpty(item.getCity())) {
            if (item.getGender() == 1) {
                helper.setText(R.id.time_and_location, "男" + "  " + item.getAge() + "  " + item.getCity());
            } else if (item.getGender() == 2) {
                helper.setText(R.id.time_and_location, "女" + "  " + item.getAge() + "  " + item.getCity());
            } else {
                helper.setText(R.id.time_and_location, "未知" + "  " + item.getAge() + "  " + item.getCity());
            }
        } else {

            if (item.getGender() == 1) {
                helper.setText(R.id.time_and_location, "男" + "  " + item.getAge() + "  " + "未知星球");
            } else if (item.getGender() == 2) {
                helper.setText(R.id.time_and_location, "女" + "  " + item.getAge() + "  " + "未知星球");
            } else {
                helper.setText(R.id.time_and_location, "未知" + "  " + item.getAge() + "  " + "未知星球");
            }
        }

        // An empty introduction hides the description view, which makes the padding chosen above
        // irrelevant.
        if (!TextUtils.isEmpty(item.getIntroductions())) {
            desc.setText(item.getIntroductions());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // This is the same avatar loaded a second time, now unblurred and with the shared
        // placeholder options, into the background view.
        ImageView imageView = helper.getView(R.id.back_ground_image);
        Glide.with(mContext)
                .load("http://pic.sample-cdn.example/" + item.getAvatar())
                .apply(mRequestOptions)
                .into(imageView);
    }
    private Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;

        try {
            Log.d("FileUtil", url);
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }
}
