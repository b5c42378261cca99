/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * a set of danmakus.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    int size();

    /** The newest danmaku, or null when empty. */
    BaseDanmaku last();
}
