/*
 * Shows the user's emoji in a four-column grid and lets them pick some to delete on the server.
 * initData fills mData from the list request. Each tap flips an item's select flag and mirrors it
 * into idList (ids) and mStringList (items), which also drive the delete button's selected state.
 * The delete button opens a confirm dialog built once in onCreate. Confirming writes idList into
 * mJSONObject and calls remove(), whose success drops the picked items from mData.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.android.dope.adapter.EmojiAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.view.itemdecoration.ScreeningDecoration;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.data.UserEmojiData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑表情
 * */

public class EditEmojiActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.remove)
    TextView remove;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter is built on mData itself, so later changes to mData appear after a notify call.
     */
    private EmojiAdapter mEmojiAdapter;
    private GridLayoutManager mGridLayoutManager;
    private UserEmojiData mUserEmojiData;
    private List<UserEmojiData.DataBean> mData;
    /**
     * idList and mStringList grow and shrink together on each tap: idList holds the ids sent to
     * the server, mStringList the matching items later removed from mData.
     */
    private List<String> idList;
    private List<UserEmojiData.DataBean> mStringList;
    private AlertDialog.Builder mBuilder2;
    private AlertDialog mAlertDialog2;
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;
    private final int EDITEMOJI = 501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_emoji);
        ButterKnife.bind(this);

        // initView must run first, because initData's response handler appends to the mData and
        // adapter it creates; alertExitDialog only builds the dialog, which the delete button
        // shows later.
        initView();
        initData();
        alertExitDialog();
    }

    private void initView() {
        idList = new ArrayList<>();
        mStringList = new ArrayList<>();
        mJSONObject = new JSONObject();
        mJSONArray = new JSONArray();
        mData = new ArrayList<>();
        mEmojiAdapter = new EmojiAdapter(mData);
        mGridLayoutManager = new GridLayoutManager(this,4);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.addItemDecoration(new ScreeningDecoration(this,4,14,0,14,0));
        // The adapter shows this while mData is empty, which covers the time before the list
        // arrives and a failed list request.
        View view = LayoutInflater.from(this).inflate(R.layout.no_content_layout, null, false);
        mEmojiAdapter.setEmptyView(view);
        mEmojiAdapter.bindToRecyclerView(recyclerView);
        mEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped first so the branch below reads the new state: a newly
                // selected item is added to both lists, and a deselected one is removed from both.
                mData.get(position).setSelect(!mData.get(position).isSelect());
                mEmojiAdapter.notifyDataSetChanged();
                if (mData.get(position).isSelect()){
                    idList.add(mData.get(position).getEmojiId());
                    mStringList.add(mData.get(position));
                }else {
                    // List.remove(Object) drops the first equal entry. Selection always alternates
                    // with deselection for one item, so it is never added twice in a row and the
                    // two lists stay in step.
                    idList.remove(mData.get(position).getEmojiId());
                    mStringList.remove(mData.get(position));
                }

                // The delete button's selected state means at least one item is picked. For
                // example, picking two items and then unpicking one leaves a size of 1, so the
                // button stays selected.
                if (idList.size() > 0){
                    remove.setSelected(true);
                }else {
                    remove.setSelected(false);
                }
            }
        });
        back.setOnClickListener(this);
        remove.setOnClickListener(this);
    }

    private void initData() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/oauth/oauth-rest/user-emoji-list")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String json, int id) {
                Log.d("getEmoji", "onResponse: " + json);
                // An empty body is skipped; otherwise items are shown only for code 0 with a
                // non-null data list.
                if (!TextUtils.isEmpty(json)){
                    mUserEmojiData = new Gson().fromJson(json, UserEmojiData.class);
                    if (mUserEmojiData.getCode() == 0 && mUserEmojiData.getData() != null){
                        // Items are appended, so a second call would add to what is already there;
                        // setNewData receives the same list the adapter already holds.
                        mData.addAll(mUserEmojiData.getData());
                        mEmojiAdapter.setNewData(mData);
                    }
                }
            }
        });
    }

    private void remove(){
        // mJSONObject is posted as the JSON body, so the confirm dialog must put emojiIdList into
        // it before this runs.
        DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder().url("https://api.social-app.example/oauth/oauth-rest/remove-emoji")
                .headers(DopeOkHttpUtils.setHeaders(this,"json"))
                .post(DopeOkHttpUtils.setRequsetBody(mJSONObject.toString()))
                .build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs off the main thread, so the list changes and adapter refresh
                // are posted with runOnUiThread.
                BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                Log.d("removeEmoji", "onResponse: " + baseResponse);
                if (baseResponse.getCode() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both selection lists are cleared only after removeAll, because
                            // mStringList names the items to drop; removeAll matches items by
                            // equals.
                            idList.clear();
                            mData.removeAll(mStringList);
                            mStringList.clear();
                            remove.setSelected(false);
                            mEmojiAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void alertExitDialog() {
        mBuilder2 = new AlertDialog.Builder(this)
                .setTitle("是否确认删除表情");
        mBuilder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // A fresh array is built from the current ids each time, and put replaces any
                    // earlier emojiIdList in the reused object; for example, picks "a" and "b"
                    // give {"emojiIdList":["a","b"]}.
                    mJSONArray = new JSONArray(idList);
                    mJSONObject.put("emojiIdList",mJSONArray);
                    remove();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });
        mBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog2 = mBuilder2.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.remove:
                //下架表情
                if (idList.size() > 0){
                    mAlertDialog2.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The result code is set before super.finish, so the caller gets 501 for the back arrow
        // and for any other call to finish.
        setResult(EDITEMOJI);
        super.finish();
    }
}
