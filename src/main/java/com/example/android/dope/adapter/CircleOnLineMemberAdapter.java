/*
 * Binds the online members of a circle into list rows. Each row shows the member's name, level
 * badge, avatar and a gender/age/city line. A chat button appears on every row except the
 * logged-in user's own. When a member has a bubble image, the row fetches it on a background
 * thread and hands the bitmap to the RollBall view on the UI thread. A view tag guards that
 * hand-off so a reused row never shows another member's bubble. Taps inside the ball's circle
 * start its animation.
 */
package com.example.android.dope.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.rollballview.RollBall;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class CircleOnLineMemberAdapter extends BaseQuickAdapter<ActiveUserData.DataBean, BaseViewHolder> {
    /**
     * Gradient start colours for the level badge, indexed by level minus one and paired entry for
     * entry with endColor.
     */
    private String[] startColor = {"#57CAD7", "#00B1FF", "#00B4FF",
            "#7412FF", "#AE66FF", "#F23DFF",
            "#FF608D", "#FA9061", "#FF8960",
            "#FAA661", "#FAD961", "#FAE861"};

    /**
     * Gradient end colours, in the same order as startColor.
     */
    private String[] endColor = {"#7BF4A6", "#62F1FF", "#1A74FF",
            "#617EFF", "#911CFF", "#F890FF",
            "#FF62AF", "#F83C5E", "#FF62A5",
            "#F7531C", "#F76B1C", "#F7B51C"};

    public CircleOnLineMemberAdapter(@Nullable List<ActiveUserData.DataBean> data) {
        super(R.layout.item_circle_online_number, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveUserData.DataBean item) {
        // The row whose user id matches the logged-in user hides its chat button, and every other
        // row shows it. Both branches set visibility so a reused row never keeps the previous
        // member's state.
        if (Util.getUserInfoData().getData().getUserId() == item.getUserId()) {
            helper.getView(R.id.to_chat).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.to_chat).setVisibility(View.VISIBLE);
        }
        // Circle creators get a fixed label in place of the level description and lose the level
        // text. Other members show their level description and text.
        if (item.isCreate()) {
            helper.setText(R.id.lv_desc, "创建者");
            helper.getView(R.id.lv_text).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.lv_desc, item.getLevelDesc());
            helper.getView(R.id.lv_text).setVisibility(View.VISIBLE);
        }

        // The info line is gender word, age, then city. A gender of 1 or 2 picks a specific word
        // and any other value falls back to the unknown word. An empty city is replaced by a fixed
        // unknown-place phrase.
        if (TextUtils.isEmpty(item.getCity())) {
            if (item.getGender() == 1) {
                helper.setText(R.id.user_info, "男，" + item.getAge() + "，未知星球");
            } else if (item.getGender() == 2) {
                helper.setText(R.id.user_info, "女，" + item.getAge() + "，未知星球");
            } else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() + "，未知星球");
            }

        } else {
            if (item.getGender() == 1) {
                helper.setText(R.id.user_info, "男，" + item.getAge() + "，" + item.getCity());
            } else if (item.getGender() == 2) {
                helper.setText(R.id.user_info, "女，" + item.getAge() + "，" + item.getCity());
            } else {
                helper.setText(R.id.user_info, "未知，" + item.getAge() + "，" + item.getCity());
            }
        }


        // An empty avatar path skips the load and shows the placeholder.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.loadAvater(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.user_head));
        } else {
            // Clearing the Glide request first stops a load started for this reused view from
            // later overwriting the placeholder.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.user_head));
            ((ImageView) helper.getView(R.id.user_head)).setImageResource(R.mipmap.occupy_image);
        }

        helper.setText(R.id.user_name, item.getUserName())
                .setText(R.id.lv_text, "LV " + item.getLevel());
        // Level n uses entry n-1 of both colour arrays. For example, level 3 draws a gradient from
        // "#00B4FF" to "#1A74FF". A level of 0 or below skips this step.
        if (item.getLevel() > 0) {
            helper.getView(R.id.lv_text).setBackground(changeGradientColor(startColor[item.getLevel() - 1], endColor[item.getLevel() - 1]));
        }

        // Taps on the chat button and the avatar are reported through the adapter's child-click
        // listener rather than handled here.
        helper.addOnClickListener(R.id.to_chat).addOnClickListener(R.id.user_head);

        //圆球小动画
        if (!TextUtils.isEmpty(item.getBubbleUrl())) {
            helper.getView(R.id.roll_ball).setVisibility(View.VISIBLE);
            final RollBall rollBall = (RollBall) helper.getView(R.id.roll_ball);
            final String bubbleUrl = item.getBubbleUrl();
            // The tag records which bubble this view should show. The background fetch checks it
            // before applying its result.
            rollBall.setTag(R.id.roll_ball, bubbleUrl);
            // The download runs on its own thread because Android does not allow network I/O on
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = returnBitMap("http://images.example/" + bubbleUrl);
                    // View.post moves the result back to the UI thread, where the view may be
                    // touched.
                    rollBall.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the row was rebound to a different bubble, or to none, while
                            // downloading, the tag no longer matches and the bitmap is dropped.
                            if (bubbleUrl.equals(rollBall.getTag(R.id.roll_ball))) {
                                rollBall.setValue(bitmap);
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Clearing the tag makes any fetch still in flight for this view fail its check on
            // arrival.
            helper.getView(R.id.roll_ball).setTag(R.id.roll_ball, null);
            helper.getView(R.id.roll_ball).setVisibility(View.GONE);
        }
        // getAllCoordinates gives the centre x, centre y and radius. A touch counts as a hit when
        // its squared distance from the centre is at most the squared radius. For example, with
        // centre (50,50) and radius 20, a touch at (62,66) gives 144+256=400, which is not above
        // 400, so it animates.
        helper.getView(R.id.roll_ball).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ShowToast")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float[] xy = ((RollBall) helper.getView(R.id.roll_ball)).getAllCoordinates();
                    Log.d("getXY", "触摸X: " + event.getX());
                    Log.d("getXY", "触摸Y: " + event.getY());
                    Log.d("getXY", "圆X: " + xy[0]);
                    Log.d("getXY", "圆Y: " + xy[1]);
                    Log.d("getXY", "圆半径: " + xy[2]);
                    double juli = (event.getX() - xy[0]) * (event.getX() - xy[0]) + (event.getY() - xy[1]) * (event.getY() - xy[1]);
                    if (juli <= xy[2] * xy[2]) {
                        Log.d("getXY", "圆内: " + true);
                        ((RollBall) helper.getView(R.id.roll_ball)).setAnimation();
                    }

                }
                // Returning true consumes every touch event on the ball, including those outside
                // the circle.
                return true;
            }
        });
    }

    /**
     * Downloads the image at url and decodes it. Returns null if connecting or reading throws an
     * IOException, or if BitmapFactory cannot decode the stream. The stream is closed and the
     * connection disconnected on every path.
     */
    private Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        Log.d("FileUtil", url);
        HttpURLConnection conn = null;
        try {
            URL imageurl;
            imageurl = new URL(url);
            conn = (HttpURLConnection) imageurl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream(); //获得图片的数据流
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // on failure no bitmap is returned
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Builds a linear gradient running from bottom-left to top-right between two hex colours, with
     * corners rounded by 17 pixels.
     */
    private GradientDrawable changeGradientColor(String start, String end) {
        int[] colors = {Color.parseColor(start), Color.parseColor(end)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(17f);
        return gd;
    }
}
