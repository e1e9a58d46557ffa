package com.elvozo.mchprog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.DiscoveryActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.fragment.BringStatusFragment;
import com.elvozo.mchprog.ui.fragment.HomeFragment;
import com.elvozo.mchprog.ui.fragment.TopicFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of HomeActivity's tabs: the home tab, the cloud-raise feed, switching tabs. */
public class HomeTabsTest extends AppTest {

    // ---------------------------------------------------------------- helpers (TopicsTest uses them too)

    /** A new server user with `posts` photo posts (oldest first); returns its id. */
    static String newUser(String nickname, int posts) {
        State.User u = new State.User();
        synchronized (server.state()) {
            u.userid = server.state().nextId();
            u.nickname = nickname;
            server.state().users.add(u);
        }
        for (int i = 1; i <= posts; i++) addPost(u.userid, "", nickname + " post " + i);
        return u.userid;
    }

    static State.Post addPost(String uid, String tid, String content) {
        State.Post p = new State.Post();
        synchronized (server.state()) {
            p.id = server.state().nextId();
            p.uid = uid;
            p.talkid = tid;
            p.content = content;
            p.images.add("i8/" + p.id + ".png"); // its own image: thumbnails other tests cached are not this post's
            server.state().files.put(p.images.get(0), server.state().files.get("seed/pet.png"));
            server.state().fileTypes.put(p.images.get(0), "image/png");
            server.state().posts.add(p);
        }
        return p;
    }

    static ActivityController<HomeActivity> startHome(String userid) {
        loginAs(userid, "u" + userid);
        App.setReady(true); // as for a later HomeActivity in the process: no update check (and its dialog)
        return Robolectric.buildActivity(HomeActivity.class, new Intent(App.getInstance(), HomeActivity.class)).setup();
    }

