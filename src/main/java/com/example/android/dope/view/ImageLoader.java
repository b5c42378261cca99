package com.example.android.dope.view;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import picker.prim.com.primpicker_core.engine.ImageEngine;

/**
 * Thumbnail loader handed to the media picker: Glide, centre-cropped (for a video Glide shows a
 * frame).
 */
public class ImageLoader implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
