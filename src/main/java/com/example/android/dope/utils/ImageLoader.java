/*
 * Loads images into ImageViews through Glide, with variants for avatars, pictures from a path, URL
 * or Drawable, and animated GIFs. A path that does not start with "http" gets the image host
 * prefixed; anything else is used as it is. Every loader except the resource-id GIF one sets a
 * placeholder and error image, and most decode in RGB_565. An angle other than 0 adds a center
 * crop and rounds all four corners.
 */
package com.example.android.dope.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.Constant;
import com.example.android.dope.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

  public static void loadAvater(Context context, String address, ImageView target) {
    // Gender 0 falls through to the mixed pool of default avatars.
    loadAvater(context, address, target, 0);
  }

  public static void loadAvater(Context context, String address, ImageView target, int gender) {
    // With a null context or empty address the method returns without touching target, so the view
    // keeps whatever image it had.
    if (context == null || TextUtils.isEmpty(address)) return;

    if (!address.startsWith("http")) {
      address = "http://images.example/" + address;
    }

    // pick a random default avatar: 1 = man, 2 = woman, otherwise any
    int defaultId;
    if(gender == 1){
      // Math.random() lies in [0, 1), so multiplying by 3 and truncating gives index 0 to 2; for
      // example, 0.7 gives 2.1 and index 2. The pools must hold at least 3 and 6 entries
      // respectively.
      defaultId = Constant.default_man[(int) (Math.random() * 3)];
    } else if (gender == 2) {
      defaultId = Constant.default_woman[(int) (Math.random() * 3)];
    } else {
      defaultId = Constant.default_avater[(int) (Math.random() * 6)];
    }

    RequestOptions requestOptions = new RequestOptions();
    // The same random default serves as both placeholder and error image, so a failed load leaves
    // that picture in place.
    requestOptions.error(defaultId);
    requestOptions.placeholder(defaultId);
    // Asks for 2 bytes per pixel instead of 4, which halves bitmap memory when the decoder honors
    // it.
    requestOptions.format(DecodeFormat.PREFER_RGB_565);

    Glide.with(context)
        .load(address)
        .apply(requestOptions)
        .into(target);
  }

  public static void loadPic(Context context, String address, ImageView target) {
    loadPic(context, address, target, 0);
  }

  public static void loadPic(Context context, String address, ImageView target, int angle) {
    // address must be non-null, since startsWith is called before any check.
    if (!address.startsWith("http")) {
      address = "http://images.example/" + address;
    }

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.error(R.mipmap.occupy_image);
    requestOptions.placeholder(R.mipmap.occupy_image);
    requestOptions.format(DecodeFormat.PREFER_RGB_565);

    if (angle != 0) {
      // The corner radius is angle passed through Util.dip2px, with a margin of 0. CenterCrop runs
      // first, so the rounding applies to the cropped image rather than the source.
      requestOptions.apply(RequestOptions.bitmapTransform(new MultiTransformation(
          new CenterCrop(), new RoundedCornersTransformation(
          Util.dip2px(context, angle), 0, RoundedCornersTransformation.CornerType.ALL))));
    }

    Glide.with(context)
        .load(address)
        .apply(requestOptions)
        .into(target);
  }

  public static void loadPic(Context context, Drawable drawable, ImageView target, int angle) {
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.error(R.mipmap.occupy_image);
    requestOptions.placeholder(R.mipmap.occupy_image);
    requestOptions.format(DecodeFormat.PREFER_RGB_565);

    if (angle != 0) {
      requestOptions.apply(RequestOptions.bitmapTransform(new MultiTransformation(
          new CenterCrop(), new RoundedCornersTransformation(
          Util.dip2px(context, angle), 0, RoundedCornersTransformation.CornerType.ALL))));
    }

    Glide.with(context)
        .load(drawable)
        .apply(requestOptions)
        .into(target);
  }

  /**
   * The address goes to Glide unchanged, with no host prefix, so a file path or full URI can be
   * passed.
   */
  public static void loadLocalPic(Context context, String address, ImageView target, int angle) {

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.error(R.mipmap.occupy_image);
    requestOptions.placeholder(R.mipmap.occupy_image);
    requestOptions.format(DecodeFormat.PREFER_RGB_565);

    if (angle != 0) {
      requestOptions.apply(RequestOptions.bitmapTransform(new MultiTransformation(
          new CenterCrop(), new RoundedCornersTransformation(
          Util.dip2px(context, angle), 0, RoundedCornersTransformation.CornerType.ALL))));
    }

    Glide.with(context)
        .load(address)
        .apply(requestOptions)
        .into(target);
  }

  public static void loadGif(Context context, String address, ImageView target) {
    loadGif(context, address, target, 0);
  }

  public static void loadGif(Context context, String address, ImageView target, int angle) {
    if (!address.startsWith("http")) {
      address = "http://images.example/" + address;
    }

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.error(R.mipmap.occupy_image);
    requestOptions.placeholder(R.mipmap.occupy_image);
    // Skipping the memory cache means each load decodes again from disk. ALL keeps both the source
    // bytes and the transformed result on disk.
    requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);

    if (angle != 0) {
      requestOptions.apply(RequestOptions.bitmapTransform(new MultiTransformation(
          new CenterCrop(), new RoundedCornersTransformation(
          Util.dip2px(context, angle), 0, RoundedCornersTransformation.CornerType.ALL))));
    }

    Glide.with(context)
        .load(address)
        .apply(requestOptions)
        .into(target);
  }

  /**
   * Loads by resource id with no placeholder or error image, so the view shows nothing from this
   * request while it loads or after a failure.
   */
  public static void loadGif(Context context, int id, ImageView target, int angle) {

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);

    if (angle != 0) {
      requestOptions.apply(RequestOptions.bitmapTransform(new MultiTransformation(
          new CenterCrop(), new RoundedCornersTransformation(
          Util.dip2px(context, angle), 0, RoundedCornersTransformation.CornerType.ALL))));
    }

    Glide.with(context)
        .load(id)
        .apply(requestOptions)
        .into(target);
  }

  public static void cancelLoad(Context context) {
    // This pauses rather than clears: requests for this context's Glide manager wait until they
    // are resumed.
    Glide.with(context).pauseRequests();
  }
}
