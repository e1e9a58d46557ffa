/*
 * State is a recording flag set by the record button and a section count fed by the recorder's
 * section callback; concat is allowed only when not recording and at least one section exists.
 * Recorder callbacks are moved to the UI thread with runOnUiThread before they touch views or
 * fields. The recorder follows the activity lifecycle: prepared in onCreate, resumed and paused
 * with the activity, destroyed in onDestroy.
 */
package com.elvozo.mchprog.qiniu.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvozo.mchprog.R;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;

/**
 * Records a short video in sections with the Qiniu short-video recorder: the record button
 * starts and stops a section, "concat" joins them into one mp4 and opens PlaybackActivity
 * with it. Settings come from the extras RecordOrientationPortrait,
 * PreviewSizeRatio, PreviewSizeLevel, EncodingSizeLevel and EncodingBitrateLevel (levels of the
 * SDK's settings).
 */
public class VideoRecordActivity extends Activity implements PLRecordStateListener, PLVideoSaveListener {

    /**
     * Ten seconds in milliseconds, the same unit showSections divides by 1000 to display seconds.
     */
    private static final long MAX_RECORD_DURATION = 10 * 1000;

    private PLShortVideoRecorder recorder;
    private View recordButton;
    private TextView recordTime;
    /**
     * True between a successful beginSection and the next endSection, onPause or
     * onRecordCompleted; it decides whether the record button begins or ends a section.
     */
    private boolean recording;
    /**
     * Written only on the UI thread from onSectionIncreased; concat refuses to run while it is 0.
     */
    private int sectionCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is used when the extra is absent.
        setRequestedOrientation(getIntent().getBooleanExtra("RecordOrientationPortrait", true)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_record);
        recordButton = findViewById(R.id.record);
        recordTime = (TextView) findViewById(R.id.record_time);

        // Each extra falls back to the given default when absent, and the values go to the SDK
        // settings unchanged.
        PLCameraSetting cameraSetting = new PLCameraSetting()
                .setCameraPreviewSizeRatio(getIntent().getIntExtra("PreviewSizeRatio", 0))
                .setCameraPreviewSizeLevel(getIntent().getIntExtra("PreviewSizeLevel", 3));
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting()
                .setEncodingSizeLevel(getIntent().getIntExtra("EncodingSizeLevel", 10))
                .setEncodingBitrateLevel(getIntent().getIntExtra("EncodingBitrateLevel", 2));

        File dir = new File(getCacheDir(), "record");
        // Creates the cache directory when needed; when it already exists nothing changes.
        dir.mkdirs();
        PLRecordSetting recordSetting = new PLRecordSetting();
        recordSetting.setMaxRecordDuration(MAX_RECORD_DURATION);
        recordSetting.setVideoCacheDir(dir.getPath());
        // The timestamp gives each creation of the activity its own output file name in the cache
        // directory.
        recordSetting.setVideoFilepath(new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getPath());

        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        // The state listener is registered before prepare so state callbacks from preparing onward
        // reach this activity.
        recorder.prepare((GLSurfaceView) findViewById(R.id.preview), cameraSetting, videoEncodeSetting, recordSetting);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recording) {
                    // beginSection's result becomes the flag, so a refused start leaves recording
                    // false and the next tap tries to begin again.
                    recording = recorder.beginSection();
                } else {
                    recorder.endSection();
                    recording = false;
                }
                recordButton.setSelected(recording);
            }
        });
        findViewById(R.id.concat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks concat during a section and before any section exists, showing a prompt
                // toast instead.
                if (recording || sectionCount == 0) {
                    Toast.makeText(VideoRecordActivity.this, "请先录制视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes this activity as the save listener, so the merged file arrives in
                // onSaveVideoSuccess, or the error code in onSaveVideoFailed.
                recorder.concatSections(VideoRecordActivity.this);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to the foreground, so the recorder is
        // resumed before the first tap.
        recorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the flag and button before pausing means the first tap after returning calls
        // beginSection rather than endSection.
        recording = false;
        recordButton.setSelected(false);
        recorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }

    /**
     * Can be called from recorder callbacks on any thread, since the toast itself is posted to the
     * UI thread.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoRecordActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSections(final long totalDuration, final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sectionCount = count;
                // Milliseconds are shown with one decimal, e.g. 2500 becomes "2.5s"; String.format
                // uses the default locale, so the decimal separator may differ.
                recordTime.setText(String.format("%.1fs", totalDuration / 1000f));
            }
        });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordStopped() {
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int count) {
        // Only the running total and the section count reach the screen and sectionCount.
        showSections(totalDuration, count);
    }

    @Override
    public void onRecordCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets the flag and button as onPause does, so the next tap begins a new section
                // instead of ending one.
                recording = false;
                recordButton.setSelected(false);
                Toast.makeText(VideoRecordActivity.this, "已达到拍摄总时长", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The merged file path is handed to PlaybackActivity; launching is posted to the
                // UI thread because this save callback may arrive on another thread.
                PlaybackActivity.launch(VideoRecordActivity.this, filePath);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        // The SDK's error code is appended to the toast text as is.
        toast("视频合成失败: " + errorCode);
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }
}
