package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.view.ScrollBottomLayout;
import com.gyf.immersionbar.ImmersionBar;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * Shows a bottom sheet where the user picks a circle cover either from local photos, through
 * PhotoPicker with a square crop, or from network covers, through CreateCircleChoseCoverActivity.
 * onActivityResult passes the chosen cover back to its own caller with result code 1000 and an
 * isLocal extra that tells the two sources apart. Dragging the sheet to OPENED, tapping cancel, or
 * pressing back all close it with the exit animation.
 */
public class CreateCircleChoseCoverDialogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.local_image)
    ImageView localImage;
    @BindView(R.id.net_image)
    ImageView netImage;
    @BindView(R.id.chose_local_relayout)
    RelativeLayout choseLocalRelayout;
    @BindView(R.id.chose_net_relayout)
    RelativeLayout choseNetRelayout;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout scrollDownLayout;
    private String interestId;
    /**
     * Request code used to start CreateCircleChoseCoverActivity. It is also the result code this
     * screen returns to its caller.
     */
    private final int CHOSECOVER = 1000 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle_chose_cover_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        interestId = getIntent().getStringExtra("interestId");
        scrollDownLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float alpha) {

            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status status) {
                // Reaching the OPENED state is treated as dismissing the sheet.
                if (status.equals(ScrollBottomLayout.Status.OPENED)) {
                    onBackPressed();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }

        });

        choseNetRelayout.setOnClickListener(this);
        choseLocalRelayout.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

    }

    @Override
    public void setStatusBarColor() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onBackPressed() {
        // Disables the enter animation and plays activity_out_anim on exit. super.onBackPressed is
        // not called, so closing always goes through finish here.
        overridePendingTransition(0, R.anim.activity_out_anim);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_local_relayout:
                //选择本地图片(设置裁剪)
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.theme_color, R.color.theme_color)
                        .start(this);
                break;
            case R.id.chose_net_relayout:
                // The interestId from this screen's intent is passed on so the cover list is
                // filtered by the same interest.
                startActivityForResult(new  Intent(this, CreateCircleChoseCoverActivity.class)
                      .putExtra("interestId", interestId), CHOSECOVER);
                break;
            case R.id.iv_cancel:
                onBackPressed();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when there is no data, which covers the cover list being closed with back.
        // Every branch below can then read extras from data.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            Log.d("choseHeader", "onActivityResult: 选择返回");
            if (data != null) {
                data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
        }
        // On RESULT_OK with request code 101, the path in the CAMEAR_PATH extra is sent back as a
        // local cover with isLocal true.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Log.d("choseHeader", "onActivityResult: "+data.getStringExtra("CAMEAR_PATH"));
            setResult(CHOSECOVER, new Intent(this, CreateCircleActivity.class)
                    .putExtra("isLocal", true)
                    .putExtra("circleCover", data.getStringExtra("CAMEAR_PATH")));
            finish();
        }

        // Only the request code is checked here, because CreateCircleChoseCoverActivity replies
        // with result code 1000 rather than RESULT_OK. Its circleCoverId and circleCover are
        // forwarded with isLocal false.
        if (requestCode == CHOSECOVER) {
            setResult(CHOSECOVER, new Intent(this, CreateCircleActivity.class)
                    .putExtra("isLocal",false)
                    .putExtra("circleCoverId",data.getStringExtra("circleCoverId"))
                    .putExtra("circleCover",data.getStringExtra("circleCover")));
            finish();
        }

    }


}
