package com.elvozo.mchprog.util;

import android.content.Context;

/**
 * Same job as {@link ContextReleaser#release(Context)}, under the name the recorder screens use.
 */
public class ReleaseUtils {

    public static void release(Context context) {
        ContextReleaser.release(context);
    }
}
