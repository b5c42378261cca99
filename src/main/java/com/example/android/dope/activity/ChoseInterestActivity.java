/*
 * Lets the user pick interests from a server list shown in a two-column grid, keeping between one
 * and three picked, and then posts the picked ids. The "choseOrUpInterest" extra sets the mode.
 * "chose" is the first pick: it marks the stored user info complete and opens MainActivity. Any
 * other value is an update: it posts an INTERESTCHANG event and closes. initData loads one page
 * and seeds the picked-id list and count from items the server marks as chosen. The item click
 * handler keeps listInterestId, count and each item's choose flag in step, and onClick sends the
 * ids as JSON.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChoseInterestAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.data.InterestData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoseInterestActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go)
    TextView go;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar4)
    Toolbar toolbar4;
    /**
     * Backing list the adapter shows. The position in an item click indexes into this list.
     */
    private List<ChoseInterestData.DataBean> mDataBeans;
    private ProgressDialog mProgressDialog;
    private InterestData mInterestData;
    private ChoseInterestAdapter mChoseInterestAdapter;
    private GridLayoutManager mGridLayoutManager;
    private ChoseInterestData mChoseInterestData;
    /**
     * True throughout the shown code, so each load replaces the list and resets count instead of
     * appending to them.
     */
    private boolean WHICHPUSH = true;
    /**
     * Sent as pageIndex. Only page 1, with a page size of 20, is requested here.
     */
    private int index = 1;
    private int interestId;
    /**
     * Ids of the picked interests, in the order they were picked. onClick checks its size before
     * it submits anything.
     */
    private List<Integer> listInterestId;
    public JSONArray mJSONArray;
    private JSONObject mJSONObject;
    private String json;
    /**
     * Number of picked interests. The click handler changes it together with listInterestId.
     */
    private int count = 0;
    private String choseOrUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_interest);
        ButterKnife.bind(this);
        // The mode is read once. "chose" labels the button 进入 and any other value 保存. The same
        // test later picks the submit URL and what happens after a successful submit.
        choseOrUp = getIntent().getStringExtra("choseOrUpInterest");
        if (choseOrUp.equals("chose")) {
            go.setText("进入");
        } else {
            go.setText("保存");
        }
        listInterestId = new ArrayList<>();
        initData();
        initView();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        params.put("pageSize", "20");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/social/social-rest/interest-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("choseInterest", "onError: " + e);
                        ToastUtil.showToast(ChoseInterestActivity.this, "兴趣加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("choseInterest", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mChoseInterestData = new Gson().fromJson(response, ChoseInterestData.class);
                            if (mChoseInterestData.getCode() == 0) {
                                // An empty or missing data list leaves the grid as it was.
                                if (mChoseInterestData.getData() != null && mChoseInterestData.getData().size() > 0) {
                                    if (WHICHPUSH) {
                                        mDataBeans.clear();
                                        count = 0;
                                    }
                                    // Items the server marks as chosen count toward the limit and
                                    // start out in listInterestId. For example, a page with two
                                    // chosen items gives a count of 2, so the user can pick one
                                    // more.
                                    for (int i = 0; i < mChoseInterestData.getData().size(); i++) {
                                        if (mChoseInterestData.getData().get(i).isChoose()) {
                                            count++;
                                            listInterestId.add(mChoseInterestData.getData().get(i).getInterestId());
                                        }
                                    }
                                    mDataBeans.addAll(mChoseInterestData.getData());
                                    mChoseInterestAdapter.setNewData(mDataBeans);
                                }
                            }
                        }
                    }
                });
    }

    private void initView() {
        mInterestData = new InterestData();
        mProgressDialog = new ProgressDialog(this);
        mChoseInterestData = new ChoseInterestData();
        mDataBeans = new ArrayList<>();
        mChoseInterestAdapter = new ChoseInterestAdapter(mDataBeans);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mChoseInterestAdapter.bindToRecyclerView(recyclerView);
        mChoseInterestAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mJSONObject = new JSONObject();
        mJSONArray = new JSONArray();
        mChoseInterestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The limits are checked before anything changes. Picking a fourth item (count 3)
                // or unpicking the last one (count 1) only shows a toast.
                if (!mDataBeans.get(position).isChoose()) {
                    if (count == 3) {
                        ToastUtil.showToast(ChoseInterestActivity.this, "最多只能选择三个兴趣哦");
                        return;
                    }
                } else {
                    if (count == 1) {
                        ToastUtil.showToast(ChoseInterestActivity.this, "至少选择一个兴趣哦");
                        return;
                    }
                }
                interestId = mDataBeans.get(position).getInterestId();
                // The icon is changed directly on the clicked row's view. The item's choose flag
                // is set as well, and the next click on this row reads that flag.
                ImageView choose = (ImageView) view.findViewById(R.id.chose_but);
                if (!mDataBeans.get(position).isChoose()) {
                    listInterestId.add(interestId);
                    count++;
                    choose.setSelected(true);
                    choose.setImageResource(R.mipmap.chose_interest_select);
                    mDataBeans.get(position).setChoose(true);
                } else {
                    // The Integer cast makes this call remove(Object), which removes the id by
                    // value. Without it, remove(int) would treat the id as a list position.
                    listInterestId.remove((Integer) interestId);
                    count--;
                    choose.setSelected(false);
                    choose.setImageResource(R.mipmap.chose_interest_unselect);
                    mDataBeans.get(position).setChoose(false);
                }
            }
        });
        back.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go:
                //进入
                if (listInterestId.size() > 0) {
                    // The ids are wrapped as {"interestIdList": [...]} and posted as a JSON body.
                    mJSONArray = new JSONArray(listInterestId);
                    mProgressDialog.loadDialog("提交ing……");
                    // Same choseOrUp test as in onCreate: "chose" posts to choose-interest and any
                    // other value posts to update-interest.
                    String url = choseOrUp.equals("chose") ? "https://api.social.example/social/social-rest/choose-interest"
                            : "https://api.social.example/social/social-rest/update-interest";
                    try {
                        mJSONObject.put("interestIdList", mJSONArray);
                        json = mJSONObject.toString();
                        // Builds a new OkHttpClient for this call. The callback is OkHttp's own
                        // Callback, not the StringCallback used by the other requests.
                        DopeOkHttpUtils.getResponse(new OkHttpClient(),
                                new Request.Builder().url(url)
                                        .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                                        .post(DopeOkHttpUtils.setRequsetBody(json))
                                        .build())
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // A network failure only logs and closes the progress
                                        // dialog. The user stays on this screen and can press the
                                        // button again.
                                        Log.d("choseInterest", "fileResponse: " + e);
                                        mProgressDialog.removeDialog();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read once and parsed as BaseResponse. Only
                                        // code 0 counts as success; any other code just closes the
                                        // progress dialog and leaves the screen open.
                                        BaseResponse mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                                        Log.d("choseInterest", "successResponse: " + mBaseResponse);
                                        if (mBaseResponse.getCode() == 0) {
                                            if (choseOrUp.equals("chose")) {
                                                // Marks the stored login data as having completed
                                                // interests before opening MainActivity. This screen
                                                // then closes.
                                                LoginData data = Util.getUserInfoData();
                                                data.getData().setCompleteInterest(true);
                                                Util.setUserInfoData(data);
                                                startActivity(new Intent(ChoseInterestActivity.this, MainActivity.class));
                                                finish();
                                            } else {
                                                // Other screens learn of the change through the
                                                // INTERESTCHANG event on the default EventBus.
                                                EventBus.getDefault().post(new DopeAnyEventType(Constant.INTERESTCHANG));
                                                finish();
                                            }
                                        }
                                        mProgressDialog.removeDialog();
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(this, "至少要选择一个兴趣");
                }
                break;
        }
    }
}
