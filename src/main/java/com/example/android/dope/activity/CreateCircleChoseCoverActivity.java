/*
 * Lets the user choose one network cover image for an interest and hands its id and URL back to
 * the activity that started this one. initData loads 32 covers per page for the interestId from
 * the intent into a four-column grid. Pull-to-refresh replaces the rows, and the adapter's
 * load-more callback appends pages while hasNext is true. A single selection is tracked through
 * mPosition and the select flags on the rows. The Complete button is enabled only while a row is
 * selected, and it returns the choice through setResult with code 1000.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CreateCircleChoseCoverAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CreateCircleImageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CreateCircleChoseCoverActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CreateCircleChoseCoverAdapter mCreateCircleChoseCoverAdapter;
    @BindView(R.id.refreshLayout)
    BaseSwipeRefreshLayout refreshLayout;
    /**
     * index is the one-based page number. mPosition is the position of the selected row, or -1
     * when nothing is selected.
     */
    private int index = 1, mPosition = -1;
    /**
     * hasNext starts false and is set after each successful page. which is true for a refresh,
     * when rows are replaced, and false for load more, when rows are appended.
     */
    private boolean hasNext = false, which = true;
    private List<CreateCircleImageData.DataBean> mDataBeans;
    private CreateCircleImageData mCreateCircleImageData;
    /**
     * interestId comes from the intent. coverUrl and coverId hold the current selection and are
     * empty strings after a deselect or a refresh.
     */
    private String interestId, coverUrl, coverId;
    /**
     * Result code sent back on Complete. It equals the request code that
     * CreateCircleChoseCoverDialogActivity uses to start this screen.
     */
    private int CHOSECOVER = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle_chose_cover);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        interestId = getIntent().getStringExtra("interestId");
        mDataBeans = new ArrayList<>();
        mCreateCircleChoseCoverAdapter = new CreateCircleChoseCoverAdapter(mDataBeans);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mCreateCircleChoseCoverAdapter);
        // The adapter calls onLoadMoreRequested when the grid scrolls to its end.
        mCreateCircleChoseCoverAdapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                which = true;
                index = 1;
                initData();
            }
        });
        mCreateCircleChoseCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row again toggles it off and clears mPosition. Complete
                // then turns grey and disabled. For example, tapping 5 while 5 is selected leaves
                // nothing selected.
                if (position == mPosition) {
                    mDataBeans.get(position).setSelect(!mDataBeans.get(position).isSelect());
                    mPosition = -1;
                    if (mDataBeans.get(position).isSelect()) {
                        complete.setSelected(true);
                        complete.setEnabled(true);
                        complete.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        complete.setSelected(false);
                        complete.setEnabled(false);
                        complete.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                    }
                } else {
                    // Selecting a different row first clears the old one, so at most one row is
                    // ever marked. For example, with 2 selected, tapping 5 unmarks 2 and sets
                    // mPosition to 5.
                    if (mPosition != -1) {
                        mDataBeans.get(mPosition).setSelect(false);
                    }
                    mDataBeans.get(position).setSelect(true);
                    mPosition = position;
                    complete.setSelected(true);
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.black));
                }
                // Refreshes the whole grid because up to two rows change their selection state.
                mCreateCircleChoseCoverAdapter.notifyDataSetChanged();
                // Copies the tapped row's material id and info into the result fields, or blanks
                // them when the tap removed the selection.
                if (mDataBeans.get(position).isSelect()){
                    coverId = String.valueOf(mDataBeans.get(position).getMaterialId());
                    coverUrl = mDataBeans.get(position).getMaterialInfo();
                }else {
                    coverId = "";
                    coverUrl = "";
                }
            }
        });
        complete.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "32");
        params.put("interestId", interestId);
        Log.d("getCircleCover", "initData: " + params);
        OkHttpUtils.get()
                .url("https://api.circles.example/social/social-rest/circle-cover-list").headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check covers a callback that arrives after the views were
                        // unbound.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A failed load more rolls the page back so that a retry asks for the same
                        // page. loadMoreFail lets the adapter show its retry state.
                        if (!which) {
                            index--;
                            mCreateCircleChoseCoverAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        Log.d("getCircleCover", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mCreateCircleImageData = new Gson().fromJson(response, CreateCircleImageData.class);
                            if (mCreateCircleImageData.getCode() == 0) {
                                if (mCreateCircleImageData.getData() != null) {
                                    // A refresh replaces the rows, so the old mPosition and cover
                                    // no longer match any row. They are reset, and Complete is
                                    // disabled until a new tap.
                                    if (which) {
                                        mPosition = -1;
                                        coverId = "";
                                        coverUrl = "";
                                        complete.setSelected(false);
                                        complete.setEnabled(false);
                                        complete.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                                        mDataBeans.clear();
                                        mCreateCircleChoseCoverAdapter.setNewData(mCreateCircleImageData.getData());
                                    } else {
                                        mCreateCircleChoseCoverAdapter.addData(mCreateCircleImageData.getData());
                                    }
                                    mDataBeans.addAll(mCreateCircleImageData.getData());
                                    // A full page of 32 suggests more may follow. For example, 32
                                    // rows gives true, while 20 rows gives false, and the next
                                    // load-more request ends the list.
                                    hasNext = mCreateCircleImageData.getData().size() >= 32;
                                    mCreateCircleChoseCoverAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The load-more decision runs 100 ms later on the grid's message queue. An exhausted list
        // is closed with loadMoreEnd, and any other list fetches the next page as an append.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasNext) {
                    mCreateCircleChoseCoverAdapter.loadMoreEnd();
                } else {
                    index++;
                    which = false;
                    initData();
                }
            }
        }, 100);
    }

    @Override
    public void setStatusBarColor() {
        // Uses a black status bar with light icons that fits the system windows. keyboardEnable
        // lets the bar library adjust the layout when the keyboard shows.
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).statusBarDarkFont(false)
                .keyboardEnable(true).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closing with back sets no result, so the caller receives a null data intent.
                finish();
                break;
            case R.id.complete:
                // The intent only carries the two extras back to the caller's onActivityResult and
                // is not started. The result code is 1000, not RESULT_OK.
                setResult(CHOSECOVER, new Intent(this, CreateCircleChoseCoverDialogActivity.class)
                        .putExtra("circleCoverId", coverId)
                        .putExtra("circleCover", coverUrl));
                finish();
                break;
            default:
                break;

        }

    }
}
