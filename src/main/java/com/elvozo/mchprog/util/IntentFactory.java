/*
 * Builds an Intent that opens the system's app-details screen for a given package name.
 */
package com.elvozo.mchprog.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Builds the Intent that opens this app's page in the system settings (to grant a permission
 * the user denied for good).
 */
public class IntentFactory {

    public static Intent getAppSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data has to be a package: Uri, for example package:com.elvozo.mchprog, so the
        // settings screen knows which app to show.
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }
}
