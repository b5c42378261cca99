/*
 * Shows a group's shareable QR card: cover, name and number come from intent extras, and on
 * creation a QR image is built that encodes a link with the group id. Save snapshots the whole
 * saveRelayout layout into an image file, scan opens the camera scanner, and share opens
 * ShareActivity with the cover, a fixed link and a fixed description.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.utils.FileUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.okhttp.utils.ImageUtils;
import com.google.zxing.WriterException;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.encoding.EncodingHandler;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmallGroupQRCodeActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_number)
    TextView groupNumber;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.save_qr_code)
    TextView saveQrCode;
    @BindView(R.id.scan_qr_code)
    TextView scanQrCode;
    @BindView(R.id.share_qr_code)
    TextView shareQrCode;
    @BindView(R.id.group_cover)
    CircleImageView groupCover;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.save_relayout)
    RelativeLayout saveRelayout;
    private String mGroupCover;
    private String mGroupName;
    /**
     * Group id from the "groupId" extra; it is the only value encoded into the QR link.
     */
    private String mGroupId;
    /**
     * Number shown after 群号 (group number), read from the "EMGroupId" extra and separate from
     * mGroupId.
     */
    private String mGroupNo;
    private Bitmap mBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_qrcode);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ImmersionBar.with(this).titleBar(toolbar,false).init();
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupCover = getIntent().getStringExtra("groupCover");
        mGroupNo = getIntent().getStringExtra("EMGroupId");
        // While the activity is finishing, the cover load and the QR build are skipped, but the
        // text fields and listeners are still set.
        if (!isFinishing()) {//判断activity是否销毁
            ImageLoader.loadPic(this, "http://pic.groupchat.example/" + mGroupCover, groupCover);
            try {
                // Encodes the link as a 400 × 400 pixel code; on WriterException mBitmap stays
                // null and the image view shows nothing.
                mBitmap = EncodingHandler.createQRCode("http://www.groupchat.example?chatGroupId=" + mGroupId, 400);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            qrCode.setImageBitmap(mBitmap);
        }
        groupName.setText(mGroupName);
        groupNumber.setText("群号：" + mGroupNo);


        saveQrCode.setOnClickListener(this);
        scanQrCode.setOnClickListener(this);
        shareQrCode.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_qr_code:
                // Captures saveRelayout as a bitmap, so whatever that layout holds on screen is
                // saved, not only the code image.
                FileUtils.saveImage(SmallGroupQRCodeActivity.this, ImageUtils.getViewBp(saveRelayout));
                break;
            case R.id.scan_qr_code:
                startActivity(new Intent(SmallGroupQRCodeActivity.this, CaptureActivity.class));
                break;
            case R.id.share_qr_code:
                // The share carries an empty title and the site's root URL, not the group link in
                // the QR code.
                startActivity(new Intent(SmallGroupQRCodeActivity.this, ShareActivity.class)
                        .putExtra("shareUserHeader", "http://pic.groupchat.example/" + mGroupCover)
                        .putExtra("shareTitle","")
                        .putExtra("shareDesc","GroupChat-新青年兴趣社交平台")
                        .putExtra("shareUrl","http://www.groupchat.example/")
                );
                // ShareActivity enters with activity_in_anim; this screen gets no exit animation.
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
            default:
                break;
        }
    }


}
