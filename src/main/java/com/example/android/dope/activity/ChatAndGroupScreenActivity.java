/*
 * Lets the user pick filters and hands them back to the caller as an activity result; the choices
 * are an interest and, when the "type" extra is 1, also gender and location scope. onCreate reads
 * type, builds a three-column interest grid and adds the gender/location header only for type 1,
 * then loads the interest list. Taps on grid items and header buttons update the fields
 * interestId, interestName, gender and cityType. The complete button packs those fields into the
 * result and finishes. Dragging the ScrollLayout fades its background and closes the screen once
 * it reaches OPENED.
 */
package com.example.android.dope.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatAndGroupScreenAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatAndGroupScreenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.screen_title)
    TextView screenTitle;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    /**
     * Filter mode read from the intent extra "type", which defaults to 1 when absent; 1 is card
     * filtering with the gender/location header, any other value is group filtering with the
     * interest grid only.
     */
    private int type;
    private ChoseInterestData mChoseInterestData;
    private ChatAndGroupScreenAdapter mChatAndGroupScreenAdapter;
    private List<ChoseInterestData.DataBean> mDataBeans;
    private GridLayoutManager mGridLayoutManager;
    private TextView mMale;
    private TextView mFemale;
    private TextView mMaleAndFemale;
    private TextView mCountry;
    private TextView mCity;

    /**
     * Index in mDataBeans of the currently selected grid item; 0 matches the "全部" entry that
     * initData inserts at the head of the list already selected.
     */
    private int mPosition = 0;
    /**
     * The "0" defaults are what complete returns if nothing is tapped, and they match the header's
     * initial selections (both genders, country) and the inserted "全部" entry whose id is 0;
     * interestName stays null until a grid item is tapped.
     */
    private String interestId ="0";
    private String gender="0";
    private String cityType="0";
    private String interestName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_and_group_screen);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        mChoseInterestData = new ChoseInterestData();
        mDataBeans = new ArrayList<>();
        mChatAndGroupScreenAdapter = new ChatAndGroupScreenAdapter(mDataBeans);
        mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter must be bound before addHeader runs, because addHeaderView places the header
        // into this same RecyclerView above the grid items.
        mChatAndGroupScreenAdapter.bindToRecyclerView(recyclerView);
        mChatAndGroupScreenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
                Log.d("screeningOnItemClick", "onItemClick: "+mPosition+"-----"+position);

                // The old selection is cleared before the new one is set, so tapping the already
                // selected item leaves it selected: both calls touch the same bean and the second
                // one wins.
                mDataBeans.get(mPosition).setSelect(false);
                mDataBeans.get(position).setSelect(true);
                interestId = String.valueOf(mDataBeans.get(position).getInterestId());
                interestName = mDataBeans.get(position).getInterestName();

                // mPosition must be updated here, or the next tap would clear the wrong item and
                // two cells would show as selected.
                mPosition =position;
                // A full refresh redraws both the previously selected cell and the newly selected
                // one.
                mChatAndGroupScreenAdapter.notifyDataSetChanged();
                Log.d("screeningOnItemClick", "onItemClick: " + interestId + mDataBeans.get(position).getInterestName());
            }
        });
        // Only type 1 inflates the header, so mMale, mFemale, mMaleAndFemale, mCountry and mCity
        // stay null for other types; the onClick cases that use them are reached only through
        // those header views.
        if (type==1){
            addHeader();
            screenTitle.setText("卡片筛选");
        }else {
            screenTitle.setText("群聊筛选");
        }
        complete.setOnClickListener(this);
        // Starts fully opaque so the fade in onScrollProgressChanged begins at 255.
        mScrollLayout.getBackground().setAlpha(255);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                // Alpha falls linearly from 255 to 0 as progress goes from 0 to 1; for example,
                // progress 0.5 gives 100*0.5*2.55 = 127.5, which the cast truncates to 127, so
                // alpha is 128.
                mScrollLayout.getBackground().setAlpha(255 - (int) (100 * currentProgress * 2.55));
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                // Reaching OPENED dismisses the screen, so the overridden finish plays the exit
                // animation.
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
     * Builds the type-1 header: each of the five toggles is sized to a third of the usable width,
     * and the defaults "both genders" and "country" start selected to match gender and cityType
     * being "0"; every toggle is routed to onClick.
     */
    private void addHeader() {
        View view = View.inflate(this, R.layout.header_chat_and_group_screen, null);
        mMale = view.findViewById(R.id.male);
        mFemale = view.findViewById(R.id.female);
        mMaleAndFemale = view.findViewById(R.id.male_and_female);
        mCountry = view.findViewById(R.id.country);
        mCity = view.findViewById(R.id.city);
        setSize(mMale);
        setSize(mFemale);
        setSize(mMaleAndFemale);
        setSize(mCountry);
        setSize(mCity);
        mMaleAndFemale.setSelected(true);
        mCountry.setSelected(true);
        mChatAndGroupScreenAdapter.addHeaderView(view);
        mMale.setOnClickListener(this);
        mFemale.setOnClickListener(this);
        mMaleAndFemale.setOnClickListener(this);
        mCountry.setOnClickListener(this);
        mCity.setOnClickListener(this);
    }

    /**
     * Requests up to 100 interests in a single page (page 1), so the grid shows everything in one
     * list without paging.
     */
    private void initData() {
        Map<String,String> map = new HashMap<>();
        map.put("pageIndex",String.valueOf(1));
        map.put("pageSize","100");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/interest-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("interestResponse", "onResponse: "+response);
                        if (!TextUtils.isEmpty(response)){
                            mChoseInterestData = new Gson().fromJson(response,ChoseInterestData.class);
                            // Only a response with code 0 and a non-empty data list replaces the
                            // grid; any other reply leaves the current list as it is.
                            if (mChoseInterestData.getCode()==0){
                                if (mChoseInterestData.getData()!=null&&mChoseInterestData.getData().size()>0){
                                    mDataBeans.clear();
                                    // A synthetic "全部" entry with id 0 is put first and marked
                                    // selected, which lines up with mPosition 0 and the default
                                    // interestId "0".
                                    ChoseInterestData.DataBean dataBean = new ChoseInterestData.DataBean();
                                    dataBean.setInterestName("全部");
                                    dataBean.setInterestId(0);
                                    dataBean.setSelect(true);
                                    mDataBeans.add(0,dataBean);
                                    mDataBeans.addAll(mChoseInterestData.getData());
                                    mChatAndGroupScreenAdapter.setNewData(mDataBeans);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Sets the width only after the first layout pass; the width is the screen width minus
     * Util.dip2px(this, 88), divided by 3. For example, on a 1080-pixel screen where that call
     * returns 264, each button becomes 272 pixels wide. The cast requires the view's parent to be
     * a RelativeLayout.
     */
    private void setSize(final TextView textView) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the resize runs once; setLayoutParams
                // triggers another layout pass, which would otherwise call it again.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.width = (getResources().getDisplayMetrics().widthPixels - Util.dip2px(ChatAndGroupScreenActivity.this, 88)) / 3;
                textView.setLayoutParams(params);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete:
                if (type==1){
                    // Card mode returns all five values under result code SCREENFLASHCHAT;
                    // "distance" is always "0".
                    setResult(Constant.SCREENFLASHCHAT,new Intent()
                            .putExtra("interestId",interestId)
                            .putExtra("interestName",interestName)
                            .putExtra("distance","0")
                            .putExtra("cityType",cityType)
                            .putExtra("screenGender",gender));
                }else {
                    // Group mode returns only the interest, under result code SCREENCHATGROUP.
                    setResult(Constant.SCREENCHATGROUP,new Intent().putExtra("interestId",interestId));
                }
                finish();
                break;
            case R.id.back:
                finish();
                break;
            // The three gender buttons act as a single choice: each case sets gender ("1", "2" or
            // "0") and selects only its own button.
            case R.id.male:
                gender ="1";
                mMale.setSelected(true);
                mFemale.setSelected(false);
                mMaleAndFemale.setSelected(false);
                break;
            case R.id.female:
                gender ="2";
                mMale.setSelected(false);
                mFemale.setSelected(true);
                mMaleAndFemale.setSelected(false);
                break;
            case R.id.male_and_female:
                gender ="0";
                mMale.setSelected(false);
                mFemale.setSelected(false);
                mMaleAndFemale.setSelected(true);
                break;
            // Country and city also act as a single choice; country needs no checks and sets
            // cityType back to "0".
            case R.id.country:
                cityType="0";
                mCountry.setSelected(true);
                mCity.setSelected(false);
                break;
            case R.id.city:
                // City scope needs the fine-location permission to be granted and the user's
                // profile to have isShowLocation other than 0. If the flag is 0, the user is sent
                // to EditDataActivity and cityType stays unchanged. If permission is denied, only
                // a toast appears and the country selection remains.
                new RxPermissions(this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .doOnNext(aBoolean -> {
                            if (aBoolean) {
                                if (Util.getUserInfoData().getData().getIsShowLocation()==0){
                                    ToastUtil.showToast(ChatAndGroupScreenActivity.this.mContext,"请设置显示所在城市");
                                    startActivity(new Intent(this, EditDataActivity.class));
                                }else {
                                    cityType="1";
                                    mCountry.setSelected(false);
                                    mCity.setSelected(true);
                                }
                            } else {
                                ToastUtil.showToast(ChatAndGroupScreenActivity.this.mContext,"打开位置权限才能筛选同城");
                            }
                        })
                        .subscribe();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every close path, whether from complete, the drag-to-open
        // gesture or a direct finish call.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

}
