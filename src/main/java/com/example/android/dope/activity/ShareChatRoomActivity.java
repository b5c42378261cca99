/*
 * Bottom sheet for inviting people into a chat room, either in-app friends or contacts reached
 * through the Umeng SDK on WeChat, QQ, Moments, QZone or Sina. onCreate reads the intent extras in
 * initData, then sets up the fading sheet in initView and builds the result listener in
 * initUMShare; share relies on both the extras and that listener. The in-app option opens one of
 * two invite screens depending on isSmallGroup and closes this one. Each external option logs an
 * analytics event and builds a new link that carries the current user's id and the chat room id.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.adapter.BaseFragmentPagerAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.smallgroup.SmallGroupInviteFriendsActivity;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ScrollLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class ShareChatRoomActivity extends BaseActivity {
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleArray;
    private UMShareListener umShareListener;
    private String chatId;
    private String chatName;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    private String userHeader;
    private boolean isSmallGroup;
    private int userId;
    private String userName;
    /**
     * Defaults to 0 when the extra is absent and is passed on as "isCircle" to the invite screen.
     */
    private int isCircleGroup;//是否是圈子群

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_chat_room);
        ButterKnife.bind(this);
        initData();
        initView();
        initUMShare();
    }

    private void initData() {
        Intent intent = getIntent();
        isSmallGroup = intent.getBooleanExtra("isSmallGroup",false);
        // Defaults to 0 when the caller sends no user id.
        userId = intent.getIntExtra("userId", 0);
        isCircleGroup = intent.getIntExtra("isCircle",0);
        userName = intent.getStringExtra("userName");
        userHeader = intent.getStringExtra("header");
        chatName = intent.getStringExtra("chatRoomName");
        chatId = intent.getStringExtra("chatRoomId");
    }

    private void initView() {
        // The sheet background starts fully opaque; the scroll listener below fades it.
        mScrollLayout.getBackground().setAlpha(255);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onChildScroll(int top) {

            }

            @Override
            public void onScrollProgressChanged(float currentProgress) {
                // Maps progress to alpha: progress 0 keeps 255, and progress 0.5 gives 255 - (int)
                // 127.5 = 255 - 127 = 128; this assumes progress stays between 0 and 1.
                mScrollLayout.getBackground().setAlpha(255 - (int) (currentProgress * 100 * 2.55));
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    // Dragging the sheet until it settles in the OPENED status closes the
                    // activity.
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.ll_dope, R.id.ll_wechat, R.id.ll_qq, R.id.ll_friend_circle, R.id.ll_qzone, R.id.ll_sine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dope:
                // A small group goes to SmallGroupInviteFriendsActivity with only the chat room
                // id; any other room logs an analytics event and goes to
                // ChatRoomInviteFriendsActivity, which also receives the circle flag.
                if (isSmallGroup) {
                    Intent intent = new Intent(this, SmallGroupInviteFriendsActivity.class);
                    intent.putExtra("chatRoomId", chatId);
                    startActivity(intent);
                }else{
                    MobclickAgent.onEvent(this, "chatroom_invite_dopefriend");
                    startActivity(new Intent(mContext, ChatRoomInviteFriendsActivity.class).putExtra("isCircle",isCircleGroup).putExtra("chatRoomId",chatId));
                }
                // The sheet closes in both cases once the invite screen has been started.
                finish();
                break;
            case R.id.ll_wechat:
                // Every external platform logs the same event name; only the platform passed to
                // share differs.
                MobclickAgent.onEvent(this, "chatroom_invite_other");
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qq:
                MobclickAgent.onEvent(this, "chatroom_invite_other");
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_friend_circle:
                MobclickAgent.onEvent(this, "chatroom_invite_other");
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_qzone:
                MobclickAgent.onEvent(this, "chatroom_invite_other");
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_sine:
                MobclickAgent.onEvent(this, "chatroom_invite_other");
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // The link is rebuilt for each share, and the sharer's id comes from the stored user info
        // rather than the userId extra.
        UMWeb web = new UMWeb("http://h5.social-share.example/chatRoom.html?shareUserId="
                + Util.getUserInfoData().getData().getUserId()
                + "&chatRoomId=" + chatId + "&app=android");
        // userHeader is appended to a fixed image host, so it is expected to be a path, not a full
        // URL.
        web.setThumb(new UMImage(mContext, "http://pic.social-share.example/" + userHeader));
        web.setDescription(chatName);//描述
        // The title names the room owner from the "userName" extra.
        web.setTitle("邀请你加入" + userName + "的聊天室");//标题
        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    private void initUMShare() {
        // The listener only shows toasts; unlike ShareActivity it never closes the screen, so the
        // sheet stays open after any result.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功的回调
                ToastUtil.showToast(mContext, " 分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                //分享失败的回调
                ToastUtil.showToast(mContext, " 分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                //分享取消的回调
                ToastUtil.showToast(mContext, " 分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        };
    }


    /**
     * 状态栏使用深色字体
     */
    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
}
