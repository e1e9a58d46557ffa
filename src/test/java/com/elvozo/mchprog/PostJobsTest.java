/*
 * Robolectric tests for the post list, post detail, comment, image preview, in-list video and
 * share screens, run against the test server whose shared State the helpers seed and inspect. Each
 * helper that writes records holds the state's monitor, so an id and its list entry change
 * together. Tests log in, build an activity, wait on adapter counts, toasts or dialogs, and then
 * check both the views and the server's records. Taps go through the activity's touch dispatch and
 * then idle the main looper, so click handlers have run before the next check. `sentAt` is shared
 * by every `send` call, so repeated publishes keep to the button's throttle.
 */
package com.elvozo.mchprog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.ui.ArticleInfoActivity;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.DiscoveryActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.wxapi.WXEntryActivity;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pet's posts, a post in detail, comments, image preview, video in the list, share. */
public class PostJobsTest extends AppTest {

    /**
     * Takes a fresh id from the state's counter and registers the user under one lock, so two
     * helpers cannot hand out the same id or add a half-built user.
     */
    static State.User newUser(String nickname) {
        synchronized (server.state()) {
            State.User u = new State.User();
            u.userid = server.state().nextId();
            u.nickname = nickname;
            server.state().users.add(u);
            return u;
        }
    }

    /** type "1": one photo, "2": a video. */
    static State.Post newPost(State.User u, String content, String type) {
        // Writes the whole post under the state's lock, so the server never lists a post whose
        // media is not yet set.
        synchronized (server.state()) {
            State.Post p = new State.Post();
            p.id = server.state().nextId();
            p.uid = u.userid;
            p.content = content;
            p.type = type;
            // Only type "2" gets the seeded video and no image. Every other value, "1" included,
            // gets exactly one seeded image, which is why the detail test expects a nine-grid with
            // one child. The video path later shows up as server.url() + "files/seed/clip.mp4".
            if ("2".equals(type)) p.video = "seed/clip.mp4";
            else p.images.add("seed/pet.png");
            server.state().posts.add(p);
            return p;
        }
    }

    /**
     * Links the comment to the post through articleid and to its author through uid. No reply
     * target is set, so it stands as a top-level comment.
     */
    static State.Comment newComment(State.User u, State.Post p, String content) {
        synchronized (server.state()) {
            State.Comment c = new State.Comment();
            c.id = server.state().nextId();
            c.articleid = p.id;
            c.uid = u.userid;
            c.content = content;
            server.state().comments.add(c);
            return c;
        }
    }

    /**
     * Finds the post's comment with exactly this text. The tests treat a null result as proof that
     * the comment was deleted.
     */
    static State.Comment serverComment(State.Post p, String content) {
        synchronized (server.state()) {
            return State.first(server.state().comments, c -> c.articleid.equals(p.id) && c.content.equals(content));
        }
    }

