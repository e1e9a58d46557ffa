/*
 * Reports connectivity from ConnectivityManager's active network; the other three methods only
 * forward to isNetworkAvailable, so all four always agree.
 */
package com.elvozo.mchprog.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network connection is up. The screens ask under four names.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up on the application context, so any kind of Context works as the
        // argument.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not yet connected all give
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
