/*
 * Shows a page-by-page, pull-to-refresh list of parties fetched from the oneself-party-list
 * endpoint with isCreated=1. onCreateView binds the views, initView builds the list and listeners,
 * and initData then loads page 1. Refresh and load-more both set two shared fields and call
 * initData again: index holds the page number and WHICHPUSH chooses between replacing and
 * appending. The one callback reads WHICHPUSH when the reply arrives to pick replace or append.
 * Both of its outcomes close the loading dialog and hand refreshLayout to Util.cancleRefresh.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

import com.example.android.dope.R;
import com.example.android.dope.adapter.UserPartyAdapter;
import com.example.android.dope.data.UserPartyData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.NetworkUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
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

public class MyPartyFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;
    @BindView(R.id.layout_net_work)
    RelativeLayout layoutNetWork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * This is the same list object given to the adapter in initView, so clearing it or adding to
     * it changes what the adapter holds.
     */
    private List<UserPartyData.DataBean> mDataBeans;
    private UserPartyAdapter mUserPartyAdapter;
    private UserPartyData mUserPartyData;
    /**
     * This is the 1-based page number sent as pageIndex. Refresh resets it to 1, load-more raises
     * it before the request, and a failed load-more lowers it again.
     */
    private int index = 1;
    private ProgressDialog mProgressDialog;

    private boolean WHICHPUSH = true;//true是第一次， false是上拉加载


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_party, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * 初始化列表和刷新监听
     */
    private void initView() {
        mProgressDialog = new ProgressDialog(getActivity());
        mUserPartyData = new UserPartyData();
        mDataBeans = new ArrayList<>();
        mUserPartyAdapter = new UserPartyAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserPartyAdapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                WHICHPUSH = true;
                // Page 1 with WHICHPUSH true makes onResponse clear the list before adding, so a
                // refresh replaces the rows and does not duplicate them.
                index = 1;

                initData();

            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                WHICHPUSH = false;

                // index is raised before the request. From page 1, load-more asks for pageIndex=2,
                // and if that call fails onError returns index to 1.
                index++;
                initData();



            }
        });



        // Only the offline panel is shown here. The request made from onCreateView is still sent,
        // and a successful reply hides the panel again.
        if (!NetworkUtils.checkNet(getActivity())) {
            layoutNetWork.setVisibility(View.VISIBLE);
        }

        // Tapping the panel runs initData again with the current index and WHICHPUSH, so it
        // repeats whichever page and mode were last requested.
        layoutNetWork.setOnClickListener(this);


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog opened here is removed in both onError and onResponse, so both outcomes of
        // the request close it.
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("isCreated", "1");
        OkHttpUtils.get()
                .url("https://api.social-app.example/social/social-rest/oneself-party-list")
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error a failed load-more gives its page back, and the dialog and
                        // refreshLayout are cleared.
                        if (!WHICHPUSH && index > 1) {
                            index--;
                        }
                        mProgressDialog.removeDialog();
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userParty", "onResponse: " + response);
                        layoutNetWork.setVisibility(View.GONE);

                        // An empty body, a non-zero code, null data or an empty page leave
                        // mDataBeans and the adapter unchanged. Only the dialog and the refresh
                        // state are reset below.
                        if (!TextUtils.isEmpty(response)) {
                            mUserPartyData = new Gson().fromJson(response, UserPartyData.class);

                            if (mUserPartyData.getCode() == 0) {

                                if (mUserPartyData.getData()!=null) {
                                    if (mUserPartyData.getData().size() > 0) {


                                        if (WHICHPUSH){
                                            mDataBeans.clear();
                                            mDataBeans.addAll(mUserPartyData.getData());
                                        }else{
                                            mDataBeans.addAll(mUserPartyData.getData());
                                        }

                                        // mDataBeans is passed back even though the adapter
                                        // already holds it, so the adapter is notified and redraws
                                        // from the updated list.
                                        mUserPartyAdapter.setNewData(mDataBeans);

                                    }
                                }

                            }

                        }
                        mProgressDialog.removeDialog();
                        Util.cancleRefresh(refreshLayout);



                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The binding's unbind throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

        // initView registers only the offline panel with this listener, so clicks with any other
        // id do nothing.
        if (view.getId() == R.id.layout_net_work) {
            initData();
        }

    }
}
