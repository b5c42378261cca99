/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served build decodes through
 * native code, which cannot load under Robolectric. This one shows the GIF's first frame.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.MediaController;

import java.io.IOException;

public class GifDrawable extends Drawable implements MediaController.MediaPlayerControl {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private boolean mPlaying = true;

    /** Decodes the first frame of the GIF resource id. */
    public GifDrawable(Resources res, int id) throws IOException {
        mBitmap = BitmapFactory.decodeResource(res, id);
        if (mBitmap == null) {
            throw new IOException("Cannot decode GIF resource " + id);
        }
    }

    /** How many times the animation plays; a single frame has nothing to repeat. */
    public void setLoopCount(int loopCount) {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mPlaying = true;
    }

    @Override
    public void pause() {
        mPlaying = false;
    }

    /** A single frame lasts no time. */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
