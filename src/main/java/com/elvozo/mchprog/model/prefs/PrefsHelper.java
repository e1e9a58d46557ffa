/*
 * Static helpers over SharedPreferences opened in private mode; writes use apply(), so they return
 * before the data reaches disk.
 */
package com.elvozo.mchprog.model.prefs;

import android.content.Context;

/**
 * SharedPreferences access: every call names the preferences file, then the key. The plain and
 * the "2" forms read and write the same store.
 */
public class PrefsHelper {

    public static String getString(Context context, String file, String key) {
        // A missing key yields the default given here, so callers cannot tell absence from a
        // stored value equal to it.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getString2(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply() queues the write: a read right after in the same process sees the new value,
        // though it may not be on disk yet.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putString2(Context context, String file, String key, String value) {
        putString(context, file, key, value);
    }

    /**
     * 0 when the key is absent.
     */
    public static int getInt(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // Same asynchronous apply() as putString.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