    /** Taps the tab with the given title. */
    static HomeActivity openTab(HomeActivity home, String title) {
        ViewGroup tabs = home.findViewById(R.id.home_indicator);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) tab.performClick();
        }
        return home;
    }

    /** Once the feed's first load shows nothing, viewer cloud-raises author; the feed tab's refresh lists the posts. */
    static View raiseAndOpenFeed(HomeActivity home, String viewer, String author) throws Exception {
        BringStatusFragment f = fragment(home, BringStatusFragment.class);
        waitFor(() -> find(f, R.id.rl_empty).getVisibility() == View.VISIBLE);
        State.Bring b = new State.Bring();
        b.userid = viewer;
        b.touid = author;
        synchronized (server.state()) {
            server.state().brings.add(b);
        }
        openTab(home, "云养");
        View list = find(f, R.id.rv_content);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static int rows(View recycler) {
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /** A finger tap in the middle of the view (down and up at one point), through the window. */
    static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The row at adapter position `position`, once laid out. */
    static View row(View recycler, int position) throws Exception {
        RecyclerView rv = (RecyclerView) recycler;
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view `id` in that row, scrolled fully into view. */
    static View rowChild(View recycler, int position, int id) throws Exception {
        View child = row(recycler, position).findViewById(id);
        child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), true);
        return child;
    }

    /** The texts shown in that row. */
    static String rowText(View recycler, int position) throws Exception {
        StringBuilder sb = new StringBuilder();
        collect(row(recycler, position), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Taps a button of the dialog shown last. */
    static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a post's comment button, writes `text` in CommentActivity and goes back with its result. */
    static void comment(Activity host, View commentButton, String text) throws Exception {
        tap(commentButton);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        CommentActivity ca = Robolectric.buildActivity(CommentActivity.class, request).setup().get();
        ((EditText) ca.findViewById(R.id.et_comment)).setText(text);
        ca.findViewById(R.id.btn_publish).performClick();
        View comments = ca.findViewById(R.id.rv_content);
        waitFor(() -> rows(comments) > 0 && rowText(comments, 0).contains(text));
        inTask(ca);
        ca.findViewById(R.id.back).performClick();
        shadowOf(host).receiveResult(request, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
    }

    /** Taps the share button, then the dialog's target; returns what went to WeChat. */
    static SendMessageToWX.Req share(View shareButton, int targetId) {
        WXAPIFactory.lastReq = null;
        tap(shareButton);
        dialogButton(targetId);
        return (SendMessageToWX.Req) WXAPIFactory.lastReq;
    }

    /** Shares the first post until its thumbnail (loaded in the background) goes along. */
    static SendMessageToWX.Req shareWithThumb(View list, int targetId) throws Exception {
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        waitFor(() -> (req[0] = share(rowChild(list, 0, R.id.iv_share), targetId)).message.thumbData != null);
        return req[0];
    }

    // ---------------------------------------------------------------- 1. home tab

    @Test
    public void homeTabLoadsVipsAndPetsPagesReloadsAndOpensThem() throws Exception {
        newUser("home author", 31);
        ActivityController<HomeActivity> c = startHome(newUser("home viewer", 0));
        HomeFragment f = fragment(c.get(), HomeFragment.class);
        RecyclerView grid = (RecyclerView) find(f, R.id.rv_pet);
        waitFor(() -> rows(grid) == 1 + 30);
        RecyclerView vips = (RecyclerView) ((ViewGroup) row(grid, 0)).getChildAt(0);
        waitFor(() -> rows(vips) >= 1);

        SmartRefreshLayout refresh = (SmartRefreshLayout) find(f, R.id.swipe_refresh);
        int posts = server.state().posts.size();
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> rows(grid) == 1 + Math.min(posts, 60));

        String late = newUser("home late", 1);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> rows(grid) == 1 + 30 && firstPetAuthor(grid).equals(late));
        tap(rowChild(grid, 1, R.id.iv_pet));
        Intent pet = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), pet.getComponent().getClassName());
        assertEquals(late, server.state().post(pet.getStringExtra("articleid")).uid);

        tap(vips.getChildAt(0));
        Intent vip = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PetPublishActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(State.first(server.state().users, u -> "1".equals(u.isv)).userid, vip.getStringExtra("FLAG_TOUID_ID"));

        String later = newUser("home later", 1);
        c.newIntent(new Intent(App.getInstance(), HomeActivity.class));
        waitFor(() -> firstPetAuthor(grid).equals(later));
    }

    private static String firstPetAuthor(RecyclerView grid) {
        HomePetListResult.ListBean first = (HomePetListResult.ListBean) ((BaseQuickAdapter) grid.getAdapter()).getItem(0);
        return first == null ? "" : server.state().post(first.getAid()).uid;
    }

    // ---------------------------------------------------------------- 2. cloud-raise feed

    @Test
    public void cloudRaiseFeedShowsRaisedPetsPostsPagesAndEmptyView() throws Exception {
        String author = newUser("raised pet", 11), viewer = newUser("raiser", 0);
        HomeActivity home = startHome(viewer).get();
        BringStatusFragment f = fragment(home, BringStatusFragment.class);
        View list = raiseAndOpenFeed(home, viewer, author);
        waitFor(() -> rows(list) == 10);
        assertEquals(View.GONE, find(f, R.id.rl_empty).getVisibility());
        addPost(author, "", "pulled post");
        SmartRefreshLayout refresh = (SmartRefreshLayout) find(f, R.id.swipe_refresh);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> rowText(list, 0).contains("pulled post"));
        assertTrue(refresh.autoLoadmore());
        waitFor(() -> rows(list) == 12);
    }

    @Test
    public void cloudRaiseFeedLikesOnceCommentsReportsAndShares() throws Exception {
        String author = newUser("liked pet", 0), viewer = newUser("liker", 0);
        State.Post post = addPost(author, "", "liked post");
        ActivityController<HomeActivity> c = startHome(viewer);
        View list = raiseAndOpenFeed(c.get(), viewer, author);

        tap(rowChild(list, 0, R.id.iv_stroke));
        waitFor(() -> rowText(list, 0).contains("1次赞"));
        tap(rowChild(list, 0, R.id.iv_stroke)); // a liked post's like button no longer answers
        comment(c.get(), rowChild(list, 0, R.id.ll_comment), "feed comment");
        waitFor(() -> rowText(list, 0).contains("共1条评论") && rowText(list, 0).contains("feed comment"));
        assertEquals(Collections.singleton(viewer), post.likers);

        for (String answer : new String[]{"投诉成功", "您已经投诉过了"}) {
            tap(rowChild(list, 0, R.id.btn_report));
            dialogButton(R.id.btn_report);
            waitToast(answer);
        }
        assertNotNull(State.first(server.state().complaints, x -> x.userid.equals(viewer) && x.articleid.equals(post.id)));

        SendMessageToWX.Req req = share(rowChild(list, 0, R.id.iv_share), R.id.tv_scene_session);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&id=" + post.id));
        assertEquals("【liked pet】的萌宠正在卖萌，铲屎官们快来围观哦!", req.message.title);
        assertEquals("liked post", req.message.description);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shareWithThumb(list, R.id.tv_time_line).scene);

        c.pause().stop().destroy(); // a later home screen still shares the thumbnail
        View again = find(fragment(openTab(startHome(viewer).get(), "云养"), BringStatusFragment.class), R.id.rv_content);
        waitFor(() -> rows(again) == 1);
        shareWithThumb(again, R.id.tv_scene_session); // the thumbnail loads in the background again
    }

    @Test
    public void cancellingCloudRaiseAsksThenRemovesTheRelation() throws Exception {
        String author = newUser("dropped pet", 1), viewer = newUser("dropper", 0);
        HomeActivity home = startHome(viewer).get();
        View list = raiseAndOpenFeed(home, viewer, author);
        BringStatusFragment f = fragment(home, BringStatusFragment.class);

        tap(rowChild(list, 0, R.id.btn_report));
        dialogButton(R.id.btn_cancel_bring);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消云养?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(server.state().bringing(viewer, author));

        State.Bring relation = State.first(server.state().brings, b -> b.userid.equals(viewer));
        server.state().brings.remove(relation); // cancelled elsewhere meanwhile: the server refuses
        cancelCloudRaise(list);
        waitToast("您还没有云养");
        assertEquals(View.GONE, find(f, R.id.ll_av_loading_transparent_44).getVisibility());

        server.state().brings.add(relation);
        cancelCloudRaise(list);
        waitFor(() -> find(f, R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertFalse(server.state().bringing(viewer, author));
        assertEquals("已取消云养", ShadowToast.getTextOfLatestToast());
    }

    private static void cancelCloudRaise(View list) throws Exception {
        tap(rowChild(list, 0, R.id.btn_report));
        dialogButton(R.id.btn_cancel_bring);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---------------------------------------------------------------- 5. switching tabs

    @Test
    public void switchingTabsStopsVideosAndRefreshesFeedAndTopics() throws Exception {
        String author = newUser("video pet", 0), viewer = newUser("watcher", 0);
        State.Post video = addPost(author, "", "a video");
        video.type = "2";
        video.video = "seed/pet.png";
        HomeActivity home = startHome(viewer).get();
        View list = raiseAndOpenFeed(home, viewer, author);
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer player = (JZVideoPlayer) rowChild(list, 0, R.id.video_player);
        player.findViewById(cn.jzvd.R.id.start).performClick();
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());

        View recommend = find(fragment(home, TopicFragment.class), R.id.rv_recommend);
        waitFor(() -> rows(recommend) == recommendedTopics());
        String tid = TopicsTest.newTopic("switch topic", "", 1);
        try {
            openTab(home, "话题");
            assertNull(JZVideoPlayerManager.getCurrentJzvd());
            assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
            waitFor(() -> rows(recommend) == recommendedTopics());
        } finally {
            server.state().topics.removeIf(t -> t.tid.equals(tid));
        }
        addPost(author, "", "posted meanwhile");
        openTab(home, "云养");
        waitFor(() -> rows(list) == 2 && rowText(list, 0).contains("posted meanwhile"));
    }

    static int recommendedTopics() {
        return (int) server.state().topics.stream().filter(t -> t.tuijian == 1).count();
    }
}
