/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose served build needs native code:
 * the ImageView the layouts name; it holds a GifDrawable like any Drawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
