/*
 * Lists circles from the oneself-circle-list endpoint, requested with isCreated set to 1, in a
 * pull-to-refresh RecyclerView. onCreateView binds the views, initView builds the dialog, list,
 * adapter and listeners, and then initData sends the request. That order is required because
 * initData uses the dialog and list that initView creates. Each successful response refills the
 * shared list and hides or shows the empty placeholder. Tapping the placeholder retries the
 * request, tapping a row opens CircleActivity for that circle, and the create button opens
 * CreateCircleChoseClassActivity.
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
import com.example.android.dope.activity.CreateCircleChoseClassActivity;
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

public class MyCircleFragment extends Fragment implements View.OnClickListener {

    /**
     * ButterKnife.bind fills these view fields in onCreateView, and unbind sets them back to null
     * in onDestroyView. The network callbacks read layoutNoContent as null to tell that the view
     * has been destroyed.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.layout_no_content)
    RelativeLayout layoutNoContent;
    @BindView(R.id.create_circle)
    TextView createCircle;

    private int index = 1;

    private UserCircleAdapter mUserCircleAdapter;
    /**
     * The same list instance is handed to the adapter and read by the item click listener, so its
     * order must match the rows on screen.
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
        View view = inflater.inflate(R.layout.fragment_my_circle, container, false);
        // Binding must come before initView, which immediately dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);

        // initView must run first because initData calls mProgressDialog and later fills
        // mDataBeans, and both are created in initView.
        initView();
        initData();
        return view;
    }

    private void initView() {
        noNewText.setText("暂时还没有创建圈子");
        mProgressDialog = new ProgressDialog(getActivity());

        mUserCircleData = new UserCircleData();
        mDataBeans = new ArrayList<>();
        // The adapter shares mDataBeans rather than a copy, so later changes to the list show up
        // once the adapter is notified.
        mUserCircleAdapter = new UserCircleAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserCircleAdapter.bindToRecyclerView(recyclerView);
        mUserCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into mDataBeans, which matches the adapter rows only because
                // both use the same list, and the numeric circle id is passed on as a String
                // extra.
                startActivity(new Intent(getActivity(), CircleActivity.class)
                        .putExtra("circleId", String.valueOf(mDataBeans.get(position).getCircleId())));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh puts the next response into replace mode, so the list is
                // cleared before new rows are added.
                WHICHPUSH = true;
                index = 1;
                initData();
            }
        });
        // Going offline at setup only shows the placeholder early, because onCreateView still
        // calls initData afterwards.
        if (!NetworkUtils.checkNet(getActivity())) {
            layoutNoContent.setVisibility(View.VISIBLE);
        }
        // A tap on the placeholder goes to onClick, which sends the request again.
        layoutNoContent.setOnClickListener(this);
        createCircle.setOnClickListener(this);
    }

    private void initData() {
        // The dialog opens before every request, and both callbacks close it, including the
        // early-return paths.
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        // The same URL serves MyJoinCircleFragment, which sends "0" here, so this flag alone
        // decides which list comes back.
        map.put("isCreated", "1");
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
                        // The dialog is closed before the null check so that it is dismissed even
                        // after the view is gone.
                        mProgressDialog.removeDialog();
                        if (layoutNoContent == null) {
                            return;
                        }
                        // The placeholder appears on failure only when nothing has been loaded
                        // yet, so rows from an earlier success stay visible.
                        if (mDataBeans.size() < 1) {
                            layoutNoContent.setVisibility(View.VISIBLE);
                        }
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("myCircle", "onResponse: " + response);
                        if (layoutNoContent == null) {
                            mProgressDialog.removeDialog();
                            return;
                        }
                        if (!TextUtils.isEmpty(response)) {
                            // The whole body is parsed into UserCircleData, replacing the previous
                            // response object.
                            mUserCircleData = new Gson().fromJson(response, UserCircleData.class);
                            // With code 0 and a non-empty data array, the rows are loaded and the
                            // placeholder is hidden. With code 0 and an empty array, the list is
                            // left as it was here, and the size check below decides the
                            // placeholder.
                            if (mUserCircleData.getCode() == 0) {
                                if (mUserCircleData.getData() != null && mUserCircleData.getData().size() > 0) {
                                    // WHICHPUSH starts true and is only ever set to true, so each
                                    // successful response clears the list before adding.
                                    if (WHICHPUSH) {
                                        mDataBeans.clear();
                                        mDataBeans.addAll(mUserCircleData.getData());
                                    } else {
                                        mDataBeans.addAll(mUserCircleData.getData());
                                    }

                                    // setNewData receives the same list instance the adapter
                                    // already holds, so this call mainly makes it redraw.
                                    mUserCircleAdapter.setNewData(mDataBeans);
                                    layoutNoContent.setVisibility(View.GONE);
                                }
                            }else {
                                layoutNoContent.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layoutNoContent.setVisibility(View.VISIBLE);
                        }
                        // The size check also covers code 0 with empty data: if the list is still
                        // empty, the placeholder shows.
                        if (mDataBeans.size()<1){
                            layoutNoContent.setVisibility(View.VISIBLE);
                        }
                        mProgressDialog.removeDialog();
                        // Stops the refresh animation on every completed response, whether or not
                        // a pull started this request.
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
        // unbind sets the bound fields to null, and in-flight callbacks check for that before
        // touching views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The placeholder tap retries loading, and the create button starts the circle-creation
        // screen without reloading.
        switch (v.getId()) {
            case R.id.layout_no_content:
                initData();
                break;
            case R.id.create_circle:
                startActivity(new Intent(getActivity(), CreateCircleChoseClassActivity.class));
                break;
        }
    }
}
