/*
 * Tests of the message hub and its four lists, run under Robolectric against an in-process server
 * whose data lives in server.state(). Each test first acts on the server through ApiService calls,
 * or through the app, as other users. It then starts a screen from an intent and uses waitFor
 * until the asynchronous loads show up in views. The helpers read RecyclerView rows, lay them out,
 * tap them and answer the clear-all confirmation dialog. Server state is shared by all tests, so
 * reads and edits lock on it, and the notices a test adds are removed again.
 */
package com.elvozo.mchprog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.http.RetrofitClient;
import com.elvozo.mchprog.ui.ArticleInfoActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.MyCommentActivity;
import com.elvozo.mchprog.ui.MyMessageActivity;
import com.elvozo.mchprog.ui.MyMsgActivity;
import com.elvozo.mchprog.ui.MyPraiseActivity;
import com.elvozo.mchprog.ui.MySystemNoticeActivity;
import com.elvozo.mchprog.ui.fragment.MeFragment;
import com.elvozo.mchprog.util.TokenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message hub and its four lists, filled by what other users do on the server. */
public class MessageJobsTest extends AppTest {

    // ------------------------------------------------------------ jobs

    @Test
    public void hubCountsWhatOthersDidAndOpensEachList() throws Exception {
        // Each user is new, so every message count the tests check starts at zero for that user.
        String a = newUser("阿花"), b = newUser("小黑");
        addPet(a);
        String post = newPost(a);
        commentInApp(b, post, "真可爱");
        // One like on the user's post, which the hub's praise dot later shows as 1.
        api().voteComment(b, post).blockingFirst();
        // Starting and then stopping the cloud raise makes two messages, so the bring dot is
        // expected to read 2.
        api().bringUser(b, a, "1", token(b)).blockingFirst();
        api().bringUser(b, a, "0", token(b)).blockingFirst();

        // The pet added above makes the Me tab pass FLAG_HAS_PET as true, so the bring row is
        // shown.
        MyMsgActivity hub = start(hubIntentFromMeTab(a, true));
        // The comment dot becoming visible shows that the counts have loaded; the other dots are
        // read after this.
        waitFor(() -> dot(hub, R.id.dot_comment).getVisibility() == View.VISIBLE);
        // Notices are not tied to a user, so the expected count is every notice the server holds.
        assertEquals(String.valueOf(server.state().notices.size()), dot(hub, R.id.dot_notice).getText().toString());
        assertEquals("1", dot(hub, R.id.dot_comment).getText().toString());
        assertEquals("1", dot(hub, R.id.dot_praise).getText().toString());
        assertEquals("2", dot(hub, R.id.dot_bring).getText().toString());

        // Each pair holds a row and its dot, and the pairs line up by index with the list screens
        // below.
        int[][] rows = {{R.id.rl_notice, R.id.dot_notice}, {R.id.rl_comment, R.id.dot_comment},
                {R.id.rl_praise, R.id.dot_praise}, {R.id.rl_bring, R.id.dot_bring}};
        Class<?>[] lists = {MySystemNoticeActivity.class, MyCommentActivity.class, MyPraiseActivity.class, MyMessageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i][0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own click.
            assertEquals(lists[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // Opening a list hides its dot on the hub.
            assertEquals(View.GONE, dot(hub, rows[i][1]).getVisibility());
        }
    }

    @Test
    public void systemNoticesPageAndRefresh() throws Exception {
        loginAs(newUser("阿花"), "阿花");
        // The 16 new notices come on top of any the server already holds.
        List<State.Notice> added = addNotices(16);
        try {
            // Two pages of 15 show at most 30 rows; for example, with only these 16 notices the
            // total is 16.
            int total = Math.min(30, server.state().notices.size());
            MySystemNoticeActivity screen = start(new Intent(App.getInstance(), MySystemNoticeActivity.class));
            waitFor(() -> rows(screen) == 15);
            // The list is newest first, so the last notice added is on row 0.
            assertEquals(added.get(added.size() - 1).content, item(screen, 0, R.id.tv_content));
            refreshLayout(screen).autoLoadmore();
            waitFor(() -> rows(screen) == total);
            // Refresh reloads only the first page, which drops the rows that load-more added.
            refreshLayout(screen).autoRefresh();
            waitFor(() -> rows(screen) == 15);
        } finally {
            // The notices are removed under the state lock so that later notice counts, such as
            // the hub's, are not inflated.
            synchronized (server.state()) {
                server.state().notices.removeAll(added);
            }
        }
    }

    @Test
    public void commentsOnMyPostsPageOpenAndClear() throws Exception {
        String a = newUser("阿花"), b = newUser("小黑");
        String post = newPost(a);
        String last = null;
        // 16 comments fill one page of 15 plus one row, and last keeps the reply id of the newest
        // comment.
        for (int i = 1; i <= 16; i++) last = api().createComment(b, token(b), post, "评论" + i, "", "").blockingFirst().getReply_id();
        loginAs(a, "阿花");
        MyCommentActivity screen = start(new Intent(App.getInstance(), MyCommentActivity.class));
        waitFor(() -> rows(screen) == 15);
        assertEquals("评论16", item(screen, 0, R.id.tv_content));
        refreshLayout(screen).autoLoadmore();
        waitFor(() -> rows(screen) == 16);
        refreshLayout(screen).autoRefresh();
        waitFor(() -> rows(screen) == 15);

        // Row 0 is the newest comment, so the opened page must carry that comment's reply id.
        tap(list(screen), 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getStringExtra("FLAG_ARTICLEID"));
        assertEquals(last, opened.getStringExtra("FLAG_REPLYID"));

        clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(screen) == 0);
        // After the clear, the server holds no type "4" messages for the user.
        assertEquals(0, messages(a, "4"));
    }

    @Test
    public void likesIReceivedListAndClear() throws Exception {
        String a = newUser("阿花"), b = newUser("小黑"), c = newUser("大白");
        String post = newPost(a);
        // Two likes in order; the later one, by the third user, is on row 0.
        api().voteComment(b, post).blockingFirst();
        api().voteComment(c, post).blockingFirst();
        loginAs(a, "阿花");
        MyPraiseActivity screen = start(new Intent(App.getInstance(), MyPraiseActivity.class));
        waitFor(() -> rows(screen) == 2);
        assertEquals("大白", item(screen, 0, R.id.tv_name));
        assertEquals("给你点赞", item(screen, 0, R.id.tv_content));

        clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(screen) == 0);
        assertEquals(0, messages(a, "3"));
    }

