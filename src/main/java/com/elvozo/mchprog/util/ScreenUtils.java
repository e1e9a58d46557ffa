package com.elvozo.mchprog.util;

import android.content.Context;
import android.content.res.Resources;

import com.elvozo.mchprog.jpush.AppVersionUtils;

/**
 * Screen sizes in pixels (from the system display metrics, so no Context is needed) and the
 * app's version name.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Width of a single image in a nine-grid: the screen width (the grid caps it at its own width).
     */
    public static int getImageWidth() {
        return getScreenWidth();
    }

    public static int getSingleImageSize() {
        return getImageWidth();
    }

    public static String getVersionName(Context context) {
        return AppVersionUtils.getVersionName(context);
    }
}
