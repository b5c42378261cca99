/*
 * Lets the user replace a chat room's or small group's background, either with a local photo or
 * through another background screen, and reports the new cover back to the caller. A local photo
 * passes through a chain of callbacks: picker result, Luban compression, token request, QiNiuUtil
 * upload, then a JSON post that saves the cover. userHeaderUrl holds the compressed file path
 * until the upload callback replaces it with the returned URL. Both routes finish with result code
 * 499 and a groupCover extra. initView registers the upload callback, so it is in place before
 * getQiNiuToken can start an upload.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.CreateChatRoomData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ProgressDialog;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.SysUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 讨论组或者小组设置背景
 */
public class ChatRoomEditBackgroundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until setContentView and
     * bind have run.
     */
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.local_image)
    ImageView localImage;
    @BindView(R.id.chose_local_relayout)
    RelativeLayout choseLocalRelayout;
    @BindView(R.id.net_image)
    ImageView netImage;
    @BindView(R.id.chose_net_relayout)
    RelativeLayout choseNetRelayout;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout scrollDownLayout;

    /**
     * Keeps the last parsed save response; only its code is checked.
     */
    private CreateChatRoomData mMCreateChatRoomData;
    private ProgressDialog mProgressDialog;
    /**
     * Chooses which of the two save endpoints changeChatRoomInfo posts to. It is false when the
     * intent has no such extra.
     */
    private boolean isSmallGroup;
    private String chatRoomId;
    /**
     * Holds the compressed local file path between Luban's onSuccess and the upload, then the
     * uploaded URL that is saved and returned as groupCover.
     */
    private String userHeaderUrl;
    /**
     * Serves both as the request code for the background screen and as this activity's own result
     * code. Callers must compare resultCode with 499, not RESULT_OK.
     */
    private final int CHANGEBACKGROUND = 499;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind so its views exist, and initView must follow bind
        // because it attaches listeners to the bound views.
        setContentView(R.layout.activity_chat_room_edit_background);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isSmallGroup = getIntent().getBooleanExtra("isSmallGroup", false);
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        mProgressDialog = new ProgressDialog(this);
        // Runs when the single-file upload finishes. A non-empty URL moves on to saving the cover;
        // an empty one ends the flow with the dialog removed and a failure toast.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileSingleListener(String file_url) {

                if (!TextUtils.isEmpty(file_url)) {
                    userHeaderUrl = file_url;
                    changeChatRoomInfo();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.removeDialog();
                            ToastUtil.showToast(ChatRoomEditBackgroundActivity.this, "上传失败，请重新选择");
                        }
                    });
                }

            }

            // Left empty: this screen uploads only one file and relies on the single-file
            // callback.
            @Override
            public void onQiniuUpFileListener(List<String> urlList) {

            }
        });
        scrollDownLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                // Dragging the bottom layout until it reports OPENED closes the screen the same
                // way the cancel button does.
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    onBackPressed();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });
        ivCancel.setOnClickListener(this);
        choseNetRelayout.setOnClickListener(this);
        choseLocalRelayout.setOnClickListener(this);
    }

    //获取七牛token
    private void getQiNiuToken() {
        // The dialog opened here is removed on a token or upload error, or when the change request completes.
        mProgressDialog.loadDialog("正在上传");
        Map<String, String> params = new HashMap<>();
        // uploadType "1" is the token request's only query parameter.
        params.put("uploadType", "1");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(ChatRoomEditBackgroundActivity.this)).url("https://api.snsapp.example/system/system-rest/bucket-token").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error closes the dialog without showing a toast.
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getToken", "onResponse: " + response);
                // The upload starts only for a non-empty body with code 0 and non-null data,
                // passing the compressed local path and the returned token. Every other outcome
                // falls through to the shared failure lines below.
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                    if (baseObjData.getCode() == 0) {
                        if (baseObjData.getData() != null) {
                            QiNiuUtil.upImageFile(userHeaderUrl, (String) baseObjData.getData());
                            return;
                        }
                    }
                }
                mProgressDialog.removeDialog();
                ToastUtil.showToast(ChatRoomEditBackgroundActivity.this, "上传失败，请重新选择");
            }
        });
    }

    //更改群组背景
    private void changeChatRoomInfo() {
        try {
            // Builds a JSON body with chatRoomId and chatRoomBackground, the uploaded URL. It is
            // posted to the small-group endpoint when isSmallGroup is true and to the chat-group
            // endpoint otherwise.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatRoomId", chatRoomId);
            jsonObject.put("chatRoomBackground", userHeaderUrl);
            String params = jsonObject.toString();
            Log.d("changeChatRoomInfo",params);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(isSmallGroup ? "https://api.snsapp.example/social/social-rest/save-chatroomv2" : "https://api.snsapp.example/social/social-rest/edit-chatgroup")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(params))
                    .build();
            // OkHttp delivers enqueue callbacks on a worker thread, which is why the toasts here
            // go through runOnUiThread.
            DopeOkHttpUtils.getResponse(okHttpClient, request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mProgressDialog.removeDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success is judged only by the parsed code being 0. A failed request closes
                    // the dialog without a toast, and a non-zero code closes it with a failure
                    // toast.
                    mMCreateChatRoomData = new Gson().fromJson(response.body().string(), CreateChatRoomData.class);
                    if (mMCreateChatRoomData.getCode() == 0) {
                        mProgressDialog.removeDialog();
                        // The result must be set before finish, or the caller would not receive
                        // the new cover URL.
                        setResultData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomEditBackgroundActivity.this, "上传成功");
                            }
                        });
                        finish();
                    } else {
                        mProgressDialog.removeDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ChatRoomEditBackgroundActivity.this, "上传失败,请重新上传");
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //返回结果
    private void setResultData() {
        // The returned intent carries the uploaded URL under groupCover, and it is sent with
        // result code 499 instead of RESULT_OK.
        Intent intent = new Intent(ChatRoomEditBackgroundActivity.this, ChatRoomDetailActivity.class)
                .putExtra("groupCover", userHeaderUrl);
        setResult(CHANGEBACKGROUND, intent);
    }

    @Override
    public void setStatusBarColor() {
        // Applies ImmersionBar's default status bar setup without calling the BaseActivity
        // version.
        ImmersionBar.with(this).init();
    }

    @Override
    public void onBackPressed() {
        // Skips super. It sets no enter animation and the out animation, then finishes. The cancel
        // button and the OPENED scroll state both use this path.
        overridePendingTransition(0, R.anim.activity_out_anim);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                onBackPressed();
                break;
            case R.id.chose_net_relayout:
                // Opens the background screen with the same group type and room id. Its answer
                // returns through onActivityResult under request code 499.
                Intent intent = new Intent(this, ChatRoomBackgroundActivity.class);
                startActivityForResult(intent.putExtra("isSmallGroup", isSmallGroup)
                        .putExtra("chatRoomId", chatRoomId), CHANGEBACKGROUND);
                break;
            case R.id.chose_local_relayout:
                // Asks for a single photo, with preview and cropping turned off. The chosen path
                // arrives in onActivityResult under the picker's request code.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(false)
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results count only with RESULT_OK and a non-null intent. The SELECTED_PHOTOS list
        // is then handed to Luban.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    luban(photos);
                }
            }
        }
        // This branch ignores resultCode. Any return from the background screen that carries data
        // becomes this activity's result, with the same 499 code and groupCover extra, and the
        // screen closes without uploading.
        if (requestCode == CHANGEBACKGROUND && data != null) {
            userHeaderUrl = data.getStringExtra("groupCover");
            setResult(CHANGEBACKGROUND, new Intent(this, ChatRoomDetailActivity.class).putExtra("groupCover", userHeaderUrl));
            finish();
        }
    }

    //调用LuBan 进行压缩
    private void luban(List<String> photos) {
        // Luban leaves files below the ignoreBy threshold of 100 uncompressed and writes its
        // output to SysUtils.getPath(). Empty paths are filtered out and never reach onSuccess.
        // Each onSuccess stores that file path and starts one token request.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(SysUtils.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        userHeaderUrl = file.getPath();
                        getQiNiuToken();
                    }

                    // Compression errors are ignored. No dialog is open yet, so the screen simply
                    // stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

}
