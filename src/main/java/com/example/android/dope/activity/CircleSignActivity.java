/*
 * Shows the user's level, experience and seven-day sign-in streak for one circle, and lets the
 * user sign in. onCreate reads the circle's ids, name and flags from the intent, sets up the date
 * and level lists, then initData fetches the level and experience info and fills the texts,
 * progress bar and both adapters. Tapping sign hides the button and sign() posts a sign-in; on
 * success it sets signSuccess, reruns initData and shows a reward dialog. hasSign, set by either
 * response, goes back to the caller as the "isSign" extra with result code TOSIGNUP when the user
 * leaves.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleTaskDateAdapter;
import com.example.android.dope.adapter.CircleTaskLevelAdapter;
import com.example.android.dope.common.util.LogUtils;
import com.example.android.dope.data.CircleTaskCenterData;
import com.example.android.dope.data.CircleTaskDateData;
import com.example.android.dope.dialog.GetIntegralDialog;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ObservableScrollView;
import com.example.android.dope.view.itemdecoration.CircleSignDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  圈子签到界面
 */

public class CircleSignActivity extends AppCompatActivity{

    /**
     * Result code that onBackPressed passes to setResult, so the calling screen can tell this
     * result apart from others.
     */
    public static final int TOSIGNUP=1003;
    
