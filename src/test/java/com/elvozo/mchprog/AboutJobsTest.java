package com.elvozo.mchprog;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvozo.mchprog.ui.AboutActivity;
import com.elvozo.mchprog.ui.FeedbackActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.IntegralDescriptionActivity;
import com.elvozo.mchprog.ui.ProtocalActivity;
import com.elvozo.mchprog.ui.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About screen (version, update check, feedback, user agreement), feedback, points and the web page. */
public class AboutJobsTest extends AppTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true); // lets the click subscriptions made on the main thread attach
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionOffersNewerVersionAndOpensFeedbackAndAgreement() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent(App.getInstance(), AboutActivity.class));
        assertEquals("v1.0", text(about, R.id.tv_version));

        about.findViewById(R.id.rl_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String offer = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(offer, offer.contains(server.state().version.getString("version_name")));
        assertTrue(offer, offer.contains("修复若干问题\n优化使用体验"));

        about.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        about.findViewById(R.id.rl_protocol).performClick();
        Intent protocol = nextStarted(about);
        assertEquals(ProtocalActivity.class.getName(), protocol.getComponent().getClassName());
        ProtocalActivity agreement = start(ProtocalActivity.class, protocol);
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        assertTrue(text(agreement, R.id.tv_protocol).contains("欢迎使用本应用"));
    }

    @Test
    public void aboutWithNoNewerVersionSaysSo() throws Exception {
        String current = server.state().version.getString("version_name");
        server.state().version.put("version_name", "1.0");
        try {
            AboutActivity about = start(AboutActivity.class, new Intent(App.getInstance(), AboutActivity.class));
            about.findViewById(R.id.rl_version).performClick();
            waitFor(() -> "无新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.state().version.put("version_name", current);
        }
    }

    private static FeedbackActivity feedback(String content) throws Exception {
        loginAs("1", "喵星人");
        FeedbackActivity screen = start(FeedbackActivity.class, new Intent(App.getInstance(), FeedbackActivity.class));
        ((TextView) screen.findViewById(R.id.et_description)).setText(content);
        screen.findViewById(R.id.btn_publish).performClick();
        return screen;
    }

    private static int feedbackCount(String content) {
        synchronized (server.state()) {
            int n = 0;
            for (State.Feedback f : server.state().feedback) if (content.equals(f.content) && "1".equals(f.userid)) n++;
            return n;
        }
    }

    @Test
    public void feedbackReachesServerAndCloses() throws Exception {
        String content = "希望增加夜间模式 " + System.nanoTime();
        FeedbackActivity screen = feedback("  " + content + "\n");
        waitFor(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, feedbackCount(content));
    }

    @Test
    public void feedbackRefusesEmptyTextAndReportsFailure() throws Exception {
        // The server cannot be reached in this test: every connection goes to a closed port.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ProxySelector original = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            FeedbackActivity empty = feedback("   ");
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
            assertFalse(empty.isFinishing());

            String content = "无法送达的反馈 " + System.nanoTime();
            FeedbackActivity failed = feedback(content);
            waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(failed.isFinishing());
            assertEquals(content, text(failed, R.id.et_description));
            assertEquals(0, feedbackCount(content));
        } finally {
            ProxySelector.setDefault(original);
        }
    }

    @Test
    public void pointsScreenShowsTheUsersPoints() throws Exception {
        loginAs("1", "喵星人");
        HomeActivity home = start(HomeActivity.class, new Intent(App.getInstance(), HomeActivity.class));
        String points = String.valueOf(State.first(server.state().users, u -> "1".equals(u.userid)).integral);
        waitFor(() -> ("积分 " + points).equals(text(home, R.id.tv_integral)));
        home.findViewById(R.id.tv_integral).performClick();
        Intent intent = nextStarted(home);
        assertEquals(IntegralDescriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("当前积分  " + points, text(start(IntegralDescriptionActivity.class, intent), R.id.tv_integral));
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPageShowsTitleAndPageAndBackWalksHistoryFirst() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://weibo.com/u/3394264412";
        WebPageActivity.start(caller, page, "唐唐爱游戏");
        WebPageActivity web = start(WebPageActivity.class, nextStarted(caller));
        WebView view = web.findViewById(R.id.wv_page);
        assertEquals("唐唐爱游戏", text(web, R.id.tv_title));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        shadowOf(view).pushEntryToHistory(page); // the page, then a link followed inside it
        shadowOf(view).pushEntryToHistory(page + "?is_all=1");
        pressBack(web);
        assertEquals(page, view.getOriginalUrl());
        assertFalse(web.isFinishing());

        // With no page left to go back to, back closes the screen (a task holding the caller and this screen).
        inTask(web);
        pressBack(web);
        assertTrue(web.isFinishing());
    }
}
