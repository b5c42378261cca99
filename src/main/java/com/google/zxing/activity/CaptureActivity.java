/*
 * Screen that shows the signed-in user's id as a QR code and lets the user pick a gallery picture
 * to read a code from. onCreate renders the user's code. onClick starts the picker, and
 * onActivityResult decodes the chosen image with ZXing. A decoded URI that carries a chatGroupId
 * query parameter goes to openGroup, which asks the server for that group; its callback either
 * opens SmallGroupApplyActivity and closes this screen, or shows a toast. Any other decoded text,
 * or no code at all, is shown in a toast.
 */
package com.google.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.smallgroup.SmallGroupApplyActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.encoding.EncodingHandler;
import com.hyphenate.easeui.data.SmallChatGroupData;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

/**
 * QR screen. Shows the signed-in user's own code; "tv_photo" reads a code from a picture in the
 * gallery: a group's code opens that group, any other is shown. The camera scanner is not part of
 * this build.
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * Request code that matches the gallery result to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_qr)
    ImageView myQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Binding must follow setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getUserInfoData reads and parses the stored file on each call, and it is called up to
        // three times here. With no stored user or no data, the image stays empty.
        if (Util.getUserInfoData() != null && Util.getUserInfoData().getData() != null) {
            try {
                // The code holds the user's own id.
                Bitmap bitmap = EncodingHandler.createQRCode(String.valueOf(Util.getUserInfoData().getData().getUserId()), 400);
                myQr.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // An encoding failure only prints the stack trace and leaves the image empty.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the tv_photo view reacts. It opens the gallery picker, whose result returns to
     * onActivityResult under PICK_PHOTO.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_photo) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data.getData());
            String chatGroupId = text == null || !Uri.parse(text).isHierarchical() ? null : Uri.parse(text).getQueryParameter("chatGroupId");
            if (chatGroupId != null) {
                openGroup(chatGroupId);
            } else {
                // Decoded text that has no group id is shown as it is. Null means no code was
                // found in the picture, which shows the not-recognised message.
                Toast.makeText(this, text != null ? text : "未识别到二维码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A group's code (SmallGroupQRCodeActivity, ShareGroupOtherFragment) opens the screen that
     * enters the group.
     */
    private void openGroup(String chatGroupId) {
        // Sends the group id as a parameter, with the app's common headers, to the group-detail
        // endpoint, built through OkHttpUtils.get(). Per the Callback contract, the methods below
        // run on the main thread.
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).addParams("chatGroupId", chatGroupId)
                .url("https://api.groupchat.example/social/social-rest/chatgroup-detail").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, and the screen stays open.
                        Toast.makeText(CaptureActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed as SmallChatGroupData. When it carries no data, the
                        // server's resultMsg is shown and the screen stays open.
                        SmallChatGroupData group = new Gson().fromJson(response, SmallChatGroupData.class);
                        if (group.getData() != null) {
                            // The whole parsed object travels as the "data" extra, which requires
                            // SmallChatGroupData to be Serializable or Parcelable. This screen
                            // finishes after starting the group screen.
                            startActivity(new Intent(CaptureActivity.this, SmallGroupApplyActivity.class).putExtra("data", group));
                            finish();
                        } else {
                            Toast.makeText(CaptureActivity.this, String.valueOf(group.getResultMsg()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads a QR code from the picture at uri; null when the picture holds none.
     */
    private String decode(Uri uri) {
        Bitmap bitmap;
        // The content resolver opens the picked image, and try-with-resources closes the stream
        // after decoding. A read failure and an undecodable picture both return null, the same as
        // a picture with no code.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The buffer holds one ARGB int per pixel: a 3000 x 4000 photo needs 12,000,000 ints,
        // about 48 MB, in addition to the bitmap itself.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // RGBLuminanceSource turns the ARGB pixels into greyscale and HybridBinarizer
            // thresholds them to black and white. MultiFormatReader, given no hints, tries every
            // format it supports, so barcodes other than QR also return text.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
