/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * one danmaku: its text, style, time and measured size.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred in a top line. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    /** Kept for the app; the stand-in has no filters that would read it. */
    public byte priority;
    /** Kept for the app; live and recorded danmakus are drawn alike. */
    public boolean isLive;
    /** Text size in px. */
    public float textSize = -1;
    public int textColor;
    /** Space in px between the text and the danmaku's edges. */
    public int padding;
    /** Measured size in px, padding included; set by the cache stuffer's measure. */
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int mType;
    private long mTime;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    /** When the danmaku appears, on the view's clock (ms). */
    public void setTime(long time) {
        mTime = time;
    }
}
