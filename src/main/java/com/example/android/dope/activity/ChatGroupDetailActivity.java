/*
 * Shows the settings screen for one circle's group chat and reads everything it displays from the
 * launching Intent's extras. onCreate binds the views, then initView fills them and wires the
 * listeners, then initData fetches the first page of members into a five-column grid. The
 * receive-messages switch is shown inverted: it is checked when the user does not receive group
 * messages. Each toggle posts the new setting to the server and stores the ring preference
 * locally. If the request fails, the switch and the preference are rolled back, and the
 * mRevertingSwitch flag stops that rollback from starting another request.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatGroupMemberAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.itemdecoration.ScreeningDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles every click itself through onClick; initView registers the same listener on each
 * clickable row.
 */
public class ChatGroupDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chat_group_name)
    TextView chatGroupName;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.chat_group_name_layout)
    RelativeLayout chatGroupNameLayout;
    @BindView(R.id.switchBut_text)
    TextView switchButText;
    @BindView(R.id.switchBut)
    Switch switchBut;
    @BindView(R.id.line5)
    TextView line5;
    @BindView(R.id.switch_but_layout)
    RelativeLayout switchButLayout;
    @BindView(R.id.chat_group_create_name)
    TextView chatGroupCreateName;
    @BindView(R.id.line7)
    TextView line7;
    @BindView(R.id.chat_group_create_name_relayout)
    RelativeLayout chatGroupCreateNameRelayout;
    @BindView(R.id.chat_group_background)
    RoundedImageView chatGroupBackground;
    @BindView(R.id.line8)
    TextView line8;
    @BindView(R.id.chat_group_background_relayout)
    RelativeLayout chatGroupBackgroundRelayout;
    @BindView(R.id.circle_name_text)
    TextView circleNameText;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.line6)
    TextView line6;
    @BindView(R.id.circle_relayout)
    RelativeLayout circleRelayout;
    @BindView(R.id.switch_but_mike_text)
    TextView switchButMikeText;
    @BindView(R.id.switch_but_mike)
    Switch switchButMike;
    @BindView(R.id.line9)
    TextView line9;
    @BindView(R.id.switch_but_mike_layout)
    RelativeLayout switchButMikeLayout;
    @BindView(R.id.exit_or_dissolution)
    TextView exitOrDissolution;
    @BindView(R.id.line10)
    TextView line10;
    @BindView(R.id.exit_chat_group)
    RelativeLayout exitChatGroup;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.more_relayout)
    RelativeLayout moreRelayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Owns the grid's data; setNewData in initData replaces the list it shows.
     */
    private ChatGroupMemberAdapter mChatGroupMemberAdapter;
    /**
     * Replaced by the parsed response whenever the member list request succeeds.
     */
    private ChatGroupMemberData mChatGroupMemberData;
    /**
     * Lookup list for member clicks, filled in initData with the same members the adapter shows so
     * that a click position indexes it directly.
     */
    private List<ChatGroupMemberData.DataBean> mDataBeanList;
    private GridLayoutManager mGridLayoutManager;
    private String groupId;
    private String circleId;
    private String mCircleName;
    /**
     * Kept as a string from the Intent and parsed only to decide whether the "more" row is shown.
     */
    private String memberCount;
    private String circleCover;
    private boolean isJoinChatGroup;
    private boolean isChatGroupOwner;
    private boolean isReceiveGroupMessage;
    private String interestId;
    /**
     * True only while onError sets the switch back, so onCheckedChanged can tell that change from
     * one made by the user.
     */
    private boolean mRevertingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_detail);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind because it reads the bound view fields, and
        // before initData, which fills the adapter that initView creates.
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).
                statusBarDarkFont(false).keyboardEnable(true).init();
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        circleId = getIntent().getStringExtra("circleId");
        mCircleName = getIntent().getStringExtra("circleName");
        memberCount = getIntent().getStringExtra("chatGroupMemberCount");
        circleCover = getIntent().getStringExtra("circleCover");
        isJoinChatGroup = getIntent().getBooleanExtra("isJoinChatGroup", false);
        isChatGroupOwner = getIntent().getBooleanExtra("isChatGroupOwner",false);
        isReceiveGroupMessage = getIntent().getBooleanExtra("isReceiveGroupMessage", false);
        // Skips the image load when the activity is already finishing.
        if (!isFinishing()) {
            ImageLoader.loadPic(ChatGroupDetailActivity.this, circleCover,
                    chatGroupBackground);
        }
        // Inverted on purpose: a user who receives group messages sees the switch unchecked.
        switchBut.setChecked(!isReceiveGroupMessage);
        chatGroupName.setText(mCircleName);
        circleName.setText(mCircleName);
        // initData asks for pages of 10, so the "more" row appears only when the group has more
        // members than one page holds. For example, "12" shows it and "10" hides it. A count that
        // is not a number throws here.
        if (Integer.parseInt(memberCount) > 10) {
            moreRelayout.setVisibility(View.VISIBLE);
        } else {
            moreRelayout.setVisibility(View.GONE);
        }
        // Owners get the background row and no receive-messages switch. Others get the switch, and
        // the exit row only if they have joined.
        if (isChatGroupOwner) {
            chatGroupBackgroundRelayout.setVisibility(View.VISIBLE);
            switchButLayout.setVisibility(View.GONE);
            exitOrDissolution.setText("解散聊天室");
        } else {
            chatGroupBackgroundRelayout.setVisibility(View.GONE);
            switchButLayout.setVisibility(View.VISIBLE);
            exitOrDissolution.setText("退出聊天室");
            if (isJoinChatGroup) {
                exitChatGroup.setVisibility(View.VISIBLE);
            } else {
                exitChatGroup.setVisibility(View.GONE);
            }
        }
        mChatGroupMemberData = new ChatGroupMemberData();
        mDataBeanList = new ArrayList<>();
        mChatGroupMemberAdapter = new ChatGroupMemberAdapter(mDataBeanList);
        // Five columns; the decoration below is given the same 5.
        mGridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.addItemDecoration(new ScreeningDecoration(this,
                5,
                24,
                0, 24,
                0));
        mChatGroupMemberAdapter.bindToRecyclerView(recyclerView);

        mChatGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is passed on as a string under the extra key the profile screen is
                // opened with.
                startActivity(new Intent(ChatGroupDetailActivity.this, MyOrOtherHomePageActivity.class)
                .putExtra("searchUserId",String.valueOf(mDataBeanList.get(position).getUserId())));
            }
        });

        switchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores the programmatic revert in onError so that a failed request does not
                // send a second, opposite request.
                if (mRevertingSwitch) {
                    return;
                }
                // Maps the inverted switch to the server value: checked (not receiving) sends "0"
                // and unchecked sends "1".
                if (isChecked) {
                    changeReceiveMessage("0");
                } else {
                    changeReceiveMessage("1");
                }
                // The local ring preference for this user and group follows the switch at once,
                // before the server answers; onError resets it if the request fails.
                EaseSharedUtils.setEnableMsgRing(ChatGroupDetailActivity.this,String.valueOf(Util.getUserInfoData().getData().getUserId())
                ,groupId,isChecked);
            }
        });

        back.setOnClickListener(this);
        moreRelayout.setOnClickListener(this);
        exitChatGroup.setOnClickListener(this);
        share.setOnClickListener(this);
        circleRelayout.setOnClickListener(this);
        findViewById(R.id.topic_relayout).setOnClickListener(this);
    }

    /**
     * Posts the receive setting for this circle. The only UI effect is a rollback on error, since
     * a successful response is only logged.
     */
    private void changeReceiveMessage(final String isReceive) {
        Map<String, String> params = new HashMap<>();
        // The key is sent exactly as written here; changing its spelling changes the request the
        // server receives.
        params.put("isRecive", isReceive);
        params.put("circleId", circleId);

        Log.d("receiveMessageResponse", "changeReceiveMessage: " +params);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(ChatGroupDetailActivity.this)).params(params).url("https://api.socialapp.example/social/social-rest/switch-group-message-is-recive")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("receiveMessageResponse", "onResponse: " + response);
                        TextUtils.isEmpty(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(ChatGroupDetailActivity.this, "设置失败");
                        // Recovers the switch state from before the toggle. If "1" was sent, the
                        // user had just unchecked the switch, so it was checked before and
                        // wasChecked is true. If "0" was sent, wasChecked is false.
                        boolean wasChecked = "1".equals(isReceive);
                        // Setting the flag around setChecked makes onCheckedChanged return early,
                        // so the rollback fires no new request. The flag is cleared right after so
                        // that later user toggles work again.
                        mRevertingSwitch = true;
                        switchBut.setChecked(wasChecked);
                        mRevertingSwitch = false;
                        // Puts the local ring preference back to match the restored switch.
                        EaseSharedUtils.setEnableMsgRing(ChatGroupDetailActivity.this, String.valueOf(Util.getUserInfoData().getData().getUserId())
                                , groupId, wasChecked);
                    }
                });
    }

    /**
     * Loads only the first page of up to 10 members for circleId. There is no paging, so larger
     * groups rely on the "more" row.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(ChatGroupDetailActivity.this)).params(params)
                .url("https://api.socialapp.example/social/social-rest/circle-group-user-list")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the grid stays empty.
                        Log.d("memberList", "onResponse: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("memberList", "onResponse: " + response);
                        // An empty body, a non-zero code, or a null or empty data list all leave
                        // the grid unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            mChatGroupMemberData = new Gson().fromJson(response, ChatGroupMemberData.class);
                            if (mChatGroupMemberData.getCode() == 0) {
                                if (mChatGroupMemberData.getData() != null &&
                                        mChatGroupMemberData.getData().size() > 0) {
                                    // Adds to the click lookup list as well as the adapter. The
                                    // list starts empty, so its positions match the grid's.
                                    mDataBeanList.addAll(mChatGroupMemberData.getData());
                                    mChatGroupMemberAdapter.setNewData(mChatGroupMemberData.getData());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Routes clicks from the registered views. Any other id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exit_chat_group:
                // Leaving is not sent from here: the row is hidden, a QUITCHATGROUP event is
                // posted on the default EventBus for its subscribers, and the screen closes.
                exitChatGroup.setVisibility(View.GONE);
                EventBus.getDefault().post(new AnyEventType(EaseConstant.QUITCHATGROUP));
                finish();
                break;
            case R.id.share:
                // The invite text is built from the current user's name and the circle name, and
                // the share link carries circleId.
                startActivity(new Intent(ChatGroupDetailActivity.this, ShareActivity.class)
                        .putExtra("shareUserHeader", circleCover)
                        .putExtra("shareDesc", "\"" + Util.getUserInfoData().getData().getUserName()
                                + "\"邀请你加入群聊"+mCircleName+"，进入可查看详情")
                        .putExtra("shareTitle", "邀请你加入群聊")
                        .putExtra("shareUrl","http://h5.socialapp.example/groupChat.html?circleId="+circleId+"&app=android"));
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            case R.id.circle_relayout:
                startActivity(new Intent(ChatGroupDetailActivity.this, CircleActivity.class)
                .putExtra("circleId",circleId));
                break;
            // The topic row has no bound field, so initView registers it with findViewById.
            case R.id.topic_relayout:
                startActivity(new Intent(ChatGroupDetailActivity.this, ChatGroupSetTopicActivity.class)
                        .putExtra("circleId", circleId));
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;

        }
    }
}
