/*
 * Lists the circles that belong to one interest, ten per page, from the circle-list-by-interest
 * endpoint, and opens a circle when its row is tapped. The interest id and name come from the
 * launching Intent: the name becomes the title and the id is sent with every request.
 * Pull-to-refresh and load-more set the shared fields WHICHPUSH and index before calling initData.
 * AllCircleBack then either replaces or appends rows and gives the list back to the adapter, and
 * on failure it undoes a load-more step. A no-network overlay is shown at start-up when there is
 * no connection and is hidden by the first response.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.MoreToAllCircleAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.MoreToAllCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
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

public class MoreToAllCircleActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.noNetWork)
  RelativeLayout noNetWork;
  @BindView(R.id.no_net_work_but)
  ImageView noNetWorkBut;
  @BindView(R.id.no_new_text)
  TextView noNewText;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  private MoreToAllCircleAdapter mMoreToAllCircleAdapter;
  private MoreToAllCircleData mMoreToAllCircleData;
  /**
   * The rows the adapter shows; item clicks index into this list, which stays aligned because
   * setNewData is always given this same reference.
   */
  private List<MoreToAllCircleData.DataBean> mDataBeans;
  private ProgressDialog mProgressDialog;

  /**
   * Both values are read from the Intent extras of the same names; interestId goes into every
   * request as a query parameter.
   */
  private String interestId, interestName;

  /**
   * True makes the next response replace the rows; false makes it append.
   */
  private boolean WHICHPUSH = true;
  /**
   * 1-based page number sent as pageIndex.
   */
  private int index = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_to_all_circle);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    mProgressDialog = new ProgressDialog(this);
    interestId = getIntent().getStringExtra("interestId");
    interestName = getIntent().getStringExtra("interestName");
    title.setText(interestName);
    mMoreToAllCircleData = new MoreToAllCircleData();
    mDataBeans = new ArrayList<>();
    mMoreToAllCircleAdapter = new MoreToAllCircleAdapter(mDataBeans);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mMoreToAllCircleAdapter.bindToRecyclerView(recyclerView);
    mMoreToAllCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row position selects the bean whose circle id, turned into a string, is passed to
        // CircleActivity as the circleId extra.
        startActivity(new Intent(MoreToAllCircleActivity.this, CircleActivity.class)
            .putExtra("circleId", String.valueOf(mDataBeans.get(position).getCircleId())));
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        WHICHPUSH = true;
        // A refresh restarts at page 1 whatever page load-more had reached.
        index = 1;
        initData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        WHICHPUSH = false;
        // The page is advanced before the request, e.g. from 2 to 3, so pageIndex=3 is requested.
        index++;
        initData();
      }
    });
    // The overlay is only shown from here; the next response that arrives hides it.
    if (!NetworkUtils.checkNet(this)) {
      noNetWork.setVisibility(View.VISIBLE);
    }
    back.setOnClickListener(this);
    noNetWorkBut.setOnClickListener(this);
  }

  private void initData() {
    mProgressDialog.loadDialog("正在加载……");
    Map<String, String> map = new HashMap<>();
    map.put("pageIndex", String.valueOf(index));
    map.put("pageSize", "10");
    // Each page is filtered by the interest taken from the Intent, e.g.
    // pageIndex=1&pageSize=10&interestId=<extra>.
    map.put("interestId", interestId);
    GetBuilder getBuilder = OkHttpUtils
        .get()
        .headers(DopeOkHttpUtils.setHeaders(this))
        .url("https://api.social.example/social/social-rest/circle-list-by-interest");
    getBuilder.params(map).build().execute(new AllCircleBack());
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.no_net_work_but:
        // The retry repeats the request with the current index and WHICHPUSH unchanged.
        initData();
        break;
    }
  }

  private class AllCircleBack extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int i) {
      // The index > 1 guard keeps the page number from dropping below 1; a failed request for page
      // 3 sets index back to 2.
      if (!WHICHPUSH && index > 1) {
        index--;
      }
      mProgressDialog.removeDialog();
      Util.cancleRefresh(refreshLayout);
    }

    @Override
    public void onResponse(String response, int i) {
      Log.d("allCircle", "onResponse: " + response);
      // The overlay is hidden before parsing, so even a response without rows clears it.
      noNetWork.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(response)) {
        mMoreToAllCircleData = new Gson().fromJson(response, MoreToAllCircleData.class);
        // A non-zero code, a null data list or an empty page leaves the rows unchanged.
        if (mMoreToAllCircleData.getCode() == 0 && mMoreToAllCircleData.getData() != null && mMoreToAllCircleData.getData().size() > 0) {
          if (WHICHPUSH) {
            mDataBeans.clear();
            // After a refresh, mDataBeans points at the list parsed from this response, and later
            // load-more pages are appended to that list.
            mDataBeans = mMoreToAllCircleData.getData();
          } else {
            mDataBeans.addAll(mMoreToAllCircleData.getData());
          }
          // Gives the adapter the current mDataBeans reference, which after a refresh is the newly
          // parsed list.
          mMoreToAllCircleAdapter.setNewData(mDataBeans);
        }
      }
      // Runs for every response, so the dialog and refresh indicator end here; onError ends them
      // when the request fails.
      mProgressDialog.removeDialog();
      Util.cancleRefresh(refreshLayout);
    }
  }
}
