/*
 * Shows one circle's square feed: a list of posts under a header holding the circle notice and a
 * topic list, with pull-to-refresh, paging, pinning and deleting. The arguments supply the circle
 * id, sort order and notice, and lazyLoad sends the first feed and topic requests.
 * CircleSquareCallBack merges each feed reply into mTopSquareInfoListBeans, the list the adapter
 * displays. WHICHPUSH switches between a full reload, which rebuilds the list with pinned posts
 * first, and a load-more, which appends. A post's action button records its position, id and pin
 * state, and the pin and delete requests behind the dialog read those fields later; removals
 * reported through EventBus are applied by index.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleNoticeActivity;
import com.example.android.dope.activity.DeleteDynamicActivity;
import com.example.android.dope.activity.DynamicDetailActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.activity.TopicDetailsActivity;
import com.example.android.dope.adapter.CircleTopicAdapter;
import com.example.android.dope.adapter.HomePageDynamicAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.HomeSquareTopicData;
import com.example.android.dope.data.NewCircleSquareData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.CustomPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleSquareFragment extends BaseFragment implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Circle id from the arguments; it is sent with every feed and topic request.
     */
    private String circleId;
    /**
     * Set from outside through setCreateId. The item click forwards it as the circleId extra, and
     * the action button compares it with the signed-in user's id to decide whether the pin/delete
     * dialog opens.
     */
    private int createId;
    /**
     * From the arguments, 0 when absent; it is only forwarded to the detail screen.
     */
    private int createUserId;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NewCircleSquareData mNewCircleSquareData;
    /**
     * Backing list of the feed adapter. Indexes into it, such as mPosition, count from the first
     * post and not from the header, which matches the positions BaseQuickAdapter hands to its
     * listeners.
     */
    private List<HomePageDynamicData.DataBean> mTopSquareInfoListBeans;
    private HomePageDynamicAdapter mCircleSquareAdapter;
    private CustomPopupWindow popWindow;
    private List<HomeSquareTopicData.DataBean> topicData;
    private CircleTopicAdapter mCircleTopicAdapter;
    private RecyclerView mTopicRecycleView;
    private HomeSquareTopicData mHomeSquareTopicData;
    private TextView mNoticeText;
    /**
     * True for a full load (first load, pull-to-refresh, reload after un-pinning) and false for a
     * load-more. The callback reads it when the reply arrives, not when the request is sent, so it
     * must be set before each initData call.
     */
    private boolean WHICHPUSH = true;

    private ProgressDialog mProgressDialog;
    /**
     * mSquareInfoId, mPosition and isTop are captured when a post's action button is tapped, and
     * changeTopState and deleteItem read them later.
     */
    private int mSquareInfoId;
    private int mPosition;
    /**
     * Sort order from the arguments, passed unchanged to the feed request.
     */
    private String orderType;
    /**
     * Whether the last feed reply carried latest posts; load-more ends when it is false. It starts
     * false, so a load-more before the first reply ends at once.
     */
    private boolean hasNext = false;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView mDeleteItem;
    private TextView mStickyPostItem;
    private boolean isTop;
    @BindView(R.id.image)
    ImageView image;
    private TextView mCancel;
    Unbinder unbinder;

    private boolean isOnResume = false;
    @Override
    protected void init() {
        mProgressDialog = new ProgressDialog(getActivity());
        unbinder = ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        circleId = arguments.getString("circleId");
        orderType = arguments.getString("orderType");
        createUserId = arguments.getInt("createUserId", 0);
        initView();
        // The circle's detail can arrive before this view exists, so the notice also comes with the arguments.
        setNotice(arguments.getString("notice"), arguments.getInt("noticeType"), arguments.getString("noticeInfo"));

    }

    @Override
    protected void lazyLoad() {
        // First data load: a full feed load from startId 0 plus one topic request. Pull-to-refresh
        // repeats only the feed request.
        WHICHPUSH = true;
        initData("0", "2");
        initThemeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_circle_square;
    }

    /**
     * Builds the feed adapter on the empty backing list, then the header with the notice view and
     * topic list, then the action dialog. mNoticeText is assigned here, so setNotice has no effect
     * before this runs.
     */
    private void initView() {
        mNewCircleSquareData = new NewCircleSquareData();
        mTopSquareInfoListBeans = new ArrayList<>();

        mCircleSquareAdapter = new HomePageDynamicAdapter(mTopSquareInfoListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCircleSquareAdapter.bindToRecyclerView(recyclerView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout,null,false);
        mCircleSquareAdapter.setEmptyView(view);
        // Keeps the header shown while the empty view is displayed, so the notice and topics stay
        // visible on an empty feed.
        mCircleSquareAdapter.setHeaderAndEmpty(true);
        mCircleSquareAdapter.isFirstOnly(true);
        mCircleSquareAdapter.setEnableLoadMore(true);
        // Starts the next page request when the list is scrolled to within three items of its end.
        mCircleSquareAdapter.setPreLoadNumber(3);
        mCircleSquareAdapter.setOnLoadMoreListener(this, recyclerView);
        mCircleSquareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The same full reload as lazyLoad, without fetching topics again.
                WHICHPUSH = true;
                initData("0", "2");
            }
        });
        mCircleSquareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with a non-positive id are not opened; the id goes to the detail screen
                // as a string.
                if(mTopSquareInfoListBeans.get(position).getSquareInfoId()<=0){
                    return;
                }
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class)
                        .putExtra("squareInfoId", "" + mTopSquareInfoListBeans.get(position).getSquareInfoId())
                        .putExtra("circleId", createId)
                        .putExtra("isTop", mTopSquareInfoListBeans.get(position).isTop())
                        .putExtra("createUserId", createUserId));
            }
        });
        mCircleSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.but:
                        // The tapped post's state is stored for the dialog actions, which run
                        // later against these fields.
                        mPosition = position;
                        isTop = mTopSquareInfoListBeans.get(position).isTop();
                        mSquareInfoId = mTopSquareInfoListBeans.get(position).getSquareInfoId();
                        // Id of the signed-in user; inside this method this local hides the
                        // createUserId field.
                        int createUserId = Util.getUserInfoData().getData().getUserId();
                        // Three cases. If createId matches the signed-in user, the pin/delete
                        // dialog opens, with the pin label set from the post's current state.
                        // Otherwise the post's author gets the delete screen, and anyone else gets
                        // the report screen.
                        if (createId == createUserId) {
                            if (isTop) {
                                mStickyPostItem.setText("取消置顶");
                            } else {
                                mStickyPostItem.setText("置顶内容");

                            }
                            mAlertDialog.show();
                        } else if (createUserId == mTopSquareInfoListBeans.get(position).getUserId()) {
                            startActivity(new Intent(getActivity(), DeleteDynamicActivity.class)
                                    .putExtra("position", position)
                                    .putExtra("circleData", (Serializable) mTopSquareInfoListBeans));
                            getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);
                        } else {
                            startActivity(new Intent(getActivity(), PartyReportDialogActivity.class)
                                    .putExtra("type", "square")
                                    .putExtra("userId", String.valueOf(mTopSquareInfoListBeans.get(position).getSquareInfoId())));

                            getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);

                        }
                        break;
                }
            }
        });

