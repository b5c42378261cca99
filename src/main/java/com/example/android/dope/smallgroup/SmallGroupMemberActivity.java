/*
 * Shows the members of the chat room named by the "chatRoomId" intent extra and opens a member's
 * home page when a row is tapped. onCreate reads the room id before initData, which sends it as
 * the only query parameter. The request's list is given to the adapter and also copied into
 * mDataBeans, and the row click handler reads mDataBeans by position. The title shows the member
 * count once the list loads.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SmallGroupMemberActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.back)
    ImageView back;
    private String chatRoomId;
    private SmallGroupMemberData mSmallGroupMemberData;
    private SmallGroupMemberAdapter mSmallGroupMemberAdapter;
    /**
     * The list the adapter starts with; after loading it also holds the fetched members in adapter
     * order, for the click handler.
     */
    private List<SmallGroupMemberData.DataBean> mDataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_member2);
        ButterKnife.bind(this);
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        initView();
        initData();

    }

    private void initView() {
        mDataBeans = new ArrayList<>();
        mSmallGroupMemberAdapter = new SmallGroupMemberAdapter(mDataBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(mSmallGroupMemberAdapter);
        mSmallGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The member's numeric user id is passed as a string in the "searchUserId" extra.
                startActivity(new Intent(SmallGroupMemberActivity.this, MyOrOtherHomePageActivity.class).putExtra("searchUserId",
                        String.valueOf(mDataBeans.get(position).getUserId())));
            }
        });
        back.setOnClickListener(this);
    }

    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        Log.d("initData", "initData: " + map);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/chatroomv2-user-list-v2")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged and shown as a toast; the list stays empty.
                        Log.e("initData", "onError: ", e);
                        ToastUtil.showToast(SmallGroupMemberActivity.this, "群成员加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("initData", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mSmallGroupMemberData = new Gson().fromJson(response, SmallGroupMemberData.class);
                            // Only a response code of 0 updates the screen; any other code is
                            // silently ignored.
                            if (mSmallGroupMemberData.getCode() == 0) {
                                // The title is the member count followed by a fixed suffix, for
                                // example 5 members give "5" then the suffix.
                                title.setText(mSmallGroupMemberData.getData().size() + "名群成员");
                                // setNewData makes the adapter show the response list itself
                                // rather than mDataBeans.
                                mSmallGroupMemberAdapter.setNewData(mSmallGroupMemberData.getData());
                                // Copies the same members into mDataBeans so that position n in
                                // the click handler points at the row the adapter draws at n.
                                mDataBeans.addAll(mSmallGroupMemberData.getData());
                            }

                        }
                    }
                });
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).statusBarDarkFont(false).keyboardEnable(true).init();
    }

    @Override
    public void finish() {
        // Only delegates to the base class; it adds no behavior.
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
}
