/*
 * Shows one user's posts, chosen by searchId, in a pull-to-refresh list that fetches them from a
 * server in pages of ten. initView builds the adapter and wires the refresh and load-more gestures
 * to initData. Each response goes to a DynamicCallBack, which either replaces mDataBeans or
 * appends to it, following the WHICHPUSH value it captured. Tapping an item's button opens a
 * delete screen for the user's own post or a report screen for anyone else's, and an EventBus
 * event removes a post by index. Lifecycle callbacks release the adapter's voice playback and
 * interrupt the last request thread.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.DeleteDynamicActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.adapter.HomePageDynamicAdapter;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HomePageDynamicFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work)
    LinearLayout noNetWork;

    private MediaPlayer mMediaPlayer;
    private String searchId;
    Unbinder unbinder;
    /**
     * Backing list for the adapter. A replacing response swaps in the response's own list object,
     * so this reference changes and setNewData hands the new list to the adapter.
     */
    private List<HomePageDynamicData.DataBean> mDataBeans;
    private HomePageDynamicAdapter mHomePageDynamicAdapter;
    /**
     * Last parsed response, passed whole to DeleteDynamicActivity. Until the first response
     * arrives it is the empty instance made in initView.
     */
    private HomePageDynamicData mHomePageDynamicData;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read by DynamicCallBack when its request is made, so the value set for that refresh or
     * load-more decides whether that page replaces or extends mDataBeans.
     */
    private boolean WHICHPUSH = true;//下拉刷新是true 上啦加载是false；
    /**
     * Holds only the most recently started request thread, so the lifecycle cleanup interrupts
     * that one alone.
     */
    private Thread mThread;

    /**
     * This constructor is the only place searchId is set, and every request sends it as
     * searchUserId.
     */
    @SuppressLint("ValidFragment")
    public HomePageDynamicFragment(String searchId) {
        this.searchId = searchId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_dynamic, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // A startId of "0" asks for the first page.
        initData("0");
        return view;

    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mHomePageDynamicData = new HomePageDynamicData();
        mHomePageDynamicAdapter = new HomePageDynamicAdapter(mDataBeans);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        mHomePageDynamicAdapter.bindToRecyclerView(recyclerView);
        mHomePageDynamicAdapter.setEnableLoadMore(true);
        mHomePageDynamicAdapter.setPreLoadNumber(3);
        mHomePageDynamicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mHomePageDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.but:
                        // Compares the logged-in user's id with the post author's id; when they
                        // are equal the post is the user's own.
                        if (Util.getUserInfoData().getData().getUserId() == mDataBeans.get(position).getUserId()) {
                            //点击的是自己的动态
                            startActivity(new Intent(getActivity(), DeleteDynamicActivity.class).putExtra("position", position).putExtra("homePageData", mHomePageDynamicData));
                            getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                        } else {
                            // The report screen is given the post's squareInfoId under the
                            // "userId" key, with type "square".
                            startActivity(new Intent(getActivity(), PartyReportDialogActivity.class).putExtra("type", "square").putExtra("userId", String.valueOf(mDataBeans.get(position).getSquareInfoId())));
                            getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                // Set before any request is built, so every callback created here captures true
                // and replaces the list.
                WHICHPUSH = true;
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                // This always requests the first page. If posts are already shown, a second
                // request starting from the first post's id also runs on a worker thread. Both
                // callbacks replace the list, so whichever finishes last decides what is shown.
                initData("0");
                if (mDataBeans.size() != 0) {
                    final String startId = String.valueOf(mDataBeans.get(0).getSquareInfoId());
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initData(startId);
                        }
                    });
                    mThread.start();
                    Log.d("circleSquare", "onRefresh: " + mDataBeans.get(0).getSquareInfoId());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Callbacks created during this load-more capture false and append their page.
                WHICHPUSH = false;
                if (mDataBeans.size() != 0) {
                    // The next page starts from the last shown post; for example, if that post's
                    // squareInfoId is 120, the request sends startId 120.
                    final String startId = String.valueOf(mDataBeans.get(mDataBeans.size() - 1).getSquareInfoId());
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initData(startId);
                        }
                    });
                    mThread.start();
                    Log.d("circleSquare", "onRefresh: " + mDataBeans.get(mDataBeans.size() - 1).getSquareInfoId());
                } else {
                    // With nothing loaded there is no id to page from, so only the loading
                    // indicator is stopped.
                    Util.cancleRefresh(refreshLayout);
                }
            }
        });
    }

    /**
     * Requests up to 10 posts by searchId, starting at squareInfoId. The result goes to
     * DynamicCallBack, which reads WHICHPUSH when the request is made.
     */
    private void initData(String squareInfoId) {
        Map<String, String> map = new HashMap<>();
        map.put("startId", squareInfoId);
        map.put("pageSize", "10");
        map.put("searchUserId", searchId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.social-app.example/social/social-rest/user-homepage-squareinfo").params(map).build().execute(new DynamicCallBack());
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Handles one request's reply. A new instance is made per request, so each reply keeps its own
     * replace-or-append choice.
     */
    private class DynamicCallBack extends StringCallback {

        /**
         * The field initializer runs when initData constructs the callback, on whichever thread
         * called initData.
         */
        private final boolean replace = WHICHPUSH;

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure only the indicator is stopped; the list and the placeholder are left as
            // they were.
            Util.cancleRefresh(refreshLayout);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.d("homePageResponse", "Dynamic: " + response);
            if (!TextUtils.isEmpty(response)) {
                // The parsed response overwrites mHomePageDynamicData even when its code is
                // nonzero.
                mHomePageDynamicData = new Gson().fromJson(response, HomePageDynamicData.class);
                if (mHomePageDynamicData.getCode() == 0) {
                    // A missing or empty data list changes nothing here, so a load-more past the
                    // last page keeps the current list.
                    if (mHomePageDynamicData.getData() != null && mHomePageDynamicData.getData().size() > 0) {
                        if (replace) {
                            mDataBeans.clear();
                            // The old list is emptied first, then replaced by the response's list,
                            // which later appends extend.
                            mDataBeans = mHomePageDynamicData.getData();
                        } else {
                            mDataBeans.addAll(mHomePageDynamicData.getData());
                        }
                        mHomePageDynamicAdapter.setNewData(mDataBeans);
                        if (noNetWork != null) {
                            noNetWork.setVisibility(View.GONE);
                        }
                    }
                } else if (noNetWork != null) {
                    noNetWork.setVisibility(View.VISIBLE);
                }
            } else if (noNetWork != null) {
                noNetWork.setVisibility(View.VISIBLE);
            }
            // After any outcome, an empty list shows the placeholder. For example, a first load
            // returning code 0 with no data leaves mDataBeans empty, so the placeholder appears.
            if (mDataBeans != null) {
                if (mDataBeans.size() < 1) {
                    if (noNetWork != null) {
                        noNetWork.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Stops the refresh or load-more indicator once the reply has been handled.
            if (refreshLayout != null) {
                Util.cancleRefresh(refreshLayout);
            }
        }
    }

    //eventBus订阅广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        // The index is treated as a position in mDataBeans; the item is removed locally and
        // nothing is re-requested.
        if (event.getId() == Constant.REMOVEDYNAMICHOMEPAGE) {
            mDataBeans.remove(event.getIndex());
            mHomePageDynamicAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Public way to reload from the first page in replace mode.
     */
    public void setWhich() {
        WHICHPUSH = true;
        initData("0");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onStop() {
        super.onStop();
        // The adapter exists only once initView has run, hence the check.
        if (mHomePageDynamicAdapter != null) {
            mHomePageDynamicAdapter.releaseVoice();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which is why noNetWork and refreshLayout are
        // null-checked in the callback.
        unbinder.unbind();
        if (mHomePageDynamicAdapter != null) {
            mHomePageDynamicAdapter.releaseVoice();
        }
        if (mThread != null) {
            // Only the last started thread is interrupted. Setting the field to null keeps
            // onDestroy from interrupting it again.
            mThread.interrupt();
            mThread = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDestroy() {
        super.onDestroy();
        if (mHomePageDynamicAdapter != null) {
            mHomePageDynamicAdapter.releaseVoice();
        }
        // Repeats the view cleanup; the null checks skip whatever onDestroyView already cleared.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

}
