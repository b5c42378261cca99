/*
 * Writes a bitmap as a quality-100 JPEG, named by the current millisecond, into a dope folder
 * under the shared pictures directory, then asks the media scanner to index it.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Saves the bitmap as a JPEG into the pictures folder and lets the gallery know about it.
     */
    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "dope");
        // If the folder cannot be created, the FileOutputStream constructor throws
        // FileNotFoundException, an IOException, so the catch logs it and returns before the
        // broadcast.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("FileUtils", "saveImage: " + e);
            return;
        }
        // Reached only when no IOException was thrown while opening, writing or closing the
        // stream.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
