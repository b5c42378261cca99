/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * the display settings a view is prepared with.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int mDanmakuStyle;
    private boolean mDuplicateMerging;
    private float mScrollSpeedFactor = 1f;
    private float mScaleTextSize = 1f;
    private BaseCacheStuffer mCacheStuffer = new SpannedCacheStuffer();
    private Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Style 0 draws plain text; any other style also draws the stuffer's stroke. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDanmakuStyle = style;
        return this;
    }

    /** When on, a danmaku whose text is already on screen is skipped. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMerging = enabled;
        return this;
    }

    /** Multiplies the time a scrolling danmaku takes to cross the view. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        mScaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        mCacheStuffer = cacheStuffer;
        return this;
    }

    /** Most lines per danmaku type; a missing type may use every line that fits. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        mMaximumLines = maxLines != null ? maxLines : new HashMap<Integer, Integer>();
        return this;
    }

    /** Per danmaku type, true drops a danmaku that finds no free line instead of overlapping. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPairs) {
        mPreventOverlapping = preventPairs != null ? preventPairs : new HashMap<Integer, Boolean>();
        return this;
    }

    public int getDanmakuStyle() {
        return mDanmakuStyle;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMerging;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return mCacheStuffer;
    }

    /** 0 when the type has no limit. */
    public int getMaximumLines(int type) {
        Integer lines = mMaximumLines.get(type);
        return lines != null ? lines : 0;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(mPreventOverlapping.get(type));
    }
}
