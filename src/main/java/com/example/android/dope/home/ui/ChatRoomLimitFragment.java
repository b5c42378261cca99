/*
 * Shows a two-column, paged grid of chat rooms under a horizontal strip of room categories, plus a
 * bar of online friends. onCreateView binds the views and builds both adapters, then starts four
 * independent requests: the category strip, the first room page, the meeting rows and the online
 * friends. Each request writes into the views when it returns on the main thread. mDataBeans is
 * shared by the grid adapter, the paging callback and the meeting request; meeting rows go in at
 * the head while pages are appended at the tail. Pull-to-refresh and refreshScrollTop empty that
 * list and reset the page number before reloading.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.data.CheckSmallGroupData;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.home.adapter.ChatRoomLimitAdapter;
import com.example.android.dope.home.adapter.HomeLimitHeadAdapter;
import com.example.android.dope.home.data.LimitChatRoomClassData;
import com.example.android.dope.message.ui.MyVoiceActivity;
import com.example.android.dope.message.ui.VoiceApplyActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.smallgroup.DialogBeforeJoinSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.itemdecoration.ChatGroupLimitDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.view.FlowLayout;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatRoomLimitFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.group_recycler_view)
    RecyclerView groupRecyclerView;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_d_friend)
    TextView tvDFriend;
    @BindView(R.id.ll_d_friend)
    LinearLayout llDFriend;
    private ChatRoomLimitAdapter mChatRoomAdapter;
    /**
     * Backs the grid adapter and is indexed directly by the item click handler, so row positions
     * here must match adapter data positions.
     */
    private List<CircleChatRoomData.DataBean> mDataBeans;

    /**
     * One-based page number sent as pageIndex. Load-more raises it, a failed later page lowers it
     * again, and a refresh resets it to 1.
     */
    private int index = 1;
    /**
     * Holds hasNext from the last page that returned data; onLoadMoreRequested reads it to choose
     * between fetching more and showing the end footer.
     */
    private boolean isHavePage = false;
    private boolean isInitView = false;//是否初始化完成

    private HomeLimitHeadAdapter mHomeMyCircleAdapter;//顶部adapter

    /**
     * Holds the same category items as the strip adapter, so a header click can read the class id
     * and description at the clicked position.
     */
    private ArrayList<LimitChatRoomClassData.DataBean> myCircleData;//顶部数据集合


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_limit, container, false);
        // Binding must come before initView, because initView and the request callbacks use the
        // bound views.
        ButterKnife.bind(this, view);
        getArguments();
        isInitView = true;
        initView();
        initData();
        getOnlineFriend();
        getMeeting();
        return view;
    }

    private void initView() {
        // The adapter must exist before setHeaderView runs, since that method attaches its header
        // to mChatRoomAdapter.
        mDataBeans = new ArrayList<>();
        mChatRoomAdapter = new ChatRoomLimitAdapter(mDataBeans, getActivity());
        groupRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically, so rooms of different heights pack into a staggered
        // grid.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        groupRecyclerView.setLayoutManager(manager);
        groupRecyclerView.addItemDecoration(new ChatGroupLimitDecoration(getActivity()));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        setHeaderView();


        mChatRoomAdapter.setEmptyView(view);
        // Keeps the category header visible while the empty view is showing, instead of the empty
        // view replacing it.
        mChatRoomAdapter.setHeaderAndEmpty(true);
        mChatRoomAdapter.bindToRecyclerView(groupRecyclerView);
        mChatRoomAdapter.setEnableLoadMore(true);
        // Asks for the next page when the list is within 3 items of its end, rather than waiting
        // until the last item.
        mChatRoomAdapter.setPreLoadNumber(3);
        mChatRoomAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatRoomAdapter.setOnLoadMoreListener(ChatRoomLimitFragment.this, groupRecyclerView);
        mChatRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Two id values are markers: rows with chatRoomId 0 open the voice apply screen
                // for their meetId, and the -1 row that getMeeting adds opens the user's own voice
                // list.
                if (mDataBeans.get(position).getChatRoomId() == 0) {
                    startActivity
                            (new Intent(getActivity(), VoiceApplyActivity.class)
                                    .putExtra("meeting_id", mDataBeans.get(position).getMeetId()));
                } else if (mDataBeans.get(position).getChatRoomId() == -1) {
                    startActivity
                            (new Intent(getActivity(), MyVoiceActivity.class));

                } else {
                    // A room that needs picture verification and that the user has not joined goes
                    // through the pre-join dialog; any other room opens the group chat directly.
                    // Both pass the room number as userId.
                    if (mDataBeans.get(position).getIsPicVerify() == 1
                            && mDataBeans.get(position).getIsJoin() == 0) {
                        Intent intent = new Intent(getActivity(), DialogBeforeJoinSmallGroupActivity.class);
                        intent.putExtra("groupId", String.valueOf(mDataBeans.get(position).getChatRoomId()));
                        intent.putExtra("userName", mDataBeans.get(position).getChatRoomName());
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                        intent.putExtra("userId", mDataBeans.get(position).getChatRoomNo());
                        startActivity(intent);
                        getActivity().overridePendingTransition(0, R.anim.activity_in_anim);
                    } else {
                        Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                        intent.putExtra("groupId", String.valueOf(mDataBeans.get(position).getChatRoomId()));
                        intent.putExtra("userName", mDataBeans.get(position).getChatRoomName());
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                        intent.putExtra("userId", mDataBeans.get(position).getChatRoomNo());
                        startActivity(intent);
                    }

                }

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows first so the reloaded first page and the meeting rows are not
                // added to the old ones; the footer from the previous end of the list is removed
                // as well.
                mDataBeans.clear();
                mChatRoomAdapter.notifyDataSetChanged();
                index = 1;
                initData();
                getMeeting();
                getOnlineFriend();
                initMyCircleData();
                mChatRoomAdapter.removeAllFooterView();
            }
        });
    }

    private void setHeaderView() {
        myCircleData = new ArrayList<>();
        // The header is a horizontal list of categories; a tap opens the matching screen with that
        // category's id and description.
        View topicHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.header_limit, null);
        RecyclerView topicRecyclerView = topicHeadView.findViewById(R.id.topic_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mHomeMyCircleAdapter = new HomeLimitHeadAdapter(myCircleData);
        topicRecyclerView.setLayoutManager(layoutManager);
        topicRecyclerView.setAdapter(mHomeMyCircleAdapter);
        mHomeMyCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                startActivity(new Intent(getActivity(), MatchLimitActivity.class)
                        .putExtra("classId", myCircleData.get(position)
                                .getChatRoomClassId())
                        .putExtra("classDesc", myCircleData.get(position).getClassDesc()));
            }
        });
        mChatRoomAdapter.setHeaderView(topicHeadView);
        initMyCircleData();
    }

    //网络请求得到topic数据
    private void initMyCircleData() {
        // Runs on an IO thread and delivers on the main thread. With code 0 the strip shows the
        // new list and myCircleData is refilled with the same items; other codes and errors leave
        // both unchanged.
        RetrofitSingleton.getInstance().getsApiService().getChatRoomClass()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        mHomeMyCircleAdapter.setNewData(data.getData());
                        myCircleData.clear();
                        myCircleData.addAll(data.getData());

                    }
                }, throwable -> throwable.printStackTrace());
    }

    private void setFooter() {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.chat_room_footer_layout, null, false);
        TextView tvToDynamic = footer.findViewById(R.id.tv_to_dynamic);
        // The clickable span covers characters 11 to 15, the words for nearby people, drawn black
        // and underlined.
        SpannableString spannableString = new SpannableString("就这么多了，点击去看看附近的人吧");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Switches the host activity to tab index 1; this cast needs the fragment to sit
                // inside MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.setCurrentTab(1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.black));
                ds.setUnderlineText(true);
            }
        }, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvToDynamic.setText(spannableString);
        tvToDynamic.setMovementMethod(LinkMovementMethod.getInstance());
        mChatRoomAdapter.setFooterView(footer);
    }

    @OnClick({R.id.ll_d_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_d_friend:
                startActivity(new Intent(getActivity(), DopeFriendActivity.class));
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Fetches one page of 10 rooms for the current index. Every outcome, success or failure,
        // turns off the refresh spinner if it is running.
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(index));
        param.put("pageSize", "10");

        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/chatroomv2-list")
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request stops the refresh spinner. A failed later page steps
                        // the page number back and reports the failure; the list is left as it was.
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
                        // An empty body leaves the list and the load-more state as they are and
                        // only stops the spinner.
                        if (!TextUtils.isEmpty(response)) {
                            CircleChatRoomData data = new Gson().fromJson(response, CircleChatRoomData.class);
                            if (data.getData() != null) {
                                // Rows are appended, so the first page must start from a cleared
                                // list; the refresh paths clear it before calling here.
                                isHavePage = data.isHasNext();
                                mDataBeans.addAll(data.getData());
                                mChatRoomAdapter.notifyDataSetChanged();
                                mChatRoomAdapter.loadMoreComplete();
                            } else {
                                // A null data list clears the rows only on the first page. On
                                // later pages it ends load-more.
                                if (index == 1) {
                                    mDataBeans.clear();
                                    mChatRoomAdapter.setNewData(mDataBeans);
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

    private void getMeeting() {
        // Adds up to two special rows at the head of the grid: the first index meeting, which has
        // only a cover and a meetId, and an apply row carrying the user's application count. Both
        // go in at position 0, so when both exist the apply row comes first and the meeting row
        // second.
        RetrofitSingleton.getInstance().getsApiService().getMeetingList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        if (data.getData().getIndexMeetingList() != null && data.getData().getIndexMeetingList().size() != 0) {
                            CircleChatRoomData.DataBean indexMeeting = new CircleChatRoomData.DataBean();
                            indexMeeting.setChatRoomCover(data.getData().getIndexMeetingList().get(0).getMeetingCover());
                            indexMeeting.setMeetId(data.getData().getIndexMeetingList().get(0).getMeetingId());
                            mDataBeans.add(0, indexMeeting);
                        }
                        if (data.getData().getUserApplySessionRoomCount() != 0) {
                            CircleChatRoomData.DataBean apllyMeeting = new CircleChatRoomData.DataBean();
                            apllyMeeting.setChatRoomId(-1);
                            apllyMeeting.setCircleMember(data.getData().getUserApplySessionRoomCount());
                            mDataBeans.add(0, apllyMeeting);
                        }

                        mChatRoomAdapter.notifyDataSetChanged();
                    }
                }, throwable -> throwable.printStackTrace());
    }


    @Override
    public void onLoadMoreRequested() {
        // Waits 100 ms and then either ends paging and adds the end footer, or moves to the next
        // page. For example, with index 2 and hasNext true it requests page 3; if that fails,
        // onError steps back to 2 so the next attempt asks for page 3 again.
        groupRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHavePage) {
                    mChatRoomAdapter.loadMoreEnd();
                    setFooter();
                } else {
                    index++;
                    initData();
                }

            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter cancels the rooms' countdown timers.
        groupRecyclerView.setAdapter(null);
    }

    public void refreshScrollTop() {
        // Does nothing before the adapter is built or while it has no items. Otherwise it shows
        // the spinner, reloads the first page and the meeting rows, and scrolls to the top; the
        // categories and online friends are not reloaded here.
        if (mChatRoomAdapter == null || mChatRoomAdapter.getItemCount() == 0) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        mDataBeans.clear();
        mChatRoomAdapter.notifyDataSetChanged();
        index = 1;
        initData();
        getMeeting();
        groupRecyclerView.smoothScrollToPosition(0);
    }


    private void alertPlayDialog() {
        // On OK the dialog closes before the create screen opens, with a transition that enters
        // from the top.
        final AlertDialog mPlayAlertDialog = new AlertDialog.Builder(getActivity(), R.style.ShareDialog).create();
        View view = View.inflate(getActivity(), R.layout.dialog_create_small_group_play, null);
        mPlayAlertDialog.setView(view);

        TextView okText = view.findViewById(R.id.ok_text);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayAlertDialog.dismiss();
                startActivity(new Intent(getActivity(), CreateSmallGroupActivity.class));
                getActivity().overridePendingTransition(R.anim.top_to_under_dialog_activity, 0);
            }
        });
        mPlayAlertDialog.show();
    }

    public void getOnlineFriend() {

        // Sends the same page number as the room list, and adds the coordinates only when both the
        // longitude and latitude held by MainActivity are nonzero.
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(index));
        param.put("pageSize", "10");
        if (MainActivity.longitude != 0.0 && MainActivity.latitude != 0.0) {
            param.put("longitude", String.valueOf(MainActivity.longitude));
            param.put("latitude", String.valueOf(MainActivity.latitude));
        }
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getContext()))
                .url("https://api.social-app.example/social/social-rest/online-friend-list")
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {

                            FlashChatData flashData = new Gson().fromJson(response, FlashChatData.class);

                            // The count text is set before the response code is checked.
                            tvDFriend.setText(flashData.getTotalResults() + "位好友在线");
                            if (flashData.getCode() == 0 && (flashData.getData() != null && flashData.getData().size() != 0)) {

                                llDFriend.setVisibility(View.VISIBLE);

                                ArrayList<String> urls = new ArrayList<>();
                                // Takes at most the first two avatars: the loop stops when it
                                // reaches i == 2.
                                for (int i = 0; i < flashData.getData().size(); i++) {
                                    if (i != 2) {
                                        urls.add(flashData.getData().get(i).getAvatar());
                                    } else {
                                        break;
                                    }
                                }
                                flowLayout.setUrls(urls);
                            } else {

                                llDFriend.setVisibility(View.GONE);
                            }
                            // This check runs last, so the bar's final visibility depends only on
                            // totalResults, whatever the branch above decided.
                            if (flashData.getTotalResults() == 0) {
                                llDFriend.setVisibility(View.GONE);
                            } else {
                                llDFriend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /*检查是否满足进入条件*/
    private void checkSmallGroup(int classId) {
        // Asks the server whether a room exists for the class and opens the first room it returns,
        // with the same verification split as the grid's item click.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/check-eligibility-chatroomv2")
                .addParams("classId", "" + classId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("checkSmallGroup", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            CheckSmallGroupData checkSmallGroupData = new Gson().fromJson(response, CheckSmallGroupData.class);
                            if (checkSmallGroupData.getCode() == 0 && checkSmallGroupData.getData() != null) {
                                if (checkSmallGroupData.getData().get(0).getIsPicVerify() == 0) {
                                    Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                    intent.putExtra("groupId", String.valueOf(checkSmallGroupData.getData().get(0).getChatRoomId()));
                                    intent.putExtra("userName", checkSmallGroupData.getData().get(0).getChatRoomName());
                                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                    intent.putExtra("userId", checkSmallGroupData.getData().get(0).getChatGroupNo());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), DialogBeforeJoinSmallGroupActivity.class);
                                    intent.putExtra("groupId", String.valueOf(checkSmallGroupData.getData().get(0).getChatRoomId()));
                                    intent.putExtra("userName", checkSmallGroupData.getData().get(0).getChatRoomName());
                                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                    intent.putExtra("userId", checkSmallGroupData.getData().get(0).getChatGroupNo());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(0, R.anim.activity_in_anim);
                                }

                            } else {
                                // Shown when the code is nonzero or there is no data, meaning no
                                // group chat exists for the class.
                                ToastUtil.showToast(getActivity(), "该分类下没有群聊");
                            }
                        }
                    }
                });
    }

}
