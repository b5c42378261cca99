/*
 * Shows a bottom sheet of share targets and shares one web link through the Umeng social SDK to
 * QQ, QZone, WeChat, WeChat Moments or Sina Weibo. onCreate reads the link, title, description,
 * thumbnail URL, circleId and "from" from the launching intent, then initView wires the sheet and
 * initUMShare builds the shared UMWeb and result listener that every click handler depends on. On
 * a successful share the listener may report it to a points endpoint and always closes the screen.
 * onActivityResult passes results on to the SDK so it can complete share flows that return through
 * this activity.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extras; any of these is null when the caller leaves it out.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareUserHeader;
    @BindView(R.id.we_chat)
    TextView weChat;
    @BindView(R.id.we_chat_circle)
    TextView weChatCircle;
    @BindView(R.id.qq_friend)
    TextView qqFriend;
    @BindView(R.id.qq_space)
    TextView qqSpace;
    @BindView(R.id.sina)
    TextView sina;
    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout mScrollLayout;

    /**
     * One listener shared by every ShareAction; it is built in initUMShare, so it exists before
     * any click can reach the handlers.
     */
    private UMShareListener umShareListener;
    private UMImage image;
    /**
     * A single UMWeb reused for all platforms; the Sina branch overwrites its description, which
     * is why the other branches in onclickView set it back to shareDesc first.
     */
    private UMWeb web;
    private String from;
    private String circleId;
    /**
     * Result code returned to the caller after a successful share launched with from = "pendant";
     * it comes with the extra data = true.
     */
    private int PENADNTSHARE = 998;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareUserHeader = getIntent().getStringExtra("shareUserHeader");
        circleId = getIntent().getStringExtra("circleId");
        from = getIntent().getStringExtra("from");
        initView();
        initUMShare();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initUMShare() {


        // The thumbnail is loaded from the shareUserHeader URL.
        image = new UMImage(this, shareUserHeader);//网络图片
        web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDesc);//描述

        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功的回调
                ToastUtil.showToast(ShareActivity.this, platform + " 分享成功");
                // A circle-specific share is recorded only when the caller passed a non-empty
                // circleId.
                if (!TextUtils.isEmpty(circleId)) {
                    shareSuccess();
                }
                // isEmpty runs first, so equals is never called on a null from; a pendant share is
                // recorded with circleId "-1", separately from the call above.
                if (!TextUtils.isEmpty(from) && from.equals("pendant")) {
                    OkHttpUtils
                            .post()
                            .addParams("circleId", "-1")
                            .headers(DopeOkHttpUtils.setHeaders(ShareActivity.this))
                            .url("https://api.social-share.example/points/points-rest/share-success")
                            .build()
                            .execute(new StringCallback() {
                                // Failures of the points request are ignored; the share itself has
                                // already succeeded.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("shareSuccess", response);
                                }
                            });
                    // Set before finish below so the caller receives the result code and data.
                    setResult(PENADNTSHARE, new Intent().putExtra("data", true));
                }
                // Every successful share closes the screen, whatever circleId and from hold.
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                //分享失败的回调
                Logger.e(t.getMessage());
                ToastUtil.showToast(ShareActivity.this, platform + " 分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                //分享取消的回调
                finish();
                ToastUtil.showToast(ShareActivity.this, platform + " 分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        };
    }

    /**
     * Dragging the sheet until it settles in the OPENED status closes the activity; progress and
     * child scroll events are ignored.
     */
    private void initView() {
        mScrollLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {
            }

            @Override
            public void onScrollProgressChanged(float currentProgress) {
            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    finish();
                }
            }
        });
    }

    /**
     * Permission results are deliberately ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * All seven ids route here; ll_content has no case, so a tap on it does nothing, but having a
     * listener makes it consume the tap so it never reaches rootview, which would close the
     * screen.
     */
    @OnClick({R.id.qq_friend, R.id.qq_space, R.id.we_chat, R.id.we_chat_circle, R.id.sina, R.id.rootview, R.id.ll_content})
    public void onclickView(View view) {
        switch (view.getId()) {
            case R.id.qq_friend:
                // Restores the plain description in case an earlier Sina share replaced it.
                web.setDescription(shareDesc);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.qq_space:
                web.setDescription(shareDesc);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.we_chat:
                web.setDescription(shareDesc);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.we_chat_circle:
                web.setDescription(shareDesc);//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.sina:
                // Sina gets a tagged description built from the title rather than shareDesc.
                web.setDescription("#dope app#" + shareTitle + "@SampleStudio");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            // A tap outside the content closes the sheet without sharing.
            case R.id.rootview:
                finish();
                break;
        }
    }

    /**
     * Same platform switch as onclickView, except that the non-Sina branches keep whatever
     * description web currently holds and the Sina text is built from shareDesc.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_friend:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.qq_space:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.we_chat:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.we_chat_circle:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.sina:
                web.setDescription("#dope app#" + shareDesc + "@SampleStudio");//描述
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on to the Umeng SDK, which completes share flows that come back through
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition on every close, including closes triggered by the
        // share listener.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    //分享成功记录次数
    public void shareSuccess() {
        // Records the share for circleId with the app's request headers; the call is asynchronous,
        // so it may finish after the activity has closed, and its response is only logged.
        OkHttpUtils
                .post()
                .addParams("circleId", circleId)
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social-share.example/points/points-rest/share-success")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("shareSuccess", response);
                    }
                });
    }
}
