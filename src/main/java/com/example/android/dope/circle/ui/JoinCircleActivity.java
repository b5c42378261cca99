/*
 * Shows a circle's details before the user joins it, and sends the join request. onCreate starts
 * three separate GET requests: circle detail, a paged list of active users and the chat-room
 * member list. Their callbacks fill the header, a five-column grid and a horizontal avatar row.
 * Tapping join disables the button, restarts the progress bar and posts the join request. Its
 * response opens a join dialog, and cancelling that dialog leads, sometimes through a follow
 * dialog, to CircleActivity. The fields isSuccuss, isProgressFinish and isJoinFailed are shared by
 * the join response and the progress-bar callback, so whichever of the two happens second shows
 * the reward dialog.
 */
package com.example.android.dope.circle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.circle.adapter.CircleChatRoomOnlineAdapter;
import com.example.android.dope.circle.adapter.JoinCircleActiveAdapter;
import com.example.android.dope.circle.data.CircleChatRoomOnlineData;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.data.JoinCircleData;
import com.example.android.dope.dialog.CircleFollowDialog;
import com.example.android.dope.dialog.GetIntegralDialog;
import com.example.android.dope.dialog.JoinCircleDialog;
import com.example.android.dope.utils.AnimationUtils;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.android.dope.view.itemdecoration.JoinCircleActiveDecoration;
import com.example.android.dope.view.loadingview.GradientProgressBar;
import com.example.android.dope.view.loadingview.LoadingCustomView;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.CircleDetailData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements RequestLoadMoreListener so the active-user adapter can call onLoadMoreRequested when
 * the grid scrolls to its footer.
 */
