/*
 * Shows a paged list of items fetched as JSON from the comment-list endpoint in a RecyclerView
 * backed by MyMusicAdapter. onCreate binds the views, tints the status bar, builds the list and
 * listeners in inttView, then requests the first page through initData. Pull-to-refresh and
 * load-more both set the shared fields index and WHICH and then call initData. MyMusicCallBack
 * reads those same fields when the response arrives, so it either replaces or appends rows, and on
 * failure it steps the page number back.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.adapter.MyMusicAdapter;
import com.example.android.dope.data.MyMusicData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MineMusicActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work_but)
    ImageView noNetWorkBut;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyMusicAdapter mMyMusicAdapter;
    /**
     * The one list the adapter was built on; it is only changed in place, so notifyDataSetChanged
     * is enough to redraw it.
     */
    private List<MyMusicData.DataBean> mDataBeanList;
    private MyMusicData mMyMusicData;
    /**
     * 1-based page number sent as pageIndex; refresh resets it to 1 and each load-more adds 1.
     */
    private int index = 1;
    /**
     * True means the next response replaces the rows (first load or refresh); false means it is
     * appended (load-more).
     */
    private boolean WHICH = true;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_music);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.theme_color), 40);
        // Must run before initData, because initData uses the progress dialog and the callback
        // fills the list and adapter created there.
        inttView();
        initData();
    }

    private void inttView() {
        mProgressDialog = new ProgressDialog(this);
        mMyMusicData = new MyMusicData();
        mDataBeanList = new ArrayList<>();
        mMyMusicAdapter = new MyMusicAdapter(mDataBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to the RecyclerView so the empty list is shown before the first
        // response arrives.
        mMyMusicAdapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 again, whatever page load-more had reached.
                index = 1;
                WHICH = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, e.g. from 2 to 3, so
                // pageIndex=3 is what initData sends.
                index++;
                WHICH = false;
                initData();
            }
        });
    }

    private void initData() {
        mProgressDialog.loadDialog("正在加载……");
        Map<String, String> map = new HashMap<>();
        // Each request asks for ten rows of page index, e.g. pageIndex=2&pageSize=10 for rows 11
        // to 20.
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/comment-list");
        // The request runs asynchronously, and MyMusicCallBack handles both outcomes with the
        // index and WHICH values current at that moment.
        getBuilder.params(map).build().execute(new MyMusicCallBack());
    }

    private class MyMusicCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // The dialog and refresh indicator are dismissed here, and the list is left as it was.
            if (!WHICH) {
                // Undoes the load-more step, so after a failed request for page 3 the next
                // load-more asks for page 3 again.
                index--;
            }
            mProgressDialog.removeDialog();
            Util.cancleRefresh(refreshLayout);
        }

        @Override
        public void onResponse(String response, int i) {
            Log.d("MyMusicResponse", "onResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                mMyMusicData = new Gson().fromJson(response, MyMusicData.class);
                // A non-zero code, a null data list or an empty page leaves the rows unchanged;
                // after an empty load-more the index stays advanced, so the next load-more asks
                // for the page after it.
                if (mMyMusicData.getCode() == 0 && mMyMusicData.getData() != null && mMyMusicData.getData().size() > 0) {
                    if (WHICH) {
                        // On a refresh the old rows are dropped first, so the list holds only page
                        // 1.
                        mDataBeanList.clear();
                        mDataBeanList.addAll(mMyMusicData.getData());
                    } else {
                        mDataBeanList.addAll(mMyMusicData.getData());
                    }
                    // Needed because the list is changed directly rather than through the adapter.
                    mMyMusicAdapter.notifyDataSetChanged();

                }
            }
            // Runs whether or not the response carried rows, so the loading state also ends for
            // empty or failed-code responses.
            mProgressDialog.removeDialog();
            Util.cancleRefresh(refreshLayout);
        }
    }
}
