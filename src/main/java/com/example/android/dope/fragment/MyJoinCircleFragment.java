/*
 * Lists circles from the same oneself-circle-list endpoint as MyCircleFragment, but with isCreated
 * set to 0, in a pull-to-refresh RecyclerView. onCreateView binds the views, initView creates the
 * dialog, shared list, adapter and listeners, and then initData sends the request. The callbacks
 * refill the list, toggle the empty placeholder, close the dialog and end the refresh. Tapping a
 * row opens CircleActivity with that circle's id, and tapping the placeholder reloads.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.adapter.UserCircleAdapter;
import com.example.android.dope.data.UserCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyJoinCircleFragment extends Fragment implements View.OnClickListener {

    /**
     * ButterKnife fills these fields in onCreateView and clears them in onDestroyView. The
     * callbacks test layoutNoContent or refreshLayout for null to detect a destroyed view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.layout_no_content)
    RelativeLayout layoutNoContent;
    @BindView(R.id.no_new_text)
    TextView noNewText;


    private int index = 1;

    private UserCircleAdapter mUserCircleAdapter;
    /**
     * The adapter and the item click listener share this list instance, so row positions index
     * directly into it.
     */
    private List<UserCircleData.DataBean> mDataBeans;
    private UserCircleData mUserCircleData;

    private ProgressDialog mProgressDialog;

    //    true 是下拉 false 是上啦
    private boolean WHICHPUSH = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_join_circle, container, false);
        // Binding must come before initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, view);

        // initView creates mProgressDialog and mDataBeans, which initData needs, so it must run
        // first.
        initView();
        initData();
        return view;
    }

    private void initView() {
        noNewText.setText("暂时还没有加入过任何圈子");
        mProgressDialog = new ProgressDialog(getActivity());

        mUserCircleData = new UserCircleData();
        mDataBeans = new ArrayList<>();
        mUserCircleAdapter = new UserCircleAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserCircleAdapter.bindToRecyclerView(recyclerView);
        mUserCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is looked up in mDataBeans, and the numeric circle id is sent
                // as a String extra named circleId.
                startActivity(new Intent(getActivity(), CircleActivity.class)
                        .putExtra("circleId", String.valueOf(mDataBeans.get(position).getCircleId())));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh sets replace mode, so the next response clears the list before adding.
                WHICHPUSH = true;
                index = 1;
                initData();
            }
        });
        // The placeholder shows early when offline at setup, but initData still runs right
        // afterwards.
        if (!NetworkUtils.checkNet(getActivity())) {
            layoutNoContent.setVisibility(View.VISIBLE);
        }
        // Only the placeholder gets a click listener here, because this layout binds no create
        // button.
        layoutNoContent.setOnClickListener(this);
    }

    private void initData() {
        // Opened before each request and closed in every callback path.
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        // "0" selects the other list from the same URL that MyCircleFragment calls with "1".
        map.put("isCreated", "0");
        String url = "https://api.circles.example/social/social-rest/oneself-circle-list";
        OkHttpUtils
                .get()
                .url(url)
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the dialog and the refresh animation are dealt with, and
                        // the placeholder keeps whatever visibility it already had.
                        mProgressDialog.removeDialog();
                        // refreshLayout is null after unbind, so this check skips stopping the
                        // animation once the view is gone.
                        if (refreshLayout != null) {
                            Util.cancleRefresh(refreshLayout);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("myCreateCircle", "onResponse: " + response);
                        // A null placeholder means the view was destroyed, so the code only closes
                        // the dialog and then returns.
                        if (layoutNoContent == null) {
                            mProgressDialog.removeDialog();
                            return;
                        }
                        if (!TextUtils.isEmpty(response)) {
                            mUserCircleData = new Gson().fromJson(response, UserCircleData.class);
                            if (mUserCircleData.getCode() == 0) {
                                if (mUserCircleData.getData() != null && mUserCircleData.getData().size() > 0) {
                                    // WHICHPUSH starts true and is only set to true again, so each
                                    // successful non-empty response clears the list before adding.
                                    if (WHICHPUSH) {
                                        mDataBeans.clear();
                                    }
                                    mDataBeans.addAll(mUserCircleData.getData());
                                    mUserCircleAdapter.setNewData(mDataBeans);
                                    layoutNoContent.setVisibility(View.GONE);
                                }
                            }else {
                                // A non-zero code shows the placeholder but leaves any existing
                                // rows in the list.
                                layoutNoContent.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layoutNoContent.setVisibility(View.VISIBLE);
                        }
                        // The size check covers code 0 with an empty data array, which skips the
                        // branch above.
                        if (mDataBeans.size()<1){
                            layoutNoContent.setVisibility(View.VISIBLE);
                        }
                        mProgressDialog.removeDialog();
                        // Ends the pull-to-refresh animation whether or not a pull started this
                        // request.
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the pending callbacks check before touching views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The placeholder is the only view routed here, and a tap repeats the request.
        switch (v.getId()) {
            case R.id.layout_no_content:
                initData();
                break;
        }
    }
}
