/*
 * Edits a circle's name, description and cover, starting from values passed in the Intent, and
 * shows live length counts against 16 and 200. Tapping the cover opens a chooser activity. A local
 * image is shown at once, then a bucket token is fetched and the file is uploaded through
 * QiNiuUtil. The upload callback replaces mCircleCover with the returned value and clears
 * mCoverUploadPending. A preset cover comes with its own id and needs no upload. Saving is refused
 * while the name is empty or an upload is pending; otherwise it posts JSON to save-circle and
 * finishes on code 0.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.google.gson.JsonSyntaxException;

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

public class EditCircleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.circle_name_text)
    TextView circleNameText;
    @BindView(R.id.circle_name)
    EditText circleName;
    @BindView(R.id.relayout1)
    RelativeLayout relayout1;
    @BindView(R.id.circle_name_size)
    TextView circleNameSize;
    @BindView(R.id.circle_cover_text)
    TextView circleCoverText;
    @BindView(R.id.circle_cover)
    ImageView circleCover;
    @BindView(R.id.circle_cover_layout)
    RelativeLayout circleCoverLayout;
    @BindView(R.id.circle_desc_text)
    TextView circleDescText;
    @BindView(R.id.circle_comment)
    EditText circleComment;
    @BindView(R.id.word_member)
    TextView wordMember;
    private String mCircleId;
    private String mCircleName;
    private String mCircleDesc;
    private String mCircleCover;
    /**
     * Id of a chosen preset cover; it is emptied when a local image is picked, so the save then
     * sends an empty id along with the uploaded value.
     */
    private String mCircleCoverId;
    private String mInterestId;
    /**
     * True from picking a local cover until the upload callback reports a non-empty result. It is
     * volatile because that callback may write it off the main thread. A failed upload leaves it
     * true, so saving stays blocked until another cover is picked.
     */
    private volatile boolean mCoverUploadPending;
    /**
     * Request code that matches the chooser's result in onActivityResult.
     */
    private int CHOSECOVER = 2000;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circle);
        ButterKnife.bind(this);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // circleName and circleDesc must be present, since initView calls length() on both.
        mCircleId = getIntent().getStringExtra("circleId");
        mCircleName = getIntent().getStringExtra("circleName");
        mCircleDesc = getIntent().getStringExtra("circleDesc");
        mCircleCover = getIntent().getStringExtra("circleCover");
        mCircleCoverId = getIntent().getStringExtra("circleCoverId");
        mInterestId = getIntent().getStringExtra("interestId");
        initView();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        circleName.setText(mCircleName);
        circleComment.setText(mCircleDesc);
        // Initial counters, e.g. a name "abc" shows "3/16".
        circleNameSize.setText(mCircleName.length() + "/16");
        wordMember.setText(mCircleDesc.length() + "/200");
        // Skips the Glide load if the activity is already finishing. The stored cover is a path
        // joined to the picture host and drawn with 12dp corners here, against 20dp after a new
        // pick.
        if (!isFinishing()) {
            Glide.with(this).load("http://pic.app-server.example/" + mCircleCover)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                            new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 12),
                            0, RoundedCornersTransformation.CornerType.ALL)))
                            .placeholder(R.mipmap.occupy_image))
                    .into(circleCover);
        }
        circleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label updates only for lengths up to 16, so longer text leaves the last
                // shown count, e.g. "16/16".
                if (circleName.getText().toString().length() <= 16) {
                    circleNameSize.setText((circleName.getText().toString().length()) + "/16");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        circleComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as above for the description, capped at 200.
                if (circleComment.getText().toString().length() <= 200) {
                    wordMember.setText(circleComment.getText().toString().length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning true for an Enter key event marks the editor action as handled; other actions
        // return false and fall through to default handling.
        circleComment.setOnEditorActionListener((v, keyCode, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
        // Registers the upload result handler through QiNiuUtil; only the single-file callback
        // does anything here.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileSingleListener(String s) {
                // A non-empty result becomes mCircleCover, which createCircleNow sends as
                // circleCoverUrl. An empty result shows a toast and leaves the pending flag set.
                if (!TextUtils.isEmpty(s)) {
                    mCircleCover = s;
                    mCoverUploadPending = false;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(EditCircleActivity.this, "上传失败，请重新选择");
                        }
                    });
                }
            }

            @Override
            public void onQiniuUpFileListener(List<String> list) {

            }
        });
        back.setOnClickListener(this);
        change.setOnClickListener(this);
        circleCoverLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                // The empty-name check comes first, then the pending upload check; only when both
                // pass is the save sent.
                if (TextUtils.isEmpty(String.valueOf(circleName.getText()))) {
                    ToastUtil.showToast(EditCircleActivity.this, "圈子名称不可为空呦");
                    return;
                }
                if (mCoverUploadPending) {
                    ToastUtil.showToast(EditCircleActivity.this, "封面未上传完成，请稍候或重新选择");
                    return;
                }
                createCircleNow();
                break;
            case R.id.circle_cover_layout:
                // Passes interestId to the chooser; its answer comes back in onActivityResult
                // under CHOSECOVER.
                startActivityForResult(new Intent(EditCircleActivity.this, CreateCircleChoseCoverDialogActivity.class)
                        .putExtra("interestId", mInterestId), CHOSECOVER);
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
        }
    }

    /**
     * Posts name, description, circle id, cover value and cover id as JSON. The progress dialog is
     * shown before enqueueing and removed on both outcomes.
     */
    private void createCircleNow() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("circleName", String.valueOf(circleName.getText()));
            jsonObject.put("circleDesc", String.valueOf(circleComment.getText()));
            jsonObject.put("circleId", mCircleId);
            jsonObject.put("circleCoverUrl", mCircleCover);
            jsonObject.put("circleCoverId", mCircleCoverId);
            String jsonString = jsonObject.toString();
            Log.d("createCircleNow", "createCircleNow: " + mCircleCoverId);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.app-server.example/social/social-rest/save-circle")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(jsonString))
                    .build();
            mProgressDialog.loadDialog("正在修改……");
            DopeOkHttpUtils.getResponse(client, request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mProgressDialog.removeDialog();
                    runOnUiThread(() -> ToastUtil.showToast(EditCircleActivity.this, "修改失败，请重试"));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Log.d("circleCircle", "onResponse: " + "success");
                    mProgressDialog.removeDialog();
                    // saved stays false unless the HTTP status is success, the body is non-empty
                    // and it parses to code 0; a read or parse error also counts as a failure.
                    boolean saved = false;
                    try {
                        String body = response.body().string();
                        if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                            BaseObjData baseObjData = new Gson().fromJson(body, BaseObjData.class);
                            saved = baseObjData != null && baseObjData.getCode() == 0;
                        }
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (saved) {
                        // On success the activity finishes without setting a result.
                        finish();
                    } else {
                        runOnUiThread(() -> ToastUtil.showToast(EditCircleActivity.this, "修改失败，请重试"));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an upload token with uploadType "1". On code 0 with non-null data, it uploads the
     * file at mCircleCover with that token; any other outcome starts no upload and leaves the
     * pending flag set.
     */
    private void getQiNiuToken() {
        Map<String, String> map = new HashMap<>();
        map.put("uploadType", "1");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)
        ).url("https://api.app-server.example/system/system-rest/bucket-token").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.removeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getToken", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                            if (baseObjData.getCode() == 0) {
                                if (baseObjData.getData() != null) {
                                    // At this point mCircleCover still holds the local path; the
                                    // upload callback overwrites it with the returned value.
                                    QiNiuUtil.upImageFile(mCircleCover, (String) baseObjData.getData());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any resultCode is accepted as long as the chooser returned data.
        if (requestCode == CHOSECOVER && data != null) {
            mCircleCover = data.getStringExtra("circleCover");
            if (data.getBooleanExtra("isLocal", false)) {
                // The pending flag is set before the token request starts, so a save tapped during
                // the upload is refused.
                mCircleCoverId = "";
                mCoverUploadPending = true;
                Glide.with(this).load(mCircleCover)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 20), 0, RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image))
                        .into(circleCover);
                getQiNiuToken();
            } else {
                // A preset cover keeps its own id; its value is a path on the picture host, so no
                // upload is needed and saving is allowed at once.
                mCircleCoverId = data.getStringExtra("circleCoverId");
                mCoverUploadPending = false;
                Glide.with(this).load("http://pic.app-server.example/" + mCircleCover)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 20), 0, RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image))
                        .into(circleCover);
            }
        }
    }
}
