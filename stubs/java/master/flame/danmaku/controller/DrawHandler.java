/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * in the library this class drives the drawing; the stand-in's view draws on the UI thread, so
 * only the callback type is left here.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    private DrawHandler() {
    }

    /** Called on the main thread. */
    public interface Callback {

        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Nothing is left on screen or waiting. */
        void drawingFinished();
    }
}
