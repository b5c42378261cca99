/*
 * Shows paged user search results for a keyword in a pull-to-refresh list and opens a tapped
 * user's home page. Both search() and a swipe refresh reset to page 1, and the adapter's load-more
 * callback asks for the next page; each path goes through initData, and SearchPeopleCallBack
 * handles the reply. The index, WHICHPUSH and hasNext fields are shared between these paths and
 * the callback. The callback reads WHICHPUSH to decide whether to replace or append results, and
 * reads hasNext to decide whether more pages may be requested. The tv_no_button empty-state button
 * returns a result to the host activity and closes it.
 */
package com.example.android.dope.fragment;

import android.annotation.SuppressLint;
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
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.adapter.SearchPeopleAdapter;
import com.example.android.dope.data.SearchPeopleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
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

@SuppressLint("ValidFragment")
public class SearchPeopleFragment extends Fragment implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.tv_no_button)
    TextView tvNoButton;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;


    private boolean WHICHPUSH = true;//WHICHPUSH判断下拉刷新还是上拉加载
    /**
     * Page number sent as pageIndex, starting at 1; load-more increments it before the request,
     * and a failed load-more decrements it again.
     */
    private int index = 1;
    /**
     * Taken from the last successful page; set false when a page is empty or the reply carries an
     * error code, which makes the next load-more request end paging instead of fetching.
     */
    private boolean hasNext = true;
    private SearchPeopleAdapter mSearchPeopleAdapter;
    /**
     * Mirror of the loaded rows; item clicks look up the tapped user's id here by adapter
     * position.
     */
    private List<SearchPeopleData.DataBean> mDataBeans;
    private SearchPeopleData mSearchPeopleData;
    private String keywords;

    /**
     * Needs onCreateView to have run first, because the reply handling uses the list and adapter
     * that initView creates.
     */
    public void search(String keywords){
        this.keywords = keywords;
        index = 1;
        WHICHPUSH = true;
        initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_people,container,false);
        // Binding must happen before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();


        return view;
    }

    private void initView(){

        mDataBeans = new ArrayList<>();
        mSearchPeopleData = new SearchPeopleData();
        mSearchPeopleAdapter = new SearchPeopleAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchPeopleAdapter.bindToRecyclerView(recyclerView);
        mSearchPeopleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSearchPeopleAdapter.setEnableLoadMore(true);
        // Load-more is requested when the list is 3 items from its end.
        mSearchPeopleAdapter.setPreLoadNumber(3);
        mSearchPeopleAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mSearchPeopleAdapter.setOnLoadMoreListener(this, recyclerView);


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is treated like a new search: replace mode, back to page 1.
                WHICHPUSH = true;
                index = 1;
                initData();
            }
        });

        mSearchPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The tapped user's id is compared with the signed-in user's id. Both branches
                // pass the id as a string, and isOthers is false only when the tapped user is the
                // signed-in user.
                if (Util.getUserInfoData().getData().getUserId() == mDataBeans.get(i).getUserId()){
                    getActivity().startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId",String.valueOf(mDataBeans.get(i).getUserId())).putExtra("isOthers",false));
                }else {
                    getActivity().startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId",String.valueOf(mDataBeans.get(i).getUserId())).putExtra("isOthers",true));
                }
            }
        });

        tvNoButton.setText("去发现更多玩家");
    }


    /**
     * Builds the query from the current index, a fixed page size of 10 and the keywords. For
     * example, after two load-mores it sends pageIndex=3, pageSize=10, and the reply goes to
     * SearchPeopleCallBack.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "10");
        params.put("keywords", keywords);

        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.app.example/social/social-rest/search-user")
                .params(params)
                .build().execute(new SearchPeopleCallBack());

    }

    /**
     * WHICHPUSH is read when the reply arrives, not when the request was sent.
     */
    private class SearchPeopleCallBack extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            // The views are checked for null because unbind clears them after onDestroyView, while
            // a reply may still arrive.
            if (swipeRefresh != null){
                swipeRefresh.setRefreshing(false);
            }
            // Rolling the index back makes a retry ask for the same page. For example, a request
            // with index 2 goes out as 3, an error sets it back to 2, and the next load-more asks
            // for 3 again.
            if (!WHICHPUSH){
                index--;
                mSearchPeopleAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null){
                swipeRefresh.setRefreshing(false);
            }
            Log.d("searchPeopleData","peopleResponse: "+response);
            if (!TextUtils.isEmpty(response)){
                mSearchPeopleData = new Gson().fromJson(response,SearchPeopleData.class);
                // Only code 0 with a non-null data list counts as success.
                if (mSearchPeopleData.getCode() == 0 && mSearchPeopleData.getData() != null){
                    if (mSearchPeopleData.getData().size() > 0){
                        // On refresh the first page replaces the adapter data; on load-more it is
                        // appended.
                        if (WHICHPUSH) {
                            mDataBeans.clear();
                            mSearchPeopleAdapter.setNewData(mSearchPeopleData.getData());
                        } else {
                            mSearchPeopleAdapter.addData(mSearchPeopleData.getData());
                        }

                        // Keeps mDataBeans in step with the adapter so click positions resolve to
                        // the right user.
                        mDataBeans.addAll(mSearchPeopleData.getData());
                        hasNext = mSearchPeopleData.isHasNext();
                        if (noNetWork != null){
                            noNetWork.setVisibility(View.GONE);
                        }

                    }else {
                        hasNext = false;
                        // An empty first page drops the earlier results; the check below then
                        // shows the empty list.
                        if (WHICHPUSH) {
                            mDataBeans.clear();
                        }
                        if (noNetWork != null){
                            noNetWork.setVisibility(View.VISIBLE);
                        }
                    }

                }else {
                    // A non-zero code or null data stops paging and shows the empty view. The list
                    // already shown is left as it is.
                    hasNext = false;
                    if (noNetWork != null){
                        noNetWork.setVisibility(View.VISIBLE);
                    }
                }
                // Every parsed page ends the load-more; an empty or failed one ends paging.
                mSearchPeopleAdapter.loadMoreComplete();
            }


            // After a refresh that left no rows, including an empty response body, the empty list
            // is pushed to the adapter so stale rows disappear.
            if (mDataBeans.size()<1 && WHICHPUSH){
                mSearchPeopleAdapter.setNewData(mDataBeans);
            }
        }
    }

    @OnClick({R.id.tv_no_button})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_button:
                // Hands the host activity a SEARCH_BACK result with position 2, then closes it.
                getActivity().setResult(Constant.SEARCH_BACK, new Intent().putExtra("position", 2));
                getActivity().finish();
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Runs 100 ms later on the list's view. With no next page it shows the end footer;
        // otherwise it switches to append mode and fetches the following page.
        recyclerView.postDelayed(new Runnable() {


            @Override
            public void run() {
                if (!hasNext) {
                    mSearchPeopleAdapter.loadMoreEnd();
                } else {
                    WHICHPUSH = false;
                    index++;
                    initData();
                }
            }
        }, 100);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so later callbacks must null-check them.
        unbinder.unbind();
    }
}
