/*
 * Shows the home screen's circle lists: circles the user joined and recommended circles, both
 * loaded from the circle-index-v3 endpoint with the current orderType. onCreateView binds the
 * views, builds the two adapters and dialogs in initView and then starts getCircle.
 * Pull-to-refresh and the refresh text advance orderType through 1 to 4 before reloading.
 * getCircle refreshes both lists plus the see-more link and the unread badge, while refreshData
 * replaces only the recommendations, and a response code of 4002 in either load signs the user out
 * through toLogin. The create-circle button first asks the server whether the user already owns a
 * circle and shows a prompt dialog only if not.
 */
package com.example.android.dope.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.ChatGroupActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.CreateCircleChoseClassActivity;
import com.example.android.dope.activity.LoginActivity;
import com.example.android.dope.adapter.HomeCircleMyCreateAdapter;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.CircleBaseInfoData;
import com.example.android.dope.data.CircleListVOListData;
import com.example.android.dope.data.HomeAllCircleData;
import com.example.android.dope.data.HomeCircleSectionData;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeCircleFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.join_recycleview)
    RecyclerView joinRecycleview;
    @BindView(R.id.join_count)
    TextView joinCount;
    @BindView(R.id.tv_join_see_more)
    TextView tvJoinSeeMore;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.nestedscroll)
    NestedScrollView nestedscroll;
    @BindView(R.id.rl_my_circle)
    RelativeLayout rlMyCircle;
    @BindView(R.id.recommend_recycleview)
    RecyclerView recommendRecycleview;
    private View view;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    private ArrayList<HomeCircleSectionData> mList;
    private HomeCircleMyCreateAdapter homeCircleMyJoinAdapter;
    private List<CircleListVOListData.DataBean.BannerVOListBean> mBannerVOListBean;
    //创建圈子
    private AlertDialog.Builder mCreateCircleBuilder;
    private AlertDialog mCreateCircleAlertDialog;

    private TextView joinGroup,joinGroupCancel,joinGroupText;
    private AlertDialog mAlertDialog3;
    private AlertDialog.Builder mBuilder3;
    private String circleId;
    private CircleBaseInfoData mCirclrBaseInfoData;
    /**
     * Sort order sent as the orderType query parameter; it starts at 1 and each refresh adds one,
     * resetting 5 to 1, so it cycles 1, 2, 3, 4, 1.
     */
    private int orderType = 1;
    /**
     * Backing list for homeCircleMyJoinAdapter; the same instance is passed to setNewData and read
     * by position in the item click, so it must match what the adapter shows.
     */
    private ArrayList<HomeAllCircleData.DataBean.CircleListBean> myJoinList;
    private HomeCircleMyCreateAdapter homeCirclerecommendAdapter;
    /**
     * Backing list for homeCirclerecommendAdapter, handled the same way as myJoinList.
     */
    private ArrayList<HomeAllCircleData.DataBean.CircleListBean> recommendList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_circle, container, false);
        // Binding must come before initView, which touches the bound swipeRefresh, recycler views
        // and ivEmpty.
        ButterKnife.bind(this, view);
        // The lists are created before initView because the adapters built there wrap these exact
        // instances.
        mList = new ArrayList<>();
        mBannerVOListBean = new ArrayList<>();
        myJoinList = new ArrayList<>();
        recommendList = new ArrayList<>();
        initView();
        // The first load runs after initView, so the adapters and views exist when the response
        // arrives.
        getCircle();
        return view;
    }

    private void initView() {
        Glide.with(getActivity()).asGif().load(R.drawable.loading).into(ivEmpty);
        mCirclrBaseInfoData = new CircleBaseInfoData();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Steps orderType (for example 4 becomes 5 and is reset to 1) and reloads both
                // lists with getCircle; its callbacks clear the spinner.
                mList.clear();
                orderType = orderType+1;
                if (orderType==5)
                    orderType=1;
                getCircle();
            }
        });
        joinRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recommendRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Both lists use HomeCircleMyCreateAdapter; the third argument is false here and true for
        // recommendations.
        homeCircleMyJoinAdapter = new HomeCircleMyCreateAdapter(myJoinList, getActivity(),false);
        joinRecycleview.setAdapter(homeCircleMyJoinAdapter);
        homeCircleMyJoinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(),"circle_mine_circleclick");
                // Opens CircleActivity for the tapped circle, passing its numeric circleId as a
                // string extra.
                startActivity(new Intent(getActivity(),CircleActivity.class)
                .putExtra("circleId",String.valueOf(myJoinList.get(position).getCircleId())));
            }
        });

        homeCirclerecommendAdapter = new HomeCircleMyCreateAdapter(recommendList, getActivity(),true);
        recommendRecycleview.setAdapter(homeCirclerecommendAdapter);
        homeCirclerecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(getActivity(),"circle_find_circleclick");
                startActivity(new Intent(getActivity(),CircleActivity.class)
                        .putExtra("circleId",String.valueOf(recommendList.get(position).getCircleId())));
            }
        });
        // Both dialogs are built once here and reused; getUserIsCreateCircle shows
        // mCreateCircleAlertDialog and so relies on this having run.
        alertDialog3();
        alertDialog();
    }

    @OnClick({R.id.rl_circle_create, R.id.rl_circle_find, R.id.tv_join_see_more, R.id.tv_refresh})
    public void onclick(View view){
        switch (view.getId()){
//            创建圈子
            case R.id.rl_circle_create:
                MobclickAgent.onEvent(getActivity(), "circle_crate");
                // Creating is gated by a server check before any dialog appears.
                getUserIsCreateCircle();
                break;
            case R.id.rl_circle_find:
//                跳到全部圈子页面
                MobclickAgent.onEvent(getActivity(), "circle_more");
                startActivity(new Intent(getActivity(),AllCircleActivity.class));
                break;
            case R.id.tv_join_see_more:
                //                跳到全部圈子页面
                MobclickAgent.onEvent(getActivity(), "circle_mine_all");
                Intent intent =  new Intent(getActivity(),AllCircleActivity.class);
                // Same screen as rl_circle_find, but with the isMy extra set to true.
                intent.putExtra("isMy" , true);
                startActivity(intent);
                break;
                case R.id.tv_refresh:
                    // Unlike pull-to-refresh, this steps orderType and reloads only the
                    // recommended list through refreshData.
                    orderType = orderType+1;
                    if (orderType==5)
                        orderType=1;
                    refreshData();
                    break;
        }
    }

    private void getUserIsCreateCircle() {
        //        请求头
        Map<String, String> headers = DopeOkHttpUtils.setHeaders(getActivity());
        // Sends the common headers from DopeOkHttpUtils; errors and empty bodies are ignored, so a
        // failed check produces no visible result.
        OkHttpUtils
                .get()
                .headers(headers)
                .url("https://api.circles.example/social/social-rest/user-is-create-circle")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserIsCreateCircle", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BaseBooleanData mBaseBooleanData = gson.fromJson(response, BaseBooleanData.class);
                            // A true data value means the user already owns a circle, so a toast
                            // refuses; false shows the create prompt.
                            if (mBaseBooleanData.isData()) {
                                ToastUtil.showToast(getActivity(),"已经创建过圈子了，无法继续创建");
                            } else {
                                mCreateCircleAlertDialog.show();
                            }
                        }
                    }
                });
    }

    //创建圈子的提示弹窗
    private void alertDialog() {
        // Builds the create-circle prompt with the ShareDialog style and the
        // dialog_create_cirlce_prompt layout.
        mCreateCircleBuilder = new AlertDialog.Builder(getActivity(), R.style.ShareDialog);
        mCreateCircleAlertDialog = mCreateCircleBuilder.create();
        View create = View.inflate(getActivity(), R.layout.dialog_create_cirlce_prompt, null);
        mCreateCircleAlertDialog.setView(create);
        TextView cancel = (TextView) create.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateCircleAlertDialog.dismiss();
            }
        });
        // Every dismissal, from the cancel text or otherwise, runs this listener and opens
        // CreateCircleChoseClassActivity.
        mCreateCircleAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //跳转到创建圈子 选择分类页面
                startActivity(new Intent(getActivity(), CreateCircleChoseClassActivity.class));
            }
        });

    }

    /**
     * Public reload: shows the spinner when the view is bound, reloads with orderType unchanged,
     * stops any fling with zero velocity and scrolls smoothly to the top.
     */
    public void refreshScrollTopData() {
        if(swipeRefresh !=null)
            swipeRefresh.setRefreshing(true);
        getCircle();
        nestedscroll.fling(0);
        nestedscroll.smoothScrollTo(0,0);
    }
    /**
     * Calls the same endpoint as getCircle but applies only the recommended list, leaving the
     * joined circles and the indicators as they were.
     */
    private void refreshData() {
        Map<String,String> map = new HashMap<>();
        map.put("orderType",String.valueOf(orderType));
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.circles.example/social/social-rest/circle-index-v3")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the spinner on failure as well; the null check covers a view that
                        // was never bound.
                        if(swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                            swipeRefresh.setRefreshing(false);
                        }
                        Log.d("allCircle", "onResponse: "+response);
                        if(!TextUtils.isEmpty(response)) {
                           HomeAllCircleData data = new Gson().fromJson(response, HomeAllCircleData.class);
                                // Code 0 is success and 4002 an expired session; other codes
                                // change nothing.
                                if(data.getCode()==0) {
                                    // A missing recommended list keeps the current items.
                                    if(data.getData().getRecommendCircleList()!=null) {
                                        recommendList.clear();
                                        recommendList.addAll(data.getData().getRecommendCircleList());
                                        homeCirclerecommendAdapter.setNewData(recommendList);
                                    }
                                }else if (data.getCode()==4002){
                                    toLogin();
                                }
                        }
                    }
                });
    }
    /**
     * Full load: the response decides the joined list, the recommended list, the see-more link and
     * the unread badge, then reveals the content.
     */
    private void getCircle() {
        Map<String,String> mapTitles = new HashMap<>();
        mapTitles.put("orderType",String.valueOf(orderType));
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.circles.example/social/social-rest/circle-index-v3")
                .params(mapTitles)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                            swipeRefresh.setRefreshing(false);
                        }
                        Log.d("allCircle", "onResponse: "+response);
                        if(!TextUtils.isEmpty(response)) {
                           HomeAllCircleData data = new Gson().fromJson(response, HomeAllCircleData.class);
                                if(data.getCode()==0) {
                                    // A null or empty joined list hides the whole rlMyCircle
                                    // section instead of showing an empty list.
                                    if (data.getData().getCircleList()==null||data.getData().getCircleList().size()==0){
                                        rlMyCircle.setVisibility(View.GONE);
                                    }else {
                                        rlMyCircle.setVisibility(View.VISIBLE);
                                        myJoinList.clear();
                                        myJoinList.addAll(data.getData().getCircleList());
                                        homeCircleMyJoinAdapter.setNewData(myJoinList);
                                    }
                                    if (data.getData().getRecommendCircleList()!=null) {
                                        recommendList.clear();
                                        recommendList.addAll(data.getData().getRecommendCircleList());
                                        homeCirclerecommendAdapter.setNewData(recommendList);
                                    }
                                    // The server's circleIsMore flag decides whether tvJoinSeeMore
                                    // is shown.
                                    if (data.getData().isCircleIsMore()){
                                        tvJoinSeeMore.setVisibility(View.VISIBLE);
                                    }else {
                                        tvJoinSeeMore.setVisibility(View.GONE);
                                    }
                                    // Only a positive unread count shows the badge; a count of 3
                                    // gives the text 3 followed by the 新动态 suffix.
                                    if (data.getData().getUserUnreadCircleMessage()>0){
                                        joinCount.setVisibility(View.VISIBLE);
                                        joinCount.setText(data.getData().getUserUnreadCircleMessage()+"新动态");
                                    }else {
                                        joinCount.setVisibility(View.GONE);
                                    }
                                    // swipeRefresh is shown and llNoContent hidden only on code 0;
                                    // errors and other codes leave both as they were.
                                    swipeRefresh.setVisibility(View.VISIBLE);
                                    llNoContent.setVisibility(View.GONE);
                                }else if (data.getCode()==4002){
                                    toLogin();
                                }
                        }
                    }
                });
    }

    /** An expired session (code 4002) signs out and opens the login screen. */
    private void toLogin() {
        // Clears the local session through Util.signOut, logs out of EMClient and resets the JPush
        // alias and tags before leaving.
        ToastUtil.showToast(getActivity(), "请重新登录");
        Util.signOut();
        EMClient.getInstance().logout(true);
        JPushInterface.setAliasAndTags(getActivity(), "", null, null);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the existing task so the login screen starts
        // fresh; finish then ends the hosting activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Loads chat group details by chatGroupId and, when data is present, opens
     * SmallChatGroupActivity with the room name as userName and the room number as userId;
     * failures do nothing.
     */
    private void getGroupInfo(final String groupId) {
        Map<String,String> map = new HashMap<>();
        map.put("chatGroupId",groupId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .url("https://api.circles.example/social/social-rest/chatgroup-detail")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)){
                            SmallChatGroupData data = new Gson().fromJson(response,SmallChatGroupData.class);
                            // isAdded skips navigation when the response arrives after the
                            // fragment has left its activity.
                            if (data.getData()!=null && isAdded()){
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("userName", data.getData().getChatRoomName());
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", data.getData().getChatRoomNo());
                                startActivity(intent);
                            }
                        }
                    }
                });

    }

    //进入群聊页面
    private void enterChatGroup() {
        // Builds the intent from the circleId field and mCirclrBaseInfoData; getData must be
        // non-null here or reading the circle name throws.
        Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("userName",mCirclrBaseInfoData.getData().getCircleName());
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        intent.putExtra("userId", mCirclrBaseInfoData.getData().getGroupId());
        startActivity(intent);
    }

    /**
     * Builds the join-chat-group dialog once; the fragment itself listens for clicks on both
     * buttons, and the three views are kept in fields.
     */
    private void alertDialog3() {
        mBuilder3 = new AlertDialog.Builder(getActivity(), R.style.ShareDialog);
        mAlertDialog3 = mBuilder3.create();
        View create = View.inflate(getActivity(), R.layout.dialog_join_chat_group, null);
        mAlertDialog3.setView(create);
        joinGroup= (TextView) create.findViewById(R.id.join_chat_group);
        joinGroupCancel = (TextView) create.findViewById(R.id.join_chat_group_cancel);
        joinGroupText = (TextView) create.findViewById(R.id.join_chat_group_text);
        joinGroup.setOnClickListener(this);
        joinGroupCancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the cancel id is handled, dismissing mAlertDialog3; any other id falls through with
        // no effect.
        switch (v.getId()){
            case R.id.join_chat_group_cancel:
                mAlertDialog3.dismiss();
                break;
        }
    }
}
