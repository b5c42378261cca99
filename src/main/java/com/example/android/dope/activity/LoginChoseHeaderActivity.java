/*
 * Collects avatar, name, birthday and gender to complete a new user's profile, then submits them.
 * The avatar comes either from a camera capture passed through the system crop, or from the photo
 * picker. When a result arrives in onActivityResult, its local path goes into userHeaderUrl and
 * getQiNiuToken fetches an upload token; QiNiuUtil then uploads the file, and the callback
 * registered in initView swaps in the upload result and sets headerUploaded. onClick checks
 * avatar, birthday, gender and upload state before loginDope posts the form. On code 0 it updates
 * the stored login data, opens the interest screen and finishes the registered profile-completion
 * screens.
 */
package com.example.android.dope.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.common.util.ConvertUtils;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.android.dope.view.wheelpicker.picker.DatePicker;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginChoseHeaderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for camera capture; a successful capture is sent straight on to cropping.
     */
    public static final int TAKE_PHOTO_REQUESTCODE = 100;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar3)
    Toolbar toolbar3;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.gender_man)
    ImageView genderMan;
    @BindView(R.id.gender_woman)
    ImageView genderWoman;
    @BindView(R.id.gender_linear_layout)
    LinearLayout genderLinearLayout;

    /**
     * 0 means not chosen, and submission is refused while it stays 0.
     */
    private int gender = 0; //1:male 2:female

    /**
     * Chooser dialog with camera, photo and cancel entries, built once in alertDialog.
     */
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView mPhoto, mCamera, mCancel;
    /**
     * Camera permission subscription, kept so onDestroy can dispose it.
     */
    private Disposable subscribe;
    /**
     * imageUri is where the camera writes its capture; outputUri is where the crop writes its
     * result, and that path becomes the pending avatar.
     */
    private Uri imageUri, outputUri;
    /**
     * Target file for the crop output, newly named on each crop.
     */
    private File file;
    private int CAMERA = 1000;
    /**
     * Request code for the crop activity, matched in onActivityResult.
     */
    private int CUTOUT = 2000;
    /**
     * userHeaderUrl first holds a local file path and is replaced by the upload result once the
     * callback fires. birthday holds the picked year, month and day strings joined with no
     * separator.
     */
    private String userHeaderUrl, birthday;
    /**
     * Volatile so a write made on whichever thread runs the upload callback is visible to the
     * check in onClick.
     */
    private volatile boolean headerUploaded;
    /**
     * Shown while the profile form is being submitted.
     */
    private ProgressDialog mProgressDialog;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        // Registration lets the success path of loginDope finish this screen together with the
        // earlier steps.
        DopeApplication.getInstance().addLoginPerfectActivity(this);
        initView();
        initPhotoError();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        // next starts disabled. A non-empty name enables it; a finished crop or capture enables it
        // only while the name is non-empty.
        next.setEnabled(false);
        // The chooser must exist before a tap on the avatar can show it.
        alertDialog();
        userHeader.setOnClickListener(this);
        
        // The single-file callback finishes an avatar upload. A non-empty result replaces the
        // local path and marks the upload done; an empty result leaves headerUploaded false and
        // posts a toast to the UI thread so the user picks again.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileSingleListener(String result) {
                if (!TextUtils.isEmpty(result)) {
                    userHeaderUrl = result;
                    headerUploaded = true;
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(LoginChoseHeaderActivity.this, "上传失败，请重新选择");
                        }
                    });
                }
            }

            @Override
            public void onQiniuUpFileListener(List<String> list) {

            }
        });

        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled state follows only whether the whole name text is empty, so clearing the
                // name disables next even after an avatar was chosen.
                if (!TextUtils.isEmpty(userName.getText().toString())) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        genderMan.setOnClickListener(this);
        genderWoman.setOnClickListener(this);
        userBirthday.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(this,R.style.DialogActivityStyle);
        mAlertDialog = mBuilder.create();
        // Inflated without a parent; all three entries route their clicks to this activity's
        // onClick.
        View no_order_dialog = View.inflate(this, R.layout.dialog_login_chose_header, null);
        mAlertDialog.setView(no_order_dialog);
        mCamera = no_order_dialog.findViewById(R.id.camera);
        mPhoto = no_order_dialog.findViewById(R.id.photo);
        mCancel = no_order_dialog.findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mCamera.setOnClickListener(this);

    }
    
    private void choseBirthday(){
        // The range end is parsed from fixed positions: year at 0 to 4, month at 5 to 7, day at 8
        // to 10. This assumes Util.getDate returns a year-month-day layout.
        String date = Util.getDate(String.valueOf(System.currentTimeMillis()));
        final DatePicker mDatePicker = new DatePicker(this);
        mDatePicker.setCanceledOnTouchOutside(true);
        mDatePicker.setUseWeight(true);
        mDatePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        mDatePicker.setRangeStart(1900, 1, 1);
        mDatePicker.setRangeEnd(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8,10)));
        mDatePicker.setSelectedItem(1995, 1, 1);
        mDatePicker.setResetWhileWheel(false);
        // While wheeling, the title shows the part being turned plus the picker's current values
        // for the other two parts.
        mDatePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                mDatePicker.setTitleText(year + "-" + mDatePicker.getSelectedMonth() + "-" + mDatePicker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                mDatePicker.setTitleText(mDatePicker.getSelectedYear() + "-" + month + "-" + mDatePicker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                mDatePicker.setTitleText(mDatePicker.getSelectedYear() + "-" + mDatePicker.getSelectedMonth() + "-" + day);
            }
        });
        mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // This is the only place the birthday field is set, but onClick checks the
                // birthday text view, not this field.
                birthday = year+month+day; 
                userBirthday.setText(year+"年"+month+"月"+day+"日");
                // Selected state is only visual; next's enabled state is driven by the name
                // watcher and the image results.
                next.setSelected(true);
            }
        });
        mDatePicker.show();
    }
    private void loginDope() {
        mProgressDialog.loadDialog("正在提交……");
        // The success handler updates the stored login data, so without it nothing is sent, and
        // the dialog is removed first so it does not stay up.
        if (Util.getUserInfoData() == null) {
            mProgressDialog.removeDialog();
            return;
        }
        Logger.e(userHeaderUrl + "##########");
        // Once onClick has passed its checks, headerUploaded is true, so userHeaderUrl here is the
        // upload result rather than a local path.
        RequestBody requestBody = new FormBody.Builder()
                .add("avatar", userHeaderUrl)
                .add("userName", String.valueOf(userName.getText()))
                .add("gender", String.valueOf(gender))
                .add("birthday",birthday)
                .build();
        Request request = new Request.Builder()
                .url("https://api.app.example/oauth/oauth-rest/complete-marterial")
                .headers(DopeOkHttpUtils.setHeaders(this, ""))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        // Sent asynchronously; a network failure only hides the dialog and shows no message.
        DopeOkHttpUtils.getResponse(client, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into a string before parsing.
                String string = response.body().string();
                BaseResponse baseResponse = new Gson().fromJson(string, BaseResponse.class);
                // Only code 0 counts as success. It marks the profile complete, turns on both
                // notification flags, and stores the new avatar, name and gender. It then opens
                // the interest screen in "chose" mode and finishes every registered
                // profile-completion screen. Any other code only removes the dialog.
                if (baseResponse.getCode() == 0) {
                    LoginData infoData = Util.getUserInfoData();
                    infoData.getData().setCompleteInfo(true);
                    infoData.getData().setDopeNotification(true);
                    infoData.getData().setMessagePush(true);
                    infoData.getData().setUserAvatar(userHeaderUrl);
                    infoData.getData().setUserName(String.valueOf(userName.getText()));
                    infoData.getData().setGender(gender);
                    Util.setUserInfoData(infoData);
                    startActivity(new Intent(LoginChoseHeaderActivity.this, ChoseInterestActivity.class).putExtra("choseOrUpInterest",
                            "chose"));
                    DopeApplication.getInstance().finishLoginPerfectActivity();

                }
                mProgressDialog.removeDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.next:
               // The checks run in order: avatar, birthday text, gender, upload. The first one
               // that fails shows its toast and stops. For example, a picked photo still uploading
               // passes the first check with its local path but stops at headerUploaded.
               if (TextUtils.isEmpty(userHeaderUrl)){
                   ToastUtil.showToast(this,"请选择头像");
                 return;
               }
               if (TextUtils.isEmpty(userBirthday.getText().toString())){
                   ToastUtil.showToast(this,"请选择生日");
                   return;
               }
               if (gender ==0){
                   ToastUtil.showToast(this,"请选择性别");
                   return;
               }
               if (!headerUploaded){
                   ToastUtil.showToast(this,"头像未上传成功，请稍候或重新选择");
                   return;
               }
               loginDope();
                break;
            case R.id.user_header:
                // Opens the avatar source chooser.
                mAlertDialog.show();
                break;
            case R.id.camera:
                // The camera flow starts before the chooser is dismissed; the permission request
                // continues after the dismiss.
                openCamera();
                mAlertDialog.dismiss();
                break;
            case R.id.photo:
                // Picker limited to one photo, with preview off and a 1:1 crop in the theme
                // colour.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(this);
                mAlertDialog.dismiss();
                break;
            case R.id.cancel:
                mAlertDialog.dismiss();
                break;
            // The two gender options are exclusive, so choosing one clears the other's selected
            // state.
            case  R.id.gender_man:
                gender = 1;
                genderMan.setSelected(true);
                genderWoman.setSelected(false);
                break;
            case R.id.gender_woman:
                gender = 2;
                genderWoman.setSelected(true);
                genderMan.setSelected(false);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.user_birthday:
                choseBirthday();
                break;
        }
    }

    //打开相机
    private void openCamera() {
        // A fixed name means each capture overwrites the previous one. The old file is deleted and
        // a new empty one created, and a failure there is only printed while the flow continues.
        String filename = "output_image.jpg";
        File dir = getExternalCacheDir();
        final File output = new File(dir, filename);
        try {
            //如果图片已经存在，删除原图片
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();//创建一个新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        //android 7.0适配
        if (Build.VERSION.SDK_INT < 24) {
            //从文件中创建uri
            imageUri = Uri.fromFile(output);
        } else {
            //兼容android7.0 使用共享文件的形式
            imageUri = FileProvider.getUriForFile(this, "com.example.android.dope.fileProvider",output);
        }
        // The camera is started only if permission is granted and some activity can handle the
        // capture intent; otherwise a toast explains which step failed.
        subscribe = new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //启动相机程序
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //将拍照结果保存至imageUri
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // An empty match list means no installed app can take the picture.
                            if (getPackageManager().queryIntentActivities(
                                    intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0) {
                                startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
                            } else {
                                ToastUtil.showSingletonShort("没有找到相机");
                            }
                        } else {
                            ToastUtil.showSingletonShort("请在设置中打开相机权限");
                        }
                    }
                }).subscribe();
    }
    //裁剪相机返回的照片
    private void cropPhoto(Uri uri) {
        // Each crop writes to a fresh timestamp-named file in the external cache dir.
        String filename = System.currentTimeMillis() + ".jpg";//图片的名字是以系统时间命名，不会出现重复的现象
        File dir = getExternalCacheDir();
        file = new File(dir, filename);
        try {
            //如果图片已经存在，删除原图片
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();//创建一个新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A plain file URI is used as the crop output target.
        outputUri = Uri.fromFile(file);
        // Sends the capture to the system crop action with a 1:1 aspect.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //关键的FLAG
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the input is a FileProvider content URI, so the crop app needs read
            // permission on it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output side is 300 dp converted to pixels for this screen's density.
        intent.putExtra("outputX", Util.dip2px(this, 300));
        intent.putExtra("outputY", Util.dip2px(this, 300));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // With return-data false, the crop writes to EXTRA_OUTPUT instead of returning the bitmap
        // inside the intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The crop result comes back under CUTOUT.
        startActivityForResult(intent, CUTOUT);
    }


    private void getQiNiuToken() {
        Map<String, String> map = new HashMap();
        map.put("uploadType", "1");
        // Fetches an upload token. The file at userHeaderUrl, still a local path at this point, is
        // uploaded with it.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.app.example/system/system-rest/bucket-token")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.removeDialog();
                        ToastUtil.showToast(LoginChoseHeaderActivity.this, "上传失败，请重新选择");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getToken", "onResponse");
                        // The upload starts only if the response is non-empty, has code 0 and
                        // carries non-null data as the token. Every other case falls through to
                        // the failure toast.
                        if (!TextUtils.isEmpty(response)) {
                            BaseObjData uploadQiNiuToken = new Gson().fromJson(response, BaseObjData.class);
                            if (uploadQiNiuToken.getCode() == 0) {
                                if (uploadQiNiuToken.getData() != null) {
                                    QiNiuUtil.upImageFile(userHeaderUrl, (String) uploadQiNiuToken.getData());
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast(LoginChoseHeaderActivity.this, "上传失败，请重新选择");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            Log.d("choseHeader", "onActivityResult: 选择返回");
            if (data != null) {
                data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

        }
        // A successful result under request code 101 carries an image path in its "CAMEAR_PATH"
        // extra. That path is shown, kept as the pending avatar and uploaded.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Log.d("choseHeader", "onActivityResult: 拍照功能或者裁剪功能返回");
            Glide.with(getApplicationContext()).load(data.getStringExtra("CAMEAR_PATH")).
                            into(userHeader);
            next.setSelected(true);
            next.setEnabled(!TextUtils.isEmpty(userName.getText().toString()));
            // Cleared before the new upload starts so an earlier success cannot let submission go
            // ahead with a stale URL.
            headerUploaded = false;
            userHeaderUrl = data.getStringExtra("CAMEAR_PATH");
            getQiNiuToken();
        }
        // A successful capture is cropped using the URI the camera wrote to.
        switch (requestCode) {
            case TAKE_PHOTO_REQUESTCODE:
                //裁剪拍得的照片
                if (resultCode == RESULT_OK) {
                    cropPhoto(imageUri);
                }
                break;
            default:
                break;

        }
        // A finished crop becomes the pending avatar: its file path is stored, the preview
        // updated, next re-evaluated from the name, and the upload started, with the flag cleared
        // first for the same reason as above.
        if (requestCode == CUTOUT && resultCode == RESULT_OK) {
            headerUploaded = false;
            userHeaderUrl = outputUri.getPath();
            userHeader.setImageURI(outputUri);
            next.setSelected(true);
            next.setEnabled(!TextUtils.isEmpty(userName.getText().toString()));
            getQiNiuToken();
        }
    }

    private Bitmap rotateBitmap(Bitmap srcBmp, int degree) {
        if (srcBmp == null) {
            return null;
        }
        int with = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap destBmp = Bitmap.createBitmap(srcBmp, 0, 0, with, height, matrix, true);
        return destBmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late permission result from starting the camera after the activity is
        // gone.
        if (subscribe != null)
            subscribe.dispose();
    }
}