//头视图
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_circle_topic, null);
        // Header views are looked up in the inflated header and not through ButterKnife, since the
        // header is not part of rootView.
        mTopicRecycleView = (RecyclerView) headerView.findViewById(R.id.topic_recycle_view);
        mNoticeText = (TextView) headerView.findViewById(R.id.notice);
        topicData = new ArrayList<>();
        mHomeSquareTopicData = new HomeSquareTopicData();
        mCircleTopicAdapter = new CircleTopicAdapter(topicData);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mTopicRecycleView.setLayoutManager(manager);
        mCircleTopicAdapter.bindToRecyclerView(mTopicRecycleView);
        mCircleTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.topic_text:
                        // A tap on a topic's text opens that topic's detail screen by id; other
                        // child views are ignored.
                        startActivity(new Intent(getActivity(), TopicDetailsActivity.class).putExtra("topicId", topicData.get(position).getTopicId()));
                        break;
                    default:
                        break;
                }
            }
        });
        // Attaching the header, with its bound topic adapter, makes topic results appear inside
        // the feed header.
        mCircleSquareAdapter.setHeaderView(headerView);
        // Built here so mAlertDialog and mStickyPostItem exist before any action-button tap uses
        // them.
        alertDialog();
        // The network is checked once, at setup, and the banner is shown from here only.
        if (!NetworkUtils.checkNet(getActivity())) {
            noNetWork.setVisibility(View.VISIBLE);
        }

        release.setOnClickListener(this);
    }

    /**
     * With empty notice text, the existing text stays and a tap opens the home page screen with a
     * fixed searchUserId. Otherwise, type 1 opens the notice screen and any other type opens the
     * web screen with noticeInfo as its url. Each call replaces the click listener, so the newest
     * values are used.
     */
    public void setNotice(final String notice , final int noticeType , final String noticeInfo){
        if(mNoticeText != null){

            if (!android.text.TextUtils.isEmpty(notice)) {
                mNoticeText.setText(notice);
            }
             mNoticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(notice)) {
                        if (noticeType == 1) {
                            startActivity(new Intent(getActivity(), CircleNoticeActivity.class).putExtra("circleNotice", notice));
                        } else {
                            startActivity(new Intent(getActivity(), HtmlActivity.class).putExtra("title", notice).putExtra("url", noticeInfo));
                        }
                    } else {
                        startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", "2"));

                    }
                }
            });
        }
    }

    /**
     * 弹出Dilog
     */
    private void alertDialog() {
        // The dialog's three items all route to this fragment's onClick, which tells them apart by
        // view id.
        mBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogActivityStyle);
        mAlertDialog = mBuilder.create();
        Window dialogWindow = mAlertDialog.getWindow();
        // The window is set to fill the screen in both directions before the content view is
        // attached.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View inflate = View.inflate(getActivity(), R.layout.dialog_circle_square_item, null);
        mAlertDialog.setView(inflate);
        mDeleteItem = (TextView) inflate.findViewById(R.id.delete);
        mStickyPostItem = (TextView) inflate.findViewById(R.id.sticky_post);
        mCancel = (TextView) inflate.findViewById(R.id.cancel);
        mDeleteItem.setOnClickListener(this);
        mStickyPostItem.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * 设置主题数据
     */
    private void initThemeData() {
        // Requests the first page of up to 20 topics for the circle. Failures are ignored, and the
        // header list stays as it was.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("pageIndex", "1");
        map.put("pageSize", "20");
        map.put("searchType", "2");
        OkHttpUtils.get()
                .url("https://api.social-app.example/social/social-rest/topic-list")
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("topicResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mHomeSquareTopicData = new Gson().fromJson(response, HomeSquareTopicData.class);
                            if (mHomeSquareTopicData.getCode() == 0) {
                                if (mHomeSquareTopicData.getData() != null && mHomeSquareTopicData.getData().size() > 0) {
                                    // New topics are appended to topicData, and then that same
                                    // list is handed to the adapter.
                                    topicData.addAll(mHomeSquareTopicData.getData());
                                    mCircleTopicAdapter.setNewData(topicData);

                                }

                            }

                        }

                    }
                });
    }

    /**
     * 获取圈子广场动态数据
     *
     * @param startId
     * @param refreshType
     */
    private void initData(String startId, String refreshType) {
        // startId 0 marks a full load, while load-more passes the squareInfoId of the last post in
        // the list. refreshType is passed as given: 2 from lazyLoad and pull-to-refresh, 1 from
        // load-more and from the reload after un-pinning.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("circleId", circleId);
        map.put("startId", startId);
        map.put("refreshType", refreshType);
        map.put("orderType", orderType);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/circle-lastest-square-list")
                .params(map)
                .build()
                .execute(new CircleSquareCallBack());

    }

    /**
     * 圈子广场动态列表回调
     */
    private class CircleSquareCallBack extends StringCallback {
        //        WHICHPUSH 判断是否为下拉 跟加载更多

        @Override
        public void onError(Call call, Exception e, int id) {
            // The refresh spinner stops in either case. The footer shows a load failure only for a
            // load-more, so the user can retry that page.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);

            }
            if (!WHICHPUSH) {
                mCircleSquareAdapter.loadMoreFail();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            // ButterKnife clears bound fields on unbind, so a reply arriving after the view is
            // gone finds swipeRefresh null.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);

            }
            if (!TextUtils.isEmpty(response)) {
                // Each reply replaces mNewCircleSquareData. Once a non-empty reply is parsed,
                // every path below ends with loadMoreComplete, so the footer leaves its loading
                // state.
                mNewCircleSquareData = new Gson().fromJson(response, NewCircleSquareData.class);
                if (mNewCircleSquareData.getCode() == 0) {
                    if (mNewCircleSquareData.getData() != null) {
                        if (WHICHPUSH) {
                            // A full load starts from an empty list; a load-more keeps what is
                            // already there.
                            mTopSquareInfoListBeans.clear();
                        }
                        // Pinned posts are taken only on a full load, and each is flagged as
                        // pinned and as a circle post. For example, a reply with 2 pinned and 10
                        // latest posts yields 12 entries, with the pinned ones at indexes 0 and 1.
                        if (mNewCircleSquareData.getData().getTopSquareInfoList().size() > 0 && WHICHPUSH) {
                            for (int i = 0; i < mNewCircleSquareData.getData().getTopSquareInfoList().size(); i++) {
                                mNewCircleSquareData.getData().getTopSquareInfoList().get(i).setTop(true);
                                mNewCircleSquareData.getData().getTopSquareInfoList().get(i).setCircle(true);
                            }
                            mTopSquareInfoListBeans.addAll(mNewCircleSquareData.getData().getTopSquareInfoList());
                        }


                        if (mNewCircleSquareData.getData().getLastestSquareInfoList().size() > 0) {
                            for (int i = 0; i < mNewCircleSquareData.getData().getLastestSquareInfoList().size(); i++) {

                                // Latest posts are flagged as circle posts but keep whatever pin
                                // flag they were parsed with.
                                mNewCircleSquareData.getData().getLastestSquareInfoList().get(i).setCircle(true);

                            }
                            if (WHICHPUSH) {
                                // On refresh, the adapter's data becomes mTopSquareInfoListBeans,
                                // which holds the pinned posts followed by the latest items.
                                mTopSquareInfoListBeans.addAll(mNewCircleSquareData.getData().getLastestSquareInfoList());
                                mCircleSquareAdapter.setNewData(mTopSquareInfoListBeans);
                            } else {
                                // Load-more appends to the adapter's data, which is the same
                                // backing list, so the next load-more sees the new last post.
                                mCircleSquareAdapter.addData(mNewCircleSquareData.getData().getLastestSquareInfoList());
                            }
                            // True here, because this branch is reached only when the reply
                            // brought latest posts. An empty page takes the else branch below and
                            // clears the flag.
                            if (mNewCircleSquareData.getData().getLastestSquareInfoList() == null || mNewCircleSquareData.getData().getLastestSquareInfoList().size() == 0) {
                                hasNext = false;
                            }else{
                                hasNext = true;
                            }
                            mCircleSquareAdapter.loadMoreComplete();
                        } else {
                            // No latest posts: the backing list is shown as it stands (only pinned
                            // posts after a full load), and paging stops.
                            mCircleSquareAdapter.setNewData(mTopSquareInfoListBeans);
                            hasNext = false;
                            mCircleSquareAdapter.loadMoreComplete();
                        }
                    } else {
                        // No data object: the list is shown unchanged, and paging stops.
                        mCircleSquareAdapter.setNewData(mTopSquareInfoListBeans);
                        hasNext = false;
                        mCircleSquareAdapter.loadMoreComplete();
                    }

                } else {
                    // A non-zero code is handled like missing data, and no message is shown.
                    mCircleSquareAdapter.setNewData(mTopSquareInfoListBeans);
                    hasNext = false;
                    mCircleSquareAdapter.loadMoreComplete();
                }
            }

        }
    }


    /**
     * 接收删除信息
     *
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType type) {
        // Every registered instance receives the event; only the one the user is looking at acts,
        // so sibling fragments leave their lists alone. The adapter holds the backing list, so one
        // remove drops the index from both.
        if (type.getId() == Constant.REMOVEDYNAMICCIRCLE && getUserVisibleHint()) {
            mCircleSquareAdapter.remove(type.getIndex());
        }
    }

    /**
     * Registration here pairs with unregistering in onDestroyView, so each view lifetime registers
     * once. EventBus throws if an instance registers twice without unregistering in between.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 置顶内容
     */
    private void changeTopState() {
        // Asks the server to flip the pin of the post captured by the action button: isTop is sent
        // as 0 when the post is pinned now and 1 when it is not.
        Map map = new HashMap();
        map.put("squareInfoId", String.valueOf(mSquareInfoId));
        if (isTop) {
            map.put("isTop", "0");
        } else {
            map.put("isTop", "1");
        }
        Log.d("circleSquare", "initData: " + map.toString());
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/swtich-square-top")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("to_top", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData data = new Gson().fromJson(response, BaseBooleanData.class);
                            if (data.getCode() == 0) {
                                if (data.isData()) {
                                    //操作置顶数据
                                    HomePageDynamicData.DataBean dynamicData = mTopSquareInfoListBeans.get(mPosition);
                                    // On success, un-pinning reloads the whole feed from startId 0
                                    // so the server's order is shown again. Pinning moves the
                                    // entry locally: a post at position 5 is removed there,
                                    // flagged as pinned and inserted at position 0.
                                    if (dynamicData.isTop()) {
                                        WHICHPUSH = true;
                                        initData("0", "1");

                                    } else {
                                        dynamicData.setTop(true);
                                        mCircleSquareAdapter.remove(mPosition);
                                        mCircleSquareAdapter.addData(0, dynamicData);
                                    }


                                }
                            } else {
                                // A refusal from the server shows its message; network errors are
                                // ignored.
                                ToastUtil.showToast(getActivity(), String.valueOf(data.getResultMsg()));
                            }


                        }

                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onStop() {
        super.onStop();
        // releaseVoice runs on stop, on view destruction and on destroy. The null check covers
        // lifecycle calls made before init has built the adapter.
        if(mCircleSquareAdapter!=null)
            mCircleSquareAdapter.releaseVoice();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // After this, views are unbound and events no longer reach onEvent.
       unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if(mCircleSquareAdapter!=null)
            mCircleSquareAdapter.releaseVoice();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCircleSquareAdapter!=null)
            mCircleSquareAdapter.releaseVoice();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onClick(View view) {
        // Every dialog action closes the dialog. Delete and pin start their requests first, and
        // those requests read the fields captured at the last action-button tap.
        switch (view.getId()) {
            case R.id.cancel:
                mAlertDialog.dismiss();
                break;
            case R.id.delete:
                deleteItem();
                mAlertDialog.dismiss();
                break;
            case R.id.sticky_post:
                changeTopState();
                mAlertDialog.dismiss();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs after a 100 ms delay. Without more pages the footer shows the end. Otherwise the
        // next page starts after the last post's squareInfoId: a last post with id 880 sends
        // startId 880 with refreshType 1. With an empty list, no request is sent.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!hasNext) {
                    mCircleSquareAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    if (mTopSquareInfoListBeans.size() != 0) {
                        initData(String.valueOf(mTopSquareInfoListBeans.get(mTopSquareInfoListBeans.size()-1).getSquareInfoId()), "1");
                    }
                }
            }
        }, 100);
    }

    /**
     * 删除动态
     */
    private void deleteItem() {
        // Shows a progress dialog, then asks the server to delete the post at mPosition. The
        // dialog is removed on error and after any reply, including a refused one, which shows no
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());

        }
        mProgressDialog.loadDialog("正在删除……");
        Map<String, String> map = new HashMap<>();
        map.put("squareInfoId", String.valueOf(mTopSquareInfoListBeans.get(mPosition).getSquareInfoId()));
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/delete-square")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.removeDialog();
                        ToastUtil.showToast(getActivity(), "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("deleteResponse", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseBooleanData data = new Gson().fromJson(response, BaseBooleanData.class);
                            if (data.getCode() == 0) {
                                // On success the entry is removed from the backing list, which is
                                // also the adapter's data, so notifyDataSetChanged is enough to
                                // redraw.
                                if (data.isData()) {
                                    //删除数据，刷新适配器
                                    mTopSquareInfoListBeans.remove(mPosition);
                                    mCircleSquareAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        mProgressDialog.removeDialog();

                    }
                });
    }

}
