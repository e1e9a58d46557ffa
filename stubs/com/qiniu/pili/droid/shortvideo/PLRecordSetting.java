// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

/** Longest recording allowed, where sections are kept, and the file the joined video is saved to. */
public class PLRecordSetting {
    private long maxRecordDuration = 10 * 1000;
    private String videoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        this.maxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    /** Sections are only timed, so nothing is written to the cache folder. */
    public PLRecordSetting setVideoCacheDir(String dir) {
        return this;
    }

    public PLRecordSetting setVideoFilepath(String filepath) {
        this.videoFilepath = filepath;
        return this;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }
}