    @Test
    public void cloudRaiseMessagesPageAndClear() throws Exception {
        String a = newUser("阿花"), b = newUser("小黑");
        // Eight start/stop pairs make 16 messages, and the newest is a stop.
        for (int i = 0; i < 8; i++) {
            api().bringUser(b, a, "1", token(b)).blockingFirst();
            api().bringUser(b, a, "0", token(b)).blockingFirst();
        }
        loginAs(a, "阿花");
        MyMessageActivity screen = start(new Intent(App.getInstance(), MyMessageActivity.class));
        waitFor(() -> rows(screen) == 15);
        // Newest first: row 0 is the last stop and row 1 the start before it.
        assertEquals("已经取消云养你的宠物", item(screen, 0, R.id.tv_content));
        assertEquals("开始云养你的宠物", item(screen, 1, R.id.tv_content));
        refreshLayout(screen).autoLoadmore();
        waitFor(() -> rows(screen) == 16);

        clearAll(screen, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(screen) == 0);
        // The clear removes both message types, "1" and "2".
        assertEquals(0, messages(a, "1") + messages(a, "2"));
    }

    // ------------------------------------------------------------ rules and error paths

    @Test
    public void hubWithoutPetHidesCloudRaiseAndForgetsWhatWasRead() throws Exception {
        String a = newUser("阿花"), b = newUser("小黑");
        String post = newPost(a);
        api().createComment(b, token(b), post, "好看", "", "").blockingFirst();

        // No pet was added, so the hub gets FLAG_HAS_PET as false and hides the bring row.
        MyMsgActivity hub = start(hubIntentFromMeTab(a, false));
        waitFor(() -> dot(hub, R.id.dot_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hub.findViewById(R.id.rl_bring).getVisibility());

        // Opening the comment list marks the comments as read.
        MyCommentActivity comments = start(new Intent(App.getInstance(), MyCommentActivity.class));
        waitFor(() -> rows(comments) == 1);
        api().voteComment(b, post).blockingFirst();
        // On a new hub, the later like shows its dot, while the comments already read no longer
        // count.
        MyMsgActivity again = start(new Intent(App.getInstance(), MyMsgActivity.class));
        waitFor(() -> dot(again, R.id.dot_praise).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dot(again, R.id.dot_comment).getVisibility());
    }

    @Test
    public void cancelledClearKeepsListAndRefusedLoadShowsInfo() throws Exception {
        String a = newUser("阿花"), b = newUser("小黑");
        api().voteComment(b, newPost(a)).blockingFirst();
        loginAs(a, "阿花");
        MyPraiseActivity screen = start(new Intent(App.getInstance(), MyPraiseActivity.class));
        waitFor(() -> rows(screen) == 1);
        // The negative button cancels, so neither the list nor the server changes.
        clearAll(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows(screen));
        assertEquals(1, messages(a, "3"));

        // An id the server does not know: the load is refused, a toast shows the server's text and
        // the empty view appears.
        loginAs("no_such_user", "谁");
        MyCommentActivity refused = start(new Intent(App.getInstance(), MyCommentActivity.class));
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_empty).getVisibility());
    }

    // ------------------------------------------------------------ helpers

    private static ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /**
     * The token is made from the user id plus a fixed suffix, and the API calls that act as a user
     * take it.
     */
    private static String token(String userid) {
        return TokenUtils.generateToken(userid + "cats");
    }

    /** Signs a new WeChat user in on the server, as LoginActivity does; returns the user id. */
    private static String newUser(String name) {
        // A random openid makes every call sign up a separate account.
        return api().login("1", "msg_" + UUID.randomUUID(), name, "", "", "android").blockingFirst().getUserid();
    }

    private static void addPet(String userid) {
        // Gives the user a pet, which the Me tab shows as the pet avatar.
        api().createPet(userid, token(userid), "", "seed/pet.png", "旺财", "上海", "柴犬", "add", "1", 1).blockingFirst();
    }

    /** Publishes a photo post as the user; returns its id. */
    private static String newPost(String userid) {
        // The publish call's result is not used; the id is looked up in server state instead.
        api().publishTopic(userid, token(userid), "", "", "看我家主子", Collections.singletonList("seed/pet.png")).blockingFirst();
        synchronized (server.state()) {
            List<State.Post> posts = server.state().posts;
            // The scan runs from the end, so it returns the user's newest post.
            for (int i = posts.size() - 1; i >= 0; i--) if (posts.get(i).uid.equals(userid)) return posts.get(i).id;
        }
        throw new AssertionError("no post");
    }

    /** The other user comments on the post from its article page in the app. */
    private static void commentInApp(String userid, String post, String text) throws Exception {
        loginAs(userid, "");
        // The count is taken before publishing, and waiting for it to grow proves the in-app
        // request reached the server.
        int before = server.state().comments.size();
        ArticleInfoActivity page = start(new Intent(App.getInstance(), ArticleInfoActivity.class).putExtra("FLAG_ARTICLEID", post));
        ((TextView) page.findViewById(R.id.et_comment)).setText(text);
        page.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> server.state().comments.size() > before);
    }

    /** Opens the Me tab of the home screen as the user and taps its messages row. */
    private static Intent hubIntentFromMeTab(String userid, boolean hasPet) throws Exception {
        loginAs(userid, "");
        HomeActivity home = start(new Intent(App.getInstance(), HomeActivity.class));
        MeFragment me = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) me = (MeFragment) f;
        View view = me.getView();
        // The pet avatar's visibility shows the user's data has loaded, so the hub intent carries
        // the right FLAG_HAS_PET.
        waitFor(() -> view.findViewById(R.id.civ_pet_01).getVisibility() == (hasPet ? View.VISIBLE : View.GONE));
        view.findViewById(R.id.rl_message).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyMsgActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so an intent without the extra fails.
        assertEquals(hasPet, intent.getBooleanExtra("FLAG_HAS_PET", !hasPet));
        return intent;
    }

    private static List<State.Notice> addNotices(int n) {
        State s = server.state();
        List<State.Notice> added = new ArrayList<>();
        synchronized (s) {
            for (int i = 0; i < n; i++) {
                State.Notice notice = new State.Notice();
                // Ids come from the server's own counter, so they never clash with ids the server
                // makes.
                notice.id = s.nextId();
                notice.content = "通知" + notice.id;
                notice.createtime = "2018-02-01 10:00";
                added.add(notice);
            }
            s.notices.addAll(added);
        }
        return added;
    }

    /** How many messages of the type the server holds for the user. */
    private static int messages(String userid, String type) {
        // Reads lock on the state, because the server may be writing to it at the same time.
        synchronized (server.state()) {
            int n = 0;
            for (State.Message m : server.state().messages) if (m.touid.equals(userid) && m.type.equals(type)) n++;
            return n;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the caller gets a typed activity; setup
        // runs create, start and resume.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static TextView dot(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    private static SmartRefreshLayout refreshLayout(Activity activity) {
        return activity.findViewById(R.id.swipe_refresh);
    }

    private static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /** The row at the position, after laying the list out. */
    private static View row(RecyclerView rv, int position) {
        // A fixed 480 by 2000 size lets the layout manager bind rows; findViewByPosition gives
        // null for a row that has not been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String item(Activity activity, int position, int id) {
        return ((TextView) row(list(activity), position).findViewById(id)).getText().toString();
    }

    /** A finger tap in the middle of the row at the position. */
    private static void tap(RecyclerView rv, int position) {
        View row = row(rv, position);
        // Centre of the row, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, a short tap rather than a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the title bar's 清空 and answers the confirmation with the button. */
    private static void clearAll(Activity screen, int button) throws Exception {
        // btn_right is the title bar button that opens the clear confirmation.
        screen.findViewById(R.id.btn_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        // Waits until the dialog has closed, so the request made by the answer has been sent
        // before the caller checks.
        waitFor(() -> !dialog.isShowing());
    }
}
