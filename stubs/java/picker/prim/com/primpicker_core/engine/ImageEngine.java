/*
 * Stand-in for PrimPicker (picker.prim.com.primpicker_core, JitPack only, not served): the loader
 * the picker uses for its thumbnails, supplied by the app through setImageLoader().
 */
package picker.prim.com.primpicker_core.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Shows the media at uri (an image, or a frame of a video) in imageView. */
    void loadImage(Context context, ImageView imageView, Uri uri);
}
