/**
 * Stand-in for the JPush SDK (not served). No push service can be reached from here, so no push
 * ever arrives and setting the alias and tags only tells the callback 0 (done).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
