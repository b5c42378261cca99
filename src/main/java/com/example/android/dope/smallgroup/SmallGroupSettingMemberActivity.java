/*
 * Shows a group's members as a selectable list and removes the selected ones from the group after
 * confirmation. initView takes the member data from the intent, drops entries whose user id is -1
 * or -2, and binds the list to SmallGroupSettingMemberAdapter, whose select toggle flips each
 * user's flag. Tapping complete opens a confirm dialog that alertDialog builds once. Confirming
 * gathers the selected ids into mStringList, and kickOut posts them. getData then fetches the
 * group detail again and replaces the list shown.
 */
package com.example.android.dope.smallgroup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallGroupSettingMemberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Holds the user list the adapter displays. Selection flags live on its user objects, and
     * getData swaps in a new instance after each kick-out.
     */
    private SmallChatGroupData mSmallChatGroupData;
    private String groupId;
    private SmallGroupSettingMemberAdapter mSmallGroupMemberAdapter;

    /**
     * Starts at the filtered member count and moves by one each time a row's select toggle flips.
     */
    private int memberCount;//成员
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private List<String> mStringList;
    private JSONArray mJSONArray;
    private JSONObject mJSONObject;
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_member);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mSmallChatGroupData = new SmallChatGroupData();
        // The data extra must be present, since its user list is read straight away.
        mSmallChatGroupData = (SmallChatGroupData) getIntent().getSerializableExtra("data");
        // A removal shifts later entries left, so i-- re-checks the same index. With ids [5, -1,
        // -2, 7], removing -1 at index 1 moves -2 into index 1, where it is checked and removed
        // too, leaving [5, 7].
        for (int i = 0; i < mSmallChatGroupData.getData().getUserList().size(); i++) {
            if (mSmallChatGroupData.getData().getUserList().get(i).getUserId() == -1 || mSmallChatGroupData.getData().getUserList().get(i).getUserId() == -2) {
                mSmallChatGroupData.getData().getUserList().remove(i);
                i--;
            }
        }
        memberCount = mSmallChatGroupData.getData().getUserList().size();
        groupId = getIntent().getStringExtra("groupId");

        mStringList = new ArrayList<>();
        mJSONArray = new JSONArray();
        mJSONObject = new JSONObject();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mSmallGroupMemberAdapter = new SmallGroupSettingMemberAdapter(mSmallChatGroupData.getData().getUserList());
        // Empty view the adapter shows when the filtered list has no entries.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_net_work, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText("暂时没有成员");
        mSmallGroupMemberAdapter.setEmptyView(view);
        mSmallGroupMemberAdapter.bindToRecyclerView(recycleView);
        mSmallGroupMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.is_select:
                        // The count changes according to the row's state before the flip: a
                        // selected row turning off lowers it, and an unselected row turning on
                        // raises it. notifyDataSetChanged then redraws every row so the toggle
                        // shows the new flag.
                        if (mSmallChatGroupData.getData().getUserList().get(position).isSelect()) {
                            memberCount--;
                        } else {
                            memberCount++;
                        }
                        mSmallChatGroupData.getData().getUserList().get(position).setSelect(!mSmallChatGroupData.getData().getUserList().get(position).isSelect());
                        mSmallGroupMemberAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        alertDialog();

        back.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    /**
     * The body is rebuilt from mStringList on every call. JSONObject.put replaces both keys, so
     * reusing mJSONObject carries no ids over from an earlier kick-out.
     */
    private void kickOut() {
        try {
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId", groupId);
            mJSONObject.put("kickoutUserIdList", mJSONArray);
            json = mJSONObject.toString();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.example/social/social-rest/kickout-chatroomv2")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build();
            // Runs asynchronously. Any response, whatever its code, triggers a refresh through
            // getData, while a network failure is only logged.
            DopeOkHttpUtils.getResponse(client, request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("choseInterest", "fileResponse: " + e);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Gson gson = new Gson();
                    BaseResponse objData = gson.fromJson(responseData, BaseResponse.class);
                    getData();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mSmallChatGroupData with the server reply and updates the adapter, only when the
     * reply parses and carries data.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("chatRoomId", groupId);

        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.headers(DopeOkHttpUtils.setHeaders(this));
        getBuilder
                .params(params)
                .url("https://api.example/social/social-rest/chatroomv2-detail")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallGroupSettingMemberActivity.this, "成员列表刷新失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("memberList", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    SmallChatGroupData data = new Gson().fromJson(response, SmallChatGroupData.class);
                    if (data != null && data.getData()!=null){
                        mSmallChatGroupData = data;
                        mSmallGroupMemberAdapter.setNewData(mSmallChatGroupData.getData().getUserList());
                    }
                }
            }
        });
    }

    /**
     * Built once from initView and reused for every tap of complete; the selection is read only
     * when the user confirms.
     */
    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("确定删除吗？");

        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cleared first so ids from an earlier confirmation are not sent again; each
                // selected user's numeric id is added as a string.
                mStringList.clear();
                for (int i = 0; i < mSmallChatGroupData.getData().getUserList().size(); i++) {
                    if (mSmallChatGroupData.getData().getUserList().get(i).isSelect()) {
                        mStringList.add(mSmallChatGroupData.getData().getUserList().get(i).getUserId() + "");
                    }
                }
                kickOut();
            }
        });
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog = mBuilder.create();
    }

    @Override
    public void setStatusBarColor() {
        // Black status bar with light icons. fitsSystemWindows keeps the content below the bar,
        // and keyboardEnable lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .keyboardEnable(true).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // The null check covers a tap arriving before alertDialog has built the dialog.
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
                break;
        }
    }


}
