/*
 * Shows a ranking of circles by points: the first three entries fill a fixed header of cover
 * image, name and points, and the remaining entries fill a list below it. onCreate binds views,
 * lays the status bar over the page, wires the toolbar, list and collapsing app bar in initView,
 * then calls initData, which fetches the ranking once. Tapping a header cover or a list row opens
 * that circle's page by its id, and the rule text opens a dialog that is created on first use and
 * dismissed when the activity is destroyed.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.AppBarStateChangeListener;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleRankAdapter;
import com.example.android.dope.data.CircleRankData;
import com.example.android.dope.dialog.CircleRankRuleDialog;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

public class CircleRankActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.in_rank1)
    ImageView circleImageView1;
    @BindView(R.id.tv_circle_name1)
    TextView tvCircleName1;
    @BindView(R.id.tv_circle_value1)
    TextView tvCircleValue1;
    @BindView(R.id.in_rank2)
    ImageView circleImageView2;
    @BindView(R.id.tv_circle_name2)
    TextView tvCircleName2;
    @BindView(R.id.tv_circle_value2)
    TextView tvCircleValue2;
    @BindView(R.id.in_rank3)
    ImageView circleImageView3;
    @BindView(R.id.tv_circle_name3)
    TextView tvCircleName3;
    @BindView(R.id.tv_circle_value3)
    TextView tvCircleValue3;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Copy of the rows given to the adapter, read by the item click to turn a position into a
     * circle id; it starts empty and is filled from the response.
     */
    private ArrayList<CircleRankData.DataBean.CircleRankVOListBean> list;
    private CircleRankAdapter circleRankAdapter;
    private CircleRankRuleDialog circleRankRuleDialog;
    /**
     * Kept so the rule dialog is built with this activity as its context.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_rank);
        ButterKnife.bind(this);
        this.context = this;
        // Makes the status bar transparent over the page while keeping the toolbar clear of it.
        ImmersionBar.with(this).titleBar(toolbar,false).transparentBar().init();
        list = new ArrayList<>();
        initView();
        initData();
    }

    /**
     * Requests the ranking with the common headers and no parameters; the callback fills both the
     * header and the list.
     */
    private void initData() {
        OkHttpUtils
                .get()
                .url("https://api.sns.example/points/points-rest/circle-rank")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the header with its layout contents and the list
                    // empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty body, which the null check below catches
                        // before any field is read.
                        CircleRankData circleRankData = new Gson().fromJson(response, CircleRankData.class);
                        if (circleRankData != null) {
                            if (circleRankData.getCode() == 0) {
                                // Nothing is shown unless the code is 0 and a ranking list is
                                // present; the list stays hidden until then.
                                if (circleRankData.getData().getCircleRankVOList() !=null) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // the first three circles are shown in the header, the rest in the list
                                    List<CircleRankData.DataBean.CircleRankVOListBean> subList = circleRankData.getData().getCircleRankVOList().subList(Math.min(3, circleRankData.getData().getCircleRankVOList().size()),circleRankData.getData().getCircleRankVOList().size());
                                    // With five ranked circles the sublist holds indexes 3 and 4,
                                    // two rows; with two circles Math.min makes it subList(2, 2),
                                    // an empty list, instead of a start index past the end.
                                    circleRankAdapter.setNewData(subList);
                                    // The same rows go into list so that a row's adapter position
                                    // matches list.get(position) in the item click handler.
                                    list.addAll(subList);
                                    // The loop walks the whole ranking but acts only on indexes 0
                                    // to 2; with fewer than three entries the unused header slots
                                    // keep their layout contents.
                                    for (
                                            int i = 0; i < circleRankData.getData().getCircleRankVOList().size(); i++) {
                                        if (i > 2) {
                                            continue;
                                        }
                                        if (i == 0) {
                                            // The image load is skipped once the activity is
                                            // finishing; the name, points and click listener below
                                            // are still set.
                                            if (!isFinishing()) {
                                                // The cover key is appended to the picture host,
                                                // then center-cropped and rounded on all corners
                                                // with a 40 dp radius converted to pixels; the
                                                // memory cache is bypassed while every disk cache
                                                // strategy is kept.
                                                Glide.with(CircleRankActivity.this).load(
                                                        "http://pic.sns.example/"+circleRankData.getData().getCircleRankVOList().get(0).getCircleCover())
                                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(
                                                                new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(CircleRankActivity.this,40), 0,
                                                                RoundedCornersTransformation.CornerType.ALL)))
                                                                .skipMemoryCache(true)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        ).into(circleImageView1);
                                            }
                                            tvCircleName1.setText(circleRankData.getData().getCircleRankVOList().get(0).getCircleName());
                                            // Points are shown followed by a fixed suffix.
                                            tvCircleValue1.setText(circleRankData.getData().getCircleRankVOList().get(0).getPoints() + "活跃值");
                                            circleImageView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The listener uses the circleRankData captured from
                                                    // this response, so it opens the circle that held
                                                    // index 0 when the response arrived.
                                                    startActivity(new Intent(CircleRankActivity.this, CircleActivity.class)
                                                            .putExtra("circleId", String.valueOf(circleRankData.getData().getCircleRankVOList().get(0).getCircleId())));
                                                }
                                            });
                                        } else if (i == 1) {
                                            if (!isFinishing()) {
                                                // Same load, text and click handling as the first
                                                // slot, for the circle at index 1.
                                                Glide.with(CircleRankActivity.this).load("http://pic.sns.example/" + circleRankData.getData().getCircleRankVOList().get(1).getCircleCover())
                                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(
                                                                new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(CircleRankActivity.this,40), 0,
                                                                RoundedCornersTransformation.CornerType.ALL)))
                                                                .skipMemoryCache(true)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        ).into(circleImageView2);
                                            }
                                            tvCircleName2.setText(circleRankData.getData().getCircleRankVOList().get(1).getCircleName());
                                            tvCircleValue2.setText(circleRankData.getData().getCircleRankVOList().get(1).getPoints() + "活跃值");
                                            circleImageView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(CircleRankActivity.this, CircleActivity.class)
                                                            .putExtra("circleId", String.valueOf(circleRankData.getData().getCircleRankVOList().get(1).getCircleId())));
                                                }
                                            });
                                        } else if (i == 2) {
                                            if (!isFinishing()) {
                                                // Same load, text and click handling as the first
                                                // slot, for the circle at index 2.
                                                Glide.with(CircleRankActivity.this).load("http://pic.sns.example/" + circleRankData.getData().getCircleRankVOList().get(2).getCircleCover())
                                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(
                                                                new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(CircleRankActivity.this,40), 0,
                                                                RoundedCornersTransformation.CornerType.ALL)))
                                                                .skipMemoryCache(true)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        ).into(circleImageView3);
                                            }
                                            tvCircleName3.setText(circleRankData.getData().getCircleRankVOList().get(2).getCircleName());
                                            tvCircleValue3.setText(circleRankData.getData().getCircleRankVOList().get(2).getPoints() + "活跃值");
                                            circleImageView3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(CircleRankActivity.this, CircleActivity.class)
                                                            .putExtra("circleId",String.valueOf(circleRankData.getData().getCircleRankVOList().get(2).getCircleId())));
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty list; the response later gives it the rows after the top
        // three.
        circleRankAdapter = new CircleRankAdapter(list,this);
        recyclerView.setAdapter(circleRankAdapter);
        circleRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list, which holds only the entries after the top three, so
                // position 0 is the fourth-ranked circle.
                startActivity(new Intent(CircleRankActivity.this, CircleActivity.class)
                        .putExtra("circleId",String.valueOf(list.get(position).getCircleId())));
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title is visible only when the app bar is fully collapsed; both the expanded
                // and the in-between states hide it.
                if (state == State.EXPANDED) {
                    //展开状态
                    title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                    //中间状态
                }
            }
        });
    }

    @OnClick({R.id.tv_rule})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // The dialog is built on the first tap and reused on later taps.
                if (circleRankRuleDialog == null) {
                    circleRankRuleDialog = new CircleRankRuleDialog(context);
                }
                circleRankRuleDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog left open from outliving its activity.
        if (circleRankRuleDialog != null) {
            circleRankRuleDialog.dismiss();
        }
    }
}
