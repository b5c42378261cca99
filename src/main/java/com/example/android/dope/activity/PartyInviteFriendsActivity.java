/*
 * Lists, page by page, the friends who can be invited to a party, and lets the user invite one,
 * open a profile, or copy a share text and open an external messaging app. onCreate sets up the
 * list with a header holding the share rows and a code text. It then starts two independent GET
 * requests: one for page 1 of invitees and one that turns the party id into a code and share text.
 * Refresh and load-more reuse initFriendsData, with index and which choosing the page and whether
 * rows are replaced or appended.
 */
package com.example.android.dope.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.PartyFriendsAdapter;
import com.example.android.dope.data.ExpressionData;
import com.example.android.dope.data.PartyInviteFriendsData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for back and for the two share rows in the list header; list rows use the
 * adapter's child-click listener instead.
 */
public class PartyInviteFriendsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built over mDataBeans and bound to the recycler; carries the share header as its header
     * view.
     */
    private PartyFriendsAdapter mChatRoomInviteFriendsAdapter;
    /**
     * Rows used for position lookups in the child-click handler; each successful page response is
     * also copied into it.
     */
    private List<PartyInviteFriendsData.DataBean> mDataBeans;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last parsed page response, replaced on every non-empty reply.
     */
    private PartyInviteFriendsData mFriendsData;
    /**
     * 1-based page number sent as pageIndex: refresh resets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back.
     */
    private int index = 1;
    /**
     * Taken from the "index" extra, or -1 when the caller sends none.
     */
    private int indexMic = -1;
    /**
     * True when the next page should replace the rows (first load or refresh); false when it
     * should be appended (load-more).
     */
    private boolean which = true;
    /**
     * Starts as a fresh instance so the share methods have an object to query before the code
     * request answers.
     */
    private ExpressionData mExpressionData;
    private String partyId;
    /**
     * These three come from the separately inflated header, not from ButterKnife, which binds only
     * the activity's own layout.
     */
    private RelativeLayout shareLayoutQQ;
    private RelativeLayout shareLayoutWeChat;
    private TextView signalText;
    /**
     * Image path appended to the image host; when it is empty or absent, a bundled drawable is
     * used instead.
     */
    private String partyCover;
    @BindView(R.id.title_relayout)
    RelativeLayout titleRelayout;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_mask)
    TextView imageMask;
    private String partyName;
    private String leaderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_invite_friends);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initView();
        initFriendsData();
        initPartyToCode();
    }

    private void initView() {
        // Inflated without a parent and added to the adapter as its header, so the share rows and
        // code text scroll with the list.
        View view = View.inflate(this, R.layout.chat_room_invite_friend_header, null);
        shareLayoutQQ = view.findViewById(R.id.share_layout_qq);
        shareLayoutWeChat = view.findViewById(R.id.share_layout_we_chat);
        signalText = view.findViewById(R.id.signal_text);
        partyId = getIntent().getStringExtra("partyId");
        partyName = getIntent().getStringExtra("partyName");
        partyCover = getIntent().getStringExtra("partyCover");
        leaderName = getIntent().getStringExtra("leaderName");
        indexMic = getIntent().getIntExtra("index", -1);
        mExpressionData = new ExpressionData();
        mFriendsData = new PartyInviteFriendsData();
        mDataBeans = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mChatRoomInviteFriendsAdapter = new PartyFriendsAdapter(mDataBeans);
        // Attaching the adapter to the recycler first lets it accept the header and deliver child
        // clicks for its rows.
        mChatRoomInviteFriendsAdapter.bindToRecyclerView(recyclerView);
        mChatRoomInviteFriendsAdapter.addHeaderView(view);
        // The same source is loaded twice: sharp into bgImage with a placeholder and full disk
        // caching, and blurred (radius 14, sampling 3) into image, which is made visible while an
        // invite dialog is open.
        if (!TextUtils.isEmpty(partyCover)) {
            Glide
                    .with(this)
                    .load("http://img.partyapp.example/" + partyCover)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.occupy_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(bgImage);
            Glide
                    .with(this)
                    .load("http://img.partyapp.example/" + partyCover)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3)))
                    .into(image);
        } else {
            Glide
                    .with(this)
                    .load(R.drawable.pic_gif)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.occupy_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(bgImage);
            Glide
                    .with(this)
                    .load(R.drawable.pic_gif)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3)))
                    .into(image);
        }
        mChatRoomInviteFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The overlay is shown before the dialog starts and hidden in onActivityResult
                    // for request 1000; the dialog gets the row's id as a string, plus the names
                    // it needs for its sentence.
                    case R.id.invitation:
                        imageMask.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
                        startActivityForResult(new Intent(PartyInviteFriendsActivity.this, PartyInviteFriendDialogActivity.class).putExtra("leaderName",leaderName).putExtra("userId", String.valueOf(mDataBeans.get(position).getUserId()))
                                .putExtra("userName", mDataBeans.get(position).getUserName()).putExtra("partyName", partyName), 1000);
                        overridePendingTransition(R.anim.chat_room_more_in_anim, 0);
                        break;
                    case R.id.user_header:
                        // Comparing the signed-in user's id with the row's id decides whether the
                        // profile screen opens with isOthers false (own profile) or true.
                        if (Util.getUserInfoData().getData().getUserId() == mDataBeans.get(position).getUserId()) {
                            startActivity(new Intent(PartyInviteFriendsActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())).putExtra("isOthers", false));
                        } else {
                            startActivity(new Intent(PartyInviteFriendsActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())).putExtra("isOthers", true));
                        }
                        break;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mLinearLayoutManager != null) {
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View view = mLinearLayoutManager.findViewByPosition(firstVisibleItem);
                    // Scroll distance is estimated as first visible position times that row's
                    // height, minus its top offset: position 0 with top -30 px gives 30; position
                    // 2 with 100 px rows and top -10 gives 210.
                    int scrolledY = firstVisibleItem * view.getHeight() - view.getTop();
                    // Past 12 dp the second title replaces the first, and scrolling back below it
                    // restores the first; if 12 dp came to 24 px, a distance of 30 would show
                    // title2.
                    if (scrolledY >= Util.dip2px(PartyInviteFriendsActivity.this, 12)) {
                        title.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.GONE);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and marks the reply to replace the current rows.
                index = 1;
                which = true;
                initFriendsData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page and marks the reply to be appended.
                index++;
                which = false;
                initFriendsData();
            }
        });

        back.setOnClickListener(this);
        shareLayoutQQ.setOnClickListener(this);
        shareLayoutWeChat.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invite dialog's request is handled, and the result code is ignored, so both
        // confirm and cancel remove the overlay.
        if (requestCode == 1000) {
            image.setVisibility(View.GONE);
            imageMask.setVisibility(View.GONE);
        }

    }

    private void initPartyToCode() {
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.partyapp.example/social/social-rest/convert-partyid-to-code")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getPartyIdToCode", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mExpressionData = new Gson().fromJson(response, ExpressionData.class);
                            // The code text changes only for response code 0 with data present;
                            // any other reply, or a failure, leaves the header text as it was.
                            if (mExpressionData.getCode() == 0 && mExpressionData.getData() != null) {
                                signalText.setText(Util.decode(mExpressionData.getData().getCodeX()));
                            }
                        }
                    }
                });
    }

    private void initFriendsData() {
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("pageIndex", String.valueOf(index));
        // Pages hold 10 rows; pageIndex comes from index as it stands when the request is built.
        map.put("pageSize", String.valueOf(10));
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.partyapp.example/social/social-rest/invite-user-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more steps index back so the next attempt asks for the
                        // same page: at page 3, load-more sets 4, and a failure returns it to 3. A
                        // failed refresh leaves index at 1.
                        if (!which) index--;
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getFriendsData", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mFriendsData = new Gson().fromJson(response, PartyInviteFriendsData.class);
                            // A failed, empty or zero-row page changes no rows, while index stays
                            // where load-more put it.
                            if (mFriendsData.getCode() == 0 && mFriendsData.getData() != null && mFriendsData.getData().size() > 0) {
                                // Replace mode clears mDataBeans and gives the adapter the new
                                // page; append mode extends the adapter. Either way the page is
                                // then added to mDataBeans, which keeps click lookups in step with
                                // the rows.
                                if (which) {
                                    mDataBeans.clear();
                                    mChatRoomInviteFriendsAdapter.setNewData(mFriendsData.getData());
                                } else {
                                    mChatRoomInviteFriendsAdapter.addData(mFriendsData.getData());
                                }
                                mDataBeans.addAll(mFriendsData.getData());
                            }
                        }
                        // The refresh or load indicator is stopped after every reply, including
                        // empty ones and ones with a nonzero code.
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    private void shareToWeChat() {
        // The share text is copied first, and only once the code reply has data, so the user can
        // paste it into the app opened next.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (mExpressionData.getData() != null) clipboardManager.setText(mExpressionData.getData().getShareText());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Starts the messaging app's launcher activity by explicit component in a new task; if
            // that component is not installed, ActivityNotFoundException leads to a toast asking
            // the user to install it.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "请先安装微信客户端");
        }
    }

    private void shareToQQ() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (mExpressionData.getData() != null) clipboardManager.setText(mExpressionData.getData().getShareText());
        try {
            // Any exception from looking up or starting this package's launch intent ends in the
            // same install-prompt toast.
            Intent it = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            startActivity(it);
        } catch (Exception e) {
            ToastUtil.showToast(this, "请先安装QQ客户端");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_layout_qq:
                shareToQQ();
                break;
            case R.id.share_layout_we_chat:
                shareToWeChat();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a CHATROOMBG event on the default EventBus as the screen is destroyed, using the
        // AnyEventType from the easeui package.
        EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMBG));
    }
}
