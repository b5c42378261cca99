/*
 * Shows a paged list of square posts for one topic, loaded from a list endpoint into a
 * HomePageDynamicAdapter with pull-to-refresh and load-more. The arguments supply topicId and
 * orderType; lazyLoad and refresh request the first page, and load-more requests the page after
 * the last loaded post's squareInfoId, with WHICHPUSH telling the shared callback whether to
 * replace or append. The fragment keeps its own list beside the adapter's data and removes entries
 * from both at the same index after a delete or a removal event, so their positions must stay
 * aligned. A per-item button opens a manage dialog, a delete screen or a report screen depending
 * on who the user is.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.DeleteDynamicActivity;
import com.example.android.dope.activity.DynamicDetailActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.adapter.HomePageDynamicAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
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

/**
 * Acts as the click listener for the release button and the dialog's items, and as the adapter's
 * load-more listener.
 */
@SuppressLint("ValidFragment")
public class TopicSquareFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private CustomPopupWindow popWindow;
    private HomePageDynamicAdapter mCircleSquareAdapter;
    /**
     * Parallel copy of the loaded posts; item clicks, deletes and load-more paging read it by
     * adapter position, so every add or remove must also be applied to the adapter.
     */
    private List<HomePageDynamicData.DataBean> mTopSquareInfoListBeans;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView mDeleteItem;
    private boolean isTop;
    /**
     * mSquareInfoId, isTop and mPosition record the post whose button was last tapped; deleteItem
     * later removes the post at mPosition.
     */
    private int mSquareInfoId;
    private int mPosition;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    private String orderType;

    @Override
    protected int setContentView() {
        return R.layout.fragment_circle_square;
    }

    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.image)
    ImageView image;

    private ProgressDialog mProgressDialog;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onStop() {
        super.onStop();
        // Voice playback is released on stop, on view destruction and on destroy; the null check
        // covers calls that come before init has created the adapter.
        if (mCircleSquareAdapter != null)
            mCircleSquareAdapter.releaseVoice();
    }

    @Override
    protected void init() {
        mProgressDialog = new ProgressDialog(getActivity());
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // getArguments() must not be null here; topicId defaults to 0, while a missing orderType
        // stays null and is put into the request map as null.
        topicId = bundle.getInt("topicId", 0);
        orderType = bundle.getString("orderType");
        initView();
    }

    @Override
    protected void lazyLoad() {
        WHICHPUSH = true;
        // The first page uses startId "0" and refreshType "2"; WHICHPUSH set to true makes the
        // callback replace the list.
        initData("0", "2");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers for EventBus events once the base class has inflated the view; onDestroyView
        // unregisters, and the two must stay paired because EventBus throws on a second
        // registration of the same subscriber.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mCircleSquareAdapter != null)
            mCircleSquareAdapter.releaseVoice();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroy() {
        super.onDestroy();
        if (mCircleSquareAdapter != null)
            mCircleSquareAdapter.releaseVoice();
    }

    private int topicId;

    /**
     * Compared with the current user's id to decide whether the manage dialog opens; it stays 0
     * until setCreateId is called.
     */
    private int createId;

    public void setCreateId(int createId) {
        this.createId = createId;
    }


    private void initView() {
        mTopSquareInfoListBeans = new ArrayList<>();
        mCircleSquareAdapter = new HomePageDynamicAdapter(mTopSquareInfoListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCircleSquareAdapter.bindToRecyclerView(recyclerView);
        // The empty view shows while the adapter has no items; a preload number of 3 triggers
        // load-more once the user scrolls within three items of the end.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_content_layout, null, false);
        mCircleSquareAdapter.setEmptyView(view);
        mCircleSquareAdapter.isFirstOnly(true);
        mCircleSquareAdapter.setEnableLoadMore(true);
        mCircleSquareAdapter.setPreLoadNumber(3);
        mCircleSquareAdapter.setOnLoadMoreListener(this, recyclerView);
        mCircleSquareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WHICHPUSH = true;
                // Resets the paging state so the callback clears the list and recomputes hasNext
                // from the fresh first page.
                index = 1;
                initData("0", "2");
            }
        });
        mCircleSquareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int more = mTopSquareInfoListBeans.get(position).getSquareInfoId();
                // Posts whose squareInfoId is zero or negative do not open a detail page.
                if (more <= 0) {
                    return;
                }
                startActivity(new Intent(getActivity(), DynamicDetailActivity.class).putExtra("squareInfoId", mTopSquareInfoListBeans.get(position).getSquareInfoId() + ""));
            }
        });
        mCircleSquareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.but:
                        mPosition = position;
                        isTop = mTopSquareInfoListBeans.get(position).isTop();
                        mSquareInfoId = mTopSquareInfoListBeans.get(position).getSquareInfoId();
                        int userId = Util.getUserInfoData().getData().getUserId();
                        // Three cases: if createId matches the user, the manage dialog shows with
                        // its sticky label chosen from isTop; otherwise the post's own author gets
                        // the delete screen with the position and the whole list; anyone else gets
                        // the report screen.
                        if (createId == userId) {
                            if (isTop) {
                                mStickyPostItem.setText("取消置顶");
                            } else {
                                mStickyPostItem.setText("置顶内容");
                            }
                            mAlertDialog.show();
                        } else if (userId == mTopSquareInfoListBeans.get(position).getUserId()) {
                            // The cast holds because the list is the ArrayList created in
                            // initView, which is only cleared and refilled, never replaced.
                            startActivity(new Intent(getActivity(), DeleteDynamicActivity.class).putExtra("position", position).putExtra("circleData", (Serializable) mTopSquareInfoListBeans));
                            getActivity().overridePendingTransition(R.anim.activity_in_anim, 0);

                        } else {
                            // The report screen receives the post's squareInfoId under the
                            // "userId" extra.
                            startActivity(new Intent(getActivity(), PartyReportDialogActivity.class).putExtra("type", "square").putExtra("userId", String.valueOf(mTopSquareInfoListBeans.get(position).getSquareInfoId())));
                            getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        alertDialog();
        /**
         * 發布動態
         */
        release.setOnClickListener(this);
    }

    /**
     * item 刪除/置頂圖層
     */
    private TextView mStickyPostItem;
    private TextView mCancel;

    private void alertDialog() {
        // The dialog is built once and reused, with the sticky-post label rewritten before each
        // show; its three items send their clicks to this fragment's onClick.
        mBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogActivityStyle);
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View view = View.inflate(getActivity(), R.layout.dialog_circle_square_item, null);
        mAlertDialog.setView(view);
        mDeleteItem = (TextView) view.findViewById(R.id.delete);
        mStickyPostItem = (TextView) view.findViewById(R.id.sticky_post);
        mCancel = (TextView) view.findViewById(R.id.cancel);
        mDeleteItem.setOnClickListener(this);
        mStickyPostItem.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * true means the next response replaces the list (first load or refresh), false means it is
     * appended (load-more); hasNext turns false after an empty page, a null data field or a
     * nonzero code.
     */
    private boolean WHICHPUSH = true;
    private boolean hasNext = true;
    private int index = 1;

    private void initData(String startId, String refreshType) {
        // Example: a load-more after a list ending in post 57 sends pageSize "10", the topicId,
        // startId "57" and refreshType "1".
        Map<String, String> map = new HashMap();
        map.put("pageSize", "10");
        map.put("topicId", topicId + "");
        map.put("startId", startId);
        map.put("refreshType", refreshType);
        map.put("orderType", orderType);
        Log.d("circleSquare", "initData: " + map.toString());
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.groupshare.example/social/social-rest/topic-square-list").params(map).build().execute(new CircleSquareCallBack());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType anyEventType) {
        // Removes only while this fragment is the visible one, so other instances that receive the
        // same event keep their lists; the event's index must match this list's positions.
        if (anyEventType.getId() == Constant.REMOVEDYNAMICCIRCLE) {
            if (getUserVisibleHint()) {
                mCircleSquareAdapter.remove(anyEventType.getIndex());
                mTopSquareInfoListBeans.remove(anyEventType.getIndex());
            }
        }
    }

    private class CircleSquareCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // A failed refresh only stops the spinner; a failed load-more is reported to the
            // adapter so it shows its load-failed footer.
            if (!WHICHPUSH) {
                mCircleSquareAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            HomePageDynamicData homePageDynamicData = new Gson().fromJson(response, HomePageDynamicData.class);
            if (homePageDynamicData.getCode() == 0) {
                if (homePageDynamicData.getData() != null) {
                    if (WHICHPUSH) {
                        mTopSquareInfoListBeans.clear();
                    }
                    // Every item in the page is flagged as a topic post before it reaches the
                    // adapter.
                    for (int i = 0; i < homePageDynamicData.getData().size(); i++) {
                        homePageDynamicData.getData().get(i).setTopic(true);
                    }
                    if (WHICHPUSH) {
                        mCircleSquareAdapter.setNewData(homePageDynamicData.getData());
                    } else {
                        mCircleSquareAdapter.addData(homePageDynamicData.getData());
                    }
                    mTopSquareInfoListBeans.addAll(homePageDynamicData.getData());
                    // Example: a page of 10 posts keeps hasNext true; a later empty page sets it
                    // false, so the next load-more calls loadMoreEnd instead of sending a request.
                    if (homePageDynamicData.getData() == null || homePageDynamicData.getData().size() == 0) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    mCircleSquareAdapter.loadMoreComplete();
                } else {
                    hasNext = false;
                    mCircleSquareAdapter.loadMoreComplete();
                }
            } else {
                hasNext = false;
                mCircleSquareAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                mAlertDialog.dismiss();
                break;
            case R.id.delete:
                deleteItem();
                mAlertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs the check 100 ms later on the RecyclerView's message queue; when the list is empty,
        // no request is sent.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mCircleSquareAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    if (mTopSquareInfoListBeans.size() != 0) {
                        //赋值startId
                        index = index + 1;
                        // startId is the squareInfoId of the last loaded post, and refreshType "1"
                        // marks the request as a next-page load.
                        initData(String.valueOf(mTopSquareInfoListBeans.get(mTopSquareInfoListBeans.size() - 1).getSquareInfoId()), "1");
                    }
                }
            }
        }, 100);
    }

    /**
     * 删除动态
     */
    private void deleteItem() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.loadDialog("正在删除……");
        Map<String, String> map = new HashMap<>();
        // mPosition is the post chosen by the last button tap; its id is read now, but the removal
        // happens at mPosition when the response arrives.
        map.put("squareInfoId", String.valueOf(mTopSquareInfoListBeans.get(mPosition).getSquareInfoId()));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.groupshare.example/social/social-rest/delete-square").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgressDialog.removeDialog();
                ToastUtil.showToast(getActivity(), "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("deleteResponse", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData dd = new Gson().fromJson(response, BaseBooleanData.class);
                    // The post is removed from both lists only when the server answers with code 0
                    // and data true; the progress dialog closes in every case.
                    if (dd.getCode() == 0 && dd.isData()) {
                        mTopSquareInfoListBeans.remove(mPosition);
                        mCircleSquareAdapter.remove(mPosition);
                    }
                }
                mProgressDialog.removeDialog();
            }
        });
    }
}
