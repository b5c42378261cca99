/*
 * Shows the result screen after a circle is created. It displays the circle name, description and
 * cover taken from the starting Intent, plus the current user's name, avatar and a creation line
 * built from the current time. Views are bound in onCreate before initView reads them, and
 * initView stores the intent values in fields that onClick reuses later. Back closes the screen,
 * invite builds share data and opens a share dialog, and enter starts the circle screen with the
 * circle id and then closes this one. Activity results are forwarded to the share SDK so its
 * callbacks can complete.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ShareData;
import com.example.android.dope.dialog.ShareDialog;
import com.example.android.dope.utils.Util;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateCircleSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.name_and_time)
    TextView nameAndTime;
    @BindView(R.id.circle_cover)
    ImageView circleCover;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.circle_desc)
    TextView circleDesc;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.invite_friends)
    TextView inviteFriends;
    @BindView(R.id.enter_circle)
    TextView enterCircle;
    private RequestOptions mRequestOptions;
    private String cover;
    private String name;
    private String desc;
    private ShareDialog shareDialog;
    private String circleId;
    private String interestId;

    /**
     * Options are built once and reused for both image loads: a placeholder while loading, and
     * disk caching of both source and transformed data (DiskCacheStrategy.ALL).
     */
    public CreateCircleSuccessActivity() {
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.occupy_image)//图片加载出来前，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle_success);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        title.setText("创建成功");
        cover = getIntent().getStringExtra("circleCover");
        name = getIntent().getStringExtra("circleName");
        desc = getIntent().getStringExtra("circleDesc");
        circleId = getIntent().getStringExtra("circleId");
        interestId = getIntent().getStringExtra("interestId");
        circleName.setText(name);
        circleDesc.setText(desc);
        // The label has two lines: the user name, then a newline followed by "于", the date from
        // Util.getCreateCircleDate and "建立". For example, the name "Ann" gives "Ann", a line
        // break, then 于<date>建立. The date is computed from the current millisecond time passed as
        // a string.
        nameAndTime.setText(new StringBuilder().append(Util.getUserInfoData().getData().getUserName()).append("\n于")
                .append(Util.getCreateCircleDate(String.valueOf(System.currentTimeMillis()))).append("建立").toString());
        // Image loads are skipped once the activity is finishing, so no request is started for a
        // closing screen.
        if (!isFinishing()) {
            // Both the cover and the avatar are stored as paths that are appended to the image
            // host to form the URL.
            Glide.with(this).load("http://pic.social.example/" + cover).apply(mRequestOptions).into(circleCover);
            Glide.with(this).load("http://pic.social.example/" + Util.getUserInfoData().getData().getUserAvatar()).apply(mRequestOptions).into(userHeader);
        }

        back.setOnClickListener(this);
        enterCircle.setOnClickListener(this);
        inviteFriends.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.invite_friends:
                // The share data describes the new circle; the rank is fixed at "1" and the type
                // at 1.
                ShareData shareData = new ShareData();
                shareData.setCirclename(name);
                shareData.setCircledesc(desc);
                shareData.setCircleRank("1");
                shareData.setCircleCover(cover);
                shareData.setCircleId(circleId);
                // The user name and avatar are set only when user info is present.
                if(Util.getUserInfoData()!=null){
                    shareData.setNickname(Util.getUserInfoData().getData().getUserName());
                    shareData.setAvaterurl(Util.getUserInfoData().getData().getUserAvatar());
                }
                shareData.setType(1);
                // The dialog is created on the first tap and reused afterwards. Since name, desc,
                // cover and circleId do not change after initView, every later show carries the
                // same data.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, shareData);
                }
                shareDialog.show();
                break;
            case R.id.enter_circle:
                // The circle id is passed on as the String read from the intent. Finishing
                // afterwards removes this screen, so going back from the circle does not return
                // here.
                startActivity(new Intent(this, CircleActivity.class).putExtra("circleId",circleId));
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to finish a share flow started from the dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