public class JoinCircleActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bg_circle_image)
    ImageView bgCircleImage;
    @BindView(R.id.circle_image)
    ImageView circleImage;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.owner_header)
    CircleImageView ownerHeader;
    @BindView(R.id.owner_name)
    TextView ownerName;
    @BindView(R.id.circle_desc)
    TextView circleDesc;
    @BindView(R.id.member_and_hot)
    TextView memberAndHot;
    @BindView(R.id.join_circle)
    LoadingCustomView joinCircle;
    @BindView(R.id.join_circle_text)
    TextView joinCircleText;
    @BindView(R.id.rv_active)
    BaseRecycleview rvActive;
    @BindView(R.id.evev_mike_member_recycler_view)
    RecyclerView evevMikeMemberRecyclerView;
    @BindView(R.id.even_mike_member_count)
    TextView evenMikeMemberCount;
    @BindView(R.id.online_relayout_right)
    RelativeLayout onlineRelayoutRight;
    @BindView(R.id.online_member_relayout)
    RelativeLayout onlineMemberRelayout;
    @BindView(R.id.online_text)
    TextView onlineText;
    /**
     * Stays null until the circle-detail response is parsed; the join dialog and the owner-header
     * tap both check it before use.
     */
    private CircleDetailData mCircleDetailData;
    /**
     * Mirror of the active-user rows, appended page by page; the grid's item click reads the
     * userId from it by position.
     */
    private ArrayList<ActiveUserData.DataBean> list;
    private JoinCircleActiveAdapter joinCircleActiveAdapter;
    private CircleChatRoomOnlineAdapter circleChatRoomOnlineAdapter;
    private String circleId;
    /**
     * Taken from the "points" response header of the join request. 0 leads to a toast when the
     * progress bar finishes, and any other value leads to the reward dialog. It starts at 0.
     */
    private int isSuccuss;
    /**
     * Filled in parseNetworkResponse, which runs before onResponse; onResponse shows the join
     * dialog only when this and its data are non-null.
     */
    private JoinCircleData mJoinCircleData;
    //分页的页码
    private int index = 1;

    /**
     * Mirror of the chat-room members; it is cleared and refilled on each member-list response so
     * positions match the adapter.
     */
    private ArrayList<CircleChatRoomOnlineData.DataBean.BaseUserVOListBean> onlineList;
    /**
     * Whether the server reported another page of active users; onLoadMoreRequested reads it.
     */
    private boolean isNext;
    /**
     * True once the progress bar completed for the current tap without a failure; the join
     * response reads it to decide whether it must show the reward dialog itself.
     */
    private boolean isProgressFinish = false;
    /**
     * Set when the join request fails, so the finished progress bar does not report success.
     */
    private boolean isJoinFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_circle);
        ButterKnife.bind(this);
        // Every request sends this value as the "circleId" parameter; if the extra is missing, it
        // is null.
        circleId = getIntent().getStringExtra("circleId");
        setStatusBarColor();
        // initData's callback touches only the views bound by ButterKnife, but getActiveUser and
        // getHeader are called after initView because their callbacks use the adapters that
        // initView creates.
        initData();
        initView();
        getActiveUser();
        getHeader();
    }

    private void initView() {
        list = new ArrayList<>();
        onlineList = new ArrayList<>();
        //显示活跃用户头像
        rvActive.setLayoutManager(new GridLayoutManager(this, 5));
        // The grid has 5 columns, so each page of 10 users fills two rows.
        rvActive.addItemDecoration(new JoinCircleActiveDecoration(this));
        joinCircleActiveAdapter = new JoinCircleActiveAdapter(list);
        // Uses a custom footer for the loading, failed and end states of load-more.
        joinCircleActiveAdapter.setLoadMoreView(new LoadMoreViewCustom());
        rvActive.setAdapter(joinCircleActiveAdapter);
        joinCircleActiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric userId is concatenated with an empty string because the profile
                // screen reads "searchUserId" as a String extra.
                startActivity(new Intent(JoinCircleActivity.this,
                        MyOrOtherHomePageActivity.class).putExtra("searchUserId",
                        "" + list.get(position).getUserId()));
            }
        });
        // Binding to rvActive lets the adapter call onLoadMoreRequested when the last row comes
        // into view.
        joinCircleActiveAdapter.setOnLoadMoreListener(this, rvActive);
        //加入圈子进度条
        joinCircle.setProgressCallBack(new GradientProgressBar.ProgressCallBack() {
            @Override
            public void progressFinish() {
                // Runs on the UI thread because the callback hides views and shows a toast or a
                // dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a failed join, onError has already shown the button again, so
                        // finishing the bar must neither hide it nor report success.
                        if (isJoinFailed) {
                            return;
                        }
                        isProgressFinish = true;
                        // Both the button and its label fade out over 1000 ms.
                        AnimationUtils.showAndHiddenAnimation(joinCircle, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                        AnimationUtils.showAndHiddenAnimation(joinCircleText, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                        // If the join response has already set isSuccuss to 1, the reward dialog
                        // appears here. If the response has not arrived yet, isSuccuss still holds
                        // its earlier value, and the response shows the dialog later.
                        if (isSuccuss == 0) {
                            ToastUtil.showToast(JoinCircleActivity.this, "成功加入圈子");
                        } else {
                            showDialog();
                        }
                    }
                });
            }
        });
        //头像显示
        evevMikeMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        circleChatRoomOnlineAdapter = new CircleChatRoomOnlineAdapter(onlineList, this);
        evevMikeMemberRecyclerView.setAdapter(circleChatRoomOnlineAdapter);
        circleChatRoomOnlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same profile jump as the grid, but the userId is read from onlineList.
                startActivity(new Intent(JoinCircleActivity.this, MyOrOtherHomePageActivity.class)
                        .putExtra("searchUserId", "" + onlineList.get(position).getUserId()));
            }
        });
    }

    @OnClick({R.id.back, R.id.join_circle, R.id.owner_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.join_circle:
                // Disabled so a second tap cannot send another join request while the progress bar
                // runs. It is enabled again only if the join request fails.
                isJoinFailed = false;
                isProgressFinish = false;
                joinCircle.setEnabled(false);
                // init is called on the progress view before the request goes out, so the bar
                // starts again on each tap.
                joinCircle.init();
                joinCircle();
                break;
            case R.id.owner_header:
                // mCircleDetailData is null until circle-detail returns, so this tap does nothing
                // until that request has produced data.
                if (mCircleDetailData != null && mCircleDetailData.getData() != null) {
                    startActivity(new Intent(this, MyOrOtherHomePageActivity.class).putExtra("searchUserId", "" + mCircleDetailData.getData().getCreateUserId()));
                }
                break;
        }
    }

    /**
     * 加入圈子
     */
    private void joinCircle() {
        // The only form parameter of the join POST is circleId.
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", this.circleId);
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .url("https://api.circle-app.example/social/social-rest/join-circle-v2")
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.Callback() {
                    @Override
                    public Response parseNetworkResponse(Response response, int id) {
                        try {
                            // This runs off the UI thread and consumes the body. OkHttp bodies can
                            // be read only once, so onResponse gets the Response object but reads
                            // only its headers.
                            String result = response.body().string();
                            Gson gson = new Gson();
                            mJoinCircleData = gson.fromJson(result, JoinCircleData.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Marks this attempt as failed so progressFinish does nothing. The button
                        // is enabled and made visible again for a retry, together with its label.
                        isJoinFailed = true;
                        joinCircle.setEnabled(true);
                        joinCircle.setVisibility(View.VISIBLE);
                        joinCircleText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.d("joinCircle", "onResponse: " + response);
                        Response response1 = (Response) response;
                        // The header holds a JSON object with an integer isSuccuss; for example,
                        // {"isSuccuss":1} sets the field to 1.
                        String header = response1.header("points");
                        // The dialog needs both the join data and the circle detail. If either is
                        // missing, no dialog appears and the button stays disabled.
                        if (mJoinCircleData != null && mJoinCircleData.getData() != null && mCircleDetailData != null && mCircleDetailData.getData() != null) {
                            JoinCircleDialog joinCircleDialog = new JoinCircleDialog(JoinCircleActivity.this, mCircleDetailData.getData().getCircleName(), mCircleDetailData.getData().getCreateUserAvatar(), mCircleDetailData.getData().getCreateUserName(), mCircleDetailData.getData().getCircleDesc());
                            joinCircleDialog.show();
                            // With no points header the points are not read, and the cancel
                            // listener below is still attached.
                            if (!TextUtils.isEmpty(header)) {
                                JsonObject jsonObject = new JsonParser().parse(header).getAsJsonObject();
                                isSuccuss = jsonObject.get("isSuccuss").getAsInt();
                                // If the progress bar has already finished, it has already passed
                                // its own isSuccuss check, so the reward dialog must be shown from
                                // here.
                                if (isSuccuss != 0 && isProgressFinish) {
                                    showDialog();
                                }
                            }
                            // Cancelling the join dialog is the way into the circle; the route
                            // depends on how many members are active.
                            joinCircleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // With more than one active member, the follow dialog comes
                                    // first and its own cancel opens CircleActivity. With one
                                    // member or none, CircleActivity opens at once.
                                    if (mCircleDetailData.getData().getActiveMemberCount() > 1) {
                                        CircleFollowDialog circleFollowDialog = new CircleFollowDialog(JoinCircleActivity.this, circleId,mCircleDetailData.getData().getCircleName());
                                        circleFollowDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // Both branches pass the same three extras:
                                                // interestId converted to a String, circleId and
                                                // circleName.
                                                startActivity(new Intent(JoinCircleActivity.this, CircleActivity.class)
                                                        .putExtra("interestId", "" + mCircleDetailData.getData().getInterestId())
                                                        .putExtra("circleId", circleId)
                                                        .putExtra("circleName",mCircleDetailData.getData().getCircleName()));
                                                // Finishing removes this screen from the back stack,
                                                // so back from CircleActivity does not return here.
                                                finish();
                                                mJoinCircleData.getData().isShowChatgroupInfo();
                                            }
                                        });
                                        circleFollowDialog.show();
                                    } else {
                                        startActivity(new Intent(JoinCircleActivity.this, CircleActivity.class)
                                                .putExtra("interestId", "" + mCircleDetailData.getData().getInterestId())
                                                .putExtra("circleId", circleId)
                                                .putExtra("circleName",mCircleDetailData.getData().getCircleName()));
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows the reward dialog with a fixed amount of "10" and a matching message.
     */
    private void showDialog() {
        GetIntegralDialog getIntegralDialog = new GetIntegralDialog(JoinCircleActivity.this);
        getIntegralDialog.show();
        getIntegralDialog.setData("10", "加入成功，奖励10经验值");
    }

    /**
     * ImmersionBar adjusts the toolbar passed to titleBar so that it sits below the status bar.
     */
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
    }

    /**
     * Loads the circle detail. Errors are ignored, so on failure the header keeps its layout
     * defaults and mCircleDetailData stays null.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circle-app.example/social/social-rest/circle-detail")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("circleResponse", "onResponse: " + response);
                        Gson gson = new Gson();
                        mCircleDetailData = gson.fromJson(response, CircleDetailData.class);
                        // Only code 0 fills the views; any other code leaves them unchanged,
                        // although mCircleDetailData is still assigned.
                        if (mCircleDetailData.getCode() == 0) {
                            circleName.setText(mCircleDetailData.getData().getCircleName());
                            ownerName.setText(mCircleDetailData.getData().getCreateUserName());
                            circleDesc.setText(mCircleDetailData.getData().getCircleDesc());
                            // For example, memberCount 12 and circleHot 340 produce "12成员 ·
                            // 340热度".
                            memberAndHot.setText(mCircleDetailData.getData().getMemberCount() + "成员 · " + mCircleDetailData.getData().getCircleHot() + "热度");
                            // Image loads are skipped once the activity is finishing, because
                            // Glide binds each request to this activity's lifecycle.
                            if (!isFinishing()) {
                                ImageLoader.loadAvater(JoinCircleActivity.this, mCircleDetailData.getData().getCreateUserAvatar(), ownerHeader);
                                // The cover path is appended to the image host, center-cropped and
                                // given 10 dp rounded corners, converted to pixels by Util.dip2px.
                                Glide.with(JoinCircleActivity.this)
                                        .load("http://pic.circle-app.example/" + mCircleDetailData.getData().getCircleCoverUrl())
                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(JoinCircleActivity.this, 10f), 0, RoundedCornersTransformation.CornerType.ALL)))
                                                .placeholder(R.mipmap.occupy_image)).into(circleImage);
                                // 加载高斯模糊图片
                                RequestBuilder<Drawable> load = Glide.with(JoinCircleActivity.this).load("http://pic.circle-app.example/" + mCircleDetailData.getData().getCircleCoverUrl());
                                RequestOptions options = new RequestOptions().placeholder(R.drawable.occupy_header).diskCacheStrategy(DiskCacheStrategy.ALL);
                                // The same cover is blurred with radius 14 and sampling 5 as the
                                // background. DiskCacheStrategy.ALL keeps both the source and the
                                // transformed result on disk.
                                load.apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 5))).into(bgCircleImage);
                            }
                        }
                    }
                });

    }

    /**
     * 加入圈子前获取圈子活跃用户
     */
    private void getActiveUser() {
        // Requests page `index` with 10 users per page; onLoadMoreRequested moves index forward
        // before calling this again.
        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("pageIndex", "" + index);
        map.put("pageSize", "10");
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.circle-app.example/social/social-rest/circle-active-user-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the footer shows the failed state, and index is rolled back
                        // so the next attempt requests the same page. For example, a failed page 3
                        // sets index to 2, and the next load-more raises it to 3 again. Page 1 is
                        // never rolled back below 1.
                        joinCircleActiveAdapter.loadMoreFail();
                        if (index > 1) {
                            index--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The footer's loading state is cleared before the body is parsed, whether
                        // or not the body holds rows.
                        joinCircleActiveAdapter.loadMoreComplete();
                        Log.d("getCircleActiveUser", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            ActiveUserData activeUserData = gson.fromJson(response, ActiveUserData.class);
                            if (activeUserData.getCode() == 0 && activeUserData.getData() != null && activeUserData.getData().size() > 0) {
                                // Page 1 replaces the adapter's data, and later pages are appended
                                // to it.
                                if (index == 1) {
                                    joinCircleActiveAdapter.setNewData(activeUserData.getData());

                                } else {
                                    joinCircleActiveAdapter.addData(activeUserData.getData());

                                }
                                // The mirror list is appended in both branches, so item clicks can
                                // read users from every page loaded so far.
                                list.addAll(activeUserData.getData());
                                // isNext takes the server's value on a non-empty page with code 0
                                // and is cleared otherwise.
                                // onLoadMoreRequested reads it to decide between another request
                                // and loadMoreEnd.
                                isNext = activeUserData.isHasNext();
                                // The caption shows the server's totalResults, not the number of
                                // rows loaded so far.
                                onlineText.setText( activeUserData.getTotalResults()+"名成员在线");
                            } else {
                                // A non-zero code or an empty page stops paging; an empty response
                                // string leaves isNext unchanged.
                                isNext = false;
                            }
                        }

                    }
                });
    }

    /**
     * 获取头像列表
     */
    private void getHeader() {
        // Loads the chat-room members for the avatar row. Errors are ignored, so the row keeps its
        // layout state.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", String.valueOf(circleId));

        OkHttpUtils
                .get()
                .url("https://api.circle-app.example/social/social-rest/circle-chatroom-member-list")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            CircleChatRoomOnlineData circleChatRoomOnlineData = gson.fromJson(response, CircleChatRoomOnlineData.class);
                            if (circleChatRoomOnlineData.getCode() == 0 && circleChatRoomOnlineData.getData().getBaseUserVOList() != null) {
                                // The whole online-member row is hidden when the reported
                                // memberCount is 0.
                                if (circleChatRoomOnlineData.getData().getMemberCount() == 0) {
                                    onlineMemberRelayout.setVisibility(View.GONE);
                                } else {
                                    onlineMemberRelayout.setVisibility(View.VISIBLE);
                                }
                                onlineList.clear();
                                // The count shown is memberCount from the server, which can differ
                                // from the size of the avatar list.
                                evenMikeMemberCount.setText(circleChatRoomOnlineData.getData().getMemberCount() + "");
                                circleChatRoomOnlineAdapter.setNewData(circleChatRoomOnlineData.getData().getBaseUserVOList());
                                // Filled after the clear above, so onlineList holds exactly the
                                // list that was just given to the adapter.
                                onlineList.addAll(circleChatRoomOnlineData.getData().getBaseUserVOList());
                            }
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // The decision runs 100 ms later on the RecyclerView's handler, not directly inside the
        // adapter's callback.
        rvActive.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNext) {
                    // index is raised before the request. For example, after page 1 arrives with
                    // hasNext true, index becomes 2 and page 2 is requested.
                    index++;
                    getActiveUser();
                } else {
                    // With no further page, the footer switches to its end state and stops asking
                    // for more.
                    joinCircleActiveAdapter.loadMoreEnd();
                }
            }
        }, 100);
    }
}
