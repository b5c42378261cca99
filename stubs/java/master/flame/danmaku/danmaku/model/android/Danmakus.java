/*
 * Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku, not served; its drawing uses native code):
 * a list-backed set of danmakus.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> mItems = new ArrayList<>();

    public void addItem(BaseDanmaku item) {
        mItems.add(item);
    }

    public List<BaseDanmaku> getItems() {
        return mItems;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }
}
