// Stand-in for czy1121 update (ezy.boost.update): only the members this app calls.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the update URL off the main thread, lets the parser read the body, and on the main
 * thread offers the update in a dialog ("立即更新" opens the download URL). With no newer version,
 * or when the check fails, nothing is shown.
 */
public class UpdateManager {
    private final Context mContext;
    private String mUrl;
    private IUpdateParser mParser;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    /** Only false is asked for: a failed or needless check shows nothing. */
    public UpdateManager setShowError(boolean showError) {
        return this;
    }

    /** A manual check differs only in showing errors, which setShowError(false) turns off. */
    public UpdateManager setManual(boolean manual) {
        return this;
    }

    /** Id of the download notification; the stand-in hands the download to the browser instead. */
    public UpdateManager setNotifyId(int notifyId) {
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    public void check() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mUrl).build()).execute()) {
                    if (response.isSuccessful()) {
                        info = mParser.parse(response.body().string());
                    }
                } catch (Exception e) {
                    // a failed check offers nothing
                }
                final UpdateInfo result = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(result);
                    }
                });
            }
        }, "update-check").start();
    }

    private void onChecked(UpdateInfo info) {
        if (info == null || !info.hasUpdate) {
            return;
        }
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        final UpdateInfo update = info;
        String message = String.format(Locale.CHINA, "最新版本：%s\n新版本大小：%.2fM\n\n更新内容\n%s",
                info.versionName, info.size / 1024f / 1024f, info.updateContent);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("应用更新")
                .setMessage(message)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url)));
                    }
                });
        if (!info.isForce) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
