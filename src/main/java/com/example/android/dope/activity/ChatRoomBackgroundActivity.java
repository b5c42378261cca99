/*
 * Shows a paged, three-column grid of chat-room backgrounds, lets the user pick one, and saves the
 * pick for the room given by the "chatRoomId" extra. initData fetches page index with 15 items per
 * page. Pull-to-refresh goes back to page 1, and the adapter's load-more callback moves to the
 * next page while the last response reports more pages. Clicking an item keeps a single selection
 * and stores its material info in coverUrl. Confirm posts coverUrl as JSON to one of two
 * endpoints, chosen by the "isSmallGroup" extra, and on code 0 returns result 499 with the cover
 * under "groupCover" and closes.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomBackgroundAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatRoomBackgroundData;
import com.example.android.dope.data.CreateChatRoomData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.ProgressDialog;
import com.example.android.dope.view.itemdecoration.ScreeningDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomBackgroundActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ok_text)
    TextView okText;
    private ProgressDialog mProgressDialog;
    private ChatRoomBackgroundAdapter mChatRoomBackgroundAdapter;
    private ChatRoomBackgroundData mChatRoomBackgroundData;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Backing list shared with the adapter; it is cleared on a page-1 response and appended to on
     * later pages.
     */
    private List<ChatRoomBackgroundData.DataBean> mDataBeans;
    /**
     * Page number starting at 1. It is raised by load-more, reset by refresh, and lowered again
     * when a later page fails.
     */
    private int index = 1;
    /**
     * Adapter position of the last clicked item, or -1 when nothing has been clicked since the
     * last page-1 load.
     */
    private int mPosition = -1;
    private boolean which = true;
    private boolean isSmallGroup;
    private String chatRoomId;
    private String coverUrl;
    private CreateChatRoomData mCreateChatRoomData;

    /**
     * Result code the caller receives when the background is saved.
     */
    private final int CHANGEBACKGROUND = 499;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_background);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        isSmallGroup = getIntent().getBooleanExtra("isSmallGroup",false);
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        mProgressDialog = new ProgressDialog(this);
        mDataBeans = new ArrayList<>();
        mChatRoomBackgroundAdapter = new ChatRoomBackgroundAdapter(mDataBeans);
        mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // Converts 7dp into pixels for the spacing passed to the grid decoration, matching the
        // three columns of the layout manager.
        float dp = Util.dip2px(mContext, 7);
        recyclerView.addItemDecoration(new ScreeningDecoration(this, 3, dp, 0, dp, 0));
        mChatRoomBackgroundAdapter.bindToRecyclerView(recyclerView);
        // Inflated without a parent and shown by the adapter whenever the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_no_net_work, null);
        TextView text = (TextView) emptyView.findViewById(R.id.text);
        text.setText("暂时没有相关内容");
        mChatRoomBackgroundAdapter.setEmptyView(emptyView);
        mChatRoomBackgroundAdapter.setLoadMoreView(new LoadMoreViewCustom());
        mChatRoomBackgroundAdapter.setEnableLoadMore(true);
        mChatRoomBackgroundAdapter.setOnLoadMoreListener(this);
        mChatRoomBackgroundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View finalView, int position) {
                // Single selection: clear the previous item, then toggle the clicked one
                if (mPosition != -1) {
                    mDataBeans.get(mPosition).setSelect(false);
                    mDataBeans.get(position).setSelect(!mDataBeans.get(position).isSelect());
                    if (mDataBeans.get(position).isSelect()) {
                        coverUrl = mDataBeans.get(position).getMaterialInfo();
                    } else {
                        coverUrl = "";
                    }
                    mChatRoomBackgroundAdapter.notifyDataSetChanged();
                } else {
                    mDataBeans.get(position).setSelect(true);
                    coverUrl = mDataBeans.get(position).getMaterialInfo();
                    mChatRoomBackgroundAdapter.notifyDataSetChanged();
                }
                // Stored after every click, so the next click knows which item to clear.
                mPosition = position;
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 1;
                which = true;
                initData();
            }
        });
        back.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        // Captures the page this request asked for, so the callbacks can tell whether a newer
        // request has replaced it.
        final int requestIndex = index;
        params.put("pageSize", "15");
        Log.d("chatRoomBackground", "initData: " + params);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.app.example/social/social-rest/chatroom-cover-list").params(params).build().execute
                (new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (swipeRefresh != null) {
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                        // Only the latest request for a later page rolls back. For example, if
                        // page 3 fails, index returns to 2 and the next load-more asks for page 3
                        // again; a failed page 1 changes nothing.
                        if (requestIndex == index && requestIndex > 1) {
                            index--;
                            mChatRoomBackgroundAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("chatRoomBackground", "onResponse: " + response);
                        // Drops stale responses. For example, if page 2 is in flight and the user
                        // refreshes, index becomes 1, and the page-2 reply (requestIndex 2) is
                        // ignored.
                        if (requestIndex != index) {
                            return;
                        }
                        if (swipeRefresh != null) {
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomBackgroundData = new Gson().fromJson(response, ChatRoomBackgroundData.class);
                            if (mChatRoomBackgroundData.getCode() == 0) {
                                if (mChatRoomBackgroundData.getData() != null) {
                                    if (mChatRoomBackgroundData.getData().size() > 0) {
                                        // A page-1 response replaces the list, and the old click
                                        // position is reset because it no longer points at the
                                        // same item.
                                        if (index == 1) {
                                            mDataBeans.clear();
                                            mPosition = -1;
                                        }
                                        mDataBeans.addAll(mChatRoomBackgroundData.getData());
                                        mChatRoomBackgroundAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Runs for any non-empty body, even a non-zero code or an empty page,
                            // so the load-more footer never stays in its loading state after such
                            // a reply.
                            mChatRoomBackgroundAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void changeChatRoomInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomId", chatRoomId);
            jsonObject.put("chatRoomBackground", coverUrl);
            String json = jsonObject.toString();
            Log.d("changeChatRoomInfo", json);
            OkHttpClient client = new OkHttpClient();
            // The isSmallGroup extra picks the endpoint; the JSON body carries the room id and the
            // chosen cover.
            Request request = new Request.Builder().url(isSmallGroup?"https://api.app.example/social/social-rest/save-chatroomv2":"https://api.app.example/social/social-rest/edit-chatgroup").headers(DopeOkHttpUtils
                    .setHeaders(this, "json")).post(DopeOkHttpUtils.setRequsetBody(json)).build();
            Call call = DopeOkHttpUtils.getResponse(client, request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(ChatRoomBackgroundActivity.this, "上传失败,请重新上传");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp's enqueue calls this off the main thread, which is why each toast is
                    // posted through runOnUiThread.
                    mCreateChatRoomData = new Gson().fromJson(response.body().string(), CreateChatRoomData.class);
                    if (mCreateChatRoomData.getCode() == 0) {
                        // The result must be set before finish so the caller receives the new
                        // cover.
                        setResultData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomBackgroundActivity.this, "上传成功");
                            }
                        });
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomBackgroundActivity.this, "上传失败,请重新上传");
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setResultData() {
        setResult(CHANGEBACKGROUND, new Intent(ChatRoomBackgroundActivity.this, ChatRoomDetailActivity.class).putExtra("groupCover",
                coverUrl));
    }



    @Override
    public void onLoadMoreRequested() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses hasNext from the most recently parsed response; the 100 ms post delays the
                // next-page request slightly after the footer appears.
                if (mChatRoomBackgroundData.isHasNext()) {
                    index++;
                    which = false;
                    initData();
                } else {
                    mChatRoomBackgroundAdapter.loadMoreEnd();
                }
            }
        }, 100);
    }

    /**
     * Black status bar with light icons, content kept clear of the system bars, and the layout
     * adjusted for the soft keyboard.
     */
    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok_text:
                // Saving needs a selection; coverUrl stays null until an item has been clicked.
                if (TextUtils.isEmpty(coverUrl)) {
                    ToastUtil.showToast(this, "请先选择背景");
                    return;
                }
                changeChatRoomInfo();
                break;
        }
    }
}
