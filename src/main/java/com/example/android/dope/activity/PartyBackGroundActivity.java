/*
 * Lets the user choose a party's background image. The current cover is shown large, the available
 * cover materials load into a two-column grid, and tapping one previews it, saves it for partyId
 * and highlights that cell. The adapter wraps the same mDataBeans list that the load callback
 * fills, so the list is created in initView before initBackGroundData runs. bgPosition carries the
 * highlighted cell from one tap to the next. A scroll listener switches between the two title
 * views depending on how far the grid has moved.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomCoverAdapter;
import com.example.android.dope.data.ChatRoomyCoverData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyBackGroundActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title_relayout)
    RelativeLayout titleRelayout;

    /**
     * Shared Glide options: both the original and the decoded image go to disk cache, and a
     * placeholder shows while loading. Used for the current cover and for every picked cover.
     */
    private RequestOptions mRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.occupy_image);

    /**
     * Relative image path from the intent. It is appended to the picture host, and when empty or
     * null the bundled animated drawable is shown instead.
     */
    private String partyCover;
    private String partyId;
    private List<ChatRoomyCoverData.DataBean> mDataBeans;
    /**
     * Replaced by each parsed cover-list response; initView creates the empty instance first.
     */
    private ChatRoomyCoverData mChatRoomyCoverData;
    private ChatRoomCoverAdapter mChatRoomCoverAdapter;
    private ProgressDialog mProgressDialog;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Grid position of the highlighted cell; -1 means nothing has been picked yet.
     */
    private int bgPosition= -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_back_ground);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentNavigationBar()
                .init();
        initView();
        initBackGroundData();
    }

    private void initView() {
        partyCover = getIntent().getStringExtra("partyCover");
        partyId = getIntent().getStringExtra("partyId");
        mProgressDialog = new ProgressDialog(this);

        mChatRoomyCoverData = new ChatRoomyCoverData();
        mDataBeans = new ArrayList<>();
        mChatRoomCoverAdapter = new ChatRoomCoverAdapter(mDataBeans);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // bindToRecyclerView attaches the adapter to this RecyclerView, so later setNewData calls
        // refresh the grid.
        mChatRoomCoverAdapter.bindToRecyclerView(recyclerView);

        if (!TextUtils.isEmpty(partyCover)){
            Glide.with(this)
                    .load("http://pics.sample-social.example/" + partyCover)
                    .apply(mRequestOptions)
                    .into(bgImage);
        }else {
            Glide.with(this)
                    .load(R.drawable.pic_gif)
                    .apply(mRequestOptions)
                    .into(bgImage);
        }

        mChatRoomCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Glide.with(PartyBackGroundActivity.this)
                        .load("http://pics.sample-social.example/" + mDataBeans.get(position).getMaterialInfo())
                        .apply(mRequestOptions)
                        .into(bgImage);

                // The material's info string is used both as the preview path above and as the
                // saved partyCoverUrl. Its numeric id is converted to a string for the JSON body.
                changePartyCover(partyId, String.valueOf(mDataBeans.get(position).getMaterialId()), mDataBeans.get(position).getMaterialInfo());

                // findViewByPosition returns null for a cell that is not laid out, so the old
                // highlight is reset only when that cell is still on screen.
                if(bgPosition!= -1 && mGridLayoutManager.findViewByPosition(bgPosition)!= null){
                    mGridLayoutManager.findViewByPosition(bgPosition).setBackgroundResource(R.color.color_00000000);
                }
                // The tapped cell is visible, so its view exists and can take the selected-frame
                // drawable.
                mGridLayoutManager.findViewByPosition(position).setBackgroundResource(R.drawable.bg_change_chat_room_bg);
                // Remembered so that the next tap can clear this highlight.
                bgPosition= position;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mGridLayoutManager != null) {
                    int pos = mGridLayoutManager.findFirstVisibleItemPosition();//第一个item的位置
                    View firstVisibleChildView = mGridLayoutManager.findViewByPosition(pos);
                    int itemHeight = firstVisibleChildView.getHeight();//获得单个的item的高度
                    int top = firstVisibleChildView.getTop();
                    // Swap the titles once the list has scrolled past 12dp
                    if (itemHeight * pos - top >= Util.dip2px(PartyBackGroundActivity.this, 12)) {
                        title.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.GONE);
                    }
                }
            }
        });

        back.setOnClickListener(this);
    }

    /**
     * Posts JSON with partyId, partyCoverId and partyCoverUrl to save-party behind a progress
     * dialog. The dialog is removed on both failure and response. Event 1012 carries the new cover
     * path to subscribers once the server has saved it.
     */
    private void changePartyCover(String partyId, String materialId, String partyCover) {
        mProgressDialog.loadDialog("正在修改……");
        // If building the JSON throws, the catch only prints the trace and no request is sent.
        JSONObject tempJSONObject = null;
        try {
            tempJSONObject = new JSONObject();
            tempJSONObject.put("partyId",partyId);
            tempJSONObject.put("partyCoverId",materialId);
            tempJSONObject.put("partyCoverUrl",partyCover);
            String partyInfo = tempJSONObject.toString();
            // A new client is created for each save; the request carries JSON headers and the
            // serialized body.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.sample-social.example/social/social-rest/save-party")
                    .headers(DopeOkHttpUtils.setHeaders(PartyBackGroundActivity.this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(partyInfo))
                    .build();

            Call call = DopeOkHttpUtils.getResponse(okHttpClient, request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mProgressDialog.removeDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("CreateParty", "successResponse");
                    // An empty or unreadable body, or a non-zero code, leaves the cover unsaved.
                    if (DopeOkHttpUtils.isSaved(response)) {
                        AnyEventType anyEventType = new AnyEventType(Constant.CHANGEPARTYCOVER);
                        // This partyCover is the method parameter, the picked material's path, not
                        // the field read from the intent.
                        anyEventType.setPartyCover(partyCover);
                        EventBus.getDefault().post(anyEventType);
                    }
                    mProgressDialog.removeDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the cover catalogue. Only code 0 with a non-empty data list appends items to
     * mDataBeans and hands that same list back to the adapter. Every outcome, including errors and
     * empty bodies, ends the refresh indicator.
     */
    private void initBackGroundData() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/social/social-rest/party-cover-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Util.cancleRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getChatRoomBackGround", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)){
                            mChatRoomyCoverData = new Gson().fromJson(response, ChatRoomyCoverData.class);
                            if (mChatRoomyCoverData.getCode()== 0 && mChatRoomyCoverData.getData() != null && mChatRoomyCoverData.getData().size() > 0){
                                // Appending instead of replacing is safe because onCreate triggers
                                // this fetch only once.
                                mDataBeans.addAll(mChatRoomyCoverData.getData());
                                mChatRoomCoverAdapter.setNewData(mDataBeans);
                            }
                        }
                        Util.cancleRefresh(refreshLayout);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
