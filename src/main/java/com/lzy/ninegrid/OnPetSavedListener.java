/*
 * Declares a single callback, onPetSaved, that delivers a Uri to its listener.
 */
package com.lzy.ninegrid;

import android.net.Uri;

public interface OnPetSavedListener {
    void onPetSaved(Uri uri);
}
