/*
 * Shows a paged, pull-to-refresh list of chat rooms fetched ten at a time from the chatroom-list
 * endpoint, optionally filtered by a circle id. onCreateView reads the arguments, initView wires
 * the adapter, load-more, item click and refresh listeners, and initData then fetches the page in
 * index. The index field carries the paging: refresh and refreshScrollTop reset it to 1,
 * onLoadMoreRequested raises it while the last response reported more pages, and a failed later
 * page lowers it again. mDataBeans mirrors the adapter's rows so the click handler can read the
 * tapped room, and a positive circleId switches to circle mode, which hides the create button and
 * the end-of-list footer.
 */
package com.example.android.dope.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.circle.adapter.ChatRoomCircleAdapter;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatRoomCircleFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.group_recycler_view)
    RecyclerView groupRecyclerView;
    @BindView(R.id.tv_creat)
    TextView tvCreat;
    private ChatRoomCircleAdapter mChatRoomAdapter;
    private List<CircleChatRoomData.DataBean> mDataBeans;
    /**
     * Page number sent as pageIndex, starting at 1; a response for page 1 replaces the list, any
     * higher page is appended.
     */
    private int index = 1;
    /**
     * Copied from hasNext of the last response whose data was non-null; while it is false a
     * load-more request ends the list instead of fetching.
     */
    private boolean isHavePage = false;
    private CircleChatRoomData mChatRoomData;
    private String circleName;
    private boolean isInitView = false;
    private int interestId = 0;
    /**
     * Both ids stay 0 when no arguments are given, which sends circleId=0 and leaves circle mode
     * off.
     */
    private int circleId = 0;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            interestId = bundle.getInt("interestId", 0);
            circleId = bundle.getInt("circleId", 0);
            circleName = bundle.getString("circleName");
        }
        isInitView = true;
        // initView must run before initData, because the response callback writes into mDataBeans
        // and mChatRoomAdapter, which initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The click handler indexes into this list by adapter position, so it must hold the same
        // items in the same order as the adapter; onResponse keeps them in step by clearing on
        // page 1 and appending every loaded page.
        mDataBeans = new ArrayList<>();
        mChatRoomAdapter = new ChatRoomCircleAdapter(mDataBeans, getActivity());

        // Circle mode: the adapter is switched with setIsCircle, the create button is hidden, and
        // onLoadMoreRequested later skips the square footer.
        if (circleId > 0) {
            mChatRoomAdapter.setIsCircle();
            tvCreat.setVisibility(View.GONE);
        }
        groupRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        groupRecyclerView.setLayoutManager(linearLayoutManager);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mChatRoomAdapter.setEmptyView(emptyView);
        mChatRoomAdapter.bindToRecyclerView(groupRecyclerView);
        mChatRoomAdapter.setEnableLoadMore(true);
        // Load-more fires when the list is scrolled to within 3 items of its end rather than at
        // the very last row.
        mChatRoomAdapter.setPreLoadNumber(3);
        mChatRoomAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatRoomAdapter.setOnLoadMoreListener(this, groupRecyclerView);
        mChatRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(), "chat_chatroom_inroom");
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                // The room id is sent as the string form of the int, and chatRoomNo is what goes
                // out as userId.
                intent.putExtra("chatRoomId", String.valueOf(mDataBeans.get(position).getChatRoomId()));
                intent.putExtra("userName", mDataBeans.get(position).getChatRoomName());
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", mDataBeans.get(position).getChatRoomNo());
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh returns to page 1 and drops the end-of-list footer that
                // setFooter may have added, so it does not sit under the reloaded rows.
                index = 1;
                initData();
                mChatRoomAdapter.removeAllFooterView();
            }
        });
    }

    @OnClick(R.id.tv_creat)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_creat) {
            startActivity(new Intent(getActivity(), CreatePartyActivity.class));
        }
    }

    private void setFooter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_room_footer_layout, null, false);
        TextView footerText = (TextView) view.findViewById(R.id.tv_to_dynamic);
        // Characters 11 to 14 of this text (the words for square updates) become the link; start
        // 11 is inclusive and end 15 exclusive.
        SpannableString spannableString = new SpannableString("就这么多了，点击去看看广场动态吧");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((MainActivity) getActivity()).setCurrentTab(2);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.black));
                ds.setUnderlineText(true);
            }
        }, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        mChatRoomAdapter.setFooterView(view);
    }

    /**
     * Builds a header whose create button opens CreatePartyActivity with this fragment's circleId,
     * interestId and circleName as extras.
     */
    private void setHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.message_party_header, null, false);
        TextView creatParty = (TextView) header.findViewById(R.id.party_create);
        creatParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreatePartyActivity.class)
                        .putExtra("circleId", circleId)
                        .putExtra("interestId", interestId)
                        .putExtra("circleName", circleName));
            }
        });
        mChatRoomAdapter.setHeaderView(header);
    }

    private void initData() {
        Map<String, String> getMap = new HashMap<>();
        // Query is pageIndex from index, a fixed pageSize of 10 and circleId, which is 0 outside
        // circle mode.
        getMap.put("pageIndex", String.valueOf(index));
        getMap.put("pageSize", "10");
        getMap.put("circleId", String.valueOf(circleId));
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.sns-service.example/social/social-rest/chatroom-list")
                .params(getMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the spinner stops. A failed later page steps index back and
                        // reports the failure; the list is left as it was.
                        if (index > 1) {
                            index--;
                            mChatRoomAdapter.loadMoreFail();
                        }
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body leaves the list and the paging fields unchanged; only the
                        // spinner is stopped below.
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomData = new Gson().fromJson(response, CircleChatRoomData.class);
                            // Non-null data: hasNext is recorded, page 1 replaces the adapter's
                            // rows while later pages are appended, and the same items are added to
                            // mDataBeans.
                            if (mChatRoomData.getData() != null) {
                                isHavePage = mChatRoomData.isHasNext();
                                if (index == 1) {
                                    mDataBeans.clear();
                                    mChatRoomAdapter.setNewData(mChatRoomData.getData());
                                } else {
                                    mChatRoomAdapter.addData(mChatRoomData.getData());
                                }
                                mDataBeans.addAll(mChatRoomData.getData());
                                mChatRoomAdapter.loadMoreComplete();
                            }else {
                                if (index == 1){
                                    mDataBeans.clear();
                                    mChatRoomAdapter.setNewData(mChatRoomData.getData());
                                } else {
                                    mChatRoomAdapter.loadMoreEnd();
                                }
                            }
                        }
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs after a 100 ms delay; with no further page it ends load-more and, outside circle
        // mode, adds the footer linking to the square tab, otherwise it requests the next page.
        groupRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHavePage) {
                    mChatRoomAdapter.loadMoreEnd();
                    if (circleId <=0){
                        setFooter();
                    }
                } else {
                    index++;
                    initData();
                }
            }
        }, 100);
    }

    public void refreshScrollTop() {
        // Does nothing before the view and adapter exist or while the list is empty; otherwise it
        // shows the spinner, reloads page 1 and scrolls to the top.
        if (mChatRoomAdapter == null || mChatRoomAdapter.getItemCount() == 0) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        index = 1;
        initData();
        groupRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound views, which is why both callbacks check swipeRefresh for null
        // before touching it.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
