// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a video in sections. The camera is a device, so this stand-in only times the sections
 * (capped at the maximum duration) and, when they are joined, writes a small placeholder file at
 * the record setting's file path. Listeners are called on the calling thread.
 */
public class PLShortVideoRecorder {
    private PLRecordStateListener stateListener;
    private PLRecordSetting recordSetting;
    private final List<Long> sections = new ArrayList<>();
    private long totalDuration;
    private long sectionStart = -1;
    private boolean ready;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLRecordSetting recordSetting) {
        this.recordSetting = recordSetting;
    }

    /** Opens the (absent) camera and microphone; the recorder is then ready. */
    public void resume() {
        ready = true;
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    public void pause() {
        endSection();
        ready = false;
    }

    public boolean beginSection() {
        if (!ready || sectionStart >= 0 || totalDuration >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        if (stateListener != null) {
            stateListener.onRecordStarted();
        }
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        long duration = Math.min(SystemClock.elapsedRealtime() - sectionStart,
                recordSetting.getMaxRecordDuration() - totalDuration);
        sectionStart = -1;
        sections.add(duration);
        totalDuration += duration;
        if (stateListener != null) {
            stateListener.onRecordStopped();
            stateListener.onSectionIncreased(duration, totalDuration, sections.size());
            if (totalDuration >= recordSetting.getMaxRecordDuration()) {
                stateListener.onRecordCompleted();
            }
        }
        return true;
    }

    /** Joins the sections into the file named by PLRecordSetting.setVideoFilepath. */
    public void concatSections(PLVideoSaveListener listener) {
        if (sections.isEmpty()) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        File file = new File(recordSetting.getVideoFilepath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String content = "placeholder video: " + sections.size() + " sections, " + totalDuration + " ms\n";
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(file.getAbsolutePath());
    }

    public void destroy() {
        sectionStart = -1;
        sections.clear();
        totalDuration = 0;
        ready = false;
    }
}
