/*
 * Composes and publishes a post made of text plus at most one kind of attachment: photos, a
 * recorded voice clip, a local video, or a link. CHOSETYPE records which kind is active, and the
 * attachment fields decide which chooser buttons may still be used. On release, photos are
 * compressed with Luban and then uploaded through QiNiuUtil with a fetched bucket token, and voice
 * and video are uploaded the same way without compression. The upload callback registered in
 * initView then calls releaseDynamic, which builds the JSON body. When the screen was not opened
 * for a circle, releaseDynamic hands that JSON to PublishChoseCircleActivity; otherwise it posts
 * it directly and shows a success dialog.
 */
package com.example.android.dope.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.PhotosAdpater;
import com.example.android.dope.adapter.ReleaseTopicAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.HomeSquareTopicData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.CustomDialogFragment;
import com.example.android.dope.view.ImageLoader;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.SysUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import picker.prim.com.primpicker_core.PrimPicker;
import picker.prim.com.primpicker_core.entity.MimeType;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen state lives in the fields below and is read across click handlers, activity results and
 * network callbacks, so those paths must keep the fields consistent with one another.
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.toolbar5)
    Toolbar toolbar5;
    @BindView(R.id.voice_user_header)
    CircleImageView voiceUserHeader;
    @BindView(R.id.time_long)
    TextView timeLong;
    @BindView(R.id.voice_delete)
    ImageView voiceDelete;
    @BindView(R.id.voice_relative_layout)
    RelativeLayout voiceRelativeLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.delete_video)
    ImageView deleteVideo;
    @BindView(R.id.video_play)
    RelativeLayout videoPlay;
    @BindView(R.id.frame)
    RelativeLayout frame;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.topic_recycle_view)
    RecyclerView topicRecycleView;
    @BindView(R.id.topic_text)
    TextView topicText;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.voice_layout)
    RelativeLayout voiceLayout;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.chose_picture)
    TextView chosePicture;
    @BindView(R.id.chose_voice)
    TextView choseVoice;
    @BindView(R.id.chose_video)
    TextView choseVideo;
    @BindView(R.id.iv_circle_cover)
    ImageView ivCircleCover;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_circle_member)
    TextView tvCircleMember;
    @BindView(R.id.rl_circle)
    RelativeLayout rlCircle;
    @BindView(R.id.chose_circle)
    TextView choseCircle;
    @BindView(R.id.connection_title)
    TextView connectionTitle;
    @BindView(R.id.connection_delete)
    ImageView connectionDelete;
    @BindView(R.id.connection_relayout)
    RelativeLayout connectionRelayout;
    @BindView(R.id.chose_connection)
    TextView choseConnection;
    private PhotosAdpater mPhotosAdpater;
    private ArrayList<String> selectedPhotos;
    private String path;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the four chooser buttons in the order voice, video, picture, connection, filled in
     * initView; the setImageColor overloads match entries by identity, so the order only matters
     * for readability.
     */
    private TextView[] textViews = new TextView[4];
    private Bitmap bitmap;
    private MediaMetadataRetriever mMediaMetadataRetriever;
    /**
     * Stays 0 until a chooser is used; video, voice and picture set it on click before their
     * picker returns, while the link type is set only in onActivityResult; it selects the release
     * branch, the JSON fields in releaseDynamic and the upload callback path.
     */
    private int CHOSETYPE = 0;// 1-照片，2-语音，3-视频，4-连接
    /**
     * Request codes for the pickers started from this screen; LOCAL_VIDEO is handed to PrimPicker
     * and comes back as the requestCode in onActivityResult.
     */
    private int LOCAL_VIDEO = 100;// 本地视频
    private int LOCAL_VOICE = 101;// 语音介绍
    private int LOCAL_CONNECTION = 102;// 连接
    /**
     * Used both as the request code for the circle chooser and, in onActivityResult, as the result
     * code that tells this screen to finish.
     */
    private int CHOSECIRCLE = 1000;// 选择圈子
    private boolean isPLayVoice = false;// 是否在播放录音
    private String voiceResult;// 录音路径
    private MediaPlayer mMediaPlayer;
    private String from;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView okText;
    /**
     * Circle fields come from the launching intent only when isCircle is true; otherwise circleId
     * and circleName are set to empty strings so the JSON always carries a circleId key.
     */
    private String circleId;
    private String circleName;
    private String circleCover;
    private int circleMember;
    /**
     * Decides in releaseDynamic whether the post is sent directly (true) or handed to the circle
     * chooser first (false).
     */
    private boolean isCircle = false;
    private BaseResponse mBaseResponse;
    private HomeSquareTopicData mHomeSquareTopicData;
    /**
     * True when launched with a topicId extra; the topic chips then cannot be toggled and the
     * preset topic stays selected.
     */
    private boolean isFromTopic = false;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private ReleaseTopicAdapter mHomeSquareTopicAdapter;
    /**
     * Shared list instance owned by the topic adapter; a preset topic, if any, sits at index 0 and
     * the server topics are appended after it.
     */
    private List<HomeSquareTopicData.DataBean> topicData = new ArrayList<>();
    /**
     * Counts down in seconds while the voice clip plays; reset to allVoiceTime when playback stops
     * or the countdown runs out.
     */
    private int voiceTime = 0;// 录音正在播放的时间
    private int allVoiceTime = 0;// 录音总时间
    /**
     * Set when the video token arrives, then reused by the upload callback to rebuild the same
     * storage key (userId followed by this value).
     */
    private String currentTimePath;// 视频存储路径
    /**
     * Stays 0 when no topic is chosen; it is sent as a string, so the server receives "0" in that
     * case.
     */
    private int topicId;
    private int interestId;
    /**
     * Index in topicData of the selected chip, or -1 when none is selected; the chip click handler
     * uses it to clear the previous selection.
     */
    private int mPosition = -1;
    /**
     * Collects compressed photo paths as Luban finishes each file; its size reaching the input
     * count is what triggers the token request.
     */
    private List<String> list = new ArrayList<>();
    private String connectionUrl;
    /**
     * Created during field initialisation on the main thread, so its callback runs there; message
     * 2 lets the OkHttp worker thread show a toast, and message 3 drives the once-per-second voice
     * countdown.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtil.showToast(ReleaseActivity.this, "上传失败，文件过大");
                    break;

                case 3:
                    // Countdown trace for allVoiceTime = 3: ticks show 3, 2, 1 and 0 one second
                    // apart, voiceTime reaches -1, and the next tick restores the display to 3 and
                    // schedules nothing more.
                    if (voiceTime >= 0) {
                        timeLong.setText(Util.formatSecondDateTime(voiceTime));
                        voiceTime--;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(3, 1000);
                        }
                    } else {
                        timeLong.setText(Util.formatSecondDateTime(allVoiceTime));
                        voiceTime = allVoiceTime;
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        // Views must be bound before initView, which reads nearly every bound field.
        ButterKnife.bind(this);
        initView();
        getLocalPerission();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        textViews[0] = choseVoice;
        textViews[1] = choseVideo;
        textViews[2] = chosePicture;
        textViews[3] = choseConnection;
        mProgressDialog = new ProgressDialog(ReleaseActivity.this);
        mMediaMetadataRetriever = new MediaMetadataRetriever();
        // Launch extras decide the mode: isCircle fixes the circle, interestId defaults to 0 and
        // is sent as a string.
        isCircle = getIntent().getBooleanExtra("isCircle", false);
        from = getIntent().getStringExtra("from");
        interestId = getIntent().getIntExtra("interestId", 0);
        // In circle mode the circle chooser is disabled and the circle card is shown, with the
        // cover loaded centre-cropped and rounded by 8dp on all corners.
        if (isCircle) {
            circleId = getIntent().getStringExtra("circleId");
            circleName = getIntent().getStringExtra("circleName");
            circleCover = getIntent().getStringExtra("circleCover");
            circleMember = getIntent().getIntExtra("circleMember", 0);
            choseCircle.setText(circleName);
            choseCircle.setEnabled(false);
            tvCircleName.setText(circleName);
            tvCircleMember.setText(circleMember + "成员");
            rlCircle.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://pic.social-app.example/" + circleCover).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL)))).into(ivCircleCover);
        } else {
            circleId = "";
            circleName = "";
        }
        // An initial player exists so that later release() calls in the voice paths always have an
        // instance to release.
        mMediaPlayer = new MediaPlayer();
        selectedPhotos = new ArrayList<>();
        // The adapter keeps a reference to selectedPhotos, which is why the list is later cleared
        // and refilled in place rather than replaced.
        mPhotosAdpater = new PhotosAdpater(this, selectedPhotos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(mPhotosAdpater);
        // Removing the last photo re-enables every chooser button, but CHOSETYPE stays 1, so a
        // release then falls into the text-only path of the picture branch.
        mPhotosAdpater.setOnItemDeleteListener(new PhotosAdpater.OnItemDeleteListener() {
            @Override
            public void delete(int position) {
                selectedPhotos.remove(position);
                mPhotosAdpater.notifyDataSetChanged();
                if (selectedPhotos.size() == 0) {
                    setImageColor();
                }
                // The release button's look follows the text only, regardless of how many photos
                // remain.
                if (editDesc.getText().toString().length() > 0) {
                    release.setSelected(true);
                    release.setTextColor(getResources().getColor(R.color.black));
                } else {
                    release.setSelected(false);
                    release.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
            }

            @Override
            public void lookBigPic(int position) {
                PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(ReleaseActivity.this);
            }

            @Override
            public void selectPic() {
                // Reopens the picker with the current selection and a limit of 9; the result
                // returns through onActivityResult with PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().setPhotoCount(9).setShowCamera(false).setPreviewEnabled(true).setSelected(selectedPhotos).start(ReleaseActivity.this);
            }
        });
        // -1 is the "no topic" default; when a topic is passed, a pre-selected chip is built for
        // it and also shown as an underlined #name# label.
        if (getIntent().getIntExtra("topicId", -1) != -1) {
            isFromTopic = true;
            topicId = getIntent().getIntExtra("topicId", -1);
            HomeSquareTopicData.DataBean dataBean = new HomeSquareTopicData.DataBean();
            dataBean.setSelect(true);
            dataBean.setTopicId(getIntent().getIntExtra("topicId", -1));
            dataBean.setTopicName(getIntent().getStringExtra("topicName"));
            topicData.add(dataBean);
            tvTopic.setVisibility(View.VISIBLE);
            // The underline flag is OR-ed into the existing paint flags so other flags, such as
            // anti-aliasing, are kept.
            tvTopic.getPaint().setFlags(tvTopic.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvTopic.setText("#" + getIntent().getStringExtra("topicName") + "#");
        }
        // Topic chips are laid out in two rows that scroll horizontally.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mHomeSquareTopicAdapter = new ReleaseTopicAdapter(topicData);
        topicRecycleView.setLayoutManager(mStaggeredGridLayoutManager);
        // The adapter is bound before initTopicData starts the async fetch, so the later
        // setNewData has a view to refresh.
        mHomeSquareTopicAdapter.bindToRecyclerView(topicRecycleView);
        initTopicData();
        // Chip taps act as a single-choice toggle. With mPosition 2, tapping chip 2 clears it
        // (topicId 0, mPosition -1); tapping chip 4 instead clears chip 2 and selects chip 4,
        // taking its topicId.
        mHomeSquareTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.topic_text) {
                    if (!isFromTopic) {
                        if (mPosition == position) {
                            topicData.get(position).setSelect(false);
                            topicId = 0;
                            mPosition = -1;
                            mHomeSquareTopicAdapter.notifyDataSetChanged();
                        } else {
                            if (mPosition != -1) {
                                topicData.get(mPosition).setSelect(false);
                            }
                            topicData.get(position).setSelect(true);
                            topicId = topicData.get(position).getTopicId();
                            mPosition = position;
                            mHomeSquareTopicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Receives the result of the QiNiuUtil uploads started from onClick and getQiNiuToken, and
        // is the only place where an uploaded attachment leads to releaseDynamic.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileListener(List<String> photosPath) {
                // For photos the returned list of uploaded keys becomes picList; an empty list is
                // treated as a failed upload.
                if (CHOSETYPE == 1) {
                    if (photosPath.size() > 0) {
                        releaseDynamic(null, photosPath);
                    } else {
                        // This callback may arrive off the main thread, so the toast and the
                        // dismissal are posted to the main thread.
                        showReleaseFailed();
                    }
                } else {
                    // For voice and video the returned list only signals success; the key is
                    // rebuilt from userId plus the local voice path or currentTimePath, matching
                    // the key passed to upFile.
                    if (photosPath.size() > 0) {
                        if (CHOSETYPE == 2) {
                            releaseDynamic(Util.getUserInfoData().getData().getUserId() + voiceResult, null);
                        } else if (CHOSETYPE == 3) {
                            releaseDynamic(Util.getUserInfoData().getData().getUserId() + currentTimePath, null);
                        }
                    } else {
                        showReleaseFailed();
                    }
                }
            }

            @Override
            public void onQiniuUpFileSingleListener(String photosPath) {
                // The single-file callback ignores the photo type and passes the returned key
                // straight through as the voice or video URL.
                if (CHOSETYPE != 1) {
                    if (!TextUtils.isEmpty(photosPath)) {
                        if (CHOSETYPE == 2) {
                            releaseDynamic(photosPath, null);
                        } else if (CHOSETYPE == 3) {
                            releaseDynamic(photosPath, null);
                        }
                    } else {
                        showReleaseFailed();
                    }
                }
            }
        });
        // Only onTextChanged is used, to switch the release button between selected black text and
        // unselected grey text as the text empties or fills.
        editDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editDesc.getText().toString().length() > 0) {
                    release.setSelected(true);
                    release.setTextColor(getResources().getColor(R.color.black));
                } else {
                    release.setSelected(false);
                    release.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every clickable view is routed to onClick, which switches on the view id.
        back.setOnClickListener(this);
        release.setOnClickListener(this);
        voiceUserHeader.setOnClickListener(this);
        choseVideo.setOnClickListener(this);
        choseVoice.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        voiceDelete.setOnClickListener(this);
        deleteVideo.setOnClickListener(this);
        choseCircle.setOnClickListener(this);
        chosePicture.setOnClickListener(this);
        choseConnection.setOnClickListener(this);
        connectionDelete.setOnClickListener(this);
    }

    /**
     * Safe to call from any thread because both the toast and the progress dialog removal are
     * posted to the UI thread.
     */
    private void showReleaseFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ReleaseActivity.this, "发布内容失败");
                if (mProgressDialog != null) {
                    mProgressDialog.removeDialog();
                }
            }
        });
    }

    /**
     * Fetches the first page of 7 topics with searchType 1; on a code 0 response with data, they
     * are appended after any preset topic. Errors are ignored and the chip list stays as it was.
     */
    private void initTopicData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "7");
        map.put("searchType", "1");
        OkHttpUtils.get().url("https://api.social-app.example/social/social-rest/topic-list").headers(DopeOkHttpUtils.setHeaders(ReleaseActivity.this)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("topicResponse", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    mHomeSquareTopicData = new Gson().fromJson(response, HomeSquareTopicData.class);
                    if (mHomeSquareTopicData.getCode() == 0) {
                        if (mHomeSquareTopicData.getData() != null) {
                            if (mHomeSquareTopicData.getData().size() > 0) {
                                topicData.addAll(mHomeSquareTopicData.getData());
                                // setNewData receives the same topicData instance the adapter
                                // already holds, so it acts as a refresh.
                                mHomeSquareTopicAdapter.setNewData(topicData);
                            }
                        }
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
            // The progress dialog is recreated if null because onDestroy clears it; every branch
            // below either shows it before async work or shows a toast instead.
            case R.id.release:
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(ReleaseActivity.this);
                }
                // With no attachment chosen, text is required and the post goes straight to
                // releaseDynamic with no upload.
                if (CHOSETYPE == 0) {
                    if (!TextUtils.isEmpty(String.valueOf(editDesc.getText()))) {
                        mProgressDialog.loadDialog("正在发布……");
                        releaseDynamic(null, null);
                    } else {
                        ToastUtil.showToast(ReleaseActivity.this, "发布内容不能为空哦");
                    }
                } else if (CHOSETYPE == 1) {// 上传图片
                    // Compression runs asynchronously, so the loading dialog is shown right after
                    // Luban starts; the chain continues as luban, then getQiNiuToken, then the
                    // upload callback, then releaseDynamic.
                    if (selectedPhotos.size() > 0) {
                        luban(selectedPhotos);
                        mProgressDialog.loadDialog("正在发布……");
                    } else {
                        // When every attachment of the active type has been removed, the branch
                        // falls back to a text-only post, or a toast if the text is empty too.
                        if (!TextUtils.isEmpty(editDesc.getText())) {
                            mProgressDialog.loadDialog("正在发布……");
                            releaseDynamic(null, null);
                        } else {
                            ToastUtil.showToast(this, "请选择发布内容");
                        }
                    }
                } else if (CHOSETYPE == 2) {// 上传语音
                    if (!TextUtils.isEmpty(voiceResult)) {
                        mProgressDialog.loadDialog("正在发布……");
                        // Releasing the player stops any preview playback before the upload, and
                        // isPLayVoice is cleared so a later tap starts a new player.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                            isPLayVoice = false;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("uploadType", CHOSETYPE + "");
                        // Requests a bucket token with uploadType 2; on a code 0 response with
                        // data, the file is uploaded under the key userId plus the local voice
                        // path, and completion comes back through the callback set in initView.
                        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/system/system-rest/bucket-token").params(map).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a network error the dialog is only dismissed, without a
                                // toast.
                                mProgressDialog.removeDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("getToken", "onResponse");
                                if (!TextUtils.isEmpty(response)) {
                                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                                    if (baseObjData.getCode() == 0) {
                                        if (baseObjData.getData() != null) {
                                            QiNiuUtil.upFile(voiceResult, Util.getUserInfoData().getData().getUserId() + voiceResult, (String) baseObjData.getData());
                                        } else {
                                            showReleaseFailed();
                                        }
                                    } else {
                                        showReleaseFailed();
                                    }
                                }
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(editDesc.getText())) {
                            mProgressDialog.loadDialog("正在发布……");
                            releaseDynamic(null, null);
                        } else {
                            ToastUtil.showToast(this, "请选择发布内容");
                        }
                    }
                } else if (CHOSETYPE == 3) {// 上传视频
                    if (!TextUtils.isEmpty(path)) {
                        mProgressDialog.loadDialog("正在发布……");
                        Map<String, String> map = new HashMap<>();
                        map.put("uploadType", CHOSETYPE + "");
                        // Same token flow as voice with uploadType 3, except the storage key uses
                        // a fresh "/video/" plus current-millis suffix, stored in currentTimePath
                        // so the upload callback can rebuild it.
                        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/system/system-rest/bucket-token").params(map).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mProgressDialog.removeDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("getToken", "onResponse");
                                if (!TextUtils.isEmpty(response)) {
                                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                                    if (baseObjData.getCode() == 0) {
                                        if (baseObjData.getData() != null) {
                                            currentTimePath = "/video/" + System.currentTimeMillis();
                                            QiNiuUtil.upFile(path, Util.getUserInfoData().getData().getUserId() + currentTimePath, (String) baseObjData.getData());
                                        } else {
                                            showReleaseFailed();
                                        }
                                    } else {
                                        showReleaseFailed();
                                    }
                                }
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(editDesc.getText())) {
                            mProgressDialog.loadDialog("正在发布……");
                            releaseDynamic(null, null);
                        } else {
                            ToastUtil.showToast(this, "请选择发布内容");
                        }
                    }
                } else if (CHOSETYPE == 4) {// 上传连接
                    // A link post needs either a link or text; releaseDynamic then adds linkUrl
                    // and the displayed title.
                    if (TextUtils.isEmpty(connectionUrl) && TextUtils.isEmpty(editDesc.getText())) {
                        ToastUtil.showToast(ReleaseActivity.this, "请选择发布内容");
                    } else {
                        mProgressDialog.loadDialog("正在发布……");
                        releaseDynamic(null, null);
                    }
                }
                break;
            case R.id.voice_user_header:
                // Toggles preview playback. Each start creates a new player, because a released
                // MediaPlayer cannot be reused; prepare() is synchronous and the handler countdown
                // starts at once with message 3.
                if (!isPLayVoice) {
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource(voiceResult);
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        isPLayVoice = true;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(3);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stopping removes pending countdown ticks before resetting the display, so a
                    // queued tick cannot overwrite the restored total.
                    if (mHandler != null) {
                        mHandler.removeMessages(3);
                    }
                    timeLong.setText(Util.formatSecondDateTime(allVoiceTime));
                    voiceTime = allVoiceTime;
                    mMediaPlayer.release();
                    isPLayVoice = false;
                }
                break;
            case R.id.voice_delete:
                // Deletes the recorded file itself, not just the reference, then hides the clip
                // and re-enables all choosers; CHOSETYPE stays 2, so a later release uses the
                // text-only fallback.
                Util.deleteFile(voiceResult);
                voiceResult = "";
                voiceLayout.setVisibility(View.GONE);
                setImageColor();
                if (editDesc.getText().toString().length() > 0) {
                    release.setSelected(true);
                    release.setTextColor(getResources().getColor(R.color.black));
                } else {
                    release.setSelected(false);
                    release.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
                break;
            case R.id.delete_video:
                // Clearing path is what unlocks the other choosers and sends a later release into
                // the text-only fallback of the video branch.
                path = "";
                videoPlay.setVisibility(View.GONE);
                setImageColor();
                if (editDesc.getText().toString().length() > 0) {
                    release.setSelected(true);
                    release.setTextColor(getResources().getColor(R.color.black));
                } else {
                    release.setSelected(false);
                    release.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
                break;
            case R.id.video_image:
                // Opens the local video preview with the selected file path.
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("from", "local");
                intent.putExtra("VideoPath", path);
                startActivity(intent);
                break;
            case R.id.chose_video:
                // A video may be chosen only when no photo, video, voice clip or link is attached;
                // CHOSETYPE is set before the picker opens, and the pick returns with requestCode
                // LOCAL_VIDEO.
                if (selectedPhotos.size() == 0 && TextUtils.isEmpty(path) && TextUtils.isEmpty(voiceResult) && TextUtils.isEmpty(connectionUrl)) {
                    CHOSETYPE = 3;
                    PrimPicker.with(this).choose(MimeType.ofVideo())
                            .setMaxSelected(1)
                            .setImageLoader(new ImageLoader())
                            .setSelectVideoMaxDurationS(360000)
                            .setShowSingleMediaType(true)
                            .setCapture(false)
                            .lastGo(LOCAL_VIDEO);
                } else {
                    ToastUtil.showToast(ReleaseActivity.this, getResources().getString(R.string.release_same_time));
                }
                break;
            case R.id.chose_voice:
                // This permission check only shows a toast and does not block opening the
                // recorder.
                getAudioPermission();
                if (selectedPhotos.size() == 0 && TextUtils.isEmpty(path) && TextUtils.isEmpty(voiceResult) && TextUtils.isEmpty(connectionUrl)) {
                    CHOSETYPE = 2;
                    // The photo strip is hidden because a voice post cannot carry photos.
                    recycleView.setVisibility(View.GONE);
                    startActivityForResult(new Intent(ReleaseActivity.this, VoiceIntroductionActivity.class), LOCAL_VOICE);
                } else {
                    ToastUtil.showToast(ReleaseActivity.this, getResources().getString(R.string.release_same_time));
                }
                break;
            case R.id.chose_picture:
                // Picture mode may be reopened to change the selection even with photos present;
                // otherwise it requires no video, voice or link.
                if (CHOSETYPE == 1 || (TextUtils.isEmpty(path) && TextUtils.isEmpty(voiceResult) && TextUtils.isEmpty(connectionUrl))) {
                    CHOSETYPE = 1;
                    PhotoPicker.builder().setPhotoCount(9).setShowCamera(false).setPreviewEnabled(true).setSelected(selectedPhotos).start(ReleaseActivity.this);
                } else {
                    ToastUtil.showToast(ReleaseActivity.this, getResources().getString(R.string.release_same_time));
                }
                break;
            case R.id.chose_circle:
                // Opens the circle chooser with a slide-up animation; the result is matched by
                // CHOSECIRCLE in onActivityResult.
                startActivityForResult(new Intent(ReleaseActivity.this, PublishChoseCircleActivity.class), CHOSECIRCLE);
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case R.id.chose_connection:
                // An existing link does not block this, so choosing again replaces it; photos,
                // video or voice do block it.
                if (selectedPhotos.size() == 0 && TextUtils.isEmpty(path) && TextUtils.isEmpty(voiceResult)) {
                    startActivityForResult(new Intent(ReleaseActivity.this, ReleaseConnectionActivity.class), LOCAL_CONNECTION);
                    overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                } else {
                    ToastUtil.showToast(ReleaseActivity.this, getResources().getString(R.string.release_same_time));
                }
                break;
            case R.id.ok_text:
                // Reached from the ok_text view, which opens the pendant screen and closes this
                // one.
                startActivity(new Intent(this, PendantActivity.class));
                finish();
                break;
            case R.id.connection_delete:
                // Clears the link and re-enables all choosers, while CHOSETYPE stays 4.
                connectionUrl = "";
                connectionRelayout.setVisibility(View.GONE);
                setImageColor();
                if (editDesc.getText().toString().length() > 0) {
                    release.setSelected(true);
                    release.setTextColor(getResources().getColor(R.color.black));
                } else {
                    release.setSelected(false);
                    release.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
                }
            default:
                break;
        }
    }

    /**
     * Enables only the given chooser button and disables the other three, so after a pick only the
     * same attachment type can be changed.
     */
    public void setImageColor(TextView textView) {
        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i] == textView) {
                textViews[i].setEnabled(true);
            } else {
                textViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Re-enables all four chooser buttons after an attachment is removed.
     */
    public void setImageColor() {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setEnabled(true);
        }
    }

    /**
     * 获取系统语言
     *
     * @return 系统语言
     */
    private Locale getLocale() {
        Locale sysLocale = null;
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * 获取文件大小
     *
     * @param path 文件路径
     * @return 文件大小
     */
    private String getFileSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "0 MB";
        }
        return ((float) (file.length()) / 1024 / 1024) + "MB";
    }

    /**
     * urls carries the uploaded voice or video key and photosPath the uploaded photo keys; either
     * may be null. A text-only call with CHOSETYPE 0 yields a body with just circleId, interestId,
     * topicId and txt.
     */
    private void releaseDynamic(String urls, List<String> photosPath) {// 发布动态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("circleId", circleId);
            // IDs are sent as strings; with no topic or interest they become "0".
            jsonObject.put("interestId", String.valueOf(interestId));
            jsonObject.put("topicId", String.valueOf(topicId));
            // picList is added only for a non-empty list, so a text-only post carries no picList
            // key.
            if (photosPath != null) {
                if (photosPath.size() != 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < photosPath.size(); i++) {
                        jsonArray.put(photosPath.get(i));
                    }
                    jsonObject.put("picList", jsonArray);
                }
            }
            // A voice post adds the key and the duration in whole seconds, for example musicUrl
            // plus "12" for a clip of 12.4 s.
            if (!TextUtils.isEmpty(urls) && CHOSETYPE == 2) {
                jsonObject.put("musicUrl", urls);
                jsonObject.put("musicDuration", String.valueOf(allVoiceTime));
            }
            if (!TextUtils.isEmpty(urls) && CHOSETYPE == 3) {
                jsonObject.put("vedioUrl", urls);
            }
            if (CHOSETYPE == 4) {
                jsonObject.put("linkUrl", connectionUrl);
                jsonObject.put("linkUrlInfo",connectionTitle.getText() + "");
            }
            if (!TextUtils.isEmpty(editDesc.getText().toString())) {
                jsonObject.put("txt", editDesc.getText().toString());
            }
            String postData = jsonObject.toString();
            Log.d("releaseResponse", postData);
            // Outside circle mode nothing is sent here: the dialog is dismissed and the JSON goes
            // to the circle chooser, which is expected to return result code CHOSECIRCLE so this
            // screen finishes.
            if (!isCircle) {
                if (mProgressDialog != null) {
                    mProgressDialog.removeDialog();
                }
                Intent intent = new Intent(ReleaseActivity.this, PublishChoseCircleActivity.class);
                intent.putExtra("data", postData);
                startActivityForResult(intent, CHOSECIRCLE);
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
            } else {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Posts the JSON with json headers. OkHttp runs these callbacks on a worker
                // thread, which is why the failure toast goes through mHandler and the success
                // dialog through runOnUiThread.
                DopeOkHttpUtils.getResponse(okHttpClient, new Request.Builder().url("https://api.social-app.example/social/social-rest/publish-square").headers(DopeOkHttpUtils.setHeaders(this, "json")).post(DopeOkHttpUtils.setRequsetBody(postData)).build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("releaseResponse", "onResponse: 发布失败：" + e);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(2);
                        }
                        if (mProgressDialog != null) {
                            mProgressDialog.removeDialog();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response != null) {
                            // The response body can be read only once, so it is parsed right away.
                            mBaseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                            if (mBaseResponse != null) {
                                if (mBaseResponse.getCode() == 0) {
                                    Log.d("releaseResponse", "onResponse: 发布完成");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The success dialog cannot be dismissed by tapping
                                            // outside, so the user must confirm with the OK
                                            // button, which closes the screen.
                                            CustomDialogFragment.create(getSupportFragmentManager())
                                                    .setImage(Util.getUserInfoData().getData().getUserAvatar())
                                                    .setTitle("成功发布")
                                                    .setOkColor(getResources().getColor(R.color.black))
                                                    .setOkBackground(getResources().getDrawable(R.drawable.bg_release_but))
                                                    .setContent("您已成功发布动态")
                                                    .setOkContent("知道了")
                                                    .setDimAmount(0.2f)
                                                    .setCancelOutside(false)
                                                    .setOkListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (isCircle) {
                                                                finish();
                                                            } else {
                                                                setResult(Constant.TOHOMEPAGEDYNAMIC);
                                                                finish();
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                }
                            }
                        }
                        // The progress dialog is removed after any response, whether or not the
                        // server reported success.
                        if (mProgressDialog != null) {
                            mProgressDialog.removeDialog();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.ShareDialog);
        mAlertDialog = mBuilder.create();
        View view = View.inflate(this, R.layout.dialog_pendant, null);
        mAlertDialog.setView(view);
        okText = view.findViewById(R.id.ok_text);
        textView = view.findViewById(R.id.text);
        textView.setText("已累计发布5条内容");
        okText.setText("去看看");
        okText.setOnClickListener(this);
    }

    private TextView textView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: 选择图片，666: 预览图片
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            recycleView.setVisibility(View.VISIBLE);
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                release.setSelected(true);
                release.setTextColor(getResources().getColor(R.color.black));
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
                // After a successful pick, only the picture chooser stays enabled.
                setImageColor(chosePicture);
            }
            mPhotosAdpater.notifyDataSetChanged();
        }
        // There is no resultCode check here; a cancelled pick returns null data and leaves the
        // method early, and the early return skips only branches that need other request codes.
        if (requestCode == LOCAL_VIDEO) {
            if (data == null) return;
            release.setSelected(true);
            release.setTextColor(getResources().getColor(R.color.black));
            setImageColor(choseVideo);
            recycleView.setVisibility(View.GONE);
            videoPlay.setVisibility(View.VISIBLE);

            // Only the first chosen file is used, since the picker allows one video.
            path = PrimPicker.obtainPathResult(data).get(0);
            mMediaMetadataRetriever.setDataSource(path);
            // A frame near the start (time 1 µs, nearest sync frame) becomes the thumbnail; the
            // bitmap is kept so onDestroy can recycle it.
            bitmap = mMediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            videoImage.setImageBitmap(bitmap);
            Log.d("filePath", "onActivityResult: " + path);
        }
        if (requestCode == LOCAL_VOICE) {
            if (data == null) return;
            release.setSelected(true);
            release.setTextColor(getResources().getColor(R.color.black));
            setImageColor(choseVoice);
            // The recorder returns the clip path as the "filePath" extra.
            voiceResult = data.getExtras().getString("filePath");
            Log.d("filePath", "onActivityResult: " + voiceResult);
            voiceLayout.setVisibility(View.VISIBLE);
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(voiceResult);
                mMediaPlayer.prepare();
                // The duration is found by preparing a fresh player; milliseconds are truncated to
                // whole seconds, so 3900 ms gives 3.
                allVoiceTime = mMediaPlayer.getDuration() / 1000;
                voiceTime = mMediaPlayer.getDuration() / 1000;
                timeLong.setText(Util.formatSecondDateTime(allVoiceTime));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == LOCAL_CONNECTION) {
            if (data == null) return;
            release.setSelected(true);
            release.setTextColor(getResources().getColor(R.color.black));
            // The link type is set only once a link actually comes back, so cancelling the link
            // screen leaves the previous type.
            CHOSETYPE = 4;
            setImageColor(choseConnection);
            connectionRelayout.setVisibility(View.VISIBLE);
            connectionTitle.setText(data.getStringExtra("connectionTitle"));
            connectionUrl = data.getStringExtra("connectionUrl");
        }
        // The circle chooser signals a finished publish by returning CHOSECIRCLE as its result
        // code.
        if (requestCode == CHOSECIRCLE && resultCode == CHOSECIRCLE) {
            finish();
        }
    }

    private void luban(List<String> photos) {// 图片压缩
        // The list is cleared so that a retry does not count paths left over from an earlier
        // attempt.
        list.clear();
        Luban.with(ReleaseActivity.this)
                .load(photos)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(SysUtils.getPath())               // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {            // 设置 Luban 过滤器
                    @Override
                    public boolean apply(String path) {
                        // Empty paths are skipped by the compression filter.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        list.add(file.getPath());
                        // Completion is counted, not ordered: with 3 photos, the third onSuccess
                        // in any order triggers the token request, and picList follows completion
                        // order.
                        if (list.size() == photos.size()) {
                            getQiNiuToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If any file fails, the count never reaches the input size, so no upload
                        // starts and the failure is shown instead.
                        showReleaseFailed();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Asks for an upload token with the current CHOSETYPE as uploadType, which is 1 on this path,
     * then uploads the compressed list; completion returns through onQiniuUpFileListener.
     */
    private void getQiNiuToken() {
        Log.d("photosPath", "onSuccess: 获取token");
        Map<String, String> map = new HashMap<>();
        map.put("uploadType", CHOSETYPE + "");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.social-app.example/system/system-rest/bucket-token").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed token request only dismisses the dialog, without a toast.
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getToken", "onResponse");
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                    if (baseObjData.getCode() == 0) {
                        if (baseObjData.getData() != null) {
                            QiNiuUtil.upImageFile(list, (String) baseObjData.getData());
                        } else {
                            showReleaseFailed();
                        }
                    } else {
                        showReleaseFailed();
                    }
                }
            }
        });
    }

    /**
     * Only warns when the record permission is missing; no runtime request is made.
     */
    private void getAudioPermission() {// 获取录音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(this, "请在设置中打开录音权限");
            }
        }
    }

    /**
     * Called once from onCreate; like the audio check, it only shows a toast.
     */
    private void getLocalPerission() {// 检查定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(this, "请在设置中打开定位权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        if (mHandler != null) {
            // Clearing all messages stops a running voice countdown from touching views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMediaMetadataRetriever != null) {
            try {
                // Releasing the retriever is wrapped because release can throw on some platform
                // versions.
                mMediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // The thumbnail bitmap belongs to this screen only, so it is recycled here.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
