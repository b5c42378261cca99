/*
 * Loads the unread like list into a RecyclerView and reloads it on pull-down. onCreate binds the
 * views, hides the settings icon and both status views, and hands mDataBeans to NewThumbAdapter,
 * so later changes to that one list plus notifyDataSetChanged() update the screen. Both the first
 * load and every pull call initData(). Its callback always stops the refresh spinner first, then
 * either shows the no-network view or refills the list.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.NewThumbAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.NewThumbData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * New likes on one's posts. Shows the empty text when there are none and the no-network view when
 * the request fails.
 */
public class NewThumbsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private NewThumbAdapter mAdapter;
    /**
     * This is the same list the adapter reads. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<NewThumbData.DataBean> mDataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_thumbs);
        ButterKnife.bind(this);
        title.setText("新的点赞");
        setting.setVisibility(View.GONE);
        noNewText.setVisibility(View.GONE);
        noNetWork.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataBeans = new ArrayList<>();
        mAdapter = new NewThumbAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Load-more is off because initData() has no paging and always replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // Sends a GET with the headers built by DopeOkHttpUtils. The results reach the views only
        // through the two callbacks below.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/unread-like-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Util.cancleRefresh(refreshLayout);
                        // A failed request leaves the old list in place and shows the no-network
                        // view.
                        noNetWork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Util.cancleRefresh(refreshLayout);
                        noNetWork.setVisibility(View.GONE);
                        // An empty body hides the no-network view but changes nothing else, so the
                        // list and the empty text keep their last state.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        NewThumbData data = new Gson().fromJson(response, NewThumbData.class);
                        // Only code 0 with non-null data replaces the list. Any other code keeps
                        // the previous items and the empty text as they were.
                        if (data.getCode() == 0 && data.getData() != null) {
                            mDataBeans.clear();
                            mDataBeans.addAll(data.getData());
                            mAdapter.notifyDataSetChanged();
                            // The empty text follows the new size: zero likes shows it, and three
                            // likes hide it.
                            noNewText.setVisibility(mDataBeans.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }
}
