// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

/** Microphone capture options; the defaults are all the app uses. */
public class PLMicrophoneSetting {
}
