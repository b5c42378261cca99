/*
 * Shows a bottom sheet that deletes one dynamic post. initView works out the source type from
 * whichever Serializable extra is present and keeps that data together with a position.
 * deleteDynamic looks up the post's squareInfoId for that type and posts it to the delete
 * endpoint. On a successful response it posts an EventBus event naming the source screen, with the
 * position for every type except detail, so that screen can drop the entry, and then finishes.
 * Cancel, or dragging the sheet to OPENED, only closes it, and finish is overridden so exits use
 * the same out animation.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.MyFavorData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DeleteDynamicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout mScrollLayout;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Source screen code: 1 home, 2 circle detail, 3 personal page, 4 favor list, 5 dynamic
     * detail. It stays 0 when none of the checked extras is present.
     */
    private int type;
    /**
     * Shared by types 1 and 3; only type tells which extra filled it.
     */
    private HomePageDynamicData mHomePageDynamicData;
    private List<HomePageDynamicData.DataBean> mNewCircleSquareData;
    /**
     * Index of the post within the data for its type, defaulting to 0 when the extra is absent; it
     * indexes mDetailData as well for type 5.
     */
    private int position;
    private HomePageDynamicData mDetailData;
    private MyFavorData mDynamicData;
    private BaseBooleanData mDeleteDynamicData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_dynamic);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).init();
    }

    private void initView() {
        position = getIntent().getIntExtra("position", 0);
        // Extras are checked in this order and the first non-null one wins, so an Intent carrying
        // both homeData and circleData is handled as type 1. detailData is tested before favorData
        // even though its code is 5.
        if (getIntent().getSerializableExtra("homeData") != null) {
            type = 1;//主页
            mHomePageDynamicData = (HomePageDynamicData) getIntent().getSerializableExtra("homeData");
        } else if (getIntent().getSerializableExtra("circleData") != null) {
            type = 2;//圈子详情
            // The cast to List is checked at runtime but the element type is not, so wrong
            // elements only fail when deleteDynamic reads them.
            mNewCircleSquareData = (List<HomePageDynamicData.DataBean>) getIntent().getSerializableExtra("circleData");
        } else if (getIntent().getSerializableExtra("homePageData") != null) {
            type = 3;//个人页面
            mHomePageDynamicData = (HomePageDynamicData) getIntent().getSerializableExtra("homePageData");
        } else if (getIntent().getSerializableExtra("detailData") != null) {
            type = 5;//动态详情
            mDetailData = (HomePageDynamicData) getIntent().getSerializableExtra("detailData");
        } else if (getIntent().getSerializableExtra("favorData") != null) {
            type = 4;//点赞列表
            mDynamicData = (MyFavorData) getIntent().getSerializableExtra("favorData");
        }
        // A starting value only; onResponse replaces it with the parsed response.
        mDeleteDynamicData = new BaseBooleanData();
        mScrollLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {

            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    onBackPressed();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });

        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        Map<String, String> map = new HashMap<>();
        // Each branch reads getSquareInfoId at position from its type's data. For example, type 2
        // with position 3 sends the fourth list entry's id. When type is 0, no branch matches and
        // the map stays empty.
        if (type == 1) {
            map.put("squareInfoId", String.valueOf(mHomePageDynamicData.getData().get(position).getSquareInfoId()));
        } else if (type == 2) {
            map.put("squareInfoId", String.valueOf(mNewCircleSquareData.get(position).getSquareInfoId()));
        } else if (type == 3) {
            map.put("squareInfoId", String.valueOf(mHomePageDynamicData.getData().get(position).getSquareInfoId()));
        } else if (type == 4) {
            map.put("squareInfoId", String.valueOf(mDynamicData.getData().get(position).getSquareInfoId()));
        } else if (type == 5) {
            map.put("squareInfoId", String.valueOf(mDetailData.getData().get(position).getSquareInfoId()));
        }
        Log.d("deleteResponse", "deleteDynamic: " + map);
        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.social.example/social/social-rest/delete-square")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // When the request fails, a message is shown and the sheet stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("deleteResponse", "onError: ", e);
                        ToastUtil.showToast(DeleteDynamicActivity.this, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.d("deleteResponse", "onResponse: " + response);
                        // An empty body does nothing: no toast, and the sheet stays open. Only
                        // code 0 together with data true counts as deleted; any other combination
                        // also leaves the sheet open without a message.
                        if (!TextUtils.isEmpty(response)) {
                            // Gson throws JsonSyntaxException inside this callback if the body is
                            // not valid JSON for BaseBooleanData.
                            mDeleteDynamicData = new Gson().fromJson(response, BaseBooleanData.class);
                            if (mDeleteDynamicData.getCode() == 0) {
                                if (mDeleteDynamicData.isData()) {
                                    ToastUtil.showToast(DeleteDynamicActivity.this, "删除成功");
                                    if (type == 1) {
                                        //主页
                                            AnyEventType anyEventType = new AnyEventType(Constant.REMOVEDYNAMICHOME);
                                            anyEventType.setIndex(position);
                                            EventBus.getDefault().post(anyEventType);
                                    }else if(type == 2) {
                                        AnyEventType anyEventType = new AnyEventType(Constant.REMOVEDYNAMICCIRCLE);
                                        anyEventType.setIndex(position);
                                        EventBus.getDefault().post(anyEventType);
                                    }else if(type == 3) {
                                            //个人主页
                                            AnyEventType anyEventType = new AnyEventType(Constant.REMOVEDYNAMICHOMEPAGE);
                                            anyEventType.setIndex(position);
                                            EventBus.getDefault().post(anyEventType);
                                    }else if(type == 4) {
                                            //收藏
                                            AnyEventType anyEventType = new AnyEventType(Constant.REMOVEDYNAMICFAVOR);
                                            anyEventType.setIndex(position);
                                            EventBus.getDefault().post(anyEventType);
                                    }else if (type == 5) {
                                            //动态详情
                                            AnyEventType anyEventType = new AnyEventType(Constant.REMOVE_DYNAMIC_DETAIL);
                                            EventBus.getDefault().post(anyEventType);
                                    }
                                    // The screen closes only after success, and after the event
                                    // has been posted.
                                    finish();
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void finish() {
        // super.finish runs first, then the transition is replaced: no enter animation and the
        // custom exit. Cancel and a successful delete both go through here.
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            finish();
        } else if (i == R.id.delete) {
            // Deletion is asynchronous; the screen stays open until a response arrives.
            deleteDynamic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
