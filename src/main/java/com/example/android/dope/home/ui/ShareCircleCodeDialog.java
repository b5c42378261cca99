/*
 * Shows a shared circle's card: the sharer's avatar and name, a rounded cover, the circle name and
 * its description, all read from a ShareChatRoomData passed in the intent under "data". Close
 * finishes the screen. Join opens CircleActivity for that circle and then finishes.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.data.ShareChatRoomData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShareCircleCodeDialog extends AppCompatActivity {

    @BindView(R.id.iv_avater)
    CircleImageView ivAvater;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.rl_animation)
    LinearLayout rlAnimation;
    private ShareChatRoomData mShareChatRoomData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_circle_code_dialog);
        ButterKnife.bind(this);
        // Draws the window under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The "data" extra must be present, because initView dereferences it right away.
        mShareChatRoomData = (ShareChatRoomData) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        ImageLoader.loadAvater(this, mShareChatRoomData.getData().getUserAvatar(), ivAvater);
        tvNickname.setText(mShareChatRoomData.getData().getUserName());
        // The cover path is appended to a fixed image host. Corners are rounded by 10 dp converted
        // to pixels, with no margin, after the center crop.
        Glide.with(this)
                .load("http://pic.sample-host.example/" + mShareChatRoomData.getData().getCircleCover())
                .apply(RequestOptions.bitmapTransform(
                        new MultiTransformation<>(//组合使用
                                new CenterCrop(),//中心点开始裁剪
                                new RoundedCornersTransformation(Util.dip2px(this, 10), 0, RoundedCornersTransformation.CornerType.ALL)
                        )).skipMemoryCache(true).//跳过内存缓存
                        diskCacheStrategy(DiskCacheStrategy.ALL).//磁盘缓存
                        error(R.mipmap.occupy_image).//加载错误
                        placeholder(R.mipmap.occupy_image))//占位图片
                .into(ivCover);
        tvCircleName.setText(mShareChatRoomData.getData().getCircleName());
        tvDesc.setText(mShareChatRoomData.getData().getCircleDesc());
    }


    @OnClick({R.id.finish, R.id.tv_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.tv_join:
                Intent intent = new Intent(this, CircleActivity.class);
                // The circle id is passed as text under "circleId".
                intent.putExtra("circleId", String.valueOf(mShareChatRoomData.getData().getCircleId()));
                startActivity(intent);
                // Finishes after starting CircleActivity, so going back skips this card.
                finish();
                break;
        }
    }
}
