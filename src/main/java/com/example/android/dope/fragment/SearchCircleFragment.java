/*
 * Runs a keyword search for circles and shows the results in a paged list. Nothing loads until the
 * host calls search, which resets paging and calls initData. Swipe-to-refresh reloads page 1, and
 * the adapter's load-more callback requests the next page. Both go through initData using the
 * shared fields index, WHICHPUSH and keyword. SearchCircleCallBack parses each reply, replaces or
 * appends the adapter's data according to WHICHPUSH, and stores hasNext for the next load-more. It
 * also shows the no_net_work panel when a reply holds no results.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.adapter.SearchCircleAdapter;
import com.example.android.dope.data.SearchCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索圈子页面
 *
 */


@SuppressLint("ValidFragment")
public class SearchCircleFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * This starts as the adapter's list, but setNewData gives the adapter the response list
     * itself. From the first result on, this is a separate running copy of the loaded rows, and
     * item clicks read the adapter instead.
     */
    private List<SearchCircleData.DataBean> mDataBeans;
    private SearchCircleAdapter mSearchCircleAdapter;
    private SearchCircleData mSearchCircleData;
    /**
     * keyword is null until search is called. Refresh and load-more reuse the last keyword.
     */
    private String keyword;
    private boolean WHICHPUSH = true;//true是第一次，false是上拉加载
    private int index = 1;
    /**
     * hasNext is set from each parsed reply. When it is false, the next load-more stops before any
     * request is made.
     */
    private boolean hasNext =true;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.tv_no_button)
    TextView tvNoButton;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 绑定适配器，数据源
     */
    private void initView() {
        mDataBeans = new ArrayList<>();
        mSearchCircleData = new SearchCircleData();
        mSearchCircleAdapter = new SearchCircleAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchCircleAdapter.bindToRecyclerView(recyclerView);
        mSearchCircleAdapter.setEnableLoadMore(true);
        // Load-more is requested once the list scrolls to within 3 items of its end.
        mSearchCircleAdapter.setPreLoadNumber(3);
        mSearchCircleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSearchCircleAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mSearchCircleAdapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WHICHPUSH = true;
                index = 1;
                // The copy is emptied before the request is sent, and onResponse refills it from
                // page 1.
                mDataBeans.clear();
                initData();
            }
        });

        mSearchCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is what the list shows.
                startActivity(new Intent(getActivity(), CircleActivity.class).putExtra("circleId", String.valueOf(((SearchCircleData.DataBean) adapter.getItem(position)).getCircleId())));
            }
        });

        tvNoButton.setText("去发现更多圈子");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("keywords", keyword);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/search-circle")
                .params(map)
                .build()
                .execute(new SearchCircleCallBack());
    }

    @Override
    @OnClick(R.id.tv_no_button)
    public void onClick(View view) {
        // The binding routes only tv_no_button clicks here, and this check keeps any other view
        // passed in from finishing the activity.
        if (view.getId() == R.id.tv_no_button) {
            // Sends Constant.SEARCH_BACK with position=1 to the activity that started the host,
            // then closes the host.
            getActivity().setResult(Constant.SEARCH_BACK, new Intent().putExtra("position", 1));
            getActivity().finish();
        }
    }

    /**
     * 搜索数据
     *
     * @param keywords
     */
    public void search(String keywords) {
        // Resets to page 1 in replace mode, so a new keyword's results replace the previous search
        // and are not appended to it.
        keyword = keywords;
        index = 1;
        WHICHPUSH = true;
        initData();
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
        unbinder.unbind();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // The page check and the request run 100 ms after the adapter's callback, posted on the
        // recycler view's queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last reply set hasNext to false, the adapter is told there is no more
                // data and no request is sent. hasNext becomes true again only when a later
                // refresh or search reply sets it.
                if (!hasNext){
                    mSearchCircleAdapter.loadMoreEnd();
                    return;
                }
                WHICHPUSH = false;
                // From page 1 this requests page 2. If that call fails, onError moves index back
                // to 1, so the next attempt asks for page 2 again.
                index++;
                initData();

            }
        }, 100);
    }

    /**
     * 返回结果回调
     */
    private  class SearchCircleCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // The null check covers replies that arrive after onDestroyView, once unbind has
            // cleared the bound views.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // Only a failed load-more gives its page back and marks the adapter's load-more as
            // failed. A failed first page or refresh only stops the spinner.
            if (!WHICHPUSH) {
                index--;
                mSearchCircleAdapter.loadMoreFail();
            }
        }



        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // unbind nulls noNetWork, so this ends handling for a reply that arrives after the
            // views are released.
            if (noNetWork == null) {
                return;
            }
            Log.d("searchCircleData", "circleResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                mSearchCircleData = new Gson().fromJson(response, SearchCircleData.class);
                if (mSearchCircleData.getCode() == 0) {
                    if (mSearchCircleData.getData() != null) {
                        if (mSearchCircleData.getData().size() > 0) {
                            // In replace mode the adapter takes the response list as its new data.
                            // Otherwise the page is appended. In both cases the copy gets the same
                            // rows.
                            if (WHICHPUSH) {
                                mDataBeans.clear();
                                mSearchCircleAdapter.setNewData(mSearchCircleData.getData());
                            } else {
                                mSearchCircleAdapter.addData(mSearchCircleData.getData());
                            }
                            mDataBeans.addAll(mSearchCircleData.getData());
                            // A page with rows can still end paging when the reply's hasNext is
                            // false.
                            hasNext  = mSearchCircleData.isHasNext();
                            noNetWork.setVisibility(View.GONE);
                        } else {
                            // A reply with no rows shows the no_net_work panel, whether it answers
                            // a first page or a load-more, and ends paging.
                            noNetWork.setVisibility(View.VISIBLE);
                            hasNext = false;
                        }
                    } else {
                        noNetWork.setVisibility(View.VISIBLE);
                        hasNext = false;
                    }
                } else {
                    noNetWork.setVisibility(View.VISIBLE);
                    hasNext = false;
                }
                // loadMoreComplete is called for every parsed response. Where hasNext is set to
                // false, the next load-more request calls loadMoreEnd.
                mSearchCircleAdapter.loadMoreComplete();
            }
        }
    }
}
