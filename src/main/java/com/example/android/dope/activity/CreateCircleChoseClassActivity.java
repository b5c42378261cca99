/*
 * Shows a paged list of interests in a three-column grid and opens CreateCircleActivity with the
 * interest the user taps. initData requests one page of 20 rows for the current index. The
 * StringCallback then either replaces the rows or appends to them, depending on the which flag.
 * The refresh and load-more listeners set index and which before each request, because the
 * callback reads both fields only when the response arrives. mDataBeans holds the rows in the
 * order they are shown, so a tapped position can be turned back into an interestId.
 */
package com.example.android.dope.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CreateCircleChoseClassAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CreateCircleChoseClassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private GridLayoutManager mGridLayoutManager;
    private CreateCircleChoseClassAdapter mCreateCircleChoseClassAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ChoseInterestData mChoseInterestData;
    /**
     * Rows in display order, read by the item click listener. A refresh clears it and each page's
     * rows are appended, so it follows the same order as the adapter.
     */
    private List<ChoseInterestData.DataBean> mDataBeans;
    /**
     * One-based page number sent as pageIndex. A refresh resets it to 1, load more increments it,
     * and a failed load more rolls it back.
     */
    private int index = 1;
    /**
     * True when the next response should replace the list (first load or refresh), false when it
     * should be appended (load more).
     */
    private boolean which = true ;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle_chose_class);
        ButterKnife.bind(this);
        // Places the toolbar below the status bar and uses dark status bar icons, because the
        // screen has a light background.
        ImmersionBar.with(this).titleBar(toolbar,false).statusBarDarkFont(true).init();
        initView();
        // The first load runs with index 1 and which true, so page 1 fills the empty list.
        initData();
    }

    private void initView() {
        mChoseInterestData = new ChoseInterestData();
        mDataBeans = new ArrayList<>();
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mCreateCircleChoseClassAdapter = new CreateCircleChoseClassAdapter(mDataBeans);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The header is inflated without a parent and handed to the adapter, which shows it above
        // the grid.
        View headerView = LayoutInflater.from(this).inflate(R.layout.create_circle_chose_class_header, null);
        mCreateCircleChoseClassAdapter.setHeaderView(headerView);
        mCreateCircleChoseClassAdapter.bindToRecyclerView(recyclerView);
        mCreateCircleChoseClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The interestId is sent as a String extra. finish() takes this picker off the
                // back stack, so pressing back in CreateCircleActivity does not return here.
                startActivity(new Intent(CreateCircleChoseClassActivity.this, CreateCircleActivity.class)
                        .putExtra("interestId", String.valueOf(mDataBeans.get(position).getInterestId())));
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                which = true ;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                index++;
                which = false ;
                initData();
            }
        });

        back.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "20");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circles.example/social/social-rest/interest-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from a failed load more so the next attempt asks
                        // for the same page again. For example, if page 3 fails, index drops to 2
                        // and the next load more requests 3. The index > 1 check keeps it from
                        // falling below 1.
                        if (!which && index > 1) {
                            index--;
                        }
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("choseInterest", "onResponse: " + response);
                        // An empty body, a code other than 0, or an empty data list leaves the
                        // rows as they are. Only the refresh state is reset below.
                        if (!TextUtils.isEmpty(response)) {
                            mChoseInterestData = new Gson().fromJson(response, ChoseInterestData.class);
                            if (mChoseInterestData.getCode() == 0) {
                                if (mChoseInterestData.getData() != null && mChoseInterestData.getData().size() > 0) {
                                    if (which){
                                        // Cleared before the refill so that a refresh does not
                                        // leave the old pages after the new first page.
                                        mDataBeans.clear();
                                        mCreateCircleChoseClassAdapter.setNewData(mChoseInterestData.getData());
                                    }else {
                                        mCreateCircleChoseClassAdapter.addData(mChoseInterestData.getData());
                                    }
                                    mDataBeans.addAll(mChoseInterestData.getData());
                                }
                            }
                        }
                        // Runs on success and on an ignored response alike, so the refresh or
                        // load-more spinner always stops.
                        Util.cancleRefresh(refreshLayout);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it simply closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
