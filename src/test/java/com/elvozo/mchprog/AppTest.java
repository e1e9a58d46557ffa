package com.elvozo.mchprog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.util.TokenUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs the app in Robolectric (App and the manifest) against the server replacement, started once
 * on a free port that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("mchprog.server", server.url());
        }
    }

    /** Stores a login as LoginActivity does, for the given server user. */
    protected static void loginAs(String userid, String nickname) {
        App app = App.getInstance();
        PrefsHelper.putInt(app, "LoginState", "LoginState", 1);
        PrefsHelper.putString2(app, "WX_USER_FILE", "userid", userid);
        PrefsHelper.putString2(app, "WX_USER_FILE", "token", TokenUtils.generateToken(userid + "cats"));
        PrefsHelper.putString2(app, "WX_USER_FILE", "nickname", nickname);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            looper.idle();
            if (condition.call()) return;
        }
        throw new AssertionError("timed out");
    }

    /** Gives the activity's task two screens, as a device reports it: the back rules count them, Robolectric lists none. */
    protected static void inTask(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        Shadows.shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** All texts shown in the activity's window, in order. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
