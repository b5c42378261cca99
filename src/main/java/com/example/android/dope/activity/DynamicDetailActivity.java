/*
 * Shows one square post with its paged comments underneath, and lets the user comment, reply,
 * like, pin, delete, share or report it. onCreate reads the post id and flags from the intent. It
 * then builds the comment adapter, whose header holds the post, and starts two loads: an RxJava
 * fetch of the post into the header list and a paged OkHttp fetch of comments into mDataBeans. A
 * sent comment goes through a raw OkHttp call whose background callback posts message 0 to
 * mHandler, which inserts the comment or reply locally on the main thread. Tapping a comment sets
 * the reply fields, and a successful send clears reply mode; EventBus registration in onCreate is
 * matched by unregistration in onDestroy.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.adapter.AllCommonAdapter;
import com.example.android.dope.adapter.DynamicDetailAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.AllCommonData;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.BaseIntData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.SysUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the send and back buttons, the dialog items and the circle row,
 * and as the load-more listener that pages the comment list.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relayout)
    LinearLayout relayout;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.refreshLayout)
    BaseSwipeRefreshLayout refreshLayout;
    /**
     * Post detail response; null until getDetailData succeeds, and detailLoaded() guards the reads
     * that need it.
     */
    private HomePageDynamicData mHomePageDynamicData;
    /**
     * Post id from the intent; it keys the comment list, comment send, like and delete requests.
     */
    private String squareId;
    private AlertDialog mAlertDialog;
    private DynamicDetailAdapter mHomeRecommendSquareAdapter;
    private TextView mDeleteItem;
    private TextView mStickyPostItem;
    private TextView mCancel;
    /**
     * Pin state, first taken from the intent and then flipped by changeTopState on success; it
     * picks the dialog's pin or unpin label.
     */
    private boolean isTop;
    private View headerView;
    private ImageView ivCirclrCover;
    private TextView tvCirclrName;
    private TextView tvCirclrMember;
    private RelativeLayout rlCirclr;
    /**
     * Shared in place with the header's DynamicDetailAdapter, so filling it and notifying redraws
     * the post.
     */
    private List<HomePageDynamicData.DataBean> mDynamicDataBeans;
    /**
     * Author id from the intent; 0 means it was not given, and then the owner dialog is never
     * offered.
     */
    private int createUserId;
    private TextView tvCommentCount;
    /**
     * Mirror of the comments fetched so far; the reply handler indexes it with mPosition, and its
     * elements are the same objects the adapter shows.
     */
    private List<AllCommonData.DataBean> mDataBeans;
    private AllCommonAdapter mAllCommonAdapter;
    /**
     * One-based page number of the last comment request; raised before a load-more and lowered
     * again if that request fails.
     */
    private int index = 1;
    /**
     * Reply mode; while true, sendComment adds the target comment and user ids and the handler
     * files the result under mPosition.
     */
    private boolean isReply = false;
    private int mPosition;
    private String replyId;
    private String name;
    private String replyCommentId;
    /**
     * Last comment-send response; its data is the new comment's id, which the handler reads on the
     * main thread.
     */
    private BaseIntData mBaseIntData;
    private Disposable subscribe;
    private String replyCommentName;
    /**
     * Taken from each comment-page response and checked by onLoadMoreRequested to decide between
     * fetching and ending.
     */
    private boolean hasNext = false;
    /**
     * A positive value marks the post as opened from inside a circle.
     */
    private int circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        // Each extra defaults to null, 0 or false when absent, so an absent "createUserId"
        // disables the owner menu.
        squareId = getIntent().getStringExtra("squareInfoId");
        circleId = getIntent().getIntExtra("circleId", 0);
        isTop = getIntent().getBooleanExtra("isTop", false);
        createUserId = getIntent().getIntExtra("createUserId", 0);
        // Registered before any loads so a removal event can close the screen at any time after
        // creation.
        EventBus.getDefault().register(this);
        // initView must run first: both load callbacks write into lists, adapters and header views
        // that it creates.
        initView();
        getDetailData();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }


    private void initView() {
        // The dialog is built once here and reused each time the more button is tapped.
        alertDialog(); //初始化对话框
        // The current user's name becomes the author of comments inserted locally after a send.
        name = Util.getUserInfoData().getData().getUserName();
        mDataBeans = new ArrayList<>();
        mAllCommonAdapter = new AllCommonAdapter(mDataBeans);
        // Inflated with no parent; it is attached as the adapter header below.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_detail_header_layout, null, false);
        setHeader();
        mAllCommonAdapter.setEnableLoadMore(true);
        // Load-more fires when the list is scrolled to within 3 items of its end.
        mAllCommonAdapter.setPreLoadNumber(3);
        mAllCommonAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mAllCommonAdapter.setHeaderView(headerView);
        mAllCommonAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_content_layout, null, false);
        TextView mNoNewText = emptyView.findViewById(R.id.no_new_text);
        mNoNewText.setText("暂时还没有评论哦");
        mAllCommonAdapter.setEmptyView(emptyView);
        // Keeps the post header visible while the empty-comments view is showing.
        mAllCommonAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(mAllCommonAdapter);
        //回复
        mAllCommonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment's author becomes the reply target shown in the hint, and its
                // ids are kept for the next send.
                editText.setHint("回复：" + mDataBeans.get(position).getBaseComment().getUserName());
                showKeyboard(mContext, editText);
                isReply = true;
                mPosition = position;
                //回复人
                replyId = String.valueOf(mDataBeans.get(position).getBaseComment().getUserId());
                //回复的评论
                replyCommentId = String.valueOf(mDataBeans.get(position).getBaseComment().getSquareCommentId());
                replyCommentName = mDataBeans.get(position).getBaseComment().getUserName();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to page 1, which makes initData replace the list
                // instead of appending.
                index = 1;
                initData();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checked before each edit, so the toast appears once the text already exceeds 140
                // characters; the input itself is not cut.
                if (String.valueOf(editText.getText()).length() > 140) {
                    ToastUtil.showToast(mContext, "最多只能评论140个字哦");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent event) {
                // The send key closes the keyboard and calls sendComment, which does its own
                // emptiness check; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SysUtils.closeSoftInput(DynamicDetailActivity.this);
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        back.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    /**
     * 设置头部数据
     */
    private void setHeader() {
        // Created here and handed to the header adapter; getDetailData later clears and refills
        // this same list.
        mDynamicDataBeans = new ArrayList<>();
        RecyclerView rvHeader = headerView.findViewById(R.id.recycle_view);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);
        rvHeader.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeRecommendSquareAdapter = new DynamicDetailAdapter(mDynamicDataBeans);
        rvHeader.setAdapter(mHomeRecommendSquareAdapter);
        rlCirclr = headerView.findViewById(R.id.rl_circle);
        ivCirclrCover = headerView.findViewById(R.id.iv_circle_cover);
        tvCirclrName = headerView.findViewById(R.id.tv_circle_name);
        tvCirclrMember = headerView.findViewById(R.id.tv_circle_member);
        // Tapping the circle row goes to onClick, which opens that circle's screen.
        rlCirclr.setOnClickListener(this);
    }

    public void showKeyboard(Context context, EditText editText) {//弹出键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show options.
        imm.showSoftInput(editText, 0);
    }

    private void initData() {
        // Pages are 10 comments each, starting at the current index.
        Map<String, String> map = new HashMap<>();
        map.put("squareInfoId", squareId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/comment-list")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Only load-more failures step the page back, so the next load-more retries the
                // same page; a failed first page just stops the refresh spinner.
                if (index > 1) {
                    index--;
                    mAllCommonAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("allComment", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    AllCommonData allCommonData = new Gson().fromJson(response, AllCommonData.class);
                    // Read first so the next load-more request knows whether another page exists.
                    hasNext = allCommonData.isHasNext();
                    tvCommentCount.setText("评论  " + allCommonData.getTotalResults());
                    mAllCommonAdapter.loadMoreComplete();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (allCommonData.getCode() == 0 && allCommonData.getData() != null) {
                        if (allCommonData.getData().size() > 0) {
                            // Page 1 replaces the adapter data, and later pages append; for
                            // example, a second page of 10 after a first of 10 leaves 20 rows.
                            if (index == 1) {
                                mDataBeans.clear();
                                mAllCommonAdapter.setNewData(allCommonData.getData());
                            } else {
                                mAllCommonAdapter.addData(allCommonData.getData());
                            }
                        }
                        // Keeps mDataBeans in step with the pages; it was emptied above when a
                        // first page arrived.
                        mDataBeans.addAll(allCommonData.getData());
                    }
                }
            }
        });
    }

    private void getDetailData() {
        // The fetch runs on the io scheduler and its result is handled on the main thread; the
        // disposable is kept so onDestroy can cancel it.
        subscribe = RetrofitSingleton.getInstance().getsApiService().getSingleSquare(squareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homePageDynamicData -> {
                    mHomePageDynamicData = homePageDynamicData;
                    // Only the first data element is treated as the post; a nonzero code or null
                    // data leaves the header empty.
                    if (mHomePageDynamicData.getCode() == 0 && mHomePageDynamicData.getData() != null) {
                        mDynamicDataBeans.clear();
                        // The circle and pin flags are set on the model before it goes into the
                        // header list, so the adapter draws them.
                        if (circleId > 0) { //从圈子内打开时标记为圈子帖子
                            mHomePageDynamicData.getData().get(0).setCircle(true);
                        }
                        if (mHomePageDynamicData.getData().get(0).getIsCircleTop() == 1) {
                            mHomePageDynamicData.getData().get(0).setTop(true);
                        }
                        mDynamicDataBeans.addAll(mHomePageDynamicData.getData());
                        mHomeRecommendSquareAdapter.notifyDataSetChanged();
                        tvZanCount.setText(mHomePageDynamicData.getData().get(0).getLikeCount() + "");
                        // The like icon and count start from the server state; setThume flips them
                        // afterwards.
                        if (mHomePageDynamicData.getData().get(0).isLiked()) {
                            ivThumb.setImageResource(R.mipmap.dynamic_detail_zan_select);
                        } else {
                            ivThumb.setImageResource(R.mipmap.dynamic_detail_zan);
                        }
                        // The circle row is shown only when the post carries circle info with a
                        // positive id.
                        if (mHomePageDynamicData.getData().get(0).getCircleInfo() != null &&
                                mHomePageDynamicData.getData().get(0).getCircleInfo().getCircleIdX() > 0) {
                            rlCirclr.setVisibility(View.VISIBLE);
                            tvCirclrName.setText(mHomePageDynamicData.getData().get(0).getCircleInfo().getCircleNameX());
                            tvCirclrMember.setText(mHomePageDynamicData.getData().get(0).getCircleInfo().getMemberCount() + "成员");
                            // The cover path is appended to the image host, and the corner radius
                            // of 10 dp is converted to pixels.
                            ImageLoader.loadLocalPic(DynamicDetailActivity.this, "http://pic.social.example/" + mHomePageDynamicData.getData().get(0).getCircleInfo().getCircleCover(),
                                    ivCirclrCover, Util.dip2px(mContext, 10.0F));
                        } else {
                            rlCirclr.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> throwable.printStackTrace());
    }


    private void changeEditText() {
        //键盘的发送键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);    //隐藏键盘
                        }
                        sendComment();
                    } else {
                        ToastUtil.showToast(mContext, "评论内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 评论
     */
    private void sendComment() {
        // Empty text is rejected with a toast before any request is built.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtil.showToast(this, "评论内容不能为空");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Only replies carry the target comment and target user; a top-level comment sends
            // just the post id and text.
            if (isReply) {
                jsonObject.put("replyCommentId", replyCommentId);
                jsonObject.put("replyUserId", replyId);
            }
            jsonObject.put("squareInfoId", squareId);
            jsonObject.put("txt", String.valueOf(editText.getText()));
            String json = jsonObject.toString();
            Log.d("commentJson", json);
            Request request = new Request.Builder()
                    .url("https://api.social.example/social/social-rest/comment-v2")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build();
            // Each send builds its own OkHttpClient for this one request.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = DopeOkHttpUtils.getResponse(okHttpClient, request);
            // enqueue runs the callbacks on an OkHttp background thread, so all view work is
            // handed to mHandler.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("commentResponse", "onResponse: " + response);
                    // The body can be read only once, so it is kept in a string before parsing.
                    String responseString = response.body().string();
                    if (!TextUtils.isEmpty(responseString)) {
                        mBaseIntData = new Gson().fromJson(responseString, BaseIntData.class);
                        // mHandler is null after onDestroy, so a response that arrives late is
                        // dropped.
                        if (mBaseIntData.getCode() == 0 && mHandler != null) {
                            // replyCommentId now holds the new comment's id.
                            replyCommentId = String.valueOf(mBaseIntData.getData());
                            mHandler.sendEmptyMessage(0);
                            // Other screens listening for REFRESHHOTSQUARE can reload their square
                            // lists.
                            EventBus.getDefault().post(new DopeAnyEventType(Constant.REFRESHHOTSQUARE));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                sendComment();
                break;
            // The pin request is sent first, and the dialog closes without waiting for the reply.
            case R.id.sticky_post:
                changeTopState();
                mAlertDialog.dismiss();
                break;
            case R.id.cancel:
                mAlertDialog.dismiss();
                break;//取消
            case R.id.delete:
                deleteItem();//删除
                mAlertDialog.dismiss();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_circle:
                //进入圈子
                startActivity(new Intent(mContext, CircleActivity.class).
                        putExtra("circleId", String.valueOf(mHomePageDynamicData.getData().get(0).getCircleId())));
                break;
        }
    }

    /**
     * Bound through ButterKnife, unlike the listeners wired by hand in initView.
     */
    @OnClick({R.id.iv_more, R.id.iv_share, R.id.ll_thumb})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                //更多操作
                int id = Util.getUserInfoData().getData().getUserId();
                if (createUserId != 0 && createUserId == id) {
                    // The label shows the action that a tap would perform, based on the current
                    // isTop.
                    if (isTop) {
                        mStickyPostItem.setText("取消置顶");
                    } else {
                        mStickyPostItem.setText("置顶内容");
                    }
                    mAlertDialog.show();
                } else {
                    // For other users, the post's own author gets the delete screen and everyone
                    // else gets the report screen, once the post's detail has loaded.
                    if (Util.getUserInfoData() != null && detailLoaded()) {
                        if (Util.getUserInfoData().getData().getUserId() == mHomePageDynamicData.getData().get(0).getUserId()) {
                            // The delete screen is given position 0 and the whole detail response.
                            startActivity(new Intent(mContext, DeleteDynamicActivity.class).putExtra("position", 0)
                                    .putExtra("detailData", mHomePageDynamicData));
                            overridePendingTransition(R.anim.activity_in_anim, 0);
                        } else {
                            startActivity(new Intent(mContext, PartyReportDialogActivity.class).putExtra("type", "square")
                                    .putExtra("userId", String.valueOf(mHomePageDynamicData.getData().get(0).getSquareInfoId())));
                            overridePendingTransition(R.anim.activity_in_anim, 0);
                        }
                    }
                }
                break;
            case R.id.iv_share:
                //分享
                if (!detailLoaded() || mHomePageDynamicData.getData().size() == 0) {
                    return;
                }
                startActivity(new Intent(mContext, ShareActivity.class)
                        .putExtra("shareUserHeader", "http://pic.social.example/" + mHomePageDynamicData.getData().get(0).getUserAvatar())
                        .putExtra("shareTitle", mHomePageDynamicData.getData().get(0).getUserName() + "在Dope发布了动态，快来点开看看吧，喜欢还可以勾搭哦！")
                        .putExtra("shareDesc", "Dope-新青年兴趣社交平台")
                        .putExtra("shareUrl", "http://h5.social.example/share.html?squareInfoId=" + mHomePageDynamicData.getData().get(0).getSquareInfoId()
                                + "&type=" + mHomePageDynamicData.getData().get(0).getShareType() + "&circleName=" + Uri.encode(mHomePageDynamicData.getData().get(0).getCircleName()))
                );
                ((Activity) mContext).overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            case R.id.ll_thumb:
                //点赞
                setThume();
                break;
        }
    }

    private void alertDialog() {
        // The window is made full size before the view is set, and the dialog is shown later by
        // onClickView.
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.DialogActivityStyle).create();
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(mContext, R.layout.dialog_circle_square_item, null);
        mAlertDialog.setView(view);
        mDeleteItem = view.findViewById(R.id.delete);
        mStickyPostItem = view.findViewById(R.id.sticky_post);
        mCancel = view.findViewById(R.id.cancel);
        // All three items route to onClick, which dismisses the dialog after acting.
        mDeleteItem.setOnClickListener(this);
        mStickyPostItem.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType anyEventType) {
        // Any poster of REMOVE_DYNAMIC_DETAIL closes this screen; the handler runs on the main
        // thread.
        if (anyEventType.getId() == Constant.REMOVE_DYNAMIC_DETAIL) {
            finish();
        }

    }

    public void setThume() {
        Map<String, String> map = new HashMap<>();
        // Like type 1 with the post id; the same request is used to like and to unlike.
        map.put("likeType", "1");
        map.put("likeRefId", squareId);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.social.example/social/social-rest/like")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("thumb", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                    // The shown count follows only a post whose detail has loaded.
                    if (baseResponse.getCode() == 0 && detailLoaded()) {
                        Log.d("thumb", "onResponse: 点赞成功");
                        // The response does not carry the new state, so the local state is
                        // flipped; for example, liked with 5 becomes unliked with 4.
                        if (mHomePageDynamicData.getData().get(0).isLiked()) {
                            ivThumb.setImageResource(R.mipmap.dynamic_detail_zan);
                            mHomePageDynamicData.getData().get(0).setLikeCount(mHomePageDynamicData.getData().get(0).getLikeCount() - 1);
                            mHomePageDynamicData.getData().get(0).setLiked(false);
                        } else {
                            ivThumb.setImageResource(R.mipmap.dynamic_detail_zan_select);
                            mHomePageDynamicData.getData().get(0).setLikeCount(mHomePageDynamicData.getData().get(0).getLikeCount() + 1);
                            mHomePageDynamicData.getData().get(0).setLiked(true);
                        }
                        tvZanCount.setText(mHomePageDynamicData.getData().get(0).getLikeCount() + "");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending detail fetch from writing into views of a destroyed screen.
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (mHandler != null) {
            // Drops a queued message 0 and nulls the handler, which the send callback checks
            // before posting.
            mHandler.removeMessages(0);
            mHandler = null;
        }
        if (mHomeRecommendSquareAdapter != null) {
            // Stops any voice playback the header adapter started.
            mHomeRecommendSquareAdapter.releaseVoice();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The request is deferred by 100 ms and runs on the main thread through the view's queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    // With no next page, the footer switches to its end state and no more requests
                    // are made.
                    mAllCommonAdapter.loadMoreEnd();
                } else {
                    // The page is raised before the request, and onError lowers it again if the
                    // request fails.
                    index++;
                    initData();
                }
            }
        }, 100);
    }

    /**
     * Created when the activity is constructed, so it handles messages on the main thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                if (isReply) {//回复评论
                    // A reply is inserted at the head of the tapped comment's child list, and it
                    // takes its id from the send response.
                    AllCommonData.DataBean.DetailCommentBean detailCommentBean = new AllCommonData.DataBean.DetailCommentBean();
                    detailCommentBean.setUserName(name);
                    detailCommentBean.setReplyUserName(replyCommentName);
                    detailCommentBean.setSquareCommentId(mBaseIntData.getData());
                    // The text is read from the input here, before it is cleared below.
                    detailCommentBean.setTxt(String.valueOf(editText.getText()));
                    detailCommentBean.setUserAvatar(Util.getUserInfoData().getData().getUserAvatar());
                    // The adapter holds the same DataBean objects as mDataBeans, so changing this
                    // child list and notifying shows the reply.
                    List<AllCommonData.DataBean.DetailCommentBean> detailComment = mDataBeans.get(mPosition).getDetailComment();
                    if (detailComment == null) {
                        List<AllCommonData.DataBean.DetailCommentBean> list = new ArrayList<>();
                        list.add(detailCommentBean);
                        mDataBeans.get(mPosition).setDetailComment(list);
                    } else {
                        detailComment.add(0, detailCommentBean);
                    }
                    mAllCommonAdapter.notifyDataSetChanged();//更新adapter数据
                } else {//直接评论
                    AllCommonData.DataBean dataBean = new AllCommonData.DataBean();
                    AllCommonData.DataBean.BaseCommentBean baseComment = new AllCommonData.DataBean.BaseCommentBean();
                    baseComment.setUserName(name);
                    // A top-level comment records the current user both as author and as reply
                    // name.
                    baseComment.setReplyUserName(name);
                    baseComment.setSquareCommentId(mBaseIntData.getData());
                    baseComment.setUserId(Util.getUserInfoData().getData().getUserId());
                    baseComment.setTxt(String.valueOf(editText.getText()));
                    baseComment.setUserAvatar(Util.getUserInfoData().getData().getUserAvatar());
                    dataBean.setBaseComment(baseComment);
                    //把数据增添到first
                    if (mDataBeans.size() > 0) {
                        mDataBeans.add(0, dataBean);
                    } else {
                        mDataBeans.add(dataBean);
                    }
                    // A copy, so the adapter's list and mDataBeans stay apart and a later page
                    // is added to each once.
                    mAllCommonAdapter.setNewData(new ArrayList<>(mDataBeans));
                }
                // Resets the input and leaves reply mode, so the next send is a top-level comment.
                editText.setHint("说点什么吧");
                editText.setText("");
                isReply = false;
            }
            return true;
        }
    });

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback is stopped whenever the screen leaves view, not only when it is
        // destroyed.
        if (mHomeRecommendSquareAdapter != null) {
            mHomeRecommendSquareAdapter.releaseVoice();
        }
    }

    /**
     * 删除帖子item
     */
    private void deleteItem() {
        Map<String, String> map = new HashMap<>();
        // The screen's own id, which the owner's dialog has before the detail loads.
        map.put("squareInfoId", squareId);
        // On success the screen closes and a toast confirms; on failure only a toast appears.
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.social.example/social/social-rest/delete-square")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.d("deleteResponse", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                    // Both a zero code and a true data flag are needed before the screen closes.
                    if (mBaseBooleanData.getCode() == 0 && mBaseBooleanData.isData()) {
                        finish();
                        ToastUtil.showToast(mContext, "删除成功");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mContext, "删除失败");
            }
        });
    }

    /** Whether the post's detail has arrived with its data (not before it, nor after a refusal). */
    private boolean detailLoaded() {
        return mHomePageDynamicData != null && mHomePageDynamicData.getData() != null;
    }

    /**
     * 切换置顶状态
     */
    private void changeTopState() {
        // The pin is read from and written to the loaded post.
        if (!detailLoaded()) {
            return;
        }
        // The pin request uses the loaded post's own id rather than squareId.
        Map map = new HashMap();
        map.put("squareInfoId", String.valueOf(mHomePageDynamicData.getData().get(0).getSquareInfoId()));
        // Sends the opposite of the current state: "0" unpins and "1" pins.
        if (isTop) {
            map.put("isTop", "0");
        } else {
            map.put("isTop", "1");
        }
        Log.d("circleSquare", "initData: " + map.toString());
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.social.example/social/social-rest/swtich-square-top")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("to_top", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
                    if (mBaseBooleanData.getCode() == 0) {
                        // Only a true result flips both the model flag and isTop, so the header
                        // badge and the next dialog label agree.
                        if (mBaseBooleanData.isData()) {
                            if (isTop) {
                                mHomePageDynamicData.getData().get(0).setTop(false);
                                isTop = false;
                            } else {
                                mHomePageDynamicData.getData().get(0).setTop(true);
                                isTop = true;
                            }
                            mHomeRecommendSquareAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A nonzero code shows the server's message; network errors are silently
                        // ignored.
                        ToastUtil.showToast(mContext, String.valueOf(mBaseBooleanData.getResultMsg()));
                    }
                }
            }
        });
    }

}
