// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvozo.mchprog.model.net.AppConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads a file with an upload token to the storage service at AppConfig.BASE_URL + "upload"
 * (multipart parts "token" and "file"; the answer is {"key"}). Progress and the result are
 * reported on the main thread.
 */
public class PLShortVideoUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;
    private Call call;
    /** Set by cancelUpload: the cancelled upload reports nothing more. */
    private volatile boolean cancelled;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void startUpload(final String filePath, String token) {
        cancelled = false;
        final File file = new File(filePath);
        if (!file.canRead()) {
            // an unreadable file fails before any request is sent
            failed(-1, "file not found: " + filePath);
            return;
        }
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long written = 0;
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        written += read;
                        sink.flush();
                        progress(filePath, (double) written / Math.max(file.length(), 1));
                    }
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        call = CLIENT.newCall(new Request.Builder().url(AppConfig.BASE_URL + "upload").post(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    failed(response.code(), text);
                    return;
                }
                try {
                    final String key = new JSONObject(text).getString("key");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultListener != null && !cancelled) {
                                resultListener.onUploadVideoSuccess(key);
                            }
                        }
                    });
                } catch (Exception e) {
                    failed(response.code(), text);
                }
            }
        });
    }

    public void cancelUpload() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void progress(final String fileName, final double percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null && !cancelled) {
                    progressListener.onUploadProgress(fileName, percent);
                }
            }
        });
    }

    private void failed(final int code, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null && !cancelled) {
                    resultListener.onUploadVideoFailed(code, error);
                }
            }
        });
    }
}
