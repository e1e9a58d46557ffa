/*
 * Checks where the app's launch path leads. The splash is started as from the launcher, must
 * finish, and must hand over to another activity whose visible text is then checked. Without a
 * login that activity is LoginActivity; after loginAs it is HomeActivity.
 */
package com.elvozo.mchprog;

import android.content.Intent;

import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.LoginActivity;
import com.elvozo.mchprog.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class StartTest extends AppTest {

    private Intent startFromLauncher() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs main-looper work that falls due within the next second, so a delayed hand-over from
        // the splash has happened before the checks below.
        idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.get().isFinishing());
        // The started activity is only read back here, not launched; each caller builds it from
        // this intent.
        return Shadows.shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void newUserSeesLogin() {
        Intent next = startFromLauncher();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        String shown = texts(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
        System.out.println("== LoginActivity shows:\n" + shown);
        assertTrue(shown, shown.contains("微信"));
    }

    @Test
    public void loggedInUserSeesHomeWithFourTabs() throws Exception {
        // Logging in before the splash starts is what sends it to HomeActivity instead of
        // LoginActivity.
        loginAs("1", "喵星人");
        Intent next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        String shown = texts(home);
        System.out.println("== HomeActivity shows:\n" + shown);
        for (String tab : new String[]{"首页", "云宠", "话题", "我的"}) assertTrue(shown, shown.contains(tab));
    }
}
