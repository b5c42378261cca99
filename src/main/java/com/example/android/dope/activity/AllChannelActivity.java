/*
 * Channel editing screen that fetches the interest channels and fills a ChannelView with two
 * groups in a fixed order. The first group holds the user's channels, led by three fixed entries,
 * and the second holds the recommended channels. Scrolling down shows a title, and leaving by the
 * toolbar or by system back returns the ids from ChannelView as a RESULT_OK result under
 * "myChannel". The ChannelView click and finish callbacks do nothing here.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChannelAllData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.ChannelView;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AllChannelActivity extends BaseActivity implements ChannelView.OnChannelListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.channelView)
    ChannelView mChannelView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_channel);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        OkHttpUtils.get().url("https://api.social-app.example/social/social-rest/interest-channel").headers(DopeOkHttpUtils.setHeaders(this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("myCircle", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    ChannelAllData channelAllData = new Gson().fromJson(response, ChannelAllData.class);
                    if (channelAllData != null) {
                        // The array gets three slots more than the user's channels, so 5 user
                        // channels give 8 slots, and only slots 0 to 2 are filled here.
                        String[] titles;
                        if (channelAllData.getData().getUserChannelList() != null) {
                            titles = new String[channelAllData.getData().getUserChannelList().size() + 3];
                        } else {
                            titles = new String[3];
                        }
                        String[] idArray = new String[channelAllData.getData().getRecommendChannelList() == null ? 0 : channelAllData.getData().getRecommendChannelList().size()];
                        titles[0] = "动态";
                        titles[1] = "推荐";
                        titles[2] = "最新";
                        // When the server sends a list, the fixed entries are inserted into that
                        // same list object; otherwise an empty list is used.
                        List<ChannelAllData.DataBean.RecommendChannelListBean> userChannelList = channelAllData.getData().getUserChannelList() == null ? new ArrayList<ChannelAllData.DataBean.RecommendChannelListBean>() : channelAllData.getData().getUserChannelList();
                        ChannelAllData.DataBean.RecommendChannelListBean itemBean = new ChannelAllData.DataBean.RecommendChannelListBean();
                        itemBean.setInterestName("最新");
                        // Each entry is inserted at index 0 in reverse order, so [A, B] becomes
                        // [动态, 推荐, 最新, A, B].
                        userChannelList.add(0, itemBean);
                        itemBean = new ChannelAllData.DataBean.RecommendChannelListBean();
                        itemBean.setInterestName("推荐");
                        userChannelList.add(0, itemBean);
                        itemBean = new ChannelAllData.DataBean.RecommendChannelListBean();
                        itemBean.setInterestName("动态");
                        userChannelList.add(0, itemBean);
                        // LinkedHashMap keeps insertion order, so ChannelView gets the user's
                        // group before the recommended group.
                        Map<String, List<ChannelAllData.DataBean.RecommendChannelListBean>> channelMap = new LinkedHashMap<>();
                        channelMap.put("我的频道", userChannelList);
                        // The recommended list is passed as the server sent it, and may be null.
                        channelMap.put("推荐频道", channelAllData.getData().getRecommendChannelList());
                        mChannelView.setFixedChannel(2);
                        mChannelView.setChannels(channelMap);
                        mChannelView.setChannelNormalBackground(R.drawable.bg_channel_normal);
                        mChannelView.setChannelSelectedBackground(R.drawable.bg_channel_selected);
                        mChannelView.setChannelFocusedBackground(R.drawable.bg_channel_focused);
                        mChannelView.setOnChannelItemClickListener(AllChannelActivity.this);
                    }
                }
            }
        });
    }

    private void initView() {
        mChannelView.setScrollViewListener(new ChannelView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ChannelView channelView, int x, int y, int oldX, int oldY) {
                // Uses a threshold of 100: y = 150 shows the title, while y = 100 or less hides
                // it.
                if (y > 100) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the toolbar return the same result as system
                // back.
                onBackPressed();
            }
        });
    }

    /**
     * The ids come from the ChannelView's current state, so they include any edits made on this
     * screen.
     */
    public int[] getMyChannel() {
        return mChannelView.getMyChannelId();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The extra holds an int array, so the caller reads it as an int array.
        intent.putExtra("myChannel",getMyChannel());
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Taps on a channel have no effect on this screen.
     */
    @Override
    public void channelItemClick(int position, String item) {

    }

    /**
     * Finishing an edit has no effect here, because the result is only built when the user leaves
     * the screen.
     */
    @Override
    public void channelFinish(List<String> channels) {

    }
}