    @BindView(R.id.iv_level)
    CircleImageView ivLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_lv_desc)
    TextView tvLvDesc;
    @BindView(R.id.tv_empirical_value)
    TextView tvEmpiricalValue;
    @BindView(R.id.tv_continuity_day)
    TextView tvContinuityDay;
    @BindView(R.id.tv_curr_level)
    TextView tvCurrLevel;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.recycleview_date)
    RecyclerView recycleviewDate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.recycleview_level)
    RecyclerView recycleviewLevel;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.image_release)
    ImageView imageRelease;
    @BindView(R.id.tv_title_release)
    TextView tvTitleRelease;
    @BindView(R.id.image_thumb)
    ImageView imageThumb;
    @BindView(R.id.tv_title_thumb)
    TextView tvTitleThumb;
    @BindView(R.id.image_comment)
    ImageView imageComment;
    @BindView(R.id.tv_title_comment)
    TextView tvTitleComment;
    @BindView(R.id.image_single_chat)
    ImageView imageSingleChat;
    @BindView(R.id.tv_title_single_chat)
    TextView tvTitleSingleChat;
    @BindView(R.id.image_small_group)
    ImageView imageSmallGroup;
    @BindView(R.id.tv_title_small_group)
    TextView tvTitleSmallGroup;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.tv_title_share)
    TextView tvTitleShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.type_but_chat_group)
    TextView typeButChatGroup;
    @BindView(R.id.type_but_chat)
    TextView typeButChat;
    @BindView(R.id.type_but_release)
    TextView typeButRelease;
    @BindView(R.id.text1)
    TextView text1;


    private CircleTaskDateAdapter circleTaskDateAdapter;
    private ArrayList<CircleTaskDateData> dateList;
    private CircleTaskLevelAdapter circleTaskLevelAdapter;
    private ArrayList<CircleTaskCenterData.DataBean.LevelExpVOListBean> levelList;
    private Context mContext;
    private String circleId;
    private String instestId;
    private String circleName;
    private CircleTaskCenterData circleTaskCenterData;

    /**
     * Twelve icon resources, ordered from level 1 to level 12.
     */
    private int[] levelResources={R.mipmap.circle_task_level_1,R.mipmap.circle_task_level_2,R.mipmap.circle_task_level_3,R.mipmap.circle_task_level_4,
            R.mipmap.circle_task_level_5,R.mipmap.circle_task_level_6,R.mipmap.circle_task_level_7,R.mipmap.circle_task_level_8,
            R.mipmap.circle_task_level_9,R.mipmap.circle_task_level_10,R.mipmap.circle_task_level_11,R.mipmap.circle_task_level_12};//等级图标Res
    /**
     * Becomes true once today's sign-in is confirmed by the info response or by a successful
     * sign-in, and is never set back to false; onBackPressed reports it.
     */
    private boolean hasSign;
    /**
     * Set only after a successful sign-in; from then on initData no longer hands new level data to
     * the level adapter.
     */
    private boolean signSuccess=false;
    private int createUserId;//圈子创建者id
    private boolean isShowRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sign);
        // Must run before setStatusBarColor and initView, which both use bound views.
        ButterKnife.bind(this);
        mContext=this;
        setStatusBarColor();
        circleId=getIntent().getStringExtra("circleId");
        instestId=getIntent().getStringExtra("interestId");
        circleName=getIntent().getStringExtra("circleName");
        // Defaults to 0 when the extra is absent.
        createUserId=getIntent().getIntExtra("create_user_id",0);
        isShowRank=getIntent().getBooleanExtra("is_show_rank",false);
        
        // Created before initView because both adapters are built over these lists.
        dateList=new ArrayList<>();
        levelList=new ArrayList<>();
        initView();

        // Runs after initView because the response callback writes into the adapters it creates.
        initData();
    }
    public void setStatusBarColor() {
        // Uses dark status-bar text and registers the toolbar as the title bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(toolbar,false)
                .init();
    }
    /**
     * Sends a GET with circleId, interestId and the common headers; a failed request leaves the
     * screen unchanged.
     */
    private void initData() {

        Map<String,String> params=new HashMap<>();

        params.put("circleId",circleId);
        params.put("interestId",instestId);

        GetBuilder get = OkHttpUtils.get();
        get.url("https://api.circleapp.example/points/points-rest/user-level-exp-info")
                .params(params)
                .headers(DopeOkHttpUtils.setHeaders(mContext))

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String data, int id) {

                        Log.d("getSignUp", "onResponse: "+data);
                        // Stored in a field so that later reads in this callback all use the same
                        // response.
                        circleTaskCenterData=new Gson().fromJson(data, com.example.android.dope.data.CircleTaskCenterData.class);

                        // Only code 0 updates the screen; any other code leaves it as it was.
                        if(circleTaskCenterData .getCode()==0){
                            // Cleared so that a repeat call after signing in replaces the seven
                            // day cells instead of appending a second set.
                            dateList .clear();
                            dateList .clear();
                            levelList .clear();

                            // Skipped after a successful sign-in, so the refresh keeps the level
                            // rows already shown.
                            if(!signSuccess){
                                circleTaskLevelAdapter .setNewData(circleTaskCenterData .getData().getLevelExpVOList());
                                levelList .addAll(circleTaskCenterData .getData().getLevelExpVOList());
                            }

                            tvCurrLevel.setText("LV"+circleTaskCenterData .getData().getLevel());
                            tvNextLevel.setText("LV"+circleTaskCenterData .getData().getNextLevel());
                            tvRole.setText("LV"+circleTaskCenterData .getData().getLevel());
                            tvLvDesc.setText(circleTaskCenterData .getData().getRole());
                            // Builds "points/currentLevelPoints经验值" and colours only the points
                            // digits. For example, 35 points with 100 needed gives "35/100经验值",
                            // and the span covers the first 2 characters.
                            SpannableString spannableString=new SpannableString(circleTaskCenterData .getData().getPoints()+"/"+circleTaskCenterData .getData().getCurrentLevelPoints()+"经验值");
                            spannableString .setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")),0,String.valueOf(circleTaskCenterData .getData().getPoints()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvEmpiricalValue.setText(spannableString);

                            tvContinuityDay.setText(circleTaskCenterData .getData().getSignInRecordVO()
                                    .getDurationDays()+"天");

                            if(circleTaskCenterData .getData().getSignInRecordVO().getTodayIsSignIn()==1){//今天已经签到成功
                                hasSign=true;
                                tvSign.setVisibility(View.GONE);
                            }else{//今天未签到成功
                                // Showing the button here also restores it after onclick hid it,
                                // when the server still reports no sign-in today.
                                tvSign.setVisibility(View.VISIBLE);
                            }
                            // Skips the avatar load once the activity is finishing.
                            if(!isFinishing()){
                                ImageLoader.loadAvater(CircleSignActivity.this,"http://pic.circleapp.example/"+Util
                                        .getUserInfoData().getData().getUserAvatar(), ivLevel);
                            }

                            progressBar .setMax(circleTaskCenterData .getData().getCurrentLevelPoints());//当前等级经验值
                            progressBar .setProgress(circleTaskCenterData .getData().getPoints());//当前经验值

                            int daysCount=circleTaskCenterData .getData().getSignInRecordVO().getDurationDays();

                            // Builds seven day cells, and day i+1 is marked done when i <
                            // daysCount. For example, a streak of 3 marks days 1 to 3 done and
                            // days 4 to 7 not done. The seventh cell shows the special point value
                            // and the others show the regular point value.
                            for (int i = 0; i <7 ; i++) {//0 -6
                                if(i==6){
                                    dateList .add(new CircleTaskDateData(i<daysCount,"第"+(i+1)+"天",circleTaskCenterData .getData().getSignInRecordVO()
                                            .getSpecialPoint()+""));
                                }else dateList .add(new CircleTaskDateData(i<daysCount,"第"+(i+1)+"天",circleTaskCenterData .getData().getSignInRecordVO()
                                        .getPoint()+""));
                            }

                            // The adapter gets the same list object that initView built it over.
                            circleTaskDateAdapter .setNewData(dateList);

                        }
                    }
                });

    }

    private void initView() {
        toolbar .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The seven day cells scroll sideways in a single row.
        recycleviewDate .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        recycleviewDate .addItemDecoration(new CircleSignDecoration(mContext));

        circleTaskDateAdapter=new CircleTaskDateAdapter(dateList,mContext);
        recycleviewDate .setAdapter(circleTaskDateAdapter);

        recycleviewLevel .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        circleTaskLevelAdapter=new CircleTaskLevelAdapter(levelList);
        recycleviewLevel .setAdapter(circleTaskLevelAdapter);

    }

    /**
     * All five clickable views share this handler and are told apart by id.
     */
    @OnClick({R.id.iv_rule, R.id.tv_sign, R.id.type_but_chat_group, R.id.type_but_chat, R.id.type_but_release})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_rule:
                // The rank screen gets only circleId, passed as a string.
                startActivity(new Intent(mContext, CircleDetailsRankActivity.class).putExtra("circleId",circleId));
                break;
            case R.id.tv_sign:
                // Hidden before the request so it cannot be tapped twice. initData, or a failed
                // request, shows it again.
                tvSign .setVisibility(View.GONE);
                sign();
                break;
            case R.id.type_but_chat_group:
                // circleId and interestId must be numeric strings here, because Integer.parseInt
                // throws NumberFormatException otherwise.
                startActivity(new Intent(this, CreateSmallGroupActivity.class)
                        .putExtra("circleName",circleName)
                        .putExtra("circleId",Integer.parseInt(circleId))
                        .putExtra("interestId",Integer.parseInt(instestId)));
                break;
            case R.id.type_but_chat:
                startActivity(new Intent(this, CreatePartyActivity.class)
                        .putExtra("circleName",circleName)
                        .putExtra("circleId",Integer.parseInt(circleId))
                        .putExtra("interestId",Integer.parseInt(instestId)));
                break;
            case R.id.type_but_release:
                // Unlike the two screens above, the release screen gets circleId as a string, and
                // interestId as an int.
                startActivity(new Intent(this, ReleaseActivity.class).putExtra("isCircle", true).
                        putExtra("circleName",circleName)
                        .putExtra("circleId",circleId)
                        .putExtra("interestId", Integer.parseInt(instestId)));
                break;
        }
    }
    /**
     * 签到
     */
    public void sign(){
        // Posts only circleId, with the same common headers that initData uses.
        PostFormBuilder params = OkHttpUtils.post()
                .addParams("circleId", circleId)
                .url("https://api.circleapp.example/points/points-rest/sign-in");

        params.headers(DopeOkHttpUtils.setHeaders(mContext))
                .build()
                .execute(new com.example.baselibrary.okhttp.callback.Callback() {
                    // Returns the raw Response so that onResponse can read its headers.
                    @Override
                    public Response parseNetworkResponse(Response response, int i) throws Exception {
                        return response;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request brings back the button that onclick hid.
                        tvSign .setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // The outcome arrives as JSON in the "points" response header, not in the
                        // body. An empty or missing header leaves the screen as it is.
                        String points = ((Response) response).header("points");
                        LogUtils.debug(points);
                        if (!TextUtils.isEmpty(points)) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(points);
                            JsonObject object = element.getAsJsonObject();
                            // The key is spelled "isSuccuss" here. A value of 0 means today's
                            // sign-in already exists, and any other value counts as success.
                            int isSuccess = object.get("isSuccuss").getAsInt();
                            if (isSuccess == 0) {
                                ToastUtil.showSingletonShort("已经签到过，明天再来哦");
                            }else{//签到成功
                                // Set before initData so that the refresh skips refilling the
                                // level list.
                                signSuccess=true;
                                initData();
                                int points1=object.get("points").getAsInt();//签到获得的经验
                                GetIntegralDialog dialog=new GetIntegralDialog(mContext);
                                // The dialog appears only while the activity is still active, and
                                // its text is set after show.
                                if(!isFinishing()){
                                    dialog .show();
                                    // Any reward other than 10 gets the seven-day bonus text. For
                                    // example, a reward of 10 shows "签到成功，奖励10经验值".
                                    if(points1!=10){//特殊经验
                                        dialog .setData(points1+"","连续7天签到，额外奖励200经验值");
                                    }else{
                                        dialog .setData(points1+"","签到成功，奖励"+points1+"经验值");
                                    }
                                }

                                hasSign=true;
                            }

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The result intent carries hasSign as "isSign", and finish then returns it to the caller.
        setResult(TOSIGNUP,new Intent(this, CircleActivity.class).putExtra("isSign", hasSign));
        finish();
    }
}