    /** The post list as the home grid opens it, loaded. */
    static ActivityController<DiscoveryActivity> openPosts(State.Post post) throws Exception {
        // setup() runs the activity through create, start and resume, with the post id as the
        // "articleid" extra.
        ActivityController<DiscoveryActivity> c = Robolectric.buildActivity(DiscoveryActivity.class,
                new Intent().putExtra("articleid", post.id)).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_content);
        // Returns as soon as one row is bound. Callers that need a full page wait again for their
        // own count.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return c;
    }

    /** Taps the view as a finger does: down and up at its centre, through the activity's window. */
    static void tap(Activity activity, View view) {
        // Uses window coordinates, since the activity dispatches touches in window space. For
        // example, a 40×20 view at (100, 200) is tapped at (120, 210).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the touch posted, such as the click callback, so a started intent
        // or dialog can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the adapter position, scrolled to and laid out. */
    static View row(RecyclerView rv, int position) {
        // scrollToPosition only requests a scroll. The measure and layout below, at the list's
        // current size, bind the holder now; without them findViewHolderForAdapterPosition can
        // return null and the next line would throw.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Time of the last publish tap. It starts at 0, so the first send is not held back.
     */
    static long sentAt;

    /**
     * Types the comment and taps publish. The button takes one tap a second, timed on RxJava's
     * computation pool, so a second tap waits clearly past that second.
     */
    static void send(Activity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.et_comment)).setText(text);
        // Holds the tap until 1.5 s have passed since the previous one. If the last send was at
        // 10000 ms, this one waits until after 11500 ms.
        waitFor(() -> System.currentTimeMillis() - sentAt > 1500);
        a.findViewById(R.id.btn_publish).performClick();
        // Recorded after the click, so the next send's wait counts from this tap.
        sentAt = System.currentTimeMillis();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 1: a pet's posts: pages, the poster's page, comments, like once, report, cloud-raise once. */
    @Test
    public void petPosts() throws Exception {
        // Ten older posts plus "hello" make eleven. The first page holds 10, loading more shows
        // the eleventh, and a refresh drops back to 10 with "hello" at row 0.
        State.User owner = newUser("owner"), me = newUser("me");
        for (int i = 0; i < 10; i++) newPost(owner, "post " + i, "1");
        State.Post post = newPost(owner, "hello", "1");
        loginAs(me.userid, me.nickname);
        DiscoveryActivity a = openPosts(post).get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        SmartRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        swipe.autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() > 10);
        swipe.autoRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("hello", text(row(rv, 0), R.id.tv_content));

        // A tap on the poster's avatar must open their page, carrying the owner's id.
        tap(a, row(rv, 0).findViewById(R.id.civ_pet_header));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PetPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(owner.userid, next.getStringExtra("FLAG_TOUID_ID"));
        // The comment icon starts the comment screen for result with request code 1001 and the
        // post id, which the comments test later uses to hand the result back.
        tap(a, row(rv, 0).findViewById(R.id.iv_comment));
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(1001, forResult.requestCode);
        assertEquals(post.id, forResult.intent.getStringExtra("FLAG_NOTE_ID"));

        // The first like shows a count of 1. The second tap must not add a second like, so likers
        // still holds only this user.
        tap(a, row(rv, 0).findViewById(R.id.iv_stroke));
        waitFor(() -> text(row(rv, 0), R.id.tv_support_num).equals("1次赞"));
        tap(a, row(rv, 0).findViewById(R.id.iv_stroke));
        // The report button opens a dialog, and that dialog's own report button files the
        // complaint.
        tap(a, row(rv, 0).findViewById(R.id.btn_report));
        dialog().findViewById(R.id.btn_report).performClick();
        waitFor(() -> "投诉成功".equals(toast()));
        assertEquals(Collections.singleton(me.userid), post.likers);
        assertNotNull(State.first(server.state().complaints, c -> c.userid.equals(me.userid) && c.articleid.equals(post.id)));

        // The same dialog's other choice cloud-raises the poster. The row's icon appears, and the
        // server records the pairing.
        tap(a, row(rv, 0).findViewById(R.id.btn_report));
        dialog().findViewById(R.id.btn_bring).performClick();
        waitFor(() -> "云养成功".equals(toast()) && row(rv, 0).findViewById(R.id.icon_yun).getVisibility() == View.VISIBLE);
        assertTrue(server.state().bringing(me.userid, owner.userid));
        // Once raised, the dialog must no longer offer the cloud-raise choice.
        tap(a, row(rv, 0).findViewById(R.id.btn_report));
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_bring).getVisibility());
    }

    /** Job 2: a post in detail, opened from my comments: header, comments, comment, reply, delete, report. */
    @Test
    public void postDetail() throws Exception {
        // Opened with the post id and a reply id. The list holds the post header plus one comment,
        // so it counts 2 rows.
        State.User owner = newUser("owner"), other = newUser("other"), me = newUser("me");
        State.Post post = newPost(owner, "detail text", "1");
        State.Comment theirs = newComment(other, post, "nice");
        loginAs(me.userid, me.nickname);
        Activity a = Robolectric.buildActivity(ArticleInfoActivity.class, new Intent()
                .putExtra("FLAG_ARTICLEID", post.id).putExtra("FLAG_REPLYID", theirs.id)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("detail text", text(row(rv, 0), R.id.tv_content));
        assertEquals(1, ((NineGridView) row(rv, 0).findViewById(R.id.nine_grid)).getChildCount());
        assertEquals("nice", text(row(rv, 1), R.id.tv_content));

        // A plain comment is stored with an empty touid. The list grows to 3 with the new comment
        // at row 1, and "nice" moves to row 2.
        send(a, "first!");
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("", serverComment(post, "first!").touid);
        // Tapping other's comment makes it the reply target, and the input's hint names them.
        tap(a, row(rv, 2).findViewById(R.id.rl_comment));
        assertEquals("@other", ((EditText) a.findViewById(R.id.et_comment)).getHint().toString());
        send(a, "thanks");
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // The reply records both the target user and the target comment, and the list shows it
        // first with the reply prefix.
        State.Comment reply = serverComment(post, "thanks");
        assertEquals(other.userid, reply.touid);
        assertEquals(theirs.id, reply.torid);
        assertEquals("回复@other: thanks", text(row(rv, 1), R.id.tv_content));

        // Row 3 is other's comment, so it offers no delete. Row 2 is this user's "first!", which
        // can be deleted.
        assertEquals(View.GONE, row(rv, 3).findViewById(R.id.btn_delete).getVisibility());
        tap(a, row(rv, 2).findViewById(R.id.btn_delete));
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertNull(serverComment(post, "first!"));
        assertEquals("nice", text(row(rv, 2), R.id.tv_content));

        // the presenter has no report call: the dialog's choice only shows the toast
        row(rv, 0).findViewById(R.id.btn_report).performClick();
        // Only the toast is checked here; no complaint is looked up on the server.
        dialog().findViewById(R.id.btn_report).performClick();
        assertEquals("投诉成功", toast());

        // A type "2" post shows the player with the server's file URL and hides the image grid.
        State.Post video = newPost(owner, "", "2");
        a = Robolectric.buildActivity(ArticleInfoActivity.class, new Intent().putExtra("FLAG_ARTICLEID", video.id)).setup().get();
        RecyclerView videoRv = a.findViewById(R.id.rv_content);
        waitFor(() -> row(videoRv, 0).findViewById(R.id.video_player).getVisibility() == View.VISIBLE);
        assertEquals(server.url() + "files/seed/clip.mp4", ((JZVideoPlayer) row(videoRv, 0).findViewById(R.id.video_player)).getCurrentUrl());
        assertEquals(View.GONE, row(videoRv, 0).findViewById(R.id.nine_grid).getVisibility());
    }

    /** Job 3: comments of a post: pages, post, reply, delete; back hands the count and first comments to the list. */
    @Test
    public void comments() throws Exception {
        // Sixteen comments. The first page shows 15, loading more shows 16, and a refresh returns
        // to 15.
        State.User owner = newUser("owner"), me = newUser("me");
        State.Post post = newPost(owner, "many comments", "1");
        for (int i = 0; i < 16; i++) newComment(owner, post, "c" + i);
        loginAs(me.userid, me.nickname);
        DiscoveryActivity list = openPosts(post).get();
        RecyclerView listRv = list.findViewById(R.id.rv_content);
        // This started intent builds the comment screen and later carries its result back to the
        // list, so the list sees its own request.
        tap(list, row(listRv, 0).findViewById(R.id.iv_comment));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        SmartRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        swipe.autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 16);
        swipe.autoRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 15);

        // A new comment appears first in the list once the server has it.
        send(a, "mine");
        waitFor(() -> serverComment(post, "mine") != null && text(row(rv, 0), R.id.tv_content).equals("mine"));
        // Row 1 is now "c15" by owner, the newest seeded comment. Tapping it makes owner the reply
        // target.
        tap(a, row(rv, 1).findViewById(R.id.rl_comment));
        send(a, "re");
        waitFor(() -> serverComment(post, "re") != null && text(row(rv, 0), R.id.tv_content).equals("回复@owner: re"));
        assertEquals(owner.userid, serverComment(post, "re").touid);
        // Row 1 is now "mine". Deleting it leaves "c15" at row 1 again.
        tap(a, row(rv, 1).findViewById(R.id.btn_delete));
        waitFor(() -> serverComment(post, "mine") == null && text(row(rv, 1), R.id.tv_content).equals("c15"));

        // the device reports this task's two screens to the 7-screens rule
        inTask(a);
        // Back must finish the screen with RESULT_OK. The count is 16 seeded + "mine" + "re" − the
        // deleted "mine" = 17, and the first two comments travel with it.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(17, result.getIntExtra("COMMENT_NUM", 0));
        ArrayList<CommentResult.ListBean> first = result.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");
        assertEquals(2, first.size());
        // The list row then shows the total and its first two comments, each as nickname plus
        // text.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("共17条评论", text(row(listRv, 0), R.id.tv_comment_num));
        assertEquals("me 回复@owner: re", text(row(listRv, 0), R.id.tv_comment_1));
        assertEquals("owner : c15", text(row(listRv, 0), R.id.tv_comment_2));
    }

    /** Job 4: an image of a post opens the preview, which saves it once storage access is granted. */
    @Test
    public void imagePreview() throws Exception {
        // The post is the only one with a photo, so its grid's first child is the picture to open.
        State.User owner = newUser("owner");
        loginAs(owner.userid, owner.nickname);
        DiscoveryActivity list = openPosts(newPost(owner, "photo", "1")).get();
        NineGridView grid = row(list.findViewById(R.id.rv_content), 0).findViewById(R.id.nine_grid);
        tap(list, grid.getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // The preview's views are reached by position: the content root's first child holds the
        // pager, whose first child is the image.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        // The save action is found among the touchable views by its label.
        for (View v : root.getTouchables()) if (v instanceof TextView && "保存".contentEquals(((TextView) v).getText())) v.performClick();

        // list() returns null while the Pictures folder does not exist yet, which is why the empty
        // check accepts null.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Saving asks for read access first and only then for write access. No file is written
        // until both are granted, and then exactly one file is.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        grant(a, shadowOf(a).getLastRequestedPermission());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(pictures.list() == null || pictures.list().length == 0);
        grant(a, shadowOf(a).getLastRequestedPermission());
        assertEquals(1, pictures.list().length);
    }

    /** The user allows the permission the system asks for. */
    static void grant(Activity a, ShadowActivity.PermissionsRequest r) {
        // Grants at application level, then answers the permission-request activity the shadow
        // recorded as started for result, using the extras the platform's result carries. It sends
        // a single GRANTED result, matching the one permission each request here holds.
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
    }

    /** The player ignores a back or a release within 300 ms of a screen change (wall clock). */
    static boolean playerSettled() {
        // With the quit time set to 0, this is true at once. After a screen change stamps the
        // current time T, it becomes true only past T plus the delay.
        return System.currentTimeMillis() - JZVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME > JZVideoPlayer.FULL_SCREEN_NORMAL_DELAY;
    }

    /** Job 5: a video post plays in the list, back leaves full screen first, pausing the screen stops it. */
    @Test
    public void videoInList() throws Exception {
        // Static player state lives across tests. Zeroing the quit time lets the first back
        // through, and clearing the Wi-Fi flag makes the network dialog show so it can be
        // confirmed.
        JZVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        State.User owner = newUser("owner");
        loginAs(owner.userid, owner.nickname);
        ActivityController<DiscoveryActivity> c = openPosts(newPost(owner, "video", "2"));
        DiscoveryActivity a = c.get();
        JZVideoPlayerStandard player = row(a.findViewById(R.id.rv_content), 0).findViewById(R.id.video_player);
        tap(a, player.startButton);
        // on a mobile network the player asks first
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation the player becomes the current one and stays preparing, since no
        // media actually plays.
        waitFor(() -> JZVideoPlayerManager.getCurrentJzvd() == player);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // its controls show once the media plays, which Robolectric cannot do: click the button itself
        player.fullscreenButton.performClick();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, JZVideoPlayerManager.getCurrentJzvd().currentScreen);

        // A back inside the delay would be ignored, so the test waits it out before pressing back.
        waitFor(PostJobsTest::playerSettled);
        // The first back only leaves full screen. The screen stays open, and the same player
        // returns to list mode.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_LIST, player.currentScreen);
        waitFor(PostJobsTest::playerSettled);
        // Pausing the screen resets the player to normal and clears the current player.
        c.pause();
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertNull(JZVideoPlayerManager.getCurrentJzvd());
    }

    /** Job 6: share a post to a WeChat chat (scene 0) and to Moments (scene 1). */
    @Test
    public void share() throws Exception {
        State.User owner = newUser("sharer");
        loginAs(owner.userid, owner.nickname);
        State.Post post = newPost(owner, "look at me", "1");
        // Added second, so it sits at row 1 below the photo post.
        newPost(owner, "a clip", "2"); // next in the list, with no picture
        // Reads the screen's private thumbnail field. Waiting for it to be non-null makes sure the
        // picture has loaded before a scene is chosen.
        Field thumb = DiscoveryActivity.class.getDeclaredField("shareBitmap");
        thumb.setAccessible(true);
        for (int scene = 0; scene < 2; scene++) { // each from its own screen: the thumbnail outlives the first
            ActivityController<DiscoveryActivity> screen = openPosts(post);
            DiscoveryActivity a = screen.get();
            RecyclerView rv = a.findViewById(R.id.rv_content);
            tap(a, row(rv, 0).findViewById(R.id.iv_share));
            waitFor(() -> thumb.get(a) != null);
            dialog().findViewById(scene == 0 ? R.id.tv_scene_session : R.id.tv_time_line).performClick();
            // The last request handed to the share API carries the scene, the page URL ending with
            // the post id, the title built from the nickname, the content and the thumbnail bytes.
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
            assertEquals(scene, req.scene);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&id=" + post.id));
            assertEquals("【sharer】的萌宠正在卖萌，铲屎官们快来围观哦!", req.message.title);
            assertEquals("look at me", req.message.description);
            assertTrue(req.message.thumbData.length > 0);
            // The share answer starts the app's entry screen, which finishes at once.
            Intent answer = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
            tap(a, row(rv, 1).findViewById(R.id.iv_share)); // goes without a picture, not with the last one
            dialog().findViewById(R.id.tv_scene_session).performClick();
            assertNull(((SendMessageToWX.Req) WXAPIFactory.lastReq).message.thumbData);
            // Destroying the screen means the next scene starts from a fresh screen without the
            // earlier thumbnail.
            screen.pause().stop().destroy();
        }
    }

    /** Refusals: an empty comment, a second complaint, a cloud-raise the server refuses. */
    @Test
    public void refusals() throws Exception {
        State.User owner = newUser("owner"), me = newUser("me");
        State.Post post = newPost(owner, "refusals", "1");
        loginAs(me.userid, me.nickname);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("FLAG_NOTE_ID", post.id)).setup().get();
        // A comment of only spaces is refused with a toast before anything reaches the server.
        send(comments, "  ");
        assertEquals("评论不能为空", toast());

        DiscoveryActivity a = openPosts(post).get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The first report succeeds and the second is answered with the already-reported message,
        // so the server keeps one complaint for the post.
        for (String answer : new String[]{"投诉成功", "您已经投诉过了"}) {
            tap(a, row(rv, 0).findViewById(R.id.btn_report));
            dialog().findViewById(R.id.btn_report).performClick();
            waitFor(() -> answer.equals(toast()));
        }
        assertEquals(1, server.state().complaints.stream().filter(c -> c.articleid.equals(post.id)).count());

        // raised meanwhile on another screen: the list still offers it, the server refuses
        State.Bring b = new State.Bring();
        b.userid = me.userid;
        b.touid = owner.userid;
        synchronized (server.state()) {
            server.state().brings.add(b);
        }
        tap(a, row(rv, 0).findViewById(R.id.btn_report));
        dialog().findViewById(R.id.btn_bring).performClick();
        waitFor(() -> "您已经云养了".equals(toast()));
        // After the refusal the loading overlay must be hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.ll_av_loading_transparent_44).getVisibility());
    }
}
