/*
 * Shows the user's own circles in a list and returns the one tapped to the activity that started
 * this one. On create, it binds views, wires the list adapter and the drag layout, and then
 * fetches the circle list over HTTP. A successful non-empty response fills a shared list that
 * backs the adapter. A tap puts the chosen circle's ids and name into the result with code 1000
 * and finishes. When the drag layout settles in its OPENED state, the activity closes without a
 * result.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ReleaseChoseCircleAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.UserCircleData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReleaseChoseCircleActivity extends BaseActivity {


    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_relayout)
    LinearLayout noRelayout;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;

    /**
     * Holds the latest parsed response. The response callback replaces it with a fresh Gson
     * result.
     */
    private UserCircleData mUserCircleData;
    /**
     * Backs the adapter and supplies the data for item clicks. A position from the adapter indexes
     * this same list.
     */
    private List<UserCircleData.DataBean> mUserCircleDataBeans;
    private ReleaseChoseCircleAdapter mReleaseChoseCircleAdapter;
    /**
     * This is the result code passed to `setResult` when a circle is chosen. The caller matches on
     * this value, so changing it breaks the hand-off.
     */
    private int CHOSECIRCLE = 1000;

    /**
     * The calls must run in this order. ButterKnife binds the fields only after the layout is set,
     * and `initView` must create the adapter before `initData`'s response uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_chose_circle_dialog);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        mUserCircleData = new UserCircleData();
        mUserCircleDataBeans = new ArrayList<>();
        // The adapter is given this same list object. Clearing and refilling the list later
        // therefore changes what the adapter shows.
        mReleaseChoseCircleAdapter = new ReleaseChoseCircleAdapter(mUserCircleDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReleaseChoseCircleAdapter.bindToRecyclerView(recyclerView);
        mReleaseChoseCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The circle id is sent as a String via `String.valueOf`, while `interestId` and
                // `circleName` are passed as returned by their getters. Readers of the result must
                // use the matching getter for each extra.
                setResult(CHOSECIRCLE, new Intent()
                        .putExtra("interestId", mUserCircleDataBeans.get(position).getInterestId())
                        .putExtra("circleId", String.valueOf(mUserCircleDataBeans.get(position).getCircleId()))
                        .putExtra("circleName", mUserCircleDataBeans.get(position).getCircleName()));
                finish();
            }
        });


        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Only a finished scroll into the OPENED status closes the screen. The other
                // scroll callbacks are left empty.
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });

    }

    /**
     * Requests the circle list with headers built by DopeOkHttpUtils. The result arrives later in
     * one of the two callbacks.
     */
    private void initData() {

        OkHttpUtils.get()
                .url("https://api.circles.example/social/social-rest/oneself-circle-list")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("myCircle", "onError: ", e);
                        // The callback can run after the views are unbound, so each use of
                        // `noRelayout` is null-checked before its visibility is changed.
                        if (noRelayout != null) {
                            noRelayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("myCircle", "onResponse: " + response);

                        // An empty body is skipped without touching the views. A non-empty body
                        // must parse as UserCircleData, and only code 0 is handled; any other code
                        // leaves the screen unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            mUserCircleData = new Gson().fromJson(response, UserCircleData.class);
                            if (mUserCircleData.getCode() == 0) {
                                if (mUserCircleData.getData() != null) {
                                    if (mUserCircleData.getData().size() > 0) {
                                        // The list is cleared before refilling so that a repeated
                                        // response replaces entries instead of adding duplicates.
                                        mUserCircleDataBeans.clear();
                                        mUserCircleDataBeans.addAll(mUserCircleData.getData());
                                        mReleaseChoseCircleAdapter.setNewData(mUserCircleDataBeans);
                                    } else if (noRelayout != null) {
                                        noRelayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (noRelayout != null) {
                                    noRelayout.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                });
    }

    /**
     * This override only calls the super method, so it adds no behaviour.
     */
    @Override
    public void finish() {
        super.finish();

    }
}
