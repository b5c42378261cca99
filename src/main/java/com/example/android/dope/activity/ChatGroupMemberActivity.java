/*
 * Lists the recent members of a chat room page by page and lets the user open a single chat with a
 * member or kick one out. initView reads the room id and isOwner flag, then wires the ScrollLayout
 * fade and close, the adapter with load-more, and the item button clicks. initChatRoomMember
 * fetches pages of 10 keyed by index, and onLoadMoreRequested advances index while the last page
 * reports hasNext. A kick records mPosition and a user id and shows the dialog. Confirming calls
 * kickOutChatRoom before dismiss, because the dismiss listener clears that pending state.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.example.android.dope.adapter.ChatRoomMemberAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.ChatRoomGroupRecentlyUserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollLayout;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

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

public class ChatGroupMemberActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout mScrollLayout;
    /**
     * Mirrors the adapter's data after each loaded page, so item clicks can index it by adapter
     * position.
     */
    private List<ChatRoomGroupRecentlyUserData.DataBean> mDataBeans;
    private ChatRoomMemberAdapter mChatRoomMemberAdapter;
    private String chatRoomId;
    /**
     * The 1-based page number sent as pageIndex. It is raised before each load-more request and
     * rolled back if that request errors.
     */
    private int index = 1;
    /**
     * Replaced by each parsed response; onLoadMoreRequested reads isHasNext from the latest one.
     */
    private ChatRoomGroupRecentlyUserData mChatRoomMemberData;
    private String from;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView selectBut;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * Created once in initView and reused by every kick; each put overwrites the same three keys.
     */
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;
    /**
     * Holds the user ids pending a kick. A kick_out click appends one, and the dialog's dismiss
     * removes the first.
     */
    private List<String> mStringList;
    /**
     * -1 means no member is pending a kick.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_member);
        ButterKnife.bind(this);
        initView();
        initChatRoomMember();
        //踢人弹框
        alertExitDialog();
    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void initView() {

        chatRoomId = getIntent().getStringExtra("id");

        mScrollLayout.getBackground().setAlpha(255);//0~255透明度值
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {

            @Override
            public void onScrollProgressChanged(float progress) {
                //根据滑动距离来修改背景色的透明度
                Drawable background = mScrollLayout.getBackground();
                // Fades the background as the layout is dragged. For example, progress 0 gives
                // alpha 255, progress 0.5 gives 255 - 127 = 128 (127.5 cut to 127), and progress 1
                // gives 0.
                background.setAlpha(255 - (int) (progress * 100 * 2.55));
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                    finish();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });


        mJSONObject = new JSONObject();
        mStringList = new ArrayList<>();
        mDataBeans = new ArrayList<>();
        // The isOwner extra defaults to false when absent and is handed to the adapter.
        mChatRoomMemberAdapter = new ChatRoomMemberAdapter(mDataBeans, getIntent().getBooleanExtra("isOwner",false));
        mChatRoomMemberAdapter.setEnableLoadMore(true);
        mChatRoomMemberAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mChatRoomMemberAdapter);
        //adapter item中的按钮的点击事件
        mChatRoomMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.kick_out:
                        mPosition = position;
                        // The position is kept for the list update after a successful kick, and
                        // the id goes into the request's id array.
                        mStringList.add(String.valueOf(mDataBeans.get(position).getUserId()));
                        mAlertDialog.show();
                        break;
                    case R.id.to_chat_act:
                        // Opens a single chat. The member's numeric id is sent as a string in both
                        // userId and huanxin_userId.
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("single_or_group","single")
                                .putExtra("userId",String.valueOf(mDataBeans.get(position).getUserId()))
                                .putExtra("userName",mDataBeans.get(position).getUserName())
                                .putExtra("huanxin_userId", String.valueOf(mDataBeans.get(position).getUserId())));
                        break;
                }
            }
        });

        back.setOnClickListener(this);

    }

    private void alertExitDialog() {
        mBuilder = new AlertDialog.Builder(ChatGroupMemberActivity.this, R.style.ShareDialog);
        // The dialog stays cancelable, so back or an outside touch also runs the dismiss listener
        // and drops the pending id.
        mAlertDialog = mBuilder.create();
        View view = View.inflate(ChatGroupMemberActivity.this, R.layout.dialog_remove_group_member, null);
        mAlertDialog.setView(view);

        selectBut = view.findViewById(R.id.select_but);
        cancelText = view.findViewById(R.id.cancel);
        confirmText = view.findViewById(R.id.sure);

        //弹框关闭时清除待踢出的成员
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Drops only the first pending id. The size check keeps remove(0) from running on
                // an empty list, for example when the dialog is dismissed twice.
                if (mStringList.size() > 0) {
                    mStringList.remove(0);
                    mPosition = -1;
                }

            }
        });
        // All three dialog views route into onClick; the confirm view uses R.id.sure.
        selectBut.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    //踢出聊天
    private void kickOutChatRoom() {
        try {
            //弹框关闭后mPosition会被重置，先记下当前成员
            final ChatRoomGroupRecentlyUserData.DataBean member = mPosition != -1 ? mDataBeans.get(mPosition) : null;
            // Builds the id array from the pending list, for example ["42"] after tapping kick_out
            // on user 42. The body then becomes
            // {"chatGroupId":…,"isForbidJoin":"0","kickoutUserIdList":["42"]}.
            mJSONArray = new JSONArray(mStringList);
            mJSONObject.put("chatGroupId",chatRoomId);
            //是否禁止再次加入
            if (selectBut.isSelected()){

                mJSONObject.put("isForbidJoin","1");
            }else {

                mJSONObject.put("isForbidJoin","0");
            }
            mJSONObject.put("kickoutUserIdList",mJSONArray);
            String json = mJSONObject.toString();
            Log.d("kickOut", "kickOutChatRoom: " + json);

            // Uses a raw OkHttp call with JSON headers and a JSON body. Its callbacks arrive off
            // the main thread, which is why both outcomes go through runOnUiThread.
            DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.social-app.example/social/social-rest/kickout-chatroom")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json)).build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.d("kickOut", "fileResponse: " + e);
                    kickFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once as a string and parsed into BaseResponse.
                    BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    Log.d("kickOut", "onResponse: " + baseResponse);
                    // Only code 0 updates the list. Other codes and onFailure show a failure toast.
                    if (baseResponse.getCode() == 0){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // member was captured before dismissal reset mPosition. If null
                                // nothing is removed, but the toast still shows.
                                if (member != null) {
                                    // Both lists drop the same member so they stay in step.
                                    mDataBeans.remove(member);
                                    // The adapter's list is checked as well, in case it is not the
                                    // same list object as mDataBeans.
                                    mChatRoomMemberAdapter.getData().remove(member);
                                    //刷新
                                    mChatRoomMemberAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.showToast(ChatGroupMemberActivity.this, "成功踢出");
                            }
                        });
                    } else {
                        kickFailed();
                    }
                }
            });
        } catch (JSONException e) {
            // A JSON build failure is only printed: no request is sent and no toast is shown.
            e.printStackTrace();
        }
    }

    /** Tells the user the kick failed; the kick's callbacks arrive off the main thread. */
    private void kickFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ChatGroupMemberActivity.this, "踢出失败");
            }
        });
    }

    private void initChatRoomMember() {
        Map<String, String> map = new HashMap<>();
        map.put("chatRoomId",chatRoomId);
        // Asks for page index with 10 members per page. For example, index 3 requests members 21
        // to 30.
        map.put("pageIndex",String.valueOf(index));
        map.put("pageSize",String.valueOf(10));
        Log.d("chatRoomMember", "onResponse: " + map);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder = getBuilder.headers(DopeOkHttpUtils.setHeaders(this));
        getBuilder.params(map)
                .url("https://api.social-app.example/social/social-rest/chatroom-recently-user-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolling back lets the next load-more retry the same page, and the check
                        // keeps index from dropping below 1 after a failed first page.
                        if (index > 1) {
                            index -= 1;
                        }
                        mChatRoomMemberAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.d("chatRoomMember", "onResponse: " + response);
                        // Called before the response is checked, so the load-more state resets
                        // even for an empty body or a non-zero code.
                        mChatRoomMemberAdapter.loadMoreComplete();
                        if (!TextUtils.isEmpty(response)) {

                            mChatRoomMemberData = new Gson().fromJson(response, ChatRoomGroupRecentlyUserData.class);
                            if (mChatRoomMemberData.getCode() == 0 && null != mChatRoomMemberData.getData()) {

                                // Page 1 replaces the adapter data and sets the title with the
                                // total count. Later pages are appended.
                                if (index == 1) {
                                    title.setText("4小时来过（" + mChatRoomMemberData.getTotalResults() + "）");
                                    mDataBeans.clear();
                                    mChatRoomMemberAdapter.setNewData(mChatRoomMemberData.getData());
                                } else {
                                    mChatRoomMemberAdapter.addData(mChatRoomMemberData.getData());
                                }

                                // Re-syncs the mirror after either branch, so mDataBeans always
                                // matches the adapter data after a successful page.
                                mDataBeans.clear();
                                mDataBeans.addAll(mChatRoomMemberAdapter.getData());
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {

        // Waits 100 ms before deciding, then ends loading when the latest page has no next page,
        // and otherwise fetches index + 1.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mChatRoomMemberData.isHasNext()) {
                    mChatRoomMemberAdapter.loadMoreEnd();
                } else {
                    index += 1;
                    initChatRoomMember();
                }
            }
        }, 100);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.select_but:

                selectBut.setSelected(!selectBut.isSelected());
                break;

            case R.id.sure:

                // The order matters: kickOutChatRoom captures the member and builds the id array
                // first, because dismiss triggers the listener that clears mPosition and the
                // pending id.
                kickOutChatRoom();
                mAlertDialog.dismiss();
                break;
            case R.id.cancel:

                // Cancelling sends nothing; the dismiss listener discards the pending id.
                mAlertDialog.dismiss();
                break;
        }
    }
}
