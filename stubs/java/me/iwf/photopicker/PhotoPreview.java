/*
 * Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker, not served): the builder that starts
 * PhotoPagerActivity, which returns the photos kept under PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    static final String EXTRA_CURRENT_ITEM = "current_item";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private final Intent mIntent = new Intent();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mIntent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public void start(Activity activity) {
            mIntent.setClass(activity, PhotoPagerActivity.class);
            activity.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}
