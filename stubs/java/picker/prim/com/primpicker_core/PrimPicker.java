/*
 * Stand-in for PrimPicker (picker.prim.com.primpicker_core, JitPack only, not served): the chain
 * that starts PrimPickerActivity, and the reader of its result.
 */
package picker.prim.com.primpicker_core;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

import picker.prim.com.primpicker_core.engine.ImageEngine;
import picker.prim.com.primpicker_core.entity.MimeType;

public final class PrimPicker {

    static final String EXTRA_RESULT_PATHS = "extra_result_selection_path";
    static final String EXTRA_MAX_SELECTED = "max_selected";
    static final String EXTRA_MAX_DURATION_S = "max_duration_s";

    /** The loader of the picker being shown; not parcelable, so it is handed over here. */
    static ImageEngine sImageEngine;

    private final Activity mActivity;
    private final Intent mIntent = new Intent();

    private PrimPicker(Activity activity) {
        mActivity = activity;
    }

    public static PrimPicker with(Activity activity) {
        return new PrimPicker(activity);
    }

    /** Only videos can be listed, which is all the app asks for. */
    public PrimPicker choose(Set<MimeType> mimeTypes) {
        return this;
    }

    public PrimPicker setMaxSelected(int maxSelected) {
        mIntent.putExtra(EXTRA_MAX_SELECTED, maxSelected);
        return this;
    }

    public PrimPicker setImageLoader(ImageEngine imageEngine) {
        sImageEngine = imageEngine;
        return this;
    }

    /** Videos longer than this many seconds are not listed. */
    public PrimPicker setSelectVideoMaxDurationS(int seconds) {
        mIntent.putExtra(EXTRA_MAX_DURATION_S, seconds);
        return this;
    }

    /** Only one media type is ever listed by the stand-in. */
    public PrimPicker setShowSingleMediaType(boolean single) {
        return this;
    }

    /** The stand-in's grid has no capture tile, which is what the app asks for. */
    public PrimPicker setCapture(boolean capture) {
        return this;
    }

    public void lastGo(int requestCode) {
        mIntent.setClass(mActivity, PrimPickerActivity.class);
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
    }
}
