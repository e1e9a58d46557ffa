/*
 * Drives the app's login lifecycle under Robolectric against the shared server state: a WeChat
 * login through LoginActivity and WXEntryActivity, a refused code, logout from the home screen,
 * the home screen's update check and custom push messages. WXAPIFactory.openId picks the WeChat
 * user each login answers as, and it is reset after every test. The helpers tapLogin and
 * updateOfferedOnHome bundle multi-step flows. The tests poll with waitFor, or wait for the
 * update-check thread, because the screens finish their network work off the main thread.
 */
package com.elvozo.mchprog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.LoginActivity;
import com.elvozo.mchprog.ui.SplashActivity;
import com.elvozo.mchprog.util.TokenUtils;
import com.elvozo.mchprog.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Start, WeChat login, logout, the update check and push messages. */
public class LoginJobsTest extends AppTest {

    @After
    public void resetWeChatUser() {
        // Restores the WeChat user after every test, since tapLogin changes it and the change
        // would otherwise carry into later tests.
        WXAPIFactory.openId = "wx_user_1";
    }

    private static String pref(String key) {
        // The login stores the user's id, token and nickname in the "WX_USER_FILE" preferences,
        // and logout clears the id there.
        return PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", key);
    }

    /** Taps login; WeChat answers the app's WXEntryActivity, which hands the code on to the login screen. */
    private static LoginActivity tapLogin(String openId) {
        // The WeChat user the login answers as; an empty id makes the server refuse the code, as
        // refusedWeChatCodeShowsErrmsgAndStaysOnLogin shows.
        WXAPIFactory.openId = openId;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // Robolectric records started activities without running them, so the test builds
        // WXEntryActivity itself from the recorded intent.
        Intent wechat = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // WXEntryActivity only passes the code on, so it must already be finishing after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get().isFinishing());
        return login;
    }

    @Test
    public void weChatLoginStoresUserAndOpensHome() throws Exception {
        final LoginActivity login = tapLogin("wx_login_job");
        // The login screen finishes only after the server login completes, so this polls instead
        // of asserting at once.
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        State.User user = State.first(server.state().users, u -> "wx_login_job".equals(u.openid));
        // LoginState 1 marks a logged-in user; the refusal and logout tests expect 0.
        assertEquals(1, PrefsHelper.getInt(App.getInstance(), "LoginState", "LoginState"));
        assertEquals(user.userid, pref("userid"));
        // The stored token is generateToken of the user id followed by "cats"; for user "5" that
        // is generateToken("5cats").
        assertEquals(TokenUtils.generateToken(user.userid + "cats"), pref("token"));
        assertEquals("wx_login_job", pref("nickname"));
    }

    @Test
    public void refusedWeChatCodeShowsErrmsgAndStaysOnLogin() throws Exception {
        final LoginActivity login = tapLogin("");
        // A refused code leaves the screen open, so the test waits for the server's message
        // instead of for a finish.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        // Null means no screen was started after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, PrefsHelper.getInt(App.getInstance(), "LoginState", "LoginState"));
    }

    @Test
    public void logoutFromMeTabShowsLoginAndNextStartToo() throws Exception {
        loginAs("1", "喵星人");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_login_exit).performClick();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, PrefsHelper.getInt(App.getInstance(), "LoginState", "LoginState"));
        // Logout stores an empty string as the user id.
        assertEquals("", pref("userid"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by one second runs the splash screen's delayed routing, which
        // sends a logged-out user to login.
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void waitForUpdateChecks() throws Exception {
        // The update check runs on a thread named "update-check"; once none is alive, idling the
        // main looper shows any dialog it posted.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "update-check".equals(t.getName())));
        idleMainLooper();
    }

    /** Starts the home screen, lets its update check finish and returns the dialog it shows, or null. */
    private static AlertDialog updateOfferedOnHome() throws Exception {
        // Homes started earlier may still be checking, so their checks must end before the dialogs
        // are counted.
        waitForUpdateChecks();
        // Dialogs at this index and after belong to the home started below.
        int shown = ShadowDialog.getShownDialogs().size();
        loginAs("1", "喵星人");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitForUpdateChecks();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        return dialogs.size() > shown ? (AlertDialog) dialogs.get(shown) : null;
    }

    @Test
    public void updateCheckOffersNewerVersion() throws Exception {
        AlertDialog dialog = updateOfferedOnHome();
        assertNotNull(dialog);
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains(server.state().version.getString("version_name")));
        // A second home in the same process shows no dialog, so an update is offered at most once
        // per process.
        assertNull("once per process", updateOfferedOnHome());
    }

    @Test
    public void updateCheckDoesNotOfferCurrentVersion() throws Exception {
        State s = server.state();
        String serverVersion = s.version.getString("version_name");
        try {
            // The server thread reads the version too, so changes are made under the state's lock.
            synchronized (s) {
                // The test relies on "1.0" not counting as newer than the app's own version.
                s.version.put("version_name", "1.0");
            }
            assertNull(updateOfferedOnHome());
        } finally {
            // Restored in finally so later tests see the server's real version, even when the
            // assertion fails.
            synchronized (s) {
                s.version.put("version_name", serverVersion);
            }
        }
    }

    @Test
    public void customPushMessageShowsMessageDot() throws Exception {
        loginAs("1", "喵星人");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View dot = home.findViewById(R.id.dot_message);
        // A custom message of type "2" must leave the message dot hidden; only type "1" shows it.
        JPushInterface.sendCustomMessage(App.getInstance(), "通知", "{\"type\":\"2\"}");
        waitFor(() -> true);
        assertEquals(View.GONE, dot.getVisibility());
        JPushInterface.sendCustomMessage(App.getInstance(), "新消息", "{\"type\":\"1\"}");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }
}
