/*
 * Shows one circle's details and lets the user act on it. onCreate binds the views, reads the
 * circle id and an isOthers flag from the launching intent, sets a first edit/exit visibility,
 * then fetches the detail; onRestart fetches it again so the page refreshes when the user comes
 * back. The detail reply is parsed with Gson into mCircleDetailData, fills the texts and images,
 * decides which of edit and exit is shown, and sets inCircle. onClick reads that stored detail and
 * inCircle to open the leader's home page, the edit screen, the member list or the share dialog,
 * or to post a quit request.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.BaseIntResponse;
import com.example.android.dope.data.ShareData;
import com.example.android.dope.dialog.ShareDialog;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.CircleDetailData;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

/*
 * 圈子详情
 */
public class CircleDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.circle_image)
    ImageView circleImage;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.member_image)
    ImageView memberImage;
    @BindView(R.id.online_person)
    TextView onlinePerson;
    @BindView(R.id.heat_image)
    ImageView heatImage;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.circle_desc)
    TextView circleDesc;
    @BindView(R.id.leader_text)
    TextView leaderText;
    @BindView(R.id.leader_header)
    CircleImageView leaderHeader;
    @BindView(R.id.leader_name)
    TextView leaderName;
    @BindView(R.id.create_time_text)
    TextView createTimeText;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.exitCircle)
    TextView exitCircle;
    @BindView(R.id.edit_circle)
    TextView editCircle;
    @BindView(R.id.circle_hot)
    TextView circleHot;
    @BindView(R.id.bg_circle_image)
    ImageView bgCircleImage;
    /**
     * Circle id from the intent's circleId extra; it is the only request parameter and is passed
     * on to the edit, member and share screens.
     */
    private String circleId;
    /**
     * Parsed reply of the join request; only its code is read.
     */
    private BaseIntResponse mBaseIntResponse;
    /**
     * Set from the detail reply's membership flag or a successful join, and cleared as soon as
     * exit is tapped; the share button works only while it is true.
     */
    private boolean inCircle = false;
    /**
     * From the isOthers extra, default true; used only in initView for the visibility shown before
     * the detail reply arrives.
     */
    private boolean isOther = true;
    /**
     * Built on the first share tap and reused after that, so later taps show the dialog holding
     * the data from that first tap.
     */
    private ShareDialog shareDialog;
    /**
     * Last parsed detail reply; it stays null until the first reply arrives, which is why the
     * leader and edit clicks check it.
     */
    private CircleDetailData mCircleDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_join);
        // Binding must run before ImmersionBar and initView, because both use the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initView() {
        title.setText("圈子详情");
        circleName.setSelected(true);
        // A missing extra leaves circleId null, and it is still sent as the request parameter.
        circleId = getIntent().getStringExtra("circleId");
        isOther = getIntent().getBooleanExtra("isOthers", true);
        // These are first values only: a visitor sees exit and the owner sees edit. The detail
        // reply replaces them.
        if (isOther) {
            editCircle.setVisibility(View.GONE);
            exitCircle.setVisibility(View.VISIBLE);
        } else {
            editCircle.setVisibility(View.VISIBLE);
            exitCircle.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        editCircle.setOnClickListener(this);
        exitCircle.setOnClickListener(this);
        leaderHeader.setOnClickListener(this);
        onlinePerson.setOnClickListener(this);
    }

    /**
     * GETs the circle detail with the app's common headers and the circleId parameter, then
     * updates the views from the reply.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.circle-app.example/social/social-rest/circle-detail").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("circleResponse", "onResponse: " + response);
                // An empty body skips parsing, and a non-zero code leaves every view as it was.
                if (!TextUtils.isEmpty(response)) {
                    mCircleDetailData = new Gson().fromJson(response, CircleDetailData.class);
                    if (mCircleDetailData.getCode() == 0) {
                        circleName.setText(mCircleDetailData.getData().getCircleName());
                        leaderName.setText(mCircleDetailData.getData().getCreateUserName());
                        // The count gets a label suffix; for example, a count of 12 shows as "12
                        // 成员".
                        onlinePerson.setText(mCircleDetailData.getData().getMemberCount() + " 成员");
                        // An empty description keeps whatever the view already shows.
                        if (!TextUtils.isEmpty(mCircleDetailData.getData().getCircleDesc())) {
                            circleDesc.setText(mCircleDetailData.getData().getCircleDesc());
                        }
                        createTime.setText(mCircleDetailData.getData().getCreateTime());
                        circleHot.setText(mCircleDetailData.getData().getCircleHot() + " 热度");

                        // Skipped once the activity is finishing, so Glide never starts loads for
                        // a closing screen.
                        if (!isFinishing()) {
                            // Each image path is the relative path from the reply appended to the
                            // image host. The same cover is loaded twice: full size into the
                            // background view, and center-cropped with 10dp corners at margin 0
                            // into the thumbnail.
                            Glide.with(CircleDetailActivity.this).load("http://pic.circle-app.example/" + mCircleDetailData.getData().getCircleCoverUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.occupy_image)).into(bgCircleImage);

                            Glide.with(CircleDetailActivity.this).load("http://pic.circle-app.example/" + mCircleDetailData.getData().getCircleCoverUrl()).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(CircleDetailActivity.this, 10), 0, RoundedCornersTransformation.CornerType.ALL))).placeholder(R.mipmap.occupy_image)).into(circleImage);

                            // The creator's avatar loads into the round leader header with the
                            // same placeholder.
                            Glide.with(CircleDetailActivity.this).load("http://pic.circle-app.example/" + mCircleDetailData.getData().getCreateUserAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.occupy_image)).into(leaderHeader);

                        }
                        // The reply sets the final visibility: the creator (whose user id equals
                        // the current user's) sees edit, any other member sees exit, and a
                        // non-member sees neither.
                        if (mCircleDetailData.getData().isInCircle()) {
                            if (mCircleDetailData.getData().getCreateUserId() == Util.getUserInfoData().getData().getUserId()) {
                                editCircle.setVisibility(View.VISIBLE);
                                exitCircle.setVisibility(View.GONE);
                            } else {
                                editCircle.setVisibility(View.GONE);
                                exitCircle.setVisibility(View.VISIBLE);
                            }
                            inCircle = true;
                        } else {
                            inCircle = false;
                            editCircle.setVisibility(View.GONE);
                            exitCircle.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //加入圈子
    private void joinCircle() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(map).url("https://api.circle-app.example/social/social-rest/join-circle").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("joinCircle", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mBaseIntResponse = new Gson().fromJson(response, BaseIntResponse.class);
                    if (mBaseIntResponse.getCode() == 0) {
                        inCircle = true;
                        exitCircle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the creator's home page, with isOthers false when the creator is the current
            // user and true otherwise. Nothing happens before the detail has loaded.
            case R.id.leader_header: {
                int userId = Util.getUserInfoData().getData().getUserId();//自己
                if (mCircleDetailData != null) {
                    if (userId == mCircleDetailData.getData().getCreateUserId()) {
                        startActivity(new Intent(CircleDetailActivity.this, MyOrOtherHomePageActivity.class)
                                .putExtra("searchUserId", String.valueOf(mCircleDetailData.getData().getCreateUserId())).putExtra("isOthers", false));
                    } else {
                        startActivity(new Intent(this, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mCircleDetailData.getData().getCreateUserId())).putExtra("isOthers", true));
                    }
                }
            }
            break;
            //修改圈详情
            case R.id.edit_circle:
                // Hands the current name, description, cover and ids to the edit screen. onRestart
                // reloads them when the user comes back.
                if (mCircleDetailData != null && mCircleDetailData.getData() != null) {
                    startActivity(new Intent(this, EditCircleActivity.class)
                            .putExtra("interestId", String.valueOf(mCircleDetailData.getData().getInterestId()))
                            .putExtra("circleCover", mCircleDetailData.getData().getCircleCoverUrl())
                            .putExtra("circleCoverId", String.valueOf(mCircleDetailData.getData().getCircleCoverId()))
                            .putExtra("circleName", mCircleDetailData.getData().getCircleName())
                            .putExtra("circleDesc", mCircleDetailData.getData().getCircleDesc())
                            .putExtra("circleId", circleId)
                    );
                }
                break;
            // inCircle is cleared when exit is tapped, before any reply arrives. The screen closes
            // only when the reply's boolean data is true.
            case R.id.exitCircle: {
                inCircle = false;
                Map<String, String> map = new HashMap<>();
                map.put("circleId", circleId);
                OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.circle-app.example/social/social-rest/quit-circle").params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("exitCircle", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData baseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (baseBooleanData.isData()) {
                                // This result code tells the activity that started this one that
                                // the user quit the circle.
                                setResult(CircleActivity.RESULTCODE_QUIT_CIRCLE);
                                finish();
                            }
                        }
                    }
                });
            }
            break;
            case R.id.online_person:
                // The member list needs only the circle id.
                startActivity(new Intent(CircleDetailActivity.this, CircleMemberActivity.class).putExtra("circleId", circleId));
                break;
            case R.id.share:
                // Sharing needs membership. The rank is the user's rank for a member; otherwise it
                // is one past peopleCount, so a peopleCount of 41 gives "42".
                if (inCircle) {
                    ShareData sharedata = new ShareData();
                    sharedata.setCirclename(mCircleDetailData.getData().getCircleName());
                    sharedata.setCircledesc(mCircleDetailData.getData().getCircleDesc());
                    if (!mCircleDetailData.getData().isInCircle()) {
                        sharedata.setCircleRank("" + (mCircleDetailData.getData().getPeopleCount() + 1));
                    } else {
                        sharedata.setCircleRank("" + mCircleDetailData.getData().getUserRank());
                    }
                    sharedata.setCircleCover(mCircleDetailData.getData().getCircleCoverUrl());
                    sharedata.setCircleId(circleId);
                    // The sharer's name and avatar are added only when local user info exists.
                    if (Util.getUserInfoData() != null) {
                        sharedata.setNickname(Util.getUserInfoData().getData().getUserName());
                        sharedata.setAvaterurl(Util.getUserInfoData().getData().getUserAvatar());
                    }
                    // Type 1 marks this share as a circle share for ShareDialog.
                    sharedata.setType(1);
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(this, sharedata);
                    }
                    shareDialog.show();
                } else {
                    ToastUtil.showToast(this, "您还没有加入圈子哦");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that share flows started from the dialog get
        // their callbacks.
        UMShareAPI.get(CircleDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

}
