// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib), as forked by this app: only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file, with its compressed copy and the filter this app's fork applied to it. */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String pictureType;
    private boolean filtered;
    private String filterPath;
    private int filterPosition;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public int getFilterPosition() {
        return filterPosition;
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }
}
