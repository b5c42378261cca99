/*
 * Lists users of one circle in a two-column grid, fetched 10 per page with OkHttp from the
 * online-user-list endpoint and parsed with Gson. Distance and gender filters from setInCircle and
 * coordinates from setLocation are sent with each request but do not start one. index holds the
 * page and WHICH picks the mode: true replaces the list (resume, pull-to-refresh), false appends
 * (load-more). Each request shows a progress dialog that every callback removes, and the callbacks
 * toggle the empty-content and no-network layouts. Callbacks check for views nulled by unbind,
 * because a reply can arrive after onDestroyView.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.android.dope.adapter.CircleChatAdapter;
import com.example.android.dope.data.CircleChatData;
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

/**
 * Suppresses the lint check on fragments without a no-argument constructor; circleId is passed
 * only through the constructor.
 */
@SuppressLint("ValidFragment")
public class CircleChatFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_content_layout)
    RelativeLayout noContentLayout;
    private CircleChatAdapter mCircleChatAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    private ProgressDialog mProgressDialog;
    private CircleChatData mCircleChatData;
    private List<CircleChatData.DataBean> mDataBeans;
    /**
     * Filter values sent as the distance and gender parameters; both stay "0" until setInCircle
     * changes them.
     */
    private String screenLong="0";
    private String gender="0";
    private int index=1;
    private int LOCAL_GPS=102;
    /**
     * Sent as strings with each request; both are 0 until setLocation is called.
     */
    private double longitude=0;
    private double latitude=0;
    /**
     * true means the next reply replaces the list (page 1); false means it is appended
     * (load-more).
     */
    private boolean WHICH=true;
    private String circleId;

    public CircleChatFragment(String circleId) {
        this.circleId=circleId;
    }

    //筛选
    public void setInCircle(String screenLong,String gender){
        // Only stores the filters and empties the list handed to the adapter; the next initData,
        // such as the one in onResume, sends them.
        this.screenLong=screenLong;
        this.gender=gender;
        if (mDataBeans!=null)
            if (mDataBeans.size()>0)
                mDataBeans.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the first page with the
        // current filters.
        index=1;
        WHICH=true;
        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle,container,false);
        // Views are bound before initView, which uses them at once.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        noNewText.setText("成为第一个上墙的人吧");
        mProgressDialog=new ProgressDialog(getActivity());
        mCircleChatData=new CircleChatData();
        mDataBeans=new ArrayList<>();
        mCircleChatAdapter=new CircleChatAdapter(mDataBeans);
        // bindToRecyclerView attaches the adapter to the two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mCircleChatAdapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index=1;
                WHICH=true;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request; onError lowers it again if this load-more
                // fails.
                index++;
                WHICH=false;
                initData();
            }
        });

        // Connectivity is checked only here; a later non-empty load hides the layout again.
        if (!NetworkUtils.checkNet(getActivity())){
            noNetWork.setVisibility(View.VISIBLE);
        }

        noNetWorkBut.setOnClickListener(this);
    }

    /**
     * Stores coordinates for the next request without sending one.
     */
    public void setLocation(double lon,double lat){
        longitude=lon;
        latitude=lat;

    }

    private void initData() {

        mProgressDialog.loadDialog("正在加载……");

        // Example query for the second page with default filters: pageIndex "2", pageSize "10",
        // distance "0", gender "0", plus circleId and both coordinates.
        Map<String,String> map=new HashMap<>();
        map.put("circleId",circleId);
        map.put("pageIndex",String.valueOf(index));
        map.put("pageSize","10");
        map.put("distance",screenLong);
        map.put("gender",gender);
        map.put("longitude",String.valueOf(longitude));
        map.put("latitude",String.valueOf(latitude));

        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.socialwall.example/social/social-rest/online-user-list").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more restores the page number so a retry asks for the same page.
                if (!WHICH && index > 1) {
                    index--;
                }
                // A null view means unbind has already run, so only the dialog is dismissed.
                if (noNetWork==null){
                    mProgressDialog.removeDialog();
                    return;
                }
                noNetWork.setVisibility(View.VISIBLE);
                mProgressDialog.removeDialog();
                Util.cancleRefresh(refreshLayout);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getOnWall", "onResponse: "+response);
                // Same guard for replies that arrive after the views were unbound.
                if (recyclerView==null){
                    mProgressDialog.removeDialog();
                    return;
                }
                if (!TextUtils.isEmpty(response)){
                    mCircleChatData=new Gson().fromJson(response,CircleChatData.class);
                    if (mCircleChatData.getCode()==0){
                        if (mCircleChatData.getData()!=null&&mCircleChatData.getData().size()>0){
                            // On refresh the parsed list itself becomes mDataBeans; on load-more
                            // its rows are appended. The adapter then gets mDataBeans in both
                            // cases.
                            if (WHICH){
                                mDataBeans.clear();
                                mDataBeans=mCircleChatData.getData();
                            }else {
                                mDataBeans.addAll(mCircleChatData.getData());
                            }

                            mCircleChatAdapter.setNewData(mDataBeans);
                            noContentLayout.setVisibility(View.GONE);
                            noNetWork.setVisibility(View.GONE);
                        }
                    }else {
                        noContentLayout.setVisibility(View.VISIBLE);
                    }

                }else {
                    noContentLayout.setVisibility(View.VISIBLE);
                }
                // If no rows remain, the empty layout is shown and mDataBeans is replaced by a new
                // empty list.
                if (mDataBeans.size()<1){
                    noContentLayout.setVisibility(View.VISIBLE);
                    mDataBeans=new ArrayList<>();
                }
                // Every path through onResponse that reaches here stops the dialog and the refresh
                // or load-more indicator.
                mProgressDialog.removeDialog();
                Util.cancleRefresh(refreshLayout);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null checks in the callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_net_work_but:
                // After a failed load-more, onError lowered index, so it is raised again to retry
                // that page; for example, page 3 fails, index drops to 2, and the tap requests
                // page 3. With WHICH true, the current page is reloaded and replaces the list.
                if (!WHICH){
                    index++;
                }
                initData();
                break;
        }
    }


}
