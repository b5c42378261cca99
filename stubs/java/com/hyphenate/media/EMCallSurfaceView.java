/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): the surface a call or
 * conference video is drawn on. No video exists in this process, so it stays a plain SurfaceView.
 */
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMCallSurfaceView extends SurfaceView {
    public EMCallSurfaceView(Context context) {
        super(context);
    }

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
