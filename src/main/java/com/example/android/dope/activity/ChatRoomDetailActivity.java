/*
 * Shows the details of one chat room. On creation it reads the room id and owner flag from the
 * launching intent. It then fetches the room info and the first page of members over HTTP, and
 * fills the header, mute switch and five-column member grid from the replies. Pull-to-refresh
 * resets paging and repeats both fetches. Owner-only rows start editor screens for results under
 * TODETAIL and CHANGEGROUPNAME, and onActivityResult applies the new name or cover. Leaving or
 * dissolving posts to the server and, on success, closes the screen with an exit result, while a
 * plain finish hands back any changed cover.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomDetailMemberAdapter;
import com.example.android.dope.base.BaseStatusbarActivity;
import com.example.android.dope.data.ChatRoomDetailInfoData;
import com.example.android.dope.data.ChatRoomMemberData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.itemdecoration.ChatRoomMemberDecoration;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatRoomDetailActivity extends BaseStatusbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    BaseRecycleview recyclerView;
    @BindView(R.id.chat_group_background)
    RoundedImageView mChatGroupBackground;
    @BindView(R.id.all_background)
    ImageView allBackground;
    @BindView(R.id.chat_group_name)
    TextView mChatGroupName;
    @BindView(R.id.chat_group_create_name)
    TextView mChatGroupCreateName;
    @BindView(R.id.refreshLayout)
    BaseSwipeRefreshLayout refreshLayout;
    @BindView(R.id.chat_group_background_relayout)
    RelativeLayout mChatGroupBackgroundRelayout;
    @BindView(R.id.chat_group_name_layout)
    RelativeLayout mChatGroupNameLayout;
    @BindView(R.id.circle_relayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.exit_or_dissolution)
    TextView mExitOrDissolution;
    @BindView(R.id.exit_chat_group)
    RelativeLayout mExitChatGroup;
    @BindView(R.id.switchBut)
    Switch mSwitchBut;
    @BindView(R.id.management_member_text)
    TextView mManagementMemberText;
    @BindView(R.id.circle_name)
    TextView mCircleName;
    @BindView(R.id.member_text)
    TextView mMemberText;
    @BindView(R.id.more_relayout)
    RelativeLayout mMoreRelayout;

    /**
     * Backs the member grid so item clicks can look a row up by position. It is refilled in step
     * with the adapter's own list after each member page arrives.
     */
    private List<ChatRoomMemberData.DataBean> mDataBeans;
    private ChatRoomDetailMemberAdapter mChatRoomDetailMemberAdapter;

    private GridLayoutManager mGridLayoutManager;
    /**
     * Shared by every cover load so fetched covers are kept in Glide's disk cache in both original
     * and transformed form.
     */
    private RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Page number sent as pageIndex, counting from 1; a refresh resets it to 1.
     */
    private int index = 1;
    /**
     * While true, the next member reply replaces the grid instead of appending to it; a refresh
     * sets it back to true.
     */
    private boolean which = true;
    private ChatRoomMemberData mChatRoomMemberData;
    private ChatRoomDetailInfoData mChatRoomDetailInfoData;

    private String mChatRoomId;
    /**
     * 1 marks the current user as the room owner; any other value, including the default 0 when
     * the extra is absent, is treated as a plain member.
     */
    private int isOwner;
    private String mCoverUrl;

    /**
     * Used both as the request code for the cover editor and as the result code this screen
     * returns to its caller.
     */
    private final int TODETAIL = 499;
    /**
     * Request code for the name editor; its result carries the new name in topicName.
     */
    private final int CHANGEGROUPNAME = 498;
    private AlertDialog.Builder mBuilder2;
    private AlertDialog mAlertDialog2;
    /**
     * Set while the switch is moved back after a failed save, so its listener does not post
     * another request.
     */
    private boolean mRevertingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_detail);
        ButterKnife.bind(this);
        // initView must run first, since it reads mChatRoomId, which both fetches send.
        initView();
        initData();
        initMemberData();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both values come from the launching intent, and every request below sends mChatRoomId as
        // given.
        mChatRoomId = getIntent().getStringExtra("chatRoomId");
        isOwner = getIntent().getIntExtra("isOwner", 0);
        mDataBeans = new ArrayList<>();
        mChatRoomDetailMemberAdapter = new ChatRoomDetailMemberAdapter(mDataBeans);
        // Five members per row.
        mGridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.addItemDecoration(new ChatRoomMemberDecoration(mContext));
        mChatRoomDetailMemberAdapter.bindToRecyclerView(recyclerView);
        mChatRoomDetailMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Real members open their profile page. The placeholder entry at the front of the
                // first page has no positive user id, so it opens the share screen instead, but
                // only once room info has loaded, because the room's name and id come from it.
                if (mDataBeans.get(position).getUserId() > 0) {
                    startActivity(new Intent(ChatRoomDetailActivity.this, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())));
                } else {
                    if (mChatRoomDetailInfoData != null) {
                        LoginData.DataBean userInfoData = Util.getUserInfoData().getData();
                        startActivity(new Intent(ChatRoomDetailActivity.this, ShareChatRoomActivity.class)
                                .putExtra("header", userInfoData.getUserAvatar())
                                .putExtra("userName", userInfoData.getUserName())
                                .putExtra("userId", userInfoData.getUserId())
                                .putExtra("chatRoomName", mChatRoomDetailInfoData.getData().getChatRoomName())
                                .putExtra("chatRoomId", mChatRoomDetailInfoData.getData().getChatRoomId() + ""));
                        // Replaces the default opening animation so the share screen slides up
                        // from the bottom.
                        overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page one in replace mode, so the refreshed grid starts over with the
                // placeholder entry.
                index = 1;
                which = true;
                initData();
                initMemberData();
            }
        });
        // Owners see the dissolve label and others the exit label; whether the exit row is shown
        // at all is decided later in initData from the room type.
        if (isOwner == 1) {
            mExitOrDissolution.setText("解散群聊");
            mManagementMemberText.setVisibility(View.GONE);
        } else {
            mExitOrDissolution.setText("退出群聊");
            mManagementMemberText.setVisibility(View.GONE);
        }
        // The dialog is built once here, after isOwner is known, because its title is fixed when
        // it is built.
        alertExitDialog();
        mSwitchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRevertingSwitch) {
                    return;
                }
                // The request value is the inverse of the switch: checked sends isRecive 0 and
                // unchecked sends 1. This matches initData, which checks the switch when the
                // receive flag is false.
                if (isChecked) {
                    changeMessageIsReceive("0");
                } else {
                    changeMessageIsReceive("1");
                }
                // The local ring setting for this user and room is stored at once, before the
                // server answers; a failed request restores it in changeMessageIsReceive.
                EaseSharedUtils.setEnableMsgRing(ChatRoomDetailActivity.this, String.valueOf(Util.getUserInfoData().getData().getUserId()), mChatRoomId, isChecked);
            }
        });

        // The name row is not wired here; initData wires it only for rooms of type 0.
        mChatGroupBackgroundRelayout.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        mExitChatGroup.setOnClickListener(this);
        mMoreRelayout.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", mChatRoomId);

        Log.d("chatRoomDetail", "onResponse: " + params.toString());

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social.example/social/social-rest/chatroom-info")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("chatRoomDetail", "onResponse: " + response);
                // An empty response is ignored, and so is a failed request or a reply without
                // code 0 and data, so the screen and the share and name rows keep what they had.
                if (!TextUtils.isEmpty(response)) {
                    ChatRoomDetailInfoData info = new Gson().fromJson(response, ChatRoomDetailInfoData.class);
                    if (info.getCode() == 0) {
                        if (info.getData() != null) {
                            mChatRoomDetailInfoData = info;
                            mChatGroupName.setText(mChatRoomDetailInfoData.getData().getChatRoomName());
                            // The switch shows the inverse of the receive flag, so a room whose
                            // messages are received leaves it unchecked.
                            mSwitchBut.setChecked(!mChatRoomDetailInfoData.getData().isUserIsReciveGroupMessage());
                            mChatGroupCreateName.setText(mChatRoomDetailInfoData.getData().getOwnerName());
                            // The reply can arrive after the screen has started closing. The image
                            // loads are skipped in that case, because Glide rejects an activity
                            // that is being destroyed.
                            if (!isFinishing()) {
                                Glide.with(ChatRoomDetailActivity.this)
                                        .load("http://pic.social.example/" + mChatRoomDetailInfoData.getData().getChatRoomBackground())
                                        .apply(mRequestOptions)
                                        .into(mChatGroupBackground);
                                Glide.with(ChatRoomDetailActivity.this)
                                        .load("http://pic.social.example/" + mChatRoomDetailInfoData.getData().getChatRoomBackground())
                                        .apply(mRequestOptions)
                                        .into(allBackground);
                            }
                            // In type 0 rooms the name row opens the editor and the exit row is
                            // always shown. For other types, the owner gets no exit row and
                            // members keep it.
                            if (mChatRoomDetailInfoData.getData().getChatRoomType() == 0) {
                                mChatGroupNameLayout.setOnClickListener(ChatRoomDetailActivity.this);
                                mExitChatGroup.setVisibility(View.VISIBLE);
                            } else {
                                if (isOwner == 1) {
                                    mExitChatGroup.setVisibility(View.GONE);
                                } else {
                                    mExitChatGroup.setVisibility(View.VISIBLE);
                                }
                            }
                            mCircleName.setText(mChatRoomDetailInfoData.getData().getCircleName());
                            // For example, a total of 12 gives the label 查看全部成员 · 12人.
                            mMemberText.setText("查看全部成员 · " + mChatRoomDetailInfoData.getData().getTotalMember() + "人");
                        }
                    }


                }
            }
        });
    }

    private void initMemberData() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", mChatRoomId);
        // Pages hold 9 members.
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "9");

        Log.d("chatRoomMember", "onResponse: " + params.toString());

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social.example/social/social-rest/chatroom-user-list")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("chatRoomMember", "onResponse: " + response);
                // The refresh spinner stops on any reply, and in onError too, so a refresh never
                // stays spinning whatever the outcome.
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                if (!TextUtils.isEmpty(response)) {
                    mChatRoomMemberData = new Gson().fromJson(response, ChatRoomMemberData.class);
                    if (mChatRoomMemberData.getCode() == 0) {
                        if (mChatRoomMemberData.getData() != null) {
                            // Replace mode clears the backing list and puts the placeholder at
                            // index 0, so grid positions and mDataBeans line up. Append mode adds
                            // the page to the end of both.
                            if (which) {
                                mDataBeans.clear();
                                // empty first entry without a user id opens the share screen
                                mChatRoomMemberData.getData().add(0, new ChatRoomMemberData.DataBean());
                                mChatRoomDetailMemberAdapter.setNewData(mChatRoomMemberData.getData());
                            } else {
                                mChatRoomDetailMemberAdapter.addData(mChatRoomMemberData.getData());
                            }
                            // Runs after the adapter update in both modes, keeping mDataBeans in
                            // the same order and length as the grid's items.
                            mDataBeans.addAll(mChatRoomMemberData.getData());
                        }
                    }


                }
            }
        });
    }

    /**
     * Owner action from the exit dialog. A failed request leaves the screen open with no message.
     */
    private void dissolutionChatRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", mChatRoomId);

        Log.d("dissolutionChatRoom", "onResponse: " + params.toString());

        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social.example/social/social-rest/dissolve-chatroom")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("dissolutionChatRoom", "onResponse: " + response);
                finishIfLeft(response);
            }
        });
    }

    /**
     * Code 0, or 2002 (the room is already gone), closes the screen and returns exit = true under
     * TODETAIL.
     */
    private void finishIfLeft(String response) {
        // Gson returns null for an empty reply, so that case shows the failure toast like any
        // other code.
        BaseResponse data = new Gson().fromJson(response, BaseResponse.class);
        if (data != null && (data.getCode() == 0 || data.getCode() == 2002)) {
            setResult(TODETAIL, new Intent(ChatRoomDetailActivity.this, ChatRoomActivity.class).putExtra("exit", true));
            // super.finish, so the cover result of finish() below doesn't replace this one.
            super.finish();
        } else {
            ToastUtil.showToast(ChatRoomDetailActivity.this, "操作失败，请稍后重试");
        }
    }

    /**
     * Member action from the exit dialog; its reply goes through finishIfLeft just as dissolving
     * does.
     */
    private void quitChatRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", mChatRoomId);

        Log.d("quitChatRoom", "onResponse: " + params.toString());

        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social.example/social/social-rest/quit-chatroom")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("quitChatRoom", "onResponse: " + response);
                finishIfLeft(response);
            }
        });
    }

    /**
     * isRecive is 0 or 1 as chosen by the switch listener. A failed request flips the switch back
     * and restores the ring setting, while a reply is only logged.
     */
    private void changeMessageIsReceive(final String isRecive) {
        Map<String, String> params = new HashMap<>();
        params.put("isRecive", isRecive);
        params.put("chatRoomId", mChatRoomId);

        Log.d("changeMessageIsReceive", "onResponse: " + params.toString());

        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .url("https://api.social.example/social/social-rest/switch-chatroom-message-is-recive")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(ChatRoomDetailActivity.this, "设置失败");
                // Recovers the state before the change. A request for 1 came from unchecking, so
                // the switch goes back to checked (true); a request for 0 goes back to unchecked
                // (false).
                boolean wasChecked = "1".equals(isRecive);
                // The flag works because setChecked calls the change listener synchronously, so
                // the listener sees it set and returns without posting the reverted value.
                mRevertingSwitch = true;
                mSwitchBut.setChecked(wasChecked);
                mRevertingSwitch = false;
                EaseSharedUtils.setEnableMsgRing(ChatRoomDetailActivity.this, String.valueOf(Util.getUserInfoData().getData().getUserId()), mChatRoomId, wasChecked);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("changeMessageIsReceive", "onResponse: " + response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code alone, and any returned intent that is not null is
        // applied.
        switch (requestCode) {
            case CHANGEGROUPNAME:
                if (data != null) {
                    mChatGroupName.setText(data.getStringExtra("topicName"));
                }
                break;
            case TODETAIL:
                if (data != null) {
                    // Kept so finish() can hand the new cover back to the caller.
                    mCoverUrl = data.getStringExtra("groupCover");
                    if (!isFinishing()) {
                        ImageLoader.loadPic(this, "http://pic.social.example/" + mCoverUrl, mChatGroupBackground);
                        ImageLoader.loadPic(this, "http://pic.social.example/" + mCoverUrl, allBackground);
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        // This call replaces any result set earlier, so once a cover has changed the returned
        // intent carries only groupCover. Leaving the room finishes past it, keeping exit.
        if (!TextUtils.isEmpty(mCoverUrl)) {
            setResult(TODETAIL, new Intent(this, ChatRoomActivity.class).putExtra("groupCover", mCoverUrl));
        }
        super.finish();
    }

    private void alertExitDialog() {
        if (isOwner == 1) {
            mBuilder2 = new AlertDialog.Builder(this)
                    .setTitle("是否确认解散群聊");
        } else {
            mBuilder2 = new AlertDialog.Builder(this)
                    .setTitle("是否确认退出群聊");
        }
        // The positive button chooses dissolve or quit from isOwner, matching the title chosen
        // above.
        mBuilder2.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isOwner == 1) {
                            dissolutionChatRoom();
                        } else {
                            quitChatRoom();
                        }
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

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exit_chat_group:
                // Built by alertExitDialog during initView, so it exists before any click can
                // arrive.
                mAlertDialog2.show();
                break;
            case R.id.chat_group_background_relayout:
                if (isOwner == 1) {
                    // Its result comes back under TODETAIL with the new cover in groupCover, which
                    // onActivityResult applies.
                    startActivityForResult(new Intent(this, ChatRoomEditBackgroundActivity.class).putExtra("isSmallGroup", false).putExtra("chatRoomId", mChatRoomId), TODETAIL);
                    overridePendingTransition(R.anim.activity_in_anim, 0);
                } else {
                    ToastUtil.showToast(this, "只有群主可以更换背景");
                }
                break;
            case R.id.chat_group_name_layout:
                if (isOwner == 1) {
                    // This row gets its listener only inside initData after room info has loaded,
                    // so mChatRoomDetailInfoData is already set when this runs.
                    startActivityForResult(new Intent(this, EditChatRoomTopicActivity.class).putExtra("topicName", mChatRoomDetailInfoData.getData().getChatRoomName()).putExtra("chatRoomId", mChatRoomId), CHANGEGROUPNAME);
                } else {
                    ToastUtil.showToast(this, "只有群主可以更换名称");
                }
                break;
            case R.id.circle_relayout:
                // room info may not have loaded yet
                if (mChatRoomDetailInfoData != null && mChatRoomDetailInfoData.getData() != null) {
                    startActivity(new Intent(mContext, CircleActivity.class).putExtra("circleId", "" + mChatRoomDetailInfoData.getData().getCircleId()));
                }
                break;
            case R.id.more_relayout:
                // Opens the member list screen, passing the room id and the owner flag through as
                // they are.
                startActivity(new Intent(this, ChatRoomRemoveMemberActivity.class).putExtra("chatRoomId", mChatRoomId).putExtra("isOwner", isOwner));
                break;
        }
    }
}
