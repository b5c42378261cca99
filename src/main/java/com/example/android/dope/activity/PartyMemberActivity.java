/*
 * Shows a paginated member list for a party room and turns taps on member rows into kick,
 * leave-mic, profile or chat actions. initView reads partyId, isChatLeader, partyCover and the mic
 * index from the launching Intent. It then wires the adapter to mDataBeans, adds refresh and
 * load-more listeners, loads the background image and adds a scroll listener that swaps two
 * titles. initChatRoomMember fetches one page of 10 members. Depending on the shared which flag,
 * it either replaces mDataBeans or appends to it. The refresh, load-more and leave-mic paths set
 * index and which before calling it. Kick and leave-mic taps post an AnyEventType carrying the
 * member's data on EventBus and close this screen. onDestroy posts CHATROOMBG.
 */
package com.example.android.dope.activity;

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
import com.example.android.dope.adapter.ChatRoomUserAdapter;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.party.data.UserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.BaseResponse;
import com.hyphenate.easeui.data.ChatRoomUserData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PartyMemberActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title_relayout)
    RelativeLayout titleRelayout;
    /**
     * Holds the most recently parsed list response; it is replaced on each non-empty reply.
     */
    private ChatRoomUserData mChatRoomUserData;
    /**
     * The same list instance is given to the adapter and to setNewData, so changing it changes
     * what the adapter shows.
     */
    private List<ChatRoomUserData.DataBean> mDataBeans;
    private ChatRoomUserAdapter mChatRoomUserAdapter;
    /**
     * From the "isChatLeader" extra, default false; passed to the adapter constructor.
     */
    private boolean isChatLeader;
    private String partyId;
    /**
     * true means the next successful response replaces the list (first page or refresh); false
     * means it is appended (load more). onError also reads it to decide whether to roll back
     * index.
     */
    private boolean which = true;
    /**
     * 1-based page number sent as pageIndex. Load more increments it before the request, and a
     * failed load more decrements it again.
     */
    private int index = 1;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * From the "index" extra, -1 if absent; copied unchanged into the kick and leave-mic events.
     */
    private int indexMic;
    private String partyCover;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_member);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initView();
        // Loads page 1 into an empty list, because index starts at 1 and which starts true.
        initChatRoomMember();
    }

    private void initView() {
        partyId = getIntent().getStringExtra("partyId");
        isChatLeader = getIntent().getBooleanExtra("isChatLeader", false);
        partyCover = getIntent().getStringExtra("partyCover");
        indexMic = getIntent().getIntExtra("index", -1);
        mChatRoomUserData = new ChatRoomUserData();
        mDataBeans = new ArrayList<>();
        // The adapter is built over mDataBeans itself, so rows always mirror this list.
        mChatRoomUserAdapter = new ChatRoomUserAdapter(mDataBeans, isChatLeader);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mChatRoomUserAdapter.bindToRecyclerView(recyclerView);
        // position indexes mDataBeans; each case reads the tapped member from it.
        mChatRoomUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.kick_out:

                        // Packs the mic index, the member's mic status and a UserData copy of id,
                        // name, avatar, gender, age and city into an OWNER_KICK_USER event for
                        // subscribers.
                        AnyEventType eventType_kick_out_party = new AnyEventType(Constant.OWNER_KICK_USER);
                        eventType_kick_out_party.setIndex(indexMic);
                        eventType_kick_out_party.setMicStatus(mDataBeans.get(position).getMicStatus());
                        UserData userData_kout_out = new UserData();
                        userData_kout_out.setUserId(mDataBeans.get(position).getUserId());
                        userData_kout_out.setName(mDataBeans.get(position).getUserName());
                        userData_kout_out.setHeadUrl(mDataBeans.get(position).getAvatar());
                        userData_kout_out.setGender(mDataBeans.get(position).getGender());
                        userData_kout_out.setAge(mDataBeans.get(position).getAge());
                        userData_kout_out.setCity(mDataBeans.get(position).getCity());

                        eventType_kick_out_party.setUserData(userData_kout_out);
                        EventBus.getDefault().post(eventType_kick_out_party);

                        // The event has already been posted when this screen closes.
                        finish();
                        break;
                    case R.id.under_mike:
                        //下麦
                        AnyEventType type = new AnyEventType(Constant.OWNER_CHANGE_USER_MUSIC);
                        type.setIndex(indexMic);
                        type.setMicStatus(mDataBeans.get(position).getMicStatus());
                        UserData userData = new UserData();
                        userData.setUserId(mDataBeans.get(position).getUserId());
                        userData.setName(mDataBeans.get(position).getUserName());
                        userData.setHeadUrl(mDataBeans.get(position).getAvatar());
                        userData.setGender(mDataBeans.get(position).getGender());
                        userData.setAge(mDataBeans.get(position).getAge());
                        userData.setCity(mDataBeans.get(position).getCity());
                        type.setUserData(userData);
                        EventBus.getDefault().post(type);
                        finish();
                        // After finish is requested, the list is still reloaded. which=true makes
                        // the reply replace the list, and index is left as it is. For example,
                        // after two load-mores index is 3, so page 3 alone replaces the list.
                        which = true;
                        initChatRoomMember();
                        break;
                    case R.id.user_header:
                        // Both branches open the same home-page screen; only isOthers differs,
                        // false when the row is the logged-in user.
                        if (Util.getUserInfoData().getData().getUserId() == (mDataBeans.get(position).getUserId())) {
                            intent = new Intent(PartyMemberActivity.this, MyOrOtherHomePageActivity.class);
                            intent.putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())).putExtra("isOthers", false);
                            startActivity(intent);
                        } else {
                            intent = new Intent(PartyMemberActivity.this, MyOrOtherHomePageActivity.class);
                            intent.putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())).putExtra("isOthers", true);
                            startActivity(intent);
                        }
                        break;
                    case R.id.send_message:
                        // Uses the easeui AnyEventType, not the party one used for kick and
                        // leave-mic. The member id is sent both as userId and as huanxin_userId,
                        // and this screen closes after ChatActivity starts.
                        EventBus.getDefault().post(new com.hyphenate.easeui.AnyEventType(Constant.CHATROOMPACKUP));
                        intent = new Intent(PartyMemberActivity.this, ChatActivity.class);
                        intent.putExtra("single_or_group", "single")
                                .putExtra("userId", String.valueOf((mDataBeans.get(position).getUserId())))
                                .putExtra("userName", mDataBeans.get(position).getUserName())
                                .putExtra("huanxin_userId", String.valueOf((mDataBeans.get(position).getUserId())));
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and replaces the whole list.
                index = 1;
                which = true;
                initChatRoomMember();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back in onError if it fails,
                // so a retry asks for the same page.
                index++;
                which = false;
                initChatRoomMember();
            }
        });
        // The cover name is appended to a fixed image host. A null or empty cover falls back to
        // the bundled pic_gif drawable. Both branches use the same placeholder and cache every
        // version on disk.
        if (!TextUtils.isEmpty(partyCover)) {
            Glide.with(this).load("http://pic.partyroom.example/" + partyCover).
                    apply(new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL)).into(bgImage);
        } else {
            Glide.with(this).load(R.drawable.pic_gif).apply(new RequestOptions().placeholder(R.mipmap.occupy_image).diskCacheStrategy(DiskCacheStrategy.ALL)).into(bgImage);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mLinearLayoutManager != null) {
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View view = mLinearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    // There is no view when the list is empty or not yet laid out.
                    if (view == null) {
                        return;
                    }
                    // 列表滚过 12dp 后切换标题显示
                    int height = view.getHeight();
                    int top = view.getTop();
                    // Scrolled distance is estimated as first-row height times its position minus
                    // its top, which assumes all rows share one height. For example, height 200,
                    // position 2 and top -50 give 450. At position 0 with top 0 the result is 0,
                    // so title stays visible.
                    int i1 = height * firstVisibleItemPosition - top;
                    if (i1 >= Util.dip2px(PartyMemberActivity.this, 12)) {
                        title.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.GONE);
                    }
                }
            }
        });
        back.setOnClickListener(this);
    }


    //房主是否允许观众上麦
    private void ownerChangeUserMikeStatus(String applyUserId, String micStatus) {
        // Sends partyId, the applicant's id and the mic status. Any reply, even an error code,
        // reloads the list with the current index and which.
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("applyUserId", applyUserId);
        map.put("micStatus", micStatus);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.partyroom.example/social/social-rest/owner-switch-user-mic-status").params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("ownerChangeMikeStatus", "onResponse: " + response);
                initChatRoomMember();
            }
        });
    }

    /**
     * 踢出
     */
    private void kickOutChatRoom(String targetUserId) {
        // Reloads the list only when the reply's code is 0.
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("targetUserId", targetUserId);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.partyroom.example/social/social-rest/kickout-party").params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("kickOutParty", "onResponse: " + response);
                BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                if (baseResponse.getCode() == 0) {
                    initChatRoomMember();
                }
            }
        });

    }


    /**
     * 聊天室成员列表
     */
    private void initChatRoomMember() {
        // GET request for one page: pageIndex from index, pageSize fixed at 10.
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", String.valueOf(10));
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .params(map).url("https://api.partyroom.example/social/social-rest/party-user-list").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a failed load more rolls index back; a failed refresh keeps index
                        // at 1.
                        if (!which) {
                            index--;
                        }
                        // Util.cancleRefresh runs on both the error and the response paths, once
                        // per request.
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getPartyUserList", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomUserData = new Gson().fromJson(response, ChatRoomUserData.class);
                            // A non-zero code or null data leaves the list unchanged, but index
                            // keeps any increment from load more.
                            if (mChatRoomUserData.getCode() == 0) {
                                if (mChatRoomUserData.getData() != null) {
                                    if (which) {
                                        // Cleared only for a refresh or first load, so load more
                                        // appends the new page after the existing rows.
                                        mDataBeans.clear();
                                    }
                                    mDataBeans.addAll(mChatRoomUserData.getData());
                                    mChatRoomUserAdapter.setNewData(mDataBeans);
                                }
                            }
                        }
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, each time this screen is destroyed, including after the
        // finish calls in the row actions.
        EventBus.getDefault().post(new com.hyphenate.easeui.AnyEventType(Constant.CHATROOMBG));
    }
}
