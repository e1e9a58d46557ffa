/*
 * Drives the topics tab and a topic's own page against the state held by server. Tests seed topics
 * and posts straight into server.state() and then wait until the views reflect them. newTopic and
 * openTopic build data and open a page, and tabList finds a tab's list by its title, so no test
 * hard-codes pager positions. Each test checks what the lists show, the intents and toasts the UI
 * produces, and how server state changed after taps.
 */
package com.elvozo.mchprog;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.TopicContentActivity;
import com.elvozo.mchprog.ui.fragment.TopicEssenceFragment;
import com.elvozo.mchprog.ui.fragment.TopicFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.State;

import static com.elvozo.mchprog.HomeTabsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the topics tab and of a topic's page. */
public class TopicsTest extends AppTest {

    /**
     * Adds the topic straight to the server's list and returns its new id. The id is taken and the
     * topic added under the state's lock, so code locking the same object never sees the id
     * without its topic.
     */
    static String newTopic(String name, String desc, int tuijian) {
        State.Topic t = new State.Topic();
        t.talkname = name;
        t.talkdesc = desc;
        t.talkimage = "seed/pet.png";
        t.tuijian = tuijian;
        synchronized (server.state()) {
            t.tid = server.state().nextId();
            server.state().topics.add(t);
        }
        return t.tid;
    }

    /** Opens a topic's page as TopicFragment does (extra "tid"). */
    static ActivityController<TopicContentActivity> openTopic(String userid, String tid) {
        // The viewer is logged in before the activity is built, so the page loads as that user;
        // the name is just "u" plus the id.
        loginAs(userid, "u" + userid);
        return Robolectric.buildActivity(TopicContentActivity.class,
                new Intent(App.getInstance(), TopicContentActivity.class).putExtra("tid", tid)).setup();
    }

    /** The post list of the page's tab titled `title` (精华 or 最新). */
    static View tabList(TopicContentActivity a, String title) {
        ViewPager pager = a.findViewById(R.id.vp_topic);
        int position = 0;
        while (!title.contentEquals(pager.getAdapter().getPageTitle(position))) position++;
        // instantiateItem hands back the page at that position, which must be a Fragment for the
        // cast, and its rv_content view is the post list.
        return find((Fragment) pager.getAdapter().instantiateItem(pager, position), R.id.rv_content);
    }

    // ---------------------------------------------------------------- 3. topics tab

