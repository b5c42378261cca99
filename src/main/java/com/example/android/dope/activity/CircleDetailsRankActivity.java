/*
 * Shows the member ranking for one circle, whose id comes from the launching intent. The ranking
 * is fetched once from the points service and split three ways: the first three entries fill fixed
 * podium slots, the rest go to a scrolling list, and a separate panel shows the current user's own
 * rank. onCreate binds the views, and initView wires the adapter, toolbar and collapsing title
 * before initData sends the request, so the adapter exists when the response arrives. The
 * destroyed flag, set in onDestroy, lets the asynchronous callback skip view updates once the
 * screen is gone. Tapping a podium avatar or a list row opens that user's home page by user id.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.AppBarStateChangeListener;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.CircleRankDetailsAdapter;
import com.example.android.dope.data.CircleRankDetailsData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

public class CircleDetailsRankActivity extends AppCompatActivity {
    private Context mContext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.in_rank1)
    ImageView circleImageView1;
    @BindView(R.id.in_rank2)
    ImageView circleImageView2;
    @BindView(R.id.in_rank3)
    ImageView circleImageView3;
    @BindView(R.id.tv_circle_name1)
    TextView tvCircleName1;
    @BindView(R.id.tv_circle_name2)
    TextView tvCircleName2;
    @BindView(R.id.tv_circle_name3)
    TextView tvCircleName3;
    @BindView(R.id.tv_circle_value1)
    TextView tvCircleValue1;
    @BindView(R.id.tv_circle_value2)
    TextView tvCircleValue2;
    @BindView(R.id.tv_circle_value3)
    TextView tvCircleValue3;
    @BindView(R.id.rl_rank3)
    RelativeLayout rlRank3;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.tv_image)
    CircleImageView tvImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.rl_self_rank)
    RelativeLayout rlSelfRank;
    /**
     * Null when the launching intent has no "circleId" extra; it is sent as the only query
     * parameter of the ranking request.
     */
    private String circleId;

    /**
     * Rows below the podium, meaning ranking entries from the fourth onward. The row click handler
     * indexes this list by adapter position, so it has to hold the same entries in the same order
     * as the adapter's data.
     */
    private ArrayList<CircleRankDetailsData.DataBean.CircleRankVOListBean> list;
    private CircleRankDetailsAdapter circleRankAdapter;
    /**
     * Set only in onDestroy. The network callback checks it so it does not touch views after the
     * activity is finished.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_details_rank);
        mContext = this;

        // Must run after setContentView so each bound id is found in the inflated layout. Every
        // @BindView field is null before this call.
        ButterKnife.bind(this);
        // 设置沉浸状态栏
        ImmersionBar.with(this).titleBar(toolbar, false).init();
        // Created before initView because the adapter is built around this same list instance.
        list = new ArrayList<>();

        circleId = getIntent().getStringExtra("circleId");

        // Order matters: initView creates circleRankAdapter, and initData's response handler calls
        // setNewData on it.
        initView();
        initData();
    }

    private void initView() {
        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        circleRankAdapter = new CircleRankDetailsAdapter(list, mContext);
        recyclerView.setAdapter(circleRankAdapter);
        circleRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row in list by position. The numeric user id is concatenated
                // with "" to pass it as a String extra.
                startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", list.get(position).getUserId() + ""));

            }
        });
        // The title text appears only when the app bar is fully collapsed. Both the expanded state
        // and any in-between state hide it.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends one GET request for the circle's ranking and fills the podium, the list and the
     * self-rank panel from the reply. It is called only from onCreate.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

        // The circleId is the only query parameter. Request headers come from
        // DopeOkHttpUtils.setHeaders for this context.
        OkHttpUtils.get()
                .url("https://api.app.example/points/points-rest/user-circle-rank")
                .params(map)
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .build()
                .execute(new StringCallback() {
                    // A failed request shows nothing and is not retried; every view keeps its
                    // state from the layout.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the user has left. Returning here avoids
                        // loading images into, or setting text on, a destroyed activity.
                        if (destroyed) {
                            return;
                        }
                        // A code of 0 is the only reply treated as success. Any other code, or a
                        // null parse result, leaves the screen unchanged.
                        CircleRankDetailsData circleRankData = new Gson().fromJson(response, CircleRankDetailsData.class);
                        if (circleRankData != null && circleRankData.getCode() == 0) {
                            // A missing ranking list ends handling here, so the self-rank panel
                            // below is also left untouched.
                            if (circleRankData.getData().getCircleRankVOList()==null)
                                return;
                            recyclerView.setVisibility(View.VISIBLE);

                            // 前三名单独显示，其余进列表
                            int rankSize = circleRankData.getData().getCircleRankVOList().size();
                            // Entries after the first three go to the list. For example, 10
                            // entries give subList(3, 10), which is seven rows. Two entries give
                            // subList(2, 2), which is empty, because Math.min keeps the start
                            // index within the size.
                            List<CircleRankDetailsData.DataBean.CircleRankVOListBean> list = circleRankData.getData().getCircleRankVOList().subList(Math.min(3, rankSize), rankSize);
                            // Replaces the adapter's data with the sub-list, then appends the same
                            // entries to the field so row clicks index matching items. On the
                            // first and only load the field starts empty, so the two stay aligned.
                            circleRankAdapter.setNewData(list);
                            CircleDetailsRankActivity.this.list.addAll(list);
                            // Fills the podium slot by slot, stopping after index 2. With fewer
                            // than three entries, the remaining slots keep their layout defaults
                            // and get no click listener.
                            for (int i = 0; i < circleRankData.getData().getCircleRankVOList().size(); i++) {
                                if (i>2){
                                    break;
                                }
                                if (i==0) {
                                    // The avatar URL is the image host plus the entry's avatar
                                    // path. The image is centre-cropped and then given 40dp
                                    // rounded corners, and the memory cache is skipped. The
                                    // placeholder is picked at random from index 0 to 5 of
                                    // Constant.default_avater.
                                    Glide.with(mContext)
                                            .load("http://pic.app.example/" + circleRankData.getData().getCircleRankVOList().get(0).getUserAvatar())
                                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                            new RoundedCornersTransformation(Util.dip2px(mContext, 40), 0, RoundedCornersTransformation.CornerType.ALL))) //圆角
                                                            .skipMemoryCache(true)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .placeholder(Constant.default_avater[(int) (Math.random() * 6d)]))
                                            .into(circleImageView1);
                                    tvCircleName1.setText(circleRankData.getData().getCircleRankVOList().get(0).getUserName());
                                    tvCircleValue1.setText(circleRankData.getData().getCircleRankVOList().get(0).getPoints() + "经验");
                                    // Opens the top-ranked user's home page. Unlike a list row
                                    // click, it also passes isOthers as true.
                                    circleImageView1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                                                    .putExtra("searchUserId", circleRankData.getData().getCircleRankVOList().get(0).getUserId() + "")
                                                    .putExtra("isOthers", true));
                                        }
                                    });
                                }else if (i==1) {
                                    // The second slot is filled the same way as the first, from
                                    // entry 1.
                                    Glide.with(mContext)
                                            .load("http://pic.app.example/" + circleRankData.getData().getCircleRankVOList().get(1).getUserAvatar())
                                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                            new RoundedCornersTransformation(Util.dip2px(mContext, 40), 0, RoundedCornersTransformation.CornerType.ALL))) //圆角
                                                            .skipMemoryCache(true)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .placeholder(Constant.default_avater[(int) (Math.random() * 6d)]))
                                            .into(circleImageView2);
                                    tvCircleName2.setText(circleRankData.getData().getCircleRankVOList().get(1).getUserName());
                                    tvCircleValue2.setText(circleRankData.getData().getCircleRankVOList().get(1).getPoints()+ "经验");
                                    circleImageView2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                                                    .putExtra("searchUserId", circleRankData.getData().getCircleRankVOList().get(1).getUserId() + "")
                                                    .putExtra("isOthers", true));
                                        }
                                    });

                                }else if (i==2) {
                                    // The third slot is filled the same way, from entry 2.
                                    Glide.with(mContext)
                                            .load("http://pic.app.example/" + circleRankData.getData().getCircleRankVOList().get(2).getUserAvatar())
                                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                            new RoundedCornersTransformation(Util.dip2px(mContext, 40), 0, RoundedCornersTransformation.CornerType.ALL))) //圆角
                                                            .skipMemoryCache(true)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .placeholder(Constant.default_avater[(int) (Math.random() * 6d)]))
                                            .into(circleImageView3);
                                    tvCircleName3.setText(circleRankData.getData().getCircleRankVOList().get(2).getUserName());
                                    tvCircleValue3.setText(circleRankData.getData().getCircleRankVOList().get(2).getPoints() + "经验");
                                    circleImageView3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class)
                                                    .putExtra("searchUserId", circleRankData.getData().getCircleRankVOList().get(2).getUserId() + "")
                                                    .putExtra("isOthers", true));

                                        }
                                    });
                                }
                            }
                            // 用户自己的数据
                            if (circleRankData.getData().getUserselfRankVO() == null) {
                                // With no self-rank entry in the reply, the whole panel is hidden.
                                rlSelfRank.setVisibility(View.GONE);
                            } else {
                                rlSelfRank.setVisibility(View.VISIBLE);

                                Glide.with(mContext)
                                        .load("http://pic.app.example/" + circleRankData.getData().getUserselfRankVO().getUserAvatar())
                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                                        new RoundedCornersTransformation(Util.dip2px(mContext, 40), 0, RoundedCornersTransformation.CornerType.ALL))) //圆角
                                                        .skipMemoryCache(true)
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .placeholder(Constant.default_avater[(int) (Math.random() * 6d)]))
                                        .into(tvImage);
                                tvName.setText(circleRankData.getData().getUserselfRankVO().getUserName());
                                tvValue.setText(circleRankData.getData().getUserselfRankVO().getPoints() + "经验");
                                // The rank number is shown between the "排名" and "位" labels. For
                                // example, a rank of 12 reads "排名12位".
                                tvRank.setText("排名" + circleRankData.getData().getUserselfRankVO().getRank() + "位");

                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any callback that runs afterwards already sees the screen
        // as finished.
        destroyed = true;
        super.onDestroy();
    }
}
