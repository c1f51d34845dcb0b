/*
 * Stand-in for the JPush push service's client: it keeps the alias the app sets for this device
 * and answers the callback at once, as the service does once it has taken the alias.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {
    /** The alias set last; null while none was set. */
    public static String alias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, Collections.<String>emptySet());
    }
}
