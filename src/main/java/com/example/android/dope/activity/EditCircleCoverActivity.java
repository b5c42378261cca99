/*
 * Loads pages of cover entries for the interestId passed in the intent, shows them in a
 * three-column grid fifteen per request, and returns the tapped entry to the caller.
 * Pull-to-refresh and load-more both call initData and share two fields: index, the page number,
 * and which, saying whether the response replaces the list or is appended to it. A tap sets result
 * code 2000 with the entry's material info and id and finishes; cancel finishes without setting a
 * result.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.adapter.EditCircleCoverAdapter;
import com.example.android.dope.data.CreateCircleImageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.SpaceItemDecoration;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*更改圈子的封面*/
public class EditCircleCoverActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    private GridLayoutManager mGridLayoutManager;
    private EditCircleCoverAdapter mEditCircleCoverAdapter;
    private String covrtId;
    private String interestId;
    /**
     * Page number sent as pageIndex; it starts at 1 and goes back to 1 on every refresh.
     */
    private int index = 1;
    private CreateCircleImageData mCreateCircleImageData;
    /**
     * The one list the adapter displays; item clicks index straight into it, so positions stay in
     * step with the grid.
     */
    private List<CreateCircleImageData.DataBean> coverData;
    /**
     * True when the next response should replace the list (first load and refresh), false for
     * load-more, where the page is appended.
     */
    private boolean which = true;
    private int mPosition = -1;
    /**
     * Result code the caller has to match; it is 2000, not RESULT_OK.
     */
    private int CHOSECOVER = 2000;
    private String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circle_cover);
        // Binding must follow setContentView because the views are looked up in that layout, and
        // initView must precede initData since the response callback uses the adapter and refresh
        // layout it prepares.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        initView();
        initData();
    }

    private void initView() {
        interestId = getIntent().getStringExtra("interestId");
        mCreateCircleImageData = new CreateCircleImageData();
        coverData = new ArrayList<>();
        mEditCircleCoverAdapter = new EditCircleCoverAdapter(coverData);
        mGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The decoration gets the same 3 as the grid's column count and a 14dp gap converted to
        // pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, Util.dip2px(this, 14)));
        mEditCircleCoverAdapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                which = true;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: from page 2, load-more requests pageIndex=3; if that call fails,
                // onError drops index back to 2, so the next load-more asks for page 3 again.
                index++;
                which = false;
                initData();
            }
        });

        mEditCircleCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's material info and its id, turned into a String, go back to the
                // caller under circleCover and circleCoverId.
                setResult(CHOSECOVER, new Intent().putExtra("circleCover", coverData.get(position).getMaterialInfo())
                        .putExtra("circleCoverId", String.valueOf(coverData.get(position).getMaterialId())));
                finish();
            }
        });

        cancelText.setOnClickListener(this);
    }

    private void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(index));
        // Fixed page size of 15; pageIndex, pageSize and interestId are all sent with the GET
        // request.
        params.put("pageSize", 15 + "");
        params.put("interestId", interestId);
        OkHttpUtils
                .get()
                .url("https://api.circles.example/social/social-rest/circle-cover-list")
                .headers(DopeOkHttpUtils.setHeaders(this))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the spinner is stopped, a failed load-more page number is
                        // taken back, and the shown list is left as it was.
                        if (!which) {
                            index--;
                        }
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getCircleCover", "onResponse: "+ response );
                        // An empty body, a non-zero code or an empty data list all leave the shown
                        // list untouched; the spinner is still stopped after this block.
                        if (!TextUtils.isEmpty(response)){
                            mCreateCircleImageData = new Gson().fromJson(response, CreateCircleImageData.class);
                            if (mCreateCircleImageData.getCode() == 0){
                                if (mCreateCircleImageData.getData() != null && mCreateCircleImageData.getData().size() >0){
                                    if (which){
                                        // Only a refresh clears, so a load-more page adds its
                                        // items after those already shown.
                                        coverData.clear();
                                    }
                                    coverData.addAll(mCreateCircleImageData.getData());
                                    // The adapter already holds coverData, so passing the same
                                    // list in makes it redraw with the new items.
                                    mEditCircleCoverAdapter.setNewData(coverData);

                                }
                            }
                        }
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, from a cover tap or from cancel, plays the exit animation with no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_text: {
                finish();
                break;
            }
        }
    }
}
