// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

/** Size and bitrate levels of the encoded video; the placeholder recording has neither. */
public class PLVideoEncodeSetting {

    public PLVideoEncodeSetting setEncodingSizeLevel(int level) {
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrateLevel(int level) {
        return this;
    }
}
