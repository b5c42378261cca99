/*
 * Plays a video from a path given in the intent. onCreate binds the views, then initView reads the
 * path, hands it to the JZVideo player, has Glide load an image from the same path into the
 * player's thumbnail, and starts playback at once. The toolbar's navigation icon closes the
 * screen. Back presses go to the player first, and pausing the activity releases every player.
 */
package com.example.android.dope.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.android.dope.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public class VideoPreviewActivity extends AppCompatActivity {

    private String path;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    private String from;
    private int width;
    private int height;
    private Thread mThread;
    private MediaMetadataRetriever mMediaMetadataRetriever;
    private Bitmap bitmap;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        setStatusBarColor();
        ButterKnife.bind(this);
        initView();
    }

    public void setStatusBarColor() {
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .init();
    }

    private void initView() {
        // A missing VideoPath extra leaves path null, and that null is then passed to the player
        // and to Glide.
        this.path = getIntent().getStringExtra("VideoPath");
        from = getIntent().getStringExtra("from");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The player is set up with an empty title before its thumbnail is filled and playback
        // starts.
        videoplayer.setUp(path, "", 0);
        // Glide draws an image from the same path into the player's thumbnail view, which is shown
        // until playback renders.
        Glide.with(this).load(path).into(videoplayer.thumbImageView);
        videoplayer.startVideo();
    }

    /**
     * Grabs a frame from the file with MediaMetadataRetriever. Any runtime failure while reading
     * returns null, and errors during release are swallowed so the frame, or null, is still
     * returned.
     */
    @TargetApi(14)
    private Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On API 14 and above the source is set with an empty header map.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // getFrameAtTime with no time argument returns a representative frame chosen by the
            // retriever.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
            }
        }
        return bitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * JZVideoPlayer 回退
     */
    @Override
    public void onBackPressed() {
        // When the player handles the press, for example by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Activity 进入后台,会停止视频播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the screen goes to the background.
        Jzvd.releaseAllVideos();
    }
}