    @Test
    public void topicsTabListsRecommendedAndHotTopicsRefreshesAndOpensOne() throws Exception {
        HomeActivity home = startHome(newUser("topic reader", 0)).get();
        TopicFragment f = fragment(home, TopicFragment.class);
        View recommend = find(f, R.id.rv_recommend), hot = find(f, R.id.rv_hot);
        // Reads server.state() each time it runs, so both counts follow the topics as they are
        // added and removed below.
        Callable<Boolean> allShown = () -> rows(recommend) == recommendedTopics() && rows(hot) == server.state().topics.size();
        waitFor(allShown);

        String fresh = newTopic("fresh topic", "", 1);
        try {
            openTab(home, "话题");
            waitFor(allShown);
            // The new topic is removed before the refresh, so the lists return to the smaller
            // counts only if the pull-to-refresh fetches again.
            server.state().topics.removeIf(t -> t.tid.equals(fresh));
            assertTrue(((SmartRefreshLayout) find(f, R.id.swipe_refresh)).autoRefresh());
            waitFor(allShown);
            for (View list : new View[]{recommend, hot}) {
                // For each list, the name shown in the first row must be the name of the topic
                // whose tid the tap puts in the started intent.
                String shown = ((TextView) rowChild(list, 0, R.id.tv_topic)).getText().toString();
                tap(rowChild(list, 0, R.id.iv_topic));
                Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
                assertEquals(TopicContentActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(shown, server.state().topic(next.getStringExtra("tid")).talkname);
            }
        } finally {
            // Removed again in case a check failed before the removal above; removeIf does nothing
            // when the topic is already gone, so the shared list is left as it was found.
            server.state().topics.removeIf(t -> t.tid.equals(fresh));
        }
    }

    // ---------------------------------------------------------------- 4. a topic's page

    @Test
    public void topicPageShowsBannerAndBothTabsWithLoadMore() throws Exception {
        String author = newUser("topic author", 0), tid = newTopic("page topic", "words about it", 0);
        // Eleven posts, with one like on post 3. The first load should show ten, one load-more
        // should add the eleventh, and 精华 should put the liked post on top.
        for (int i = 1; i <= 11; i++) {
            State.Post p = addPost(author, tid, "topic post " + i);
            if (i == 3) p.likers.add(author);
        }
        TopicContentActivity a = openTopic(newUser("topic visitor", 0), tid).get();
        TextView banner = a.findViewById(R.id.tv_topic);
        waitFor(() -> banner.getText().toString().contains("page topic"));
        assertTrue(banner.getText().toString().contains("words about it"));

        View essence = tabList(a, "精华"), latest = tabList(a, "最新");
        waitFor(() -> rows(essence) == 10 && rows(latest) == 10);
        assertTrue(rowText(essence, 0).contains("topic post 3")); // 精华: the most liked first
        // The list sits directly inside the SmartRefreshLayout, whose autoLoadmore asks for the
        // next page.
        assertTrue(((SmartRefreshLayout) essence.getParent()).autoLoadmore());
        waitFor(() -> rows(essence) == 11);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) a.findViewById(R.id.ctl_bar)).getChildAt(1).performClick();
        // Clicking the bar's second child must move the pager to page 1, the 最新 tab.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_topic)).getCurrentItem());
        waitFor(() -> rowText(latest, 0).contains("topic post 11")); // 最新: the newest first
    }

    @Test
    public void aRecreatedTopicPageReloadsTheTabItSwitchesTo() throws Exception {
        String author = newUser("turned author", 0), tid = newTopic("turned topic", "", 0);
        addPost(author, tid, "turned post 1");
        ActivityController<TopicContentActivity> c = openTopic(newUser("turned visitor", 0), tid);
        c.recreate(); // e.g. rotated
        // The list is looked up on the recreated activity, since the old activity's views are
        // gone.
        View latest = tabList(c.get(), "最新");
        waitFor(() -> rows(latest) == 1);
        // A post added after the first load shows up only if switching to the tab loads it again.
        addPost(author, tid, "turned post 2");
        ((ViewGroup) c.get().findViewById(R.id.ctl_bar)).getChildAt(1).performClick();
        waitFor(() -> rows(latest) == 2);
    }

    @Test
    public void topicPageWithoutTopicIdSaysSo() {
        // A null tid is put in the intent extra, so the page has no topic to load.
        openTopic(newUser("lost visitor", 0), null);
        assertEquals("信息有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicPagePostLikesCommentsSharesReportsAndCloudRaises() throws Exception {
        String author = newUser("topic pet", 0), viewer = newUser("topic fan", 0), tid = newTopic("action topic", "", 0);
        State.Post post = addPost(author, tid, "pet in a topic");
        ActivityController<TopicContentActivity> c = openTopic(viewer, tid);
        View list = tabList(c.get(), "精华");
        waitFor(() -> rows(list) == 1);

        tap(rowChild(list, 0, R.id.iv_stroke));
        waitFor(() -> rowText(list, 0).contains("1次赞"));
        // Checks the like on the object addPost returned, which assumes that is the object the
        // server updates.
        assertTrue(post.likers.contains(viewer));

        comment(c.get(), rowChild(list, 0, R.id.iv_comment), "topic comment");
        waitFor(() -> rowText(list, 0).contains("共1条评论") && rowText(list, 0).contains("topic comment"));

        SendMessageToWX.Req req = shareWithThumb(list, R.id.tv_time_line);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The shared link must end with this post's id, which ties the share to this row.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&id=" + post.id));

        tap(rowChild(list, 0, R.id.btn_report));
        dialogButton(R.id.btn_report);
        waitToast("投诉成功");
        assertNotNull(State.first(server.state().complaints, x -> x.userid.equals(viewer) && x.articleid.equals(post.id)));

        tap(rowChild(list, 0, R.id.btn_report));
        dialogButton(R.id.btn_bring);
        waitToast("云养成功");
        // The btn_bring choice must leave the viewer bringing the author in server state.
        assertTrue(server.state().bringing(viewer, author));
        waitFor(() -> rowText(list, 0).contains("云")); // reloaded: the pet is now cloud-raised
        tap(rowChild(list, 0, R.id.btn_report));
        // Once the viewer is bringing, the report dialog hides its btn_bring choice.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_bring).getVisibility());
        dialogButton(R.id.btn_cancel);

        c.pause().stop().destroy(); // the topic's page opened again still shares the thumbnail
        TopicContentActivity reopened = openTopic(viewer, tid).get();
        View again = tabList(reopened, "精华");
        TextView banner = reopened.findViewById(R.id.tv_topic);
        waitFor(() -> rows(again) == 1 && banner.getText().toString().contains("action topic"));
        ViewPager pager = reopened.findViewById(R.id.vp_topic);
        // Position 0 is the 精华 page, the same fragment whose list is tapped below, so its private
        // shareBitmap can be read by reflection.
        Object page = pager.getAdapter().instantiateItem(pager, 0);
        Field thumb = TopicEssenceFragment.class.getDeclaredField("shareBitmap");
        thumb.setAccessible(true);
        tap(rowChild(again, 0, R.id.iv_share));
        // Polls the field until the fragment holds a bitmap, and only then sends to a chat.
        waitFor(() -> thumb.get(page) != null); // the cached thumbnail
        dialogButton(R.id.tv_scene_session);
        // lastReq is read as the last request sent; a non-null thumbData shows the bitmap reached
        // the message.
        assertNotNull(((SendMessageToWX.Req) WXAPIFactory.lastReq).message.thumbData);
    }
}
