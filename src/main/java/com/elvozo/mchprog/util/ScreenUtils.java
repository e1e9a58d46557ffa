/*
 * Reads the default display's pixel sizes and the status-bar height from the system resources.
 */
package com.elvozo.mchprog.util;

import android.content.res.Resources;

/**
 * Screen sizes in pixels (from the system display metrics, so no Context is needed).
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Resources.getSystem() reports the whole display's metrics, not those of any particular
        // window or app configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's own status_bar_height dimen by name; an id of 0 means not found,
        // and the height then falls back to 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Width of a single image in a nine-grid: the screen width (the grid caps it at its own width).
     */
    public static int getImageWidth() {
        return getScreenWidth();
    }
}
