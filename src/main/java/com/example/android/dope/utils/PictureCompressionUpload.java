package com.example.android.dope.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is uploaded.
 */
public class PictureCompressionUpload {

    /**
     * Decodes the picture at path with a sample size that brings its longer side down to about
     * maxWidth (landscape) or maxHeight (portrait).
     */
    public static Bitmap ratio(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        if (width >= height && width > maxWidth) {
            sample = width / maxWidth;
        } else if (height > width && height > maxHeight) {
            sample = height / maxHeight;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sample, 1);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null
                ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                throw new IOException("compress returned false");
            }
        } catch (IOException e) {
            Log.e("PictureCompression", "saveBitmap: " + e);
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
