/*
 * Shows a circle's chat groups in a two-column grid that loads pages of 10 and can be refreshed,
 * under an optional header that describes the circle. onCreateView reads interestId and circleId
 * from the arguments, and initView wires up the adapter, pull-to-refresh, load-more and the join
 * dialog. The first page is fetched by setHeader, refreshData or a pull-to-refresh, never by
 * initView itself. initData fetches page `index`, replaces the list on page 1 and appends on later
 * pages, and keeps mDataBeans in step with the adapter so item clicks can look items up by
 * position. Tapping an item fetches that group's detail and then opens the small chat group
 * screen. Tapping the header asks whether the user has joined the circle's chat group: if so it
 * enters the group, otherwise it shows the join dialog, which posts a join request and enters on
 * success.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.ApiService;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatGroupActivity;
import com.example.android.dope.adapter.ChatGroupCircleAdapter;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.data.CircleBaseInfoData;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.itemdecoration.ChatGroupCircleDecoration;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.CircleDetailData;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

/**
 * Serves as the adapter's load-more listener and as the click listener for both buttons of the
 * join dialog.
 */
public class ChatGroupCircleFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.group_recycler_view)
    RecyclerView groupRecyclerView;
    @BindView(R.id.iv_group_cover_bg)
    RoundedImageView ivGroupCoverBg;
    @BindView(R.id.iv_group_cover)
    ImageView ivGroupCover;
    @BindView(R.id.tv_gropu_name)
    TextView tvGropuName;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_group_subject)
    TextView tvGroupSubject;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    /**
     * Kept so that onDestroyView can clear the bound views; the view binding sets them back to
     * null.
     */
    Unbinder unbinder;
    /**
     * Item clicks read this list by adapter position, so it must hold the same items in the same
     * order as the adapter.
     */
    private List<ChatGroupData.DataBean> mDataBeans;
    private ChatGroupCircleAdapter mChatGroupAdapter;
    /**
     * Holds the most recent parsed page response.
     */
    private ChatGroupData mChatGroupData;
    /**
     * One-based page number sent as pageIndex. A refresh or refreshData sets it back to 1, a
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int index = 1;
    /**
     * The hasNext flag from the last successful page. It starts false, so a load-more request
     * before any response ends paging.
     */
    private boolean isHavePage = false;

    /**
     * Set once the view is inflated; refreshData does nothing until then.
     */
    private boolean isInitView = false;

    /**
     * Both ids default to 0 when the arguments do not supply them, and both are sent with every
     * page request.
     */
    private int interestId = 0;
    private int circleId = 0;
    /**
     * The dialog and its three text views are created once in alertDialog3 and reused on every
     * header tap.
     */
    private AlertDialog.Builder mBuilder3;
    private AlertDialog mAlertDialog3;
    private TextView joinGroup;
    private TextView joinGroupCancel;
    private TextView joinGroupText;
    /**
     * Replaced by each isJoinGroup response. enterChatGroup and joinChatGroup read it, so they
     * depend on that call having stored data.
     */
    private CircleBaseInfoData mCircleBaseInfoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_group_circle, container, false);
        // The binding has to happen before initView, because initView uses the bound recycler view
        // and refresh layout.
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            interestId = arguments.getInt("interestId", 0);
            circleId = arguments.getInt("circleId", 0);
        }
        // Marked before initView, so refreshData calls from this point on reload the list.
        isInitView = true;
        initView();
        return view;
    }

    private void initView() {
        mCircleBaseInfoData = new CircleBaseInfoData();
        mDataBeans = new ArrayList<>();
        mChatGroupAdapter = new ChatGroupCircleAdapter(mDataBeans, getActivity());
        groupRecyclerView.addItemDecoration(new ChatGroupCircleDecoration(getActivity()));
        // A grid with two items per row.
        groupRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        // The adapter shows this layout when it has no items, for example after a response with no
        // data.
        mChatGroupAdapter.setEmptyView(emptyView);

        mChatGroupAdapter.bindToRecyclerView(groupRecyclerView);
        mChatGroupAdapter.setEnableLoadMore(true);
        // Asks for the next page while three items are still left before the end of the list.
        mChatGroupAdapter.setPreLoadNumber(3);

        mChatGroupAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatGroupAdapter.setOnLoadMoreListener(this, groupRecyclerView);

        mChatGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped group in mDataBeans and passes its id, turned into a String,
                // along with its name and number.
                getGroupInfo(String.valueOf(mDataBeans.get(position).getChatGroupId())
                        , mDataBeans.get(position).getChatGroupName(), mDataBeans.get(position).getChatGroupNo());
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging starts again at page 1, so onResponse replaces the list instead of
                // appending to it.
                index = 1;
                initData();
            }
        });

        // The join dialog is built here once, so isJoinGroup can fill in its text and show it
        // later.
        alertDialog3();
    }

    // Opens the small chat group screen once the group details have loaded
    private void getGroupInfo(String chatGroupId, String chatGroupName, String chatGroupNo) {
        Map<String, String> map = new HashMap<>();
        map.put("chatGroupId", chatGroupId);
        // Sends chatGroupId as the only parameter. onError is empty, so a failed request leaves
        // the user on this screen.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .url("https://api.social-app.example/social/social-rest/chatgroup-detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Nothing happens on an empty body, on missing data or once the user has
                        // left the screen; the extras come from the clicked item, not from this
                        // response.
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SmallChatGroupData smallChatGroupData = gson.fromJson(response, SmallChatGroupData.class);
                            // isAdded is checked because the response can arrive after the
                            // fragment has been detached, when startActivity cannot be used.
                            if (smallChatGroupData.getData() != null && isAdded()) {
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.putExtra("groupId", chatGroupId);
                                intent.putExtra("userName", chatGroupName);
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", chatGroupNo);
                                startActivity(intent);
                            }
                        }
                    }

                });
    }

    /**
     * Does nothing when the views are not bound, either before onCreateView or after
     * onDestroyView, since unbinding sets rlHeader to null. A response with code 0 and data takes
     * its interestId, loads the grid and fills the header; any other response hides the header.
     * The click listener is set in both cases.
     */
    public void setHeader(CircleDetailData data) {
        if (rlHeader == null) {
            return;
        }
        if (data.getCode() == 0 && data.getData() != null) {
            interestId = data.getData().getInterestId();
            // The list is loaded at the current index, which is not reset here, using the
            // interestId just taken from the circle detail.
            initData();
            rlHeader.setVisibility(View.VISIBLE);
            tvGropuName.setText(data.getData().getCircleName());
            tvGropuName.setSelected(true);
            // A null or empty subject hides its row completely instead of leaving a blank line.
            if (TextUtils.isEmpty(data.getData().getGroupSubject())) {
                tvGroupSubject.setVisibility(View.GONE);
            } else {
                tvGroupSubject.setVisibility(View.VISIBLE);
                tvGroupSubject.setText(data.getData().getGroupSubject());
            }
            // The member count is shown with a fixed suffix appended.
            tvGroupCount.setText(data.getData().getGroupMemberCount() + "人在线");

            // The cover is loaded twice from the same base URL plus the relative path in the data:
            // once blurred and center-cropped for the background, and once below with rounded
            // corners.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(getActivity()).load("http://pic.social-app.example/" + data.getData().getCircleCoverUrl());
            thumbnailRequest = thumbnailRequest.apply(new RequestOptions()
                    .placeholder(R.drawable.occupy_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL));
            // Blurred cover used as the header background
            thumbnailRequest.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                    new BlurTransformation(4,8)))).into(ivGroupCoverBg);

            // The corner radius is 6 dp, turned into pixels with Util.dip2px so it looks the same
            // on every screen density.
            Glide.with(getActivity()).load("http://pic.social-app.example/" + data.getData().getCircleCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(getActivity(), 6), 0, RoundedCornersTransformation.CornerType.ALL))).placeholder(R.mipmap.occupy_image))
                    .into(ivGroupCover);
        } else {
            rlHeader.setVisibility(View.GONE);
        }
        // The tap queries membership for the circleId field taken from the arguments, not for an
        // id in the detail data.
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isJoinGroup(String.valueOf(circleId));
            }
        });
    }

    // Enters the circle's chat group if already joined, otherwise offers to join
    private void isJoinGroup(String circleId) {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/circle-base-info")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleInfo", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            // The parsed response is stored in the field so that enterChatGroup or
                            // joinChatGroup can use it after this callback returns.
                            mCircleBaseInfoData = gson.fromJson(response, CircleBaseInfoData.class);
                            if (mCircleBaseInfoData != null && mCircleBaseInfoData.getData() != null && isAdded()) {
                                if (mCircleBaseInfoData.getData().isJoinChatgroup()) {
                                    enterChatGroup();
                                } else {
                                    // The dialog text is filled in with the group's member count
                                    // before the dialog is shown.
                                    joinGroupText.setText("加入群聊和" + mCircleBaseInfoData.getData().getChatgroupMemberCount() + "人畅聊吧");
                                    mAlertDialog3.show();
                                }
                            }
                        }
                    }


                });
    }

    private void enterChatGroup() {
        // Puts the circle id as a String, the circle name, the group chat type and the response's
        // groupId under the key "userId" into the intent.
        Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
        intent.putExtra("circleId", String.valueOf(mCircleBaseInfoData.getData().getCircleId()));
        intent.putExtra("userName", mCircleBaseInfoData.getData().getCircleName());
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        intent.putExtra("userId", mCircleBaseInfoData.getData().getGroupId());
        startActivity(intent);
    }

    /**
     * Joins the circle's chat group found by isJoinGroup, then enters it on code 0.
     */
    private void joinChatGroup() {
        Map<String, String> map = new HashMap<>();
        // Uses the circle id from the stored isJoinGroup response, not the circleId field.
        map.put("circleId", String.valueOf(mCircleBaseInfoData.getData().getCircleId()));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(getActivity())).params(map).url(ApiService.JOINCHATGROUP)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A BaseResponse code of 0 counts as a successful join, and the user then goes
                // straight into the group. Any other code, or an empty body, does nothing.
                if (!TextUtils.isEmpty(response) && new Gson().fromJson(response, BaseResponse.class).getCode() == 0) {
                    enterChatGroup();
                }
            }
        });
    }

    /**
     * Both buttons route to onClick: the join button joins the group, the cancel button dismisses
     * the dialog.
     */
    private void alertDialog3() {
        // The dialog uses the ShareDialog style and the custom join layout set just below.
        mBuilder3 = new AlertDialog.Builder(getActivity(), R.style.ShareDialog);
        mAlertDialog3 = mBuilder3.create();

        View viewDialog = View.inflate(getActivity(), R.layout.dialog_join_chat_group, null);
        mAlertDialog3.setView(viewDialog);
        joinGroup = (TextView) viewDialog.findViewById(R.id.join_chat_group);
        joinGroupCancel = (TextView) viewDialog.findViewById(R.id.join_chat_group_cancel);
        joinGroupText = (TextView) viewDialog.findViewById(R.id.join_chat_group_text);
        // Both buttons are handled in onClick, which tells them apart by view id.
        joinGroup.setOnClickListener(this);
        joinGroupCancel.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Request parameters: the page number, a fixed page size of 10, and both ids.
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("interestId", String.valueOf(interestId));
        map.put("circleId", String.valueOf(circleId));
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/chatgroup-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list is left as it was; the refresh spinner is
                        // stopped.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // Only a failed load-more takes the page number back, so the same page is
                        // requested again. For example, if page 3 fails, index goes back to 2, and
                        // the next load-more raises it to 3 again.
                        if (index > 1) {
                            index--;
                            mChatGroupAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("groupResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            mChatGroupData = gson.fromJson(response, ChatGroupData.class);
                            if (mChatGroupData.getData() != null) {
                                // Stored so that onLoadMoreRequested can decide between ending the
                                // list and fetching another page.
                                isHavePage = mChatGroupData.isHasNext();
                                if (index == 1) {
                                    // On page 1, mDataBeans is cleared and then refilled by the
                                    // addAll below, so it matches the adapter's fresh data.
                                    mDataBeans.clear();
                                    mChatGroupAdapter.setNewData(mChatGroupData.getData());
                                } else {
                                    mChatGroupAdapter.addData(mChatGroupData.getData());
                                }
                                // Adds the same items that went to the adapter, so position
                                // lookups in the click handler still point at the right group.
                                mDataBeans.addAll(mChatGroupData.getData());
                                // Lets the adapter request the next page when the end of the list
                                // comes near again.
                                mChatGroupAdapter.loadMoreComplete();
                            } else {
                                // A response with no data empties the list, and the empty view
                                // appears.
                                mDataBeans.clear();
                                mChatGroupAdapter.setNewData(mDataBeans);
                            }
                        }
                        // The spinner is stopped even if the body was empty. The null check is
                        // there because the views may already have been unbound.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Called with a new interest id. Before the view exists the call does nothing; after that it
     * reloads from page 1.
     */
    public void refreshData(int interestId) {
        if (isInitView) {
            this.interestId = interestId;
            index = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // After unbinding, the bound views are null, which is why setHeader and the request
        // callbacks check for null.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the join dialog's two buttons are registered with this listener. Both close the
        // dialog, and the join button also sends the join request.
        switch (v.getId()) {
            case R.id.join_chat_group_cancel:
                mAlertDialog3.dismiss();
                break;
            case R.id.join_chat_group:
                mAlertDialog3.dismiss();
                joinChatGroup();
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs after a 100 ms delay. Example: with index 1 and hasNext true, index becomes 2 and
        // page 2 is appended. If hasNext is false, the adapter shows the end of the list.
        groupRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHavePage) {
                    mChatGroupAdapter.loadMoreEnd();
                } else {
                    index++;
                    initData();
                }
            }
        }, 100);
    }
}
