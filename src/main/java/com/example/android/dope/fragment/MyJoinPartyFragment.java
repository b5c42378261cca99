/*
 * Shows a paged list, parsed as UserPartyData, from the oneself-circle-list endpoint with
 * isCreated set to 0. Pull-to-refresh reloads page 1 and replaces the rows, and load-more asks for
 * the next page and appends its rows. onCreateView binds the views and calls initView to build the
 * dialog, list, adapter and listeners, then initData sends a request using the current index and
 * WHICHPUSH. The error callback undoes a failed page step so that the next load-more asks for the
 * same page again.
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

public class MyJoinPartyFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.layout_net_work)
    RelativeLayout layoutNetWork;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;

    /**
     * The page number sent as pageIndex. It starts at 1, is reset to 1 by refresh, and is raised
     * by load-more.
     */
    private int index = 1;

    private UserPartyAdapter mUserPartyAdapter;
    /**
     * The adapter shares this list instance, so appended pages show up once setNewData is called.
     */
    private List<UserPartyData.DataBean> mDataBeans;
    private UserPartyData mUserPartyData;


    private ProgressDialog mProgressDialog;

    //    true 是下拉 false 是上啦
    private boolean WHICHPUSH = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_join, container, false);

        // Binding must happen before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        // initView must run before initData, which uses the dialog and list that initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {

        mProgressDialog = new ProgressDialog(getActivity());
        mUserPartyData = new UserPartyData();
        mDataBeans = new ArrayList<>();
        mUserPartyAdapter = new UserPartyAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserPartyAdapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Append mode: the rows of the next response are added after the existing ones.
                WHICHPUSH = false;
                // Example: after page 1 has loaded, index becomes 2 and the request sends
                // pageIndex=2.
                index++;
                initData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 and replace mode, so the list is cleared before the
                // first page is added again.
                WHICHPUSH = true;
                index = 1;
                initData();
            }
        });


        // The network view is shown only when offline at setup. A response hides it, and a tap on
        // it reloads.
        if (!NetworkUtils.checkNet(getActivity())) {
            layoutNetWork.setVisibility(View.VISIBLE);
        }
        layoutNetWork.setOnClickListener(this);
    }

    private void initData() {
        // Opened for each request and closed in both callbacks.
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        // index is read when the request is built, so load-more must raise it before calling
        // initData.
        map.put("pageIndex", String.valueOf(index));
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
                        // Example: a load-more from index 2 to 3 that fails puts index back to 2,
                        // so the next load-more asks for page 3 again. A failed refresh leaves
                        // index at 1.
                        if (!WHICHPUSH) {
                            index--;
                        }
                        mProgressDialog.removeDialog();
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("userParty", "onResponse: " + response);
                        layoutNetWork.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response)) {
                            // Parsed into UserPartyData, replacing the previous response object.
                            mUserPartyData = new Gson().fromJson(response, UserPartyData.class);
                            if (mUserPartyData.getCode() == 0) {
                                // An empty page changes nothing, yet index keeps its increment. If
                                // page 3 comes back empty, index stays 3, and the next load-more
                                // asks for page 4.
                                if (mUserPartyData.getData() != null && mUserPartyData.getData().size()>0){
                                    if (WHICHPUSH){
                                        mDataBeans.clear();
                                        mDataBeans.addAll(mUserPartyData.getData());
                                    }else {
                                        mDataBeans.addAll(mUserPartyData.getData());
                                    }

                                    // The adapter gets the same list instance it already holds, so
                                    // this mainly triggers a redraw.
                                    mUserPartyAdapter.setNewData(mDataBeans);
                                }
                            }
                        }
                        // Runs after every response, including an empty body or a non-zero code.
                        mProgressDialog.removeDialog();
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
        // Nulls the bound view fields when the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // layout_net_work is the only id routed here, and a tap repeats the last request.
        switch (v.getId()){
            case R.id.layout_net_work:
                initData();
                break;
        }
    }
}
