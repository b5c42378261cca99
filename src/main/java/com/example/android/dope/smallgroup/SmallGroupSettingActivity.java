/*
 * Lets the user edit a chat group's name, description and cover, then saves the changes to the
 * server and to the Hyphenate chat group. initView reads the group's ids and current values from
 * the launching intent, fills the editors and registers the upload-complete callback. Tapping save
 * checks that both fields are non-empty. If a new cover was cropped (groupCoverUrl set in
 * onActivityResult), the flow is getQiNiuToken, then the upload, then save with the hosted URL;
 * otherwise it calls save(null) directly. save renames the Hyphenate group only after the server
 * reports code 0, then finishes.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.PictureCompressionUpload;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.GetBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallGroupSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_cover)
    RoundedImageView groupCover;
    @BindView(R.id.group_name_text)
    TextView groupNameText;
    @BindView(R.id.group_name_size)
    TextView groupNameSize;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.group_name_relayout)
    RelativeLayout groupNameRelayout;
    @BindView(R.id.group_desc_text)
    TextView groupDescText;
    @BindView(R.id.group_desc_size)
    TextView groupDescSize;
    @BindView(R.id.group_desc)
    EditText groupDesc;
    @BindView(R.id.group_desc_relayout)
    RelativeLayout groupDescRelayout;
    @BindView(R.id.change_group_cover)
    ImageView changeGroupCover;
    @BindView(R.id.save)
    TextView save;

    /**
     * Group identity from the launching intent: mGroupId goes into the save request as
     * chatGroupId, while mChatGroupNo identifies the same group to the Hyphenate SDK for the
     * rename step.
     */
    private String mGroupId;
    private String mGroupName;
    private String mGroupDesc;
    private String mGroupCover;
    private String mChatGroupNo;
    /**
     * Local path of the compressed cover saved in onActivityResult; it stays null until a crop
     * succeeds, and whether it is set decides whether save first uploads a new cover.
     */
    private String groupCoverUrl;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_setting);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, since every step below writes to bound views.
     */
    private void initView() {
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupDesc = getIntent().getStringExtra("groupDesc");
        mGroupCover = getIntent().getStringExtra("groupCover");
        mChatGroupNo = getIntent().getStringExtra("chatGroupNo");

        // The groupName and groupDesc extras are dereferenced for their lengths, so the caller has
        // to supply both.
        groupName.setText(mGroupName);
        groupDesc.setText(mGroupDesc);
        // Counters show the current length over the displayed limit, e.g. a 5-character name gives
        // "5/16". The limit is only shown here, not enforced.
        groupNameSize.setText(mGroupName.length() + "/16");
        groupDescSize.setText(mGroupDesc.length() + "/100");

        // Skips the network image load once the activity is already finishing.
        if (!isFinishing()){
            ImageLoader.loadPic(this,"http://pic.example/" + mGroupCover,groupCover);
        }

        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole field on every edit, e.g. deleting one character from
                // "abcdef" shows "5/16".
                groupNameSize.setText(groupName.getText().toString().length() + "/16");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        groupDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                groupDescSize.setText(groupDesc.getText().toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The upload helper reports the hosted URL here when a single-file upload ends. A
        // non-empty URL goes straight into save as the new cover. An empty one means the upload
        // failed and the user must pick again. The toast is posted through runOnUiThread because
        // this callback is not assumed to arrive on the UI thread.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileListener(List<String> fileNames) {

            }

            @Override
            public void onQiniuUpFileSingleListener(String fileUrl) {
                if (!TextUtils.isEmpty(fileUrl)){
                    save(fileUrl);
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(SmallGroupSettingActivity.this,"上传失败，请重新选择");
                        }
                    });
                }
            }
        });

        back.setOnClickListener(this);
        save.setOnClickListener(this);
        changeGroupCover.setOnClickListener(this);
    }

    /**
     * Body fields come from the current editor text, not the original extras, and chatGroupCover
     * is added only when fileUrl is non-empty, so save(null) sends no cover field at all.
     */
    private void save(String fileUrl) {
        //可以传入头像也可以不
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatGroupId", mGroupId);

            if (!TextUtils.isEmpty(fileUrl)){
                jsonObject.put("chatGroupCover",fileUrl);
            }

            jsonObject.put("chatGroupDesc", groupDesc.getText().toString());
            jsonObject.put("chatGroupName", groupName.getText().toString());
            String json = jsonObject.toString();
            Log.d("json",json);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.example/social/social-rest/save-chatgroup")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build();
            // Asynchronous: the method returns at once and the outcome arrives on the OkHttp
            // callback thread, which is why each UI touch below goes through runOnUiThread.
            DopeOkHttpUtils.getResponse(client, request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    saveFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(responseData, BaseResponse.class);
                    // Only code 0 counts as success. The same name and description are then pushed
                    // to the Hyphenate group named by mChatGroupNo, so the chat side shows what
                    // the server stored.
                    if (baseResponse.getCode() == 0){
                        try {
                            // A HyphenateException here shows a failure toast and keeps the
                            // screen open.
                            EMClient.getInstance().groupManager().changeGroupName(mChatGroupNo,groupName.getText().toString());
                            EMClient.getInstance().groupManager().changeGroupDescription(mChatGroupNo,groupDesc.getText().toString());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            saveFailed();
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(mContext,"修改成功");
                            }
                        });
                        // Reached only when both the server save and the Hyphenate rename
                        // succeeded.
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Tells the user the save failed; the save's callbacks arrive off the main thread. */
    private void saveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext,"修改失败，请重试");
            }
        });
    }

    /**
     * Second step of the cover-change path: it fetches an upload token and hands groupCoverUrl and
     * the token to QiNiuUtil.upImageFile. Completion arrives in the callback registered in
     * initView. A failed request shows a toast; a non-zero code or null data ends the flow without
     * feedback.
     */
    private void getQiNiuToken() {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", "1");
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.headers(DopeOkHttpUtils.setHeaders(this));
        getBuilder.url("https://api.example/system/system-rest/bucket-token")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtil.showToast(SmallGroupSettingActivity.this,"上传失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getToken", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                            if (baseObjData.getCode() == 0 && baseObjData.getData() != null) {
                                // The token is carried as the response's data payload and is cast
                                // to String.
                                String token = (String) baseObjData.getData();
                                QiNiuUtil.upImageFile(groupCoverUrl, token);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change_group_cover:
                // Opens the picker for one photo, cropped to a 1:1 square; the result comes back
                // through onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)//裁剪
                        .setCropXY(1,1)//设置宽高比例
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(SmallGroupSettingActivity.this);
                break;
            // Name and description must both be non-empty before anything is sent. When a cover is
            // pending, the upload runs first and save is triggered later from the upload callback
            // rather than from here.
            case R.id.save:
                if (TextUtils.isEmpty(groupName.getText().toString())){
                    ToastUtil.showToast(this,"群组名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(groupDesc.getText().toString())){
                    ToastUtil.showToast(this,"群组描述不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(groupCoverUrl)){
                    getQiNiuToken();
                }else save(null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 101 is handled; the cropped file's path
        // arrives in the CAMEAR_PATH extra.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Log.d("choseHeader", "onActivityResult: 拍照功能或者裁剪功能返回" + data.getStringExtra("CAMEAR_PATH"));
            // Shows the local crop right away, then compresses it with ratio(path, 1080, 600) and
            // saves it, keeping only the saved file's path. The Bitmap is recycled after saving
            // because only the path is used later.
            ImageLoader.loadLocalPic(SmallGroupSettingActivity.this, data.getStringExtra("CAMEAR_PATH"), groupCover, 12);
            //对返回的图片进行保存
            Bitmap photo = PictureCompressionUpload.ratio(data.getStringExtra("CAMEAR_PATH"), 1080, 600);//压缩图片
            groupCoverUrl = PictureCompressionUpload.saveBitmap(SmallGroupSettingActivity.this, photo);
            photo.recycle();//回收
        }
    }
}
