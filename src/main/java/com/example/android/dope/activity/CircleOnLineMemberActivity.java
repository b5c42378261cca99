/*
 * Shows the members currently active in one circle as a paged list that can be refreshed, extended
 * or dismissed by pulling the sheet open. onCreate reads the online count and circle id from the
 * launching intent, initView wires the adapter and listeners, and initData requests one page of
 * ten members. The fields index and which are shared between the listeners and the request
 * callback: refresh resets index to 1 and sets which, load-more raises index and clears it, and
 * the callback uses which to replace or append rows. Tapping an avatar opens a home page; tapping
 * the chat control opens a one-to-one chat.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleOnLineMemberAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CircleOnLineMemberActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;

    /**
     * Count passed in by the caller; it only feeds the title and is never updated from the server.
     */
    private int onLineNumber;
    private String circleId;
    /**
     * Page number sent as pageIndex, starting at 1; load-more raises it before the request and
     * onError lowers it again, so after pages 1 and 2 a failed third request leaves it at 2.
     */
    private int index = 1;
    /**
     * True when the pending request is the first load or a pull-to-refresh (rows are replaced),
     * false for load-more (rows are appended).
     */
    private boolean which = true;
    private ActiveUserData mActiveUserData;
    /**
     * Backing list shared with the adapter; the callback changes it in place and hands the same
     * instance back to the adapter.
     */
    private List<ActiveUserData.DataBean> mDataBeans;
    private CircleOnLineMemberAdapter mCircleOnLineMemberAdapter;

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).fitsSystemWindows(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_on_line);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is absent, so the title then shows 0 before its suffix.
        onLineNumber = getIntent().getIntExtra("circleOnLineNumber", 0);
        circleId = getIntent().getStringExtra("circleId");
        initView();
        initData();
    }

    private void initView() {
        title.setText(onLineNumber + "人在线");
        mActiveUserData = new ActiveUserData();
        mDataBeans = new ArrayList<>();
        mCircleOnLineMemberAdapter = new CircleOnLineMemberAdapter(mDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCircleOnLineMemberAdapter.bindToRecyclerView(recyclerView);
        mCircleOnLineMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
    		            case R.id.user_head:
    		    	          // position indexes mDataBeans directly because the adapter was built
    		    	          // on this same list.
    		    	          int userId = mDataBeans.get(position).getUserId();
                        // Comparing with the logged-in user's id opens the home page with isOthers
                        // false for oneself and true for anyone else; both carry the id as a
                        // string.
                        if (userId == Util.getUserInfoData().getData().getUserId()) {
                            startActivity(new Intent(CircleOnLineMemberActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(userId))
                                    .putExtra("isOthers", false));
                        }else {
                            startActivity(new Intent(CircleOnLineMemberActivity.this, MyOrOtherHomePageActivity.class)
                                    .putExtra("searchUserId", String.valueOf(userId))
                                    .putExtra("isOthers", true));
                        }
			                  break;
                      case R.id.to_chat:
                          // The close event is posted before the chat starts, so its subscribers
                          // can react first; the member's id is sent both as userId and as
                          // huanxin_userId.
                          EventBus.getDefault().post(new AnyEventType(EaseConstant.CLOSECHATGROUP));
                          startActivity(new Intent(CircleOnLineMemberActivity.this, ChatActivity.class)
                                .putExtra("single_or_group", "single")
                                .putExtra("userId", String.valueOf(mDataBeans.get(position).getUserId()))
                                  .putExtra("userName", mDataBeans.get(position).getUserName())
                                .putExtra("huanxin_userId", String.valueOf(mDataBeans.get(position).getUserId())));
                          break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 in replace mode.
                index = 1;
                which = true;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
              // Moves to the next page in append mode; onError undoes the increment if the request
              // fails.
              index++;
              which = false;
              initData();
            }
        });

        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener()
        {
            @Override
            public void onScrollProgressChanged(float currentProgress)
            {
            }

            @Override
            public void onScrollFinished(
                    ScrollLayout.Status currentStatus)
            {
                // Only the OPENED status closes the screen, so dragging the sheet fully open
                // dismisses the activity.
                if (currentStatus.equals(ScrollLayout.Status.OPENED))
                {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {
            }
        });
    }

    /**
     * Sends circleId, the current index and a fixed page size of 10 as query parameters with the
     * common headers; the response arrives asynchronously and reads which and index when it is
     * handled.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sns.example/social/social-rest/circle-active-user-list")
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the refresh or load-more indicator is stopped, a
                        // failed load-more gives back its page number, and the list keeps its
                        // current rows.
                        if (!which) {
                            index--;
                        }
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("onLineMember", "onResponse: "+response);
                        // An empty body skips parsing, the list update and the indicator stop
                        // below.
                        if (!TextUtils.isEmpty(response)) {

                            mActiveUserData = new Gson().fromJson(response,
                                    ActiveUserData.class);
                            // A non-zero code or an empty load-more page leaves the list as it
                            // was. A refresh that returns no members clears the old rows.
                            if (mActiveUserData.getCode() == 0 && mActiveUserData.getData() != null
                                    && (which || mActiveUserData.getData().size() > 0)) {
                                // The list is cleared only after a successful response has
                                // arrived, so a refresh never blanks the list before the
                                // replacement data is in hand.
                                if (which) {
                                    mDataBeans.clear();
                                }
                                mDataBeans.addAll(mActiveUserData.getData());
                                // Hands the merged list back to the adapter so it redraws with the
                                // new rows.
                                mCircleOnLineMemberAdapter.setNewData(mDataBeans);
                            }
                            Util.cancleRefresh(refreshLayout);
                        }
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
