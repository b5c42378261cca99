/*
 * Screen for creating a circle from a typed name, a cover image and an interest id passed in by
 * the caller. Picking a cover opens a chooser screen for a result. A preset cover arrives as a
 * path on the image host together with its id. A local image is shown from its file path, and its
 * upload result becomes coverUrl once an upload token has been fetched. isCreate enables the
 * create button only when both a name and coverUrl exist, and it runs again whenever either one
 * changes. Pressing the button checks all three inputs and posts them as JSON. On result code 0 it
 * opens the success screen with the new circle id and finishes.
 */
package com.example.android.dope.activity;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCircleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.cover_relayout)
    RelativeLayout coverRelayout;
    @BindView(R.id.circle_name)
    EditText circleName;
    @BindView(R.id.create_now)
    TextView createNow;
    /**
     * Read once from the launching intent. It may be null, which the create handler rejects with a
     * toast.
     */
    private String interestId;


    /**
     * Request code that ties the cover chooser's result back to onActivityResult.
     */
    private final int CHOSECOVER = 1000;
    /**
     * Value sent as circleCoverUrl: either a preset cover's path or the upload result for a local
     * image. It is null while a local upload is pending, which keeps the create button disabled.
     */
    private String coverUrl;
    /**
     * Path of a locally picked image, read by getQiNiuToken when the token arrives.
     */
    private String localCoverPath;
    /**
     * Preset cover id, sent as circleCoverId.
     */
    private String covrtId;
    /**
     * Written on the network callback thread and read again inside the UI-thread toast runnable,
     * so it holds the last save response.
     */
    private BaseObjData mBaseObjData;
    /**
     * Whole-number form of the id returned by a successful save.
     */
    private int circleId;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle);
        // Binding must come before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        interestId = getIntent().getStringExtra("interestId");
        mProgressDialog = new ProgressDialog(this);
        // Checks the button again on every edit, so clearing the name disables it again.
        circleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCreate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Receives the single-file upload result. A non-empty result is stored in coverUrl, so
        // the save request sends the uploaded value. An empty result leaves coverUrl empty and
        // shows the toast on the UI thread.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileListener(List<String> list) {

            }

            @Override
            public void onQiniuUpFileSingleListener(String s) {
                if (!TextUtils.isEmpty(s)) {
                    coverUrl = s;
                    isCreate();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(CreateCircleActivity.this, "上传失败，请重新选择");
                        }
                    });
                }

            }
        });
        // One onClick handles all three views by their ids.
        back.setOnClickListener(this);
        createNow.setOnClickListener(this);
        coverRelayout.setOnClickListener(this);
    }

    /**
     * 根据封面和名称判断是否可以创建
     */
    private void isCreate() {
        // Example: the name "abc" with coverUrl null, while a local image is still uploading,
        // takes this branch and leaves the button disabled and grey.
        if (TextUtils.isEmpty(circleName.getText().toString()) || TextUtils.isEmpty(coverUrl)) {
            createNow.setEnabled(false);
            createNow.setSelected(false);
            createNow.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
        } else {
            createNow.setEnabled(true);
            createNow.setSelected(true);
            createNow.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cover_relayout:
                Intent intent = new Intent(this, CreateCircleChoseCoverDialogActivity.class).putExtra("interestId", interestId);
                startActivityForResult(intent, CHOSECOVER);
                // Uses the custom enter animation and no exit animation for the chooser.
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            case R.id.create_now:
                // Checked in this order; each failed check shows one toast and stops. isCreate
                // does not look at interestId, so the button can be enabled while interestId is
                // missing.
                if (TextUtils.isEmpty(interestId)) {
                    ToastUtil.showToast(this, "请先选择兴趣");
                    return;
                } else if (TextUtils.isEmpty(circleName.getText().toString())) {
                    ToastUtil.showToast(this, "请填写圈子名称");
                    return;
                } else if (TextUtils.isEmpty(coverUrl)) {
                    ToastUtil.showToast(this, "请先选择封面");
                    return;
                }
                // Disabled before sending so a second tap cannot post a duplicate save; the
                // response handlers enable it again.
                createNow.setEnabled(false);
                createCircleNow();
                break;
            default:
                break;
        }

    }

    /**
     * 创建圈子
     */
    private void createCircleNow() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("circleCoverUrl", coverUrl);
            // If the chooser sent no circleCoverId, covrtId is null, and JSONObject.put with a
            // null value leaves the key out.
            jsonObject.put("circleCoverId", covrtId);
            // circleId "0" and the fixed description are sent for every new circle.
            jsonObject.put("circleId", "0");
            jsonObject.put("circleDesc", "暂时没有圈子介绍");
            jsonObject.put("circleName", String.valueOf(circleName.getText()));
            jsonObject.put("interestId", interestId);
            String father = jsonObject.toString();
            Log.d("circleCircle", "createCircleNow: " + father);

            // A new client is built for each save. The enqueued OkHttp callbacks run off the UI
            // thread, which is why view work inside them goes through runOnUiThread.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.sample-social.example/social/social-rest/save-circle")
                    .headers(DopeOkHttpUtils.setHeaders(this,"json"))
                    .post(DopeOkHttpUtils.setRequsetBody(father))
                    .build();
            DopeOkHttpUtils.getResponse(okHttpClient, request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only removes the dialog and enables the button again; no
                    // message is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.removeDialog();
                            createNow.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once. Gson parses it into BaseObjData, whose
                    // untyped data field holds a JSON number as a Double.
                    mBaseObjData = new Gson().fromJson(response.body().string(), BaseObjData.class);
                    Log.d("circleCircle", "code: " + mBaseObjData.getCode() + "-----------" + mBaseObjData.getResultMsg());
                    if (mBaseObjData.getCode() == 0) {
                        // Relies on data being a number, and a non-number fails this cast.
                        // Example: data 57.0 becomes circleId 57 and is passed on as "57".
                        double dd1 = (Double) mBaseObjData.getData();
                        Double dd2=new Double(dd1);
                        circleId = dd2.intValue();
                        // Started directly from the callback thread; the name is read from the
                        // field again here.
                        startActivity(new Intent(CreateCircleActivity.this, CreateCircleSuccessActivity.class)
                                .putExtra("circleId", String.valueOf(circleId))
                                .putExtra("interestId", interestId)
                                .putExtra("circleName", String.valueOf(circleName.getText()))
                                .putExtra("circleCover", coverUrl));
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(CreateCircleActivity.this, String.valueOf(mBaseObjData.getResultMsg()));
                            }
                        });

                    }
                    // Runs after both branches. On success the activity is already finishing, so
                    // this step only matters after an error code.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.removeDialog();
                            createNow.setEnabled(true);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches an upload token with uploadType "1". On code 0 with non-null data it uploads the
     * file at localCoverPath, and the result comes back through the callback set in initView.
     */
    private void getQiNiuToken() {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", "1");
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sample-social.example/system/system-rest/bucket-token")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a token request error only the dialog is removed. coverUrl stays null, so the
                // button stays disabled until another cover is chosen.
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getToken", "onResponse received");
                // An empty body, a non-zero code or null data skips the upload without any
                // message, leaving coverUrl null.
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData mBaseObjData = new Gson().fromJson(response, BaseObjData.class);
                    if (mBaseObjData.getCode() == 0 && mBaseObjData.getData() != null) {
                        // The token is the string in data; the upload result arrives at
                        // onQiniuUpFileSingleListener.
                        QiNiuUtil.upImageFile(localCoverPath, (String) mBaseObjData.getData());
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A null intent leaves the current cover and the button state unchanged.
        if (data == null) return;
        if (requestCode == CHOSECOVER) {
            coverImage.setVisibility(View.VISIBLE);
            // The circleCover extra is a local file path when isLocal is true, and otherwise a
            // path on the image host.
            coverUrl = data.getStringExtra("circleCover");
            if (data.getBooleanExtra("isLocal", false)) {
                covrtId = "";
                // The path moves to localCoverPath and coverUrl is cleared before isCreate runs,
                // so the button stays disabled until the upload supplies the new value.
                localCoverPath = coverUrl;
                coverUrl = null;
                isCreate();
                // Shows the local file at once, center-cropped with 20dp rounded corners, before
                // the upload finishes.
                Glide.with(this)
                        .load(localCoverPath)
                        .apply(RequestOptions.bitmapTransform(
                                new MultiTransformation(new CenterCrop(),
                                        new RoundedCornersTransformation(Util.dip2px(mContext, 20), 0,
                                                RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image))
                        .into(coverImage);

                // Starts the token-then-upload chain that eventually fills coverUrl.
                getQiNiuToken();
            } else {
                // A preset cover needs no upload: coverUrl is already the value to send, and its
                // id comes from the circleCoverId extra.
                covrtId = data.getStringExtra("circleCoverId");
                isCreate();
                // The host prefix is added only for display; the bare coverUrl is what gets saved.
                Glide.with(this)
                        .load("http://pics.sample-social.example/"+coverUrl)
                        .apply(RequestOptions.bitmapTransform(
                                new MultiTransformation(new CenterCrop(),
                                        new RoundedCornersTransformation(Util.dip2px(mContext, 20), 0,
                                                RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image))
                        .into(coverImage);
            }

        }
    }
}
