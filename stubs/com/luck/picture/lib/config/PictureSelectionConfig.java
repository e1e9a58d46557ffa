// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The options of the last PictureSelectionModel chain, read by the picker screens. */
public final class PictureSelectionConfig {
    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean isCompress;
    public int overrideWidth;
    public int overrideHeight;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        // Replaces the instance, unlike the library, which resets the one instance in place, so
        // references held from before keep their old values.
        instance = new PictureSelectionConfig();
        return instance;
    }
}
