/*
 * Shows and edits the settings of one small group chat: its name, type, owner, background and
 * whether its messages are received. The group arrives as a serialized SmallChatGroupData in the
 * launching Intent under "data". initView fills the views from that object and wires the
 * listeners, and each return to this screen (onRestart) fetches the detail again from the server
 * through initData. The owner can rename the group, change its background and dissolve it after a
 * confirmation dialog, while other members can mute the group with the switch or leave it at once.
 * Renaming and background changes happen in child activities whose results come back through
 * onActivityResult, and a changed cover is handed back in finish().
 */
package com.example.android.dope.smallgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.ChatRoomEditBackgroundActivity;
import com.example.android.dope.activity.EditChatRoomTopicActivity;
import com.example.android.dope.activity.ShareChatRoomActivity;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 群聊详情
 */
public class SmallGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.all_background)
    ImageView allBackground;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.chat_group_name_layout)
    RelativeLayout chatGroupNameLayout;

    @BindView(R.id.chat_group_type_name_layout)
    RelativeLayout chatGroupTypeNameLayout;

    @BindView(R.id.chat_group_name)
    TextView chatGroupName;

    @BindView(R.id.line1)
    TextView line1;

    @BindView(R.id.line2)
    TextView line2;

    @BindView(R.id.line5)
    TextView line5;

    @BindView(R.id.line8)
    TextView line8;

    @BindView(R.id.line9)
    TextView line9;

    @BindView(R.id.line10)
    TextView line10;

    @BindView(R.id.line11)
    TextView line11;

    @BindView(R.id.chat_group_dissolution)
    TextView chatGroupDissolution;
    @BindView(R.id.chat_group_dissolution_layout)
    RelativeLayout chatGroupDissolutionLayout;

    @BindView(R.id.switchBut)
    Switch switchBut;

    @BindView(R.id.chat_group_background)
    RoundedImageView chatGroupBackground;

    @BindView(R.id.background_more)
    ImageView backgroundMore;

    @BindView(R.id.chat_group_name_background_more)
    ImageView chatGroupNameBackgroundMore;

    @BindView(R.id.remove_member_more)
    ImageView removeMemberMore;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.chat_group_owner_name_layout)
    RelativeLayout chatGroupOwnerNameLayout;

    @BindView(R.id.chat_group_remove_member_relayout)
    RelativeLayout chatGroupRemoveMemberRelayout;

    @BindView(R.id.chat_group_background_relayout)
    RelativeLayout chatGroupBackgroundRelayout;

    @BindView(R.id.chat_group_owner_name)
    TextView chatGroupOwnerName;

    @BindView(R.id.chat_group_type_name)
    TextView chatGroupTypeName;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.chat_group_background_text)
    TextView chatGroupBackgroundText;
    @BindView(R.id.chat_group_remove_member_text)
    TextView chatGroupRemoveMemberText;
    @BindView(R.id.switchBut_text)
    TextView switchButText;
    @BindView(R.id.switch_but_layout)
    RelativeLayout switchButLayout;

    /**
     * Room number from getChatRoomNo(); in this code it only keys the locally stored ring
     * preference, never a server request.
     */
    private String chatGroupId;
    /**
     * Numeric room id as text; sent as chatRoomId in every request here and passed to the share,
     * settings and member screens.
     */
    private String groupId;
    private String memberCount;
    /**
     * True only when isCreate is 1; it gates renaming, background changes and dissolving, and
     * hides the mute switch.
     */
    private boolean isChatGroupOwner;
    /**
     * True only when isRecive is 1; the switch shows the opposite, so a checked switch means the
     * group is muted.
     */
    private boolean isReceiveGroupMessage;
    /**
     * DiskCacheStrategy.ALL keeps both the fetched image and its resized form on disk, so the same
     * background loaded into two views reuses the cache.
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private SmallChatGroupData mSmallChatGroupData;
    private String mChatGroupName;
    /**
     * Request code for the background editor, and also the result code set in finish() when a new
     * cover was returned.
     */
    private final int TODETAIL = 499;
    /**
     * Request code for the name editor; its result only updates the visible name.
     */
    private final int CHANGEGROUPNAME = 498;
    private AlertDialog.Builder mBuilder2;//解散群聊确认对话框

    private AlertDialog mAlertDialog2;
    /**
     * Cover path returned by the background editor; empty until a change is made during this
     * visit, and read by finish().
     */
    private String mCoverUrl;
    /**
     * Raised only while onError restores the switch, so the change listener returns early instead
     * of sending the opposite request.
     */
    private boolean mRevertingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_detial);
        ButterKnife.bind(this);
        DopeApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        mSmallChatGroupData = new SmallChatGroupData();
        // The launching Intent must carry the group under "data": getData() is read right away,
        // and the user list must be present for the member count.
        mSmallChatGroupData = (SmallChatGroupData) getIntent().getSerializableExtra("data");
        chatGroupId = mSmallChatGroupData.getData().getChatRoomNo();
        groupId = String.valueOf(mSmallChatGroupData.getData().getChatRoomId());
        chatGroupOwnerName.setText(mSmallChatGroupData.getData().getCreateUserName());
        if (!TextUtils.isEmpty(mSmallChatGroupData.getData().getClassName())) {
            chatGroupTypeName.setText(mSmallChatGroupData.getData().getClassName());
        } else {
            chatGroupTypeName.setText("不限");
        }
        mChatGroupName = mSmallChatGroupData.getData().getChatRoomName();
        memberCount = String.valueOf(mSmallChatGroupData.getData().getUserList().size());
        if (!isFinishing()) {
            // The stored background is a path that is prefixed with the picture host. The
            // isFinishing check keeps Glide from starting loads for an activity that is already
            // closing.
            Glide.with(this).load("http://pic.app.example/" + mSmallChatGroupData.getData().getChatRoomBackground()).apply(mRequestOptions).into(chatGroupBackground);
            Glide.with(this).load("http://pic.app.example/" + mSmallChatGroupData.getData().getChatRoomBackground()).apply(mRequestOptions).into(allBackground);
        }
        if (mSmallChatGroupData.getData().getIsCreate() == 1) {
            isChatGroupOwner = true;
        } else {
            isChatGroupOwner = false;
        }
        if (mSmallChatGroupData.getData().getIsRecive() == 1) {
            isReceiveGroupMessage = true;
        } else {
            isReceiveGroupMessage = false;
        }
        // Worked example: isRecive 1 gives isReceiveGroupMessage true, so the switch starts
        // unchecked; isRecive 0 starts it checked, meaning muted.
        switchBut.setChecked(!isReceiveGroupMessage);
        chatGroupName.setText(mChatGroupName);
        if (isChatGroupOwner) {
            chatGroupDissolution.setText("解散群聊");
            // The owner cannot mute and is offered dissolving; other members see the switch and
            // are offered leaving.
            switchButLayout.setVisibility(View.GONE);
        } else {
            chatGroupDissolution.setText("退出群聊");
            switchButLayout.setVisibility(View.VISIBLE);
        }
        switchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRevertingSwitch) {
                    return;
                }
                // Checked means mute, so it sends "0"; unchecked sends "1". The request is
                // asynchronous, so the ring preference below is written before the server has
                // replied.
                if (isChecked) {
                    changeReceiveMessage("0");
                } else {
                    changeReceiveMessage("1");
                }
                // The ring preference is stored locally under the current user id and the room
                // number, not the numeric id. It is written on every toggle, and again when a
                // failed request puts the switch back.
                EaseSharedUtils.setEnableMsgRing(SmallGroupDetailActivity.this, String.valueOf(Util.getUserInfoData().getData().getUserId()), chatGroupId, isChecked);
            }
        });

        // The dissolve dialog is built once here, so the owner's tap in onClick only has to show
        // it.
        alertExitDialog();
        back.setOnClickListener(this);
        chatGroupNameLayout.setOnClickListener(this);
        chatGroupDissolutionLayout.setOnClickListener(this);
        chatGroupBackgroundRelayout.setOnClickListener(this);
        chatGroupRemoveMemberRelayout.setOnClickListener(this);
    }

    /**
     * Refreshes only owner name, type, room name and background. The owner flag, receive switch
     * and member count keep the values read from the Intent. A failed request, an empty body or a
     * reply without data leaves the current data in place.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", groupId);
        // Called from onRestart, so the reply can arrive after onActivityResult has set a new name
        // or cover, and it then replaces them with the server's values.
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.app.example/social/social-rest/chatroomv2-detail")
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("memberList", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // A reply with data replaces the object passed in by the Intent. Later
                            // taps on name, background and members use the server copy.
                            SmallChatGroupData data = new Gson().fromJson(response, SmallChatGroupData.class);
                            if (data != null && data.getData() != null) {
                                mSmallChatGroupData = data;
                                chatGroupOwnerName.setText(mSmallChatGroupData.getData().getCreateUserName());
                                if (!TextUtils.isEmpty(mSmallChatGroupData.getData().getClassName())) {
                                    chatGroupTypeName.setText(mSmallChatGroupData.getData().getClassName());
                                } else {
                                    chatGroupTypeName.setText("不限");
                                }

                                chatGroupName.setText(mSmallChatGroupData.getData().getChatRoomName());
                                if (!isFinishing()) {
                                    Glide.with(SmallGroupDetailActivity.this).load("http://pic.app.example/" + mSmallChatGroupData.getData().getChatRoomBackground()).apply(mRequestOptions).into(chatGroupBackground);
                                    Glide.with(SmallGroupDetailActivity.this).load("http://pic.app.example/" + mSmallChatGroupData.getData().getChatRoomBackground()).apply(mRequestOptions).into(allBackground);
                                }
                            }
                        }
                    }
                });
    }

    private void shareSmallGroup() {
        // The share screen opens only when the member list is non-empty; otherwise the call does
        // nothing. It passes the creator's avatar, name and user id together with the room name
        // and id.
        if (mSmallChatGroupData.getData().getUserList() != null && mSmallChatGroupData.getData().getUserList().size() > 0) {
            startActivity(new Intent(this, ShareChatRoomActivity.class)
                    .putExtra("isSmallGroup", true)
                    .putExtra("header", mSmallChatGroupData.getData().getCreateUserAvatar())
                    .putExtra("userName", mSmallChatGroupData.getData().getCreateUserName())
                    .putExtra("userId", mSmallChatGroupData.getData().getUserId())
                    .putExtra("chatRoomName", mSmallChatGroupData.getData().getChatRoomName())
                    .putExtra("chatRoomId", groupId));
            // The share screen slides up from the bottom, and 0 means no exit animation for this
            // screen.
            overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
        }
    }

    /**
     * status is "1" to receive and "0" to mute. A failed request puts the switch and the stored
     * ring setting back.
     */
    private void changeReceiveMessage(final String status) {
        Map<String, String> map = new HashMap<>();
        map.put("isRecive", status);
        map.put("chatRoomId", groupId);
        Log.d("receiveMessageResponse", "changeReceiveMessage: " + map);
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.app.example/social/social-rest/switch-chatroomv2-message-is-recive")
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(SmallGroupDetailActivity.this, "设置失败");
                        // Worked example: status "1" was sent because the switch was unchecked, so
                        // before the tap it was checked. A failed "1" therefore checks it again
                        // and stores true for the ring.
                        boolean wasChecked = "1".equals(status);
                        // Without the flag, setChecked would fire the listener and send a second
                        // request for the reverted state. The flag is cleared right after, so
                        // later taps still send requests.
                        mRevertingSwitch = true;
                        switchBut.setChecked(wasChecked);
                        mRevertingSwitch = false;
                        // The listener returned early during the revert, so the ring preference
                        // has to be written back here by hand.
                        EaseSharedUtils.setEnableMsgRing(SmallGroupDetailActivity.this, String.valueOf(Util.getUserInfoData().getData().getUserId()), chatGroupId, wasChecked);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("receiveMessageResponse", "onResponse: " + response);
                        TextUtils.isEmpty(response);
                    }
                });
    }


    private void alertExitDialog() {
        mBuilder2 = new AlertDialog.Builder(this)
                .setTitle("是否确认解散群聊");

        mBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dissolveGroup only starts an asynchronous request, so the dialog closes before
                // the server replies. A failure is reported by a toast after that.
                dissolveGroup();
                dialog.dismiss();
            }
        });
        mBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog2 = mBuilder2.create();
    }

    /**
     * Any non-empty response body counts as success; the body is not parsed. An error shows a
     * toast and an empty body leaves the screen open with no message.
     */
    private void dissolveGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", groupId);
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/social/social-rest/dissolve-chatroomv2")
                .params(map)
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(SmallGroupDetailActivity.this, "解散群聊失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("dissolve", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // Closing is left to the application object's finishActivity rather
                            // than this activity's own finish().
                            DopeApplication.getInstance().finishActivity();
                        }
                    }
                });
    }

    /**
     * Leaving runs without a confirmation, unlike dissolving. Any non-empty body counts as success
     * and is not parsed, and an empty body leaves the screen open with no message.
     */
    private void exitChatGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", groupId);
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.app.example/social/social-rest/quit-chatroomv2")
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(SmallGroupDetailActivity.this, "退出群聊失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("quitChatGroup", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // The QUITSMALLCHATGROUP event is posted before finish(), so EventBus
                            // subscribers hear about the exit while this screen is closing.
                            EventBus.getDefault().post(new AnyEventType(EaseConstant.QUITSMALLCHATGROUP));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Name and background edits are owner-only and open editors for a result; other members
        // only get a toast. The member screen receives the whole group object, which after a
        // refresh is the server copy rather than the Intent copy.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chat_group_name_layout:
                if (isChatGroupOwner) {
                    startActivityForResult(new Intent(this, EditChatRoomTopicActivity.class)
                            .putExtra("isSmallGroup", true)
                            .putExtra("topicName", mSmallChatGroupData.getData().getChatRoomName())
                            .putExtra("chatRoomId", String.valueOf(mSmallChatGroupData.getData().getChatRoomId()))
                            , CHANGEGROUPNAME);
                } else {
                    ToastUtil.showToast(this, "只有群主可以更换名称");
                }
                break;
            case R.id.topic_relayout:
                // Passes the current name, cover path, room number and id to the settings screen.
                startActivity(new Intent(this, SmallGroupSettingActivity.class)
                        .putExtra("groupName", mSmallChatGroupData.getData().getChatRoomName())
                        .putExtra("groupCover", mSmallChatGroupData.getData().getChatRoomBackground())
                        .putExtra("chatGroupNo", mSmallChatGroupData.getData().getChatRoomNo())
                        .putExtra("groupId", groupId));
                break;
            case R.id.chat_group_dissolution_layout:
                if (isChatGroupOwner) {
                    // The owner must confirm in the dialog before the group is dissolved, while a
                    // non-owner leaves at once.
                    mAlertDialog2.show();
                } else {
                    exitChatGroup();
                }
                break;
            case R.id.chat_group_background_relayout:
                if (isChatGroupOwner) {
                    startActivityForResult(new Intent(this, ChatRoomEditBackgroundActivity.class)
                            .putExtra("isSmallGroup", true)
                            .putExtra("chatRoomId", String.valueOf(mSmallChatGroupData.getData().getChatRoomId())), TODETAIL);
                    // The background editor opens with a custom enter animation, and 0 means no
                    // exit animation for this screen.
                    overridePendingTransition(R.anim.activity_in_anim, 0);
                } else {
                    ToastUtil.showToast(this, "只有群主可以设置背景");
                }
                break;
            case R.id.chat_group_remove_member_relayout:
                startActivity(new Intent(this, SmallGroupSettingMemberActivity.class)
                        .putExtra("data", mSmallChatGroupData).putExtra("groupId", groupId));
                break;
        }
    }

    @Override
    public void finish() {
        // A result is set only when the background editor returned a cover: code TODETAIL (499),
        // with the path under "groupCover". Because it is set inside finish(), it also applies
        // when the back arrow is tapped or the user leaves the group.
        if (!TextUtils.isEmpty(mCoverUrl)) {
            setResult(TODETAIL, new Intent(this, ChatRoomActivity.class).putExtra("groupCover", mCoverUrl));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code is ignored, so any returned Intent is
        // applied, whatever result code the editor set.
        switch (requestCode) {
            case CHANGEGROUPNAME:
                if (data != null) {
                    // Only the visible text changes; mSmallChatGroupData keeps the old name until
                    // initData replaces the object.
                    chatGroupName.setText(data.getStringExtra("topicName"));
                }
                break;
            case TODETAIL:
                if (data != null) {
                    // Kept for finish() and shown at once. For example, a returned path "a.jpg"
                    // loads the picture host plus "a.jpg" into both the small preview and the
                    // full-screen background.
                    mCoverUrl = data.getStringExtra("groupCover");
                    if(!isFinishing()){
                        ImageLoader.loadPic(this, "http://pic.app.example/" + mCoverUrl, chatGroupBackground);
                        ImageLoader.loadPic(this, "http://pic.app.example/" + mCoverUrl, allBackground);
                    }
                }
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        // Black status bar with light icons; fitsSystemWindows keeps the content below it, and
        // keyboardEnable lets the layout adjust to the soft keyboard.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on each return to this screen, such as from an editor or the member list, to pull
        // fresh details. The first display uses only the Intent data, because onCreate does not
        // call initData.
        initData();
    }
}
