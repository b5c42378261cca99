/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * the danmaku view API the app calls. The layouts use ui.widget.DanmakuView.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    /** Loads the parser's danmakus with the context's settings; the callback hears prepared(). */
    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    void release();

    boolean isPrepared();

    boolean isPaused();

    /** Time of the danmaku clock, in ms since start(), not counting pauses. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    interface OnDanmakuClickListener {

        /** danmakus holds the danmakus under the tap; last() is the newest. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap that hit no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }
}
