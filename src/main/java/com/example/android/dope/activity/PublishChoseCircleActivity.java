/*
 * Lets the user pick one of their own circles for a post and then publishes it. The post arrives
 * as a JSON string in the intent extra "data"; onCreate sets up the list, then initData fetches
 * the user's circles into mUserCircleDataBeans. A row tap calls upData, which merges the chosen
 * circle into the JSON and sends it. On a success code it shows a confirmation dialog whose button
 * sets the result code and closes the page. Dragging the scroll layout fully open also closes the
 * page, without publishing.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.CustomDialogFragment;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布状态时选择圈子的页面
 */
public class PublishChoseCircleActivity extends BaseActivity {


    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recycler_view)
    BaseRecycleview recyclerView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_relayout)
    LinearLayout noRelayout;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    /**
     * Result code handed to setResult after a successful publish, so the calling screen can tell
     * that the post went out.
     */
    private int CHOSECIRCLE = 1000;
    private ReleaseChoseCircleAdapter mReleaseChoseCircleAdapter;
    private UserCircleData mUserCircleData;
    private List<UserCircleData.DataBean> mUserCircleDataBeans;
    /**
     * Raw JSON text of the post. upData parses it again on each tap, so it must hold a JSON object
     * string.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_chose_circle_dialog);
        ButterKnife.bind(this);
        // Read before initView and initData, since any later tap depends on it.
        data = getIntent().getStringExtra("data");
        initView();
        initData();
    }

    /**
     * Parses the saved post JSON and adds circle fields only when cirlid is positive. For cirlid
     * 12 and interestid 3 it adds "circleId": 12 and "interestId": "3"; the interest id is sent as
     * a string. For 0 the post is sent as it came in. The request runs asynchronously, so this
     * returns before any reply.
     */
    private void upData(int cirlid, int interestid) {
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            if (cirlid > 0) {
                json.put("circleId", cirlid);
                json.put("interestId", String.valueOf(interestid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds a fresh OkHttpClient for this request and POSTs the JSON body with JSON headers.
        // enqueue delivers the callbacks on OkHttp's worker thread, not the UI thread.
        DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                .url("https://api.social-app.example/social/social-rest/publish-square")
                .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                .post(DopeOkHttpUtils.setRequsetBody(json.toString()))
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            // The body is read and parsed here on the worker thread. Only a reply whose code is 0
            // leads to the dialog; any other code leaves the page open with nothing shown.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    BaseResponse mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    if (mBaseResponse != null) {
                        if (mBaseResponse.getCode() == 0) {
                            Log.d("releaseResponse", "onResponse: 发布完成");
                            // The dialog touches views and the fragment manager, so it is posted
                            // to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final CustomDialogFragment customDialogFragment = CustomDialogFragment.create(getSupportFragmentManager())
                                            .setImage(Util.getUserInfoData().getData().getUserAvatar())
                                            .setTitle("成功发布")
                                            .setOkColor(getResources().getColor(R.color.black))
                                            .setOkBackground(getResources().getDrawable(R.drawable.bg_release_but))
                                            .setContent("您已成功发布动态")
                                            .setOkContent("知道了")
                                            .setDimAmount(0.2f)
                                            .setCancelOutside(false)
                                            .setOkListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CustomDialogFragment.dismissDialogFragment();
                                                    // The result is set before finish so the caller
                                                    // receives CHOSECIRCLE when this activity ends.
                                                    setResult(CHOSECIRCLE);
                                                    finish();
                                                }
                                            });
                                    customDialogFragment.show();
                                }
                            });
                        }
                    }

                }
            }
        });
    }

    @Override
    public void setStatusBarColor() {
        // Keeps content clear of the status bar and draws the status bar icons dark.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    private void initView() {
        mUserCircleData = new UserCircleData();
        mUserCircleDataBeans = new ArrayList<>();
        // The adapter holds the same list instance that initData later refills, so clearing and
        // adding to mUserCircleDataBeans changes what the adapter shows.
        mReleaseChoseCircleAdapter = new ReleaseChoseCircleAdapter(mUserCircleDataBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReleaseChoseCircleAdapter.bindToRecyclerView(recyclerView);
        mReleaseChoseCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row whose circle id is not positive publishes the post without circle
                // fields.
                if (mUserCircleDataBeans.get(position).getCircleId() > 0) {
                    upData(mUserCircleDataBeans.get(position).getCircleId(), mUserCircleDataBeans.get(position).getInterestId());
                } else {
                    upData(0, 0);
                }
            }
        });
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float progress) {

            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Only reaching the OPENED state closes the page; other end states and progress
                // updates are ignored.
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
     * Fetches the user's own circles. A network error shows the empty-state layout; the null check
     * skips it when that view is not bound.
     */
    private void initData() {
        OkHttpUtils.get().url("https://api.social-app.example/social/social-rest/oneself-circle-list")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("myCircle", "onError: ", e);
                if (noRelayout != null) {
                    noRelayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("myCircle", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mUserCircleData = new Gson().fromJson(response, UserCircleData.class);
                    // A non-zero code leaves the list as it was and shows no empty state.
                    if (mUserCircleData.getCode() == 0) {

                        mUserCircleDataBeans.clear();
                        // An empty DataBean goes at index 0, ahead of the fetched circles, so the
                        // first row is an extra entry. For three fetched circles the list holds
                        // four rows.
                        mUserCircleDataBeans.add(new UserCircleData.DataBean());
                        mUserCircleDataBeans.addAll(mUserCircleData.getData());
                        mReleaseChoseCircleAdapter.setNewData(mUserCircleDataBeans);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

}
