/*
 * Stand-in for PhotoPicker 0.9.x with the crop builder of the fork the app used (me.iwf.photopicker,
 * not served): the builder that starts PhotoPickerActivity.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Without crop the chosen paths come back under request code REQUEST_CODE as the string list
 * KEY_SELECTED_PHOTOS. With crop, the cropped file's path comes back under request code 101 as the
 * string extra "CAMEAR_PATH".
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final int CROP_REQUEST_CODE = 101;
    static final String KEY_CROP_PATH = "CAMEAR_PATH";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_CROP = "CROP";
    static final String EXTRA_CROP_X = "CROP_X";
    static final String EXTRA_CROP_Y = "CROP_Y";
    static final String EXTRA_BAR_COLOR = "BAR_COLOR";
    static final String EXTRA_STATUS_BAR_COLOR = "STATUS_BAR_COLOR";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private final Intent mIntent = new Intent();
        private boolean mCrop;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** The stand-in's grid has no camera tile, which is what every caller asks for. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** Tapping a photo in the stand-in's grid selects it; preview is PhotoPreview's job. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            mIntent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public PhotoPickerBuilder setCrop(boolean crop) {
            mCrop = crop;
            mIntent.putExtra(EXTRA_CROP, crop);
            return this;
        }

        /** Aspect ratio of the crop, width to height. */
        public PhotoPickerBuilder setCropXY(int x, int y) {
            mIntent.putExtra(EXTRA_CROP_X, x);
            mIntent.putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        /** Colour resources of the picker's title bar and of the status bar. */
        public PhotoPickerBuilder setCropColors(int barColorRes, int statusBarColorRes) {
            mIntent.putExtra(EXTRA_BAR_COLOR, barColorRes);
            mIntent.putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColorRes);
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(mIntent, mCrop ? CROP_REQUEST_CODE : REQUEST_CODE);
        }
    }
}
