/*
 * Shows a dialog-styled screen that asks a user to introduce themselves before joining a small
 * group chat. It prefills a greeting from the stored user profile and lets the user pick one photo
 * through PhotoPicker. On join it forwards the group ids, photo path and text to
 * SmallChatGroupActivity and closes itself. Joining is refused until a photo is chosen, and every
 * call to finish plays the same closing animation.
 */
package com.example.android.dope.smallgroup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseStatusbarActivity;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 聊天界面还未加入小圈子时的默认弹窗activity
 */
public class DialogBeforeJoinSmallGroupActivity extends BaseStatusbarActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.but_join)
    TextView butJoin;
    @BindView(R.id.finish_text)
    TextView finishText;

    /**
     * Group identifiers taken from the intent and passed unchanged to the chat screen.
     */
    private String groupId;
    private String groupName;
    private String groupNo;
    /**
     * Local path of the chosen photo. It stays empty until onActivityResult stores one, and the
     * join button checks it.
     */
    private String mPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_before_join_small_group);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        // The extras named userId and userName carry the group number and group name, the same
        // keys the chat screen is opened with.
        groupNo = getIntent().getStringExtra("userId");
        groupName = getIntent().getStringExtra("userName");
        // Without cached user info, the field keeps its layout text. With it, the greeting uses
        // the user name and appends the introduction only when one exists.
        if (Util.getUserInfoData() != null) {
            if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getIntroductions())) {
                editText.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName()
                        + "，" + Util.getUserInfoData().getData().getIntroductions());
            } else {
                editText.setText("大家好，我是" + Util.getUserInfoData().getData().getUserName());
            }
        }
        // Puts the cursor after the prefilled text so typing continues from the end.
        editText.setSelection(String.valueOf(editText.getText()).length());
        camera.setOnClickListener(this);
        butJoin.setOnClickListener(this);
        finishText.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233: photo picker result, 666: photo preview result
        if (Activity.RESULT_OK == resultCode && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // Results from both the picker and the preview are accepted only when the user
            // confirmed; a cancelled pick leaves mPhotoUrl unchanged.
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // onClick limits the picker to one photo, so the first entry is the selection.
                mPhotoUrl = photos.get(0);
                camera.setImageURI(Uri.parse(mPhotoUrl));
            }
        }
    }

    @Override
    public void setStatusBarColor() {
        // Turns on ImmersionBar's keyboard handling with the window set not to resize for the soft
        // keyboard.
        ImmersionBar
                .with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // Opens the picker for a single photo with preview off; setCropXY(1, 1) asks for a
                // square crop.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(this);
                break;
            case R.id.but_join:
                // A photo is required before joining.
                if (TextUtils.isEmpty(mPhotoUrl)) {
                    ToastUtil.showToast(this, "请先选择照片");
                    return;
                }
                Intent intent = new Intent(DialogBeforeJoinSmallGroupActivity.this, SmallChatGroupActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("userName", groupName);
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", groupNo);
                // Besides the group keys, the chat screen receives the chosen photo path as url
                // and the introduction as content.
                intent.putExtra("url", mPhotoUrl);
                intent.putExtra("content", String.valueOf(editText.getText()));
                startActivity(intent);
                // Closes this screen so returning from the chat does not show the dialog again.
                finish();
                break;
            case R.id.finish_text:
                finish();
                break;
        }
    }

    /**
     * Overridden so every finish, including the join and close paths, uses no enter animation (0)
     * and the custom exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
