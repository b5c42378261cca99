/*
 * Stand-in for PrimPicker (picker.prim.com.primpicker_core, JitPack only, not served): the media
 * kinds a picker can be asked to list. The app only asks for videos.
 */
package picker.prim.com.primpicker_core.entity;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    VIDEO;

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
