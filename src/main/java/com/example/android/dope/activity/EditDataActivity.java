/*
 * Shows and edits the signed-in user's profile: it loads the profile from the backend, fills the
 * labels, eight picture slots and a completeness percentage, and sends each tap to an editor
 * screen, a picker or the camera. An avatar change goes camera, crop, bucket token, QiNiuUtil
 * upload, then the callback registered in initView, which stores the uploaded name through
 * upDataUserInfo. A slot picture goes picker, an optional delete of the slot's old picture,
 * compression, token, Qiniu upload and save-user-pic, and then initData reloads everything. Fields
 * such as whichPic, isHavePic, oldPicId, newPicUrl and mHeadPhotoUrl are set by one step and read
 * by a later asynchronous callback.
 */
package com.example.android.dope.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.UserInfoData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.PictureCompressionUpload;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.SysUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditDataActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so initView
     * and initData must run after it.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.user_head)
    RoundedImageView userHead;
    @BindView(R.id.click_text)
    TextView clickText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.guideline3)
    Guideline guideline3;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.guideline4)
    Guideline guideline4;
    @BindView(R.id.user_gender)
    TextView userGender;
    @BindView(R.id.guideline5)
    Guideline guideline5;
    @BindView(R.id.guideline6)
    Guideline guideline6;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.guideline9)
    Guideline guideline9;
    @BindView(R.id.user_introduction)
    TextView userIntroduction;
    @BindView(R.id.guideline10)
    Guideline guideline10;
    @BindView(R.id.guideline11)
    Guideline guideline11;
    @BindView(R.id.user_purpose)
    TextView userPurpose;
    @BindView(R.id.guideline12)
    Guideline guideline12;
    @BindView(R.id.user_interest)
    TextView userInterest;
    @BindView(R.id.layout_down_pic)
    LinearLayout layoutDownPic;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_name_text)
    TextView userNameText;
    @BindView(R.id.user_gender_text)
    TextView userGenderText;
    @BindView(R.id.user_birthday_text)
    TextView userBirthdayText;
    @BindView(R.id.user_introduction_text)
    TextView userIntroductionText;
    @BindView(R.id.user_purpose_text)
    TextView userPurposeText;
    @BindView(R.id.user_interest_text)
    TextView userInterestText;


    /**
     * The avatar source dialog built once in alertDialog and reused: user_head shows it, and the
     * camera, photo and cancel handlers dismiss it.
     */
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;

    /**
     * Views inside the inflated dialog layout, found by id in alertDialog and routed through the
     * same onClick as the bound views.
     */
    private TextView mCamera;
    private TextView mPhoto;
    private TextView mCancel;
    /**
     * Count of filled profile items from 0 to 10. It is shown as a percentage by appending "0%" in
     * initData (7 gives "70%") or by multiplying by ten in the city toggle.
     */
    private int mCmpleteDegree;

    /**
     * Request codes told apart in onActivityResult. Its branches are independent ifs, so two equal
     * codes would run both branches for one result.
     */
    private final int TAKE_PHOTO_REQUESTCODE = 100;
    private int CHANGENAME = 1000;
    private int CUTOUT = 2000;
    private int MUDI = 3000;
    private int JIESHAO = 4000;

    /**
     * imageUri is where the camera writes its picture; outputUri and file name the crop output
     * that becomes the avatar path.
     */
    private Uri imageUri;
    private Uri outputUri;
    private File file;
    @BindView(R.id.complete_degree)
    TextView completeDegree;
    @BindView(R.id.user_city)
    TextView userCity;
    @BindView(R.id.user_city_text)
    TextView userCityText;
    @BindView(R.id.user_back_pic1)
    RoundedImageView userBackPic1;
    @BindView(R.id.user_back_pic2)
    RoundedImageView userBackPic2;
    @BindView(R.id.user_back_pic3)
    RoundedImageView userBackPic3;
    @BindView(R.id.user_back_pic4)
    RoundedImageView userBackPic4;
    @BindView(R.id.user_back_pic5)
    RoundedImageView userBackPic5;
    @BindView(R.id.user_back_pic6)
    RoundedImageView userBackPic6;
    @BindView(R.id.user_back_pic7)
    RoundedImageView userBackPic7;
    @BindView(R.id.user_back_pic8)
    RoundedImageView userBackPic8;
    /**
     * Slot number 1 to 8 of the picture being replaced, set by changeBackPic and read by
     * setBackPic.
     */
    private int whichPic;
    /**
     * Local path of the picture just picked; deleteUserPic reads it after the server confirms the
     * delete, so it must be set before that request is sent.
     */
    private String newPicUrl;
    /**
     * True when the chosen slot already holds a server picture, so the next picker result deletes
     * oldPicId first. onActivityResult resets it so the delete happens once.
     */
    private boolean isHavePic;
    private int oldPicId;
    /**
     * Path of the avatar file to upload, set from the crop result, the 101 result or Luban output,
     * and read by getQiNiuToken.
     */
    private String mHeadPhotoUrl;
    private ProgressDialog mProgressDialog;
    /**
     * Latest profile from initData, replaced on every reload. changeBackPic reads its picture list
     * to find the slot's old picture id.
     */
    private UserInfoData mUserInfoData;
    /**
     * Disposable for the camera permission request made in openCamera.
     */
    private Disposable subscribe;
    @BindView(R.id.pic_relayout)
    ConstraintLayout picRelayout;
    @BindView(R.id.iv_is_show_city)
    ImageView ivIsShowCity;
    /**
     * 1 when the city is shown, 0 when hidden. It is set from the profile and flipped by the
     * switch, and upDataUserInfo sends it.
     */
    private int isShowLocation;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, since it looks the views up in the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mUserInfoData = new UserInfoData();
        // Registers the single-file upload callback through which every avatar upload ends. A
        // non-empty name is saved as the avatar; an empty name shows a failure toast through
        // runOnUiThread.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileSingleListener(String fileName) {
                if (!TextUtils.isEmpty(fileName)){
                    upDataUserInfo(true, false, fileName);
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(EditDataActivity.this, "上传失败，请重新上传");
                        }
                    });
                }
            }

            @Override
            public void onQiniuUpFileListener(List<String> listFileNames) {

            }
        });
        // Gives the picture grid a fixed 335:452 shape from the window width. A width of 1080
        // gives 1080*452/335 = 1457 after integer division.
        int windowWidth = Util.getWindowWidth(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picRelayout.getLayoutParams();
        params.height = windowWidth*452/335;
        picRelayout.setLayoutParams(params);
        userName.setOnClickListener(this);
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
        userHead.setOnClickListener(this);
        clickText.setOnClickListener(this);
        userInterest.setOnClickListener(this);
        userPurpose.setOnClickListener(this);
        userIntroduction.setOnClickListener(this);
        userBackPic1.setOnClickListener(this);
        userBackPic2.setOnClickListener(this);
        userBackPic3.setOnClickListener(this);
        userBackPic4.setOnClickListener(this);
        userBackPic5.setOnClickListener(this);
        userBackPic6.setOnClickListener(this);
        userBackPic7.setOnClickListener(this);
        userBackPic8.setOnClickListener(this);
        // alertDialog also attaches the city switch listener, so it has to run after the views are
        // bound.
        alertDialog();
    }

    /**
     * Fetches the profile with MainActivity's static coordinates as query parameters, then
     * rebuilds every label and the completeness count. saveUserPic calls it again after a picture
     * is saved; a failed request changes nothing.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(MainActivity.longitude));
        params.put("latitude", String.valueOf(MainActivity.latitude));
        OkHttpUtils.get().
                headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.backend.example/oauth/oauth-rest/user-info")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getUserInfo", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mUserInfoData = new Gson().fromJson(response, UserInfoData.class);
                            if (mUserInfoData.getData() != null) {
                                // The count restarts at zero on every reload, so repeated loads do
                                // not add up.
                                mCmpleteDegree = 0;
                                // Only the image loads are skipped once the activity is finishing;
                                // the text labels below are still set.
                                if (!EditDataActivity.this.isFinishing()) {
                                    if (!TextUtils.isEmpty(mUserInfoData.getData().getAvatar())) {
                                        ImageLoader.loadAvater(EditDataActivity.this, mUserInfoData.getData().getAvatar(), userHead);
                                        mCmpleteDegree++;
                                    }
                                    // Entry i fills slot i+1. Entries past the eighth have no slot
                                    // and are skipped. Only the first two pictures add to the
                                    // count, so any number of pictures adds at most 2.
                                    for (int i = 0; i < mUserInfoData.getData().getUserPicList().size(); i++) {
                                        if (i == 0) {
                                            mCmpleteDegree++;
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic1);
                                        } else if (i == 1) {
                                            mCmpleteDegree++;
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic2);
                                        } else if (i == 2) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic3);
                                        } else if (i == 3) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic4);
                                        } else if (i == 4) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic5);
                                        } else if (i == 5) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic6);
                                        } else if (i == 6) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic7);
                                        } else if (i == 7) {
                                            ImageLoader.loadPic(EditDataActivity.this, mUserInfoData.getData().getUserPicList().get(i).getPicUrl(), userBackPic8);
                                        }
                                    }
                                }
                                // Only lists of one to three interests are shown, joined by a
                                // full-width comma; an empty or longer list leaves the label and
                                // the count unchanged.
                                if (mUserInfoData.getData().getInterestNameList().size() == 1) {
                                    userInterest.setText(mUserInfoData.getData().getInterestNameList().get(0));
                                    mCmpleteDegree++;
                                } else if (mUserInfoData.getData().getInterestNameList().size() == 2) {
                                    userInterest.setText(mUserInfoData.getData().getInterestNameList().get(0)
                                            + "，" + mUserInfoData.getData().getInterestNameList().get(1));
                                    mCmpleteDegree++;
                                } else if (mUserInfoData.getData().getInterestNameList().size() == 3) {
                                    userInterest.setText(mUserInfoData.getData().getInterestNameList().get(0)
                                            + "，" + mUserInfoData.getData().getInterestNameList().get(1)
                                            + "，" + mUserInfoData.getData().getInterestNameList().get(2));
                                    mCmpleteDegree++;
                                }
                                if (!TextUtils.isEmpty(mUserInfoData.getData().getUserName())) {
                                    userName.setText(mUserInfoData.getData().getUserName());
                                    mCmpleteDegree++;
                                }
                                // The birthday is an integer of the form yyyyMMdd. Dashes are
                                // inserted at 4 and then at 7, because the first insert shifts the
                                // rest: 19900515 becomes "1990-0515" and then "1990-05-15".
                                if (mUserInfoData.getData().getBirthday() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder(mUserInfoData.getData().getBirthday() + "");
                                    stringBuilder.insert(4, "-");
                                    stringBuilder.insert(7, "-");
                                    userBirthday.setText(stringBuilder.toString());
                                    mCmpleteDegree++;
                                }
                                // Only gender values 1 and 2 set a label and count; any other
                                // value leaves the label as it was.
                                if (mUserInfoData.getData().getGender() == 1) {
                                    userGender.setText("男");
                                    mCmpleteDegree++;
                                } else if (mUserInfoData.getData().getGender() == 2) {
                                    userGender.setText("女");
                                    mCmpleteDegree++;
                                }
                                if (!TextUtils.isEmpty(mUserInfoData.getData().getPersonalProfile())) {
                                    userIntroduction.setText(mUserInfoData.getData().getPersonalProfile());
                                    mCmpleteDegree++;
                                }
                                if (!TextUtils.isEmpty(mUserInfoData.getData().getIntroductions())) {
                                    userPurpose.setText(mUserInfoData.getData().getIntroductions());
                                    mCmpleteDegree++;
                                }
                                if (!TextUtils.isEmpty(mUserInfoData.getData().getCity())){
                                    userCity.setText(mUserInfoData.getData().getCity());
                                }
                                // The show flag overrides the city text set just above. The city
                                // counts only when it is shown and known, which lets the toggle
                                // add or remove that one point.
                                if (mUserInfoData.getData().getIsShowLocation()==1){
                                    isShowLocation = 1;
                                    ivIsShowCity.setImageResource(R.mipmap.flash_chat_switch_open);
                                    if (!TextUtils.isEmpty(mUserInfoData.getData().getCity())){
                                        userCity.setText(mUserInfoData.getData().getCity());
                                        mCmpleteDegree++;
                                    }else {
                                        userCity.setText("未知星球");
                                    }
                                }else {
                                    isShowLocation = 0;
                                    ivIsShowCity.setImageResource(R.mipmap.flash_chat_switch_close);
                                    userCity.setText("未知星球");
                                }
                                Log.d("getUserInfo", "onResponse: " + mCmpleteDegree);
                                completeDegree.setText("资料完整度" + mCmpleteDegree + "0%");
                            }
                        }
                    }
                });
    }

    /**
     * The dialog uses the DialogActivityStyle theme, and its three buttons reuse this activity's
     * onClick.
     */
    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(EditDataActivity.this, R.style.DialogActivityStyle);
        mAlertDialog = mBuilder.create();
        View v = View.inflate(this, R.layout.dialog_login_chose_header, null);
        mAlertDialog.setView(v);
        mCamera = (TextView) v.findViewById(R.id.camera);
        mPhoto = (TextView) v.findViewById(R.id.photo);
        mCancel = (TextView) v.findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        ivIsShowCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and complete both just close the screen. Each edit is saved by its own request
            // as it happens.
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                finish();
                break;
            case R.id.camera:
                openCamera();
                mAlertDialog.dismiss();
                break;
            case R.id.photo:
                // Gallery avatar pick with a square crop. Its result returns with PhotoPicker's
                // request code, so it goes through the same onActivityResult branch as slot
                // pictures.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1,1)
                        .setCropColors(R.color.theme_color,R.color.theme_color)
                        .start(EditDataActivity.this);
                mAlertDialog.dismiss();
                break;
            case R.id.cancel:
                mAlertDialog.dismiss();
                break;
            case R.id.user_head:
                mAlertDialog.show();
                break;
            case R.id.click_text:
                // Opens HtmlActivity with empty title and url extras.
                startActivity(new Intent(this, HtmlActivity.class)
                        .putExtra("title", "")
                        .putExtra("url", ""));
                break;
            case  R.id.user_name:
                // The current name is passed to DialogActivity. On return the label is refreshed
                // from the cached login data, not from the result intent.
                startActivityForResult(new Intent(this, DialogActivity.class).putExtra("userName", userName.getText().toString()).putExtra("type","UserName"), CHANGENAME);
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            case R.id.user_interest:
                // Started without a request code, so no onActivityResult branch refreshes the
                // interest label.
                startActivity(new Intent(this, ChoseInterestActivity.class).putExtra("choseOrUpInterest", ""));
                break;
            case R.id.user_purpose:
                startActivityForResult(new Intent(this, EditMakeFriendsPurposeActivity.class), MUDI);
                break;
            case R.id.user_introduction:
                startActivityForResult(new Intent(this, EditIntroductionActivity.class), JIESHAO);
                break;
            case R.id.user_back_pic1:
                changeBackPic(1);
                break;
            case R.id.user_back_pic2:
                changeBackPic(2);
                break;
            case R.id.user_back_pic3:
                changeBackPic(3);
                break;
            case R.id.user_back_pic4:
                changeBackPic(4);
                break;
            case R.id.user_back_pic5:
                changeBackPic(5);
                break;
            case R.id.user_back_pic6:
                changeBackPic(6);
                break;
            case R.id.user_back_pic7:
                changeBackPic(7);
                break;
            case R.id.user_back_pic8:
                changeBackPic(8);
                break;
            // The state is flipped before upDataUserInfo so the request carries the new value.
            // Turning the city on also saves the current coordinates. The completion count moves
            // by one either way when a city is known.
            case R.id.iv_is_show_city:
                if (isShowLocation == 1){
                    isShowLocation = 0;
                    ivIsShowCity.setImageResource(R.mipmap.flash_chat_switch_close);
                    upDataUserInfo(false, true, "");
                    if (mUserInfoData.getData() != null && !TextUtils.isEmpty(mUserInfoData.getData().getCity()))
                        mCmpleteDegree--;
                    completeDegree.setText("资料完整度" + (mCmpleteDegree * 10) + "%");
                }else {
                    isShowLocation = 1;
                    ivIsShowCity.setImageResource(R.mipmap.flash_chat_switch_open);
                    upDataUserInfo(false, true, "");
                    saveLocation();
                    if (mUserInfoData.getData() != null && !TextUtils.isEmpty(mUserInfoData.getData().getCity()))
                        mCmpleteDegree++;
                    completeDegree.setText("资料完整度" + (mCmpleteDegree * 10) + "%");
                }
                // Posts an event carrying 512 on the default EventBus after either switch
                // direction.
                EventBus.getDefault().post(new DopeAnyEventType(512));
                break;
        }
    }

    /**
     * Records the slot, and when the slot already has a server picture, its id, before the picker
     * opens. Slot 3 with two pictures loaded counts as empty, and the new picture is only added.
     * With no profile loaded, nothing happens.
     */
    private void changeBackPic(int pic) {
        if (mUserInfoData.getData() == null) {
            return;
        }
        whichPic = pic;
        // Slots are 1-based while the list is 0-based, so slot pic uses entry pic - 1.
        if (pic<=mUserInfoData.getData().getUserPicList().size()){
            isHavePic = true;
            oldPicId = mUserInfoData.getData().getUserPicList().get(pic - 1).getUserPicId();
        }else {
            isHavePic = false;
        }
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setPreviewEnabled(false)
                .setCropColors(R.color.theme_color,R.color.theme_color)
                .start(EditDataActivity.this);
    }

    /**
     * Starts the avatar camera flow. The fixed file output_image.jpg is deleted and recreated so
     * the camera writes to an empty file. The result, TAKE_PHOTO_REQUESTCODE, goes on to
     * cropPhoto.
     */
    private void openCamera() {
        File imageFile = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (imageFile.exists()) { //判断文件是否存在
                imageFile.delete();
            }
            imageFile.createNewFile();    //创建新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) { //还需要把图片地址转换成Uri格式
            imageUri = Uri.fromFile(imageFile);
        } else {
            imageUri =
                    FileProvider.getUriForFile(this, "com.example.android.dope.fileProvider", imageFile);
        }

        EditDataActivity activity = this;
        // The capture intent starts only if the CAMERA permission is granted; a refusal shows a
        // toast and nothing else.
        subscribe = new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .doOnNext(granted -> {
                    if (granted) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //启动摄像头
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri); //指定输出路径
                        activity.startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);//指定requestcode
                    } else {
                        ToastUtil.showSingletonShort("请在设置中打开相机权限");
                    }
                })
                .subscribe();
    }

    /**
     * Sends the photo to the system crop activity with a 1:1 ratio and a 300dp square output. The
     * crop is written to a new millisecond-named cache file and returns under CUTOUT.
     */
    private void cropPhoto(final Uri photoUri) {
        file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the content Uri that openCamera builds from API 24.
        if (Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(photoUri, "image/*"); //数据和类型
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", Util.dip2px(EditDataActivity.this,300));
        intent.putExtra("outputY", Util.dip2px(EditDataActivity.this,300));//分辨率
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image comes back only in the EXTRA_OUTPUT file,
        // which the CUTOUT branch reads through outputUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);//核心
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUTOUT);
    }

    /**
     * First step of the slot picture upload: fetches a bucket token with uploadType 1 and passes
     * it on with the compressed file. A non-zero code, null data or a network error ends the flow
     * silently.
     */
    public void getToken(final String fileName) {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.backend.example/system/system-rest/bucket-token").addParams("uploadType","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData baseData = new Gson().fromJson(response, BaseObjData.class);
                    if (baseData.getCode() == 0 && baseData.getData() != null){
                        uploadPic((String) baseData.getData(), fileName);
                    }
                }
            }
        });
    }

    /**
     * Uploads the file to Qiniu under a key of the user id, the current milliseconds and the
     * original extension. User 42, time 1234 and "/x/a.jpg" give "42/1234.jpg". A name with no dot
     * keeps the whole name as its extension.
     */
    private void uploadPic(final String token, String fileName) {
        // With no cached login data nothing is uploaded and no message is shown.
        if (Util.getUserInfoData() != null){
            String[] split = fileName.split("\\.");
            String finalFileName = Util.getUserInfoData().getData().getUserId() + "/" + System.currentTimeMillis()+ "." + split[split.length - 1];
            UploadManager uploadManager = QiNiuUtil.initQiniu();
            String key = finalFileName;
            uploadManager.put(fileName, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                Log.i("qiniu", "Image Upload Success");
                                // The Qiniu key of the stored object is what the server saves as
                                // the picture's URL.
                                saveUserPic(key);
                            } else {
                                ToastUtil.showSingletonShort("上传失败");
                                Log.i("qiniu", "Image Upload Fail");
                            }
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        }
    }

    /**
     * Saves the uploaded key as a new user picture, sent as {"picUrlList":[key]}. On code 0 it
     * reloads the profile, which refreshes the slots and the picture ids used by changeBackPic.
     */
    private void saveUserPic(String picUrl) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(picUrl);
        jsonObject.add("picUrlList", jsonArray);
        String jsonStr = jsonObject.toString();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.backend.example/oauth/oauth-rest/save-user-pic")
                .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                .post(DopeOkHttpUtils.setRequsetBody(jsonStr))
                .build();
        Call call = DopeOkHttpUtils.getResponse(client, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast is posted through runOnUiThread because OkHttp calls enqueue callbacks
                // off the main thread.
                runOnUiThread(() -> ToastUtil.showSingletonShort("上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                if (code == 0){
                    initData();
                }
            }
        });
    }

    /**
     * Deletes the slot's old picture before the replacement is uploaded. Only on code 0 is
     * newPicUrl compressed and sent to getToken, so a failed delete means no upload.
     */
    private void deleteUserPic(int picId) {
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.backend.example/oauth/oauth-rest/delete-user-pic")
                .addParams("userPicId", picId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("deleteUserPic", "onResponse: " + response);
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                if (code == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = PictureCompressionUpload.ratio(newPicUrl, 1080,600);
                            String s = PictureCompressionUpload.saveBitmap(EditDataActivity.this, bitmap);
                            // The bitmap is recycled once saveBitmap has written it, since only
                            // the saved file's path is needed.
                            bitmap.recycle();
                            if (s != null) {
                                getToken(s);
                            } else {
                                ToastUtil.showSingletonShort("上传失败");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a picture in the slot held by whichPic; values outside 1 to 8 do nothing.
     */
    private void setBackPic(String picUrl) {
        switch (whichPic){
            case 1:
                loadPic(userBackPic1, picUrl);
                break;
            case 2:
                loadPic(userBackPic2, picUrl);
                break;
            case 3:
                loadPic(userBackPic3, picUrl);
                break;
            case 4:
                loadPic(userBackPic4, picUrl);
                break;
            case 5:
                loadPic(userBackPic5, picUrl);
                break;
            case 6:
                loadPic(userBackPic6, picUrl);
                break;
            case 7:
                loadPic(userBackPic7, picUrl);
                break;
            case 8:
                loadPic(userBackPic8, picUrl);
                break;
        }
    }

    private void loadPic(ImageView imageView, String url){
        Glide.with(this)
                .load(url)
                .into(imageView);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any successful PhotoPicker or PhotoPreview result with data goes here. isHavePic decides
        // between delete-then-upload and a direct upload.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) && data != null) {
            ArrayList<String> files = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (!TextUtils.isEmpty(files.get(0))){
                newPicUrl = files.get(0);
                if (isHavePic){
                    isHavePic = false;
                    deleteUserPic(oldPicId);
                }else {
                    Bitmap bitmap = PictureCompressionUpload.ratio(newPicUrl, 1080,600);
                    String s = PictureCompressionUpload.saveBitmap(EditDataActivity.this, bitmap);
                    bitmap.recycle();
                    if (s != null) {
                        getToken(s);
                    } else {
                        ToastUtil.showSingletonShort("上传失败");
                    }
                }
            }
        }
        // Result carrying a "CAMEAR_PATH" extra: the image is shown at once and then uploaded as
        // the avatar.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Glide.with(getApplicationContext()).load(data.getStringExtra("CAMEAR_PATH")).into(userHead);
            mHeadPhotoUrl = data.getStringExtra("CAMEAR_PATH");
            getQiNiuToken();
        }
        // Step two of the camera flow: the captured photo goes to crop, and the crop result
        // arrives under CUTOUT below.
        if (requestCode == TAKE_PHOTO_REQUESTCODE && resultCode == RESULT_OK)
            cropPhoto(imageUri);
        if (requestCode == CUTOUT && resultCode == RESULT_OK) {
            mHeadPhotoUrl = outputUri.getPath();
            userHead.setImageURI(outputUri);
            getQiNiuToken();
        }
        // These three branches ignore resultCode and reread the cached login data. A cancelled
        // edit just shows the cached value again.
        if (requestCode == CHANGENAME) {
            if (Util.getUserInfoData() != null)
                userName.setText(Util.getUserInfoData().getData().getUserName());
        }
        if (requestCode == JIESHAO) {
            if (Util.getUserInfoData() != null)
                userIntroduction.setText(Util.getUserInfoData().getData().getPersonalProfile());
        }
        if (requestCode == MUDI) {
            if (Util.getUserInfoData() != null)
                userPurpose.setText(Util.getUserInfoData().getData().getIntroductions());
        }
    }

    /**
     * Compresses an avatar with Luban before upload. Luban skips files under 100 KB, and the
     * filter skips empty paths. On success the compressed file becomes mHeadPhotoUrl and the token
     * request starts; a compression error does nothing.
     */
    private void luban(String photo) {
        Luban.with(this)
                .load(photo)
                .ignoreBy(100)
                .setTargetDir(SysUtils.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                        mHeadPhotoUrl = file.getPath();
                        getQiNiuToken();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Avatar upload step: fetches a bucket token and passes it with mHeadPhotoUrl to
     * QiNiuUtil.upImageFile. The result arrives in the callback registered in initView. A network
     * error only dismisses the progress dialog.
     */
    private void getQiNiuToken() {
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", "1");
        OkHttpUtils.get().
                headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.backend.example/system/system-rest/bucket-token")
                .params(params)
                .build()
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
                            if (baseObjData.getCode() == 0 && baseObjData.getData() != null) {
                                // With no avatar path set, the token is fetched but nothing is
                                // uploaded.
                                if (mHeadPhotoUrl != null) {
                                    QiNiuUtil.upImageFile(mHeadPhotoUrl, (String) baseObjData.getData());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends only the flagged fields, so both flags false sends "{}". The parameter isShowLocation
     * is a flag, while the field holding the 0/1 value is reached through this. The success branch
     * runs for a successful HTTP status with code 0 in the body. It updates the cached login data
     * and the city label on the UI thread.
     */
    private void upDataUserInfo(final boolean isUpdataAvatar, final boolean isShowLocation, final String fileName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isUpdataAvatar)
                jsonObject.put("userAvatar", fileName);
            if (isShowLocation)
                jsonObject.put("isShowLocation", this.isShowLocation);
            String jsonStr = jsonObject.toString();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.backend.example/oauth/oauth-rest/update-user-extendinfo")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(jsonStr))
                    .build();
            Call call = DopeOkHttpUtils.getResponse(client, request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mProgressDialog.removeDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!DopeOkHttpUtils.isSaved(response)) {
                        mProgressDialog.removeDialog();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Updates the cached login data too, so screens reading
                            // Util.getUserInfoData see the new avatar or flag without reloading.
                            LoginData userInfoData = Util.getUserInfoData();
                            if (isUpdataAvatar) {
                                userInfoData.getData().setUserAvatar(fileName);
                            }
                            if (isShowLocation){
                                userInfoData.getData().setIsShowLocation(EditDataActivity.this.isShowLocation);
                                // Same city rule as initData: the real city only when shown and
                                // known, else the fixed placeholder text.
                                if (EditDataActivity.this.isShowLocation ==1) {
                                    if (!TextUtils.isEmpty(mUserInfoData.getData().getCity())){
                                        userCity.setText(mUserInfoData.getData().getCity());
                                    }else {
                                        userCity.setText("未知星球");
                                    }
                                }else {
                                    userCity.setText("未知星球");
                                }
                            }
                            Util.setUserInfoData(userInfoData);
                            mProgressDialog.removeDialog();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            // A JSONException from put means no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Posts MainActivity's static coordinates as form fields to save-user-location. onClick calls
     * it only when the city is switched on. The reply's code is only parsed, and network errors
     * are ignored.
     */
    public void saveLocation(){
        Map<String,String> params = new HashMap<>();
        params.put("longitude", String.valueOf(MainActivity.longitude));
        params.put("latitude" , String.valueOf(MainActivity.latitude));
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.backend.example/social/social-rest/save-user-location")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("userLocation", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    int code = new Gson().fromJson(response, BaseResponse.class).getCode();
                }
            }
        });
    }
}
