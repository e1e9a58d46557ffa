package com.elvozo.mchprog.widget;

import android.support.v4.content.FileProvider;

/**
 * FileProvider (authority com.elvozo.mchprog.fileProvider) that hands the camera a content Uri
 * for the avatar photo file.
 */
public class HeaderFileProvider extends FileProvider {
}
