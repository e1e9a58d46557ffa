/*
 * Exercises the Me tab and the profile, post and cloud-raise screens against the shared server
 * state. Static helpers seed server users, pets, posts and brings under the state's lock. Other
 * helpers start screens with extras, tap RecyclerView rows after laying them out at a fixed size,
 * and replay multi-screen flows such as the avatar change and the rename. Because Robolectric does
 * not return results from a called screen to its caller, the helpers feed them back by hand. Each
 * test asserts on both the screen's text and the server state, polling with waitFor because the
 * screens fetch and update in the background.
 */
package com.elvozo.mchprog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.ui.BringPeopleActivity;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.MyBringActivity;
import com.elvozo.mchprog.ui.MyPublishActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.UpdateUsernameActivity;
import com.elvozo.mchprog.ui.UserInfoActivity;
import com.elvozo.mchprog.ui.fragment.MeFragment;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, my posts and profile, other users' profiles, cloud-raise lists and a user's card. */
public class MeJobsTest extends AppTest {

    /** A new server user (7 points) with one pet 球球, logged in on the app. */
    static State.User newUserWithPet(String nickname) {
        State s = server.state();
        // The lock keeps the server thread from seeing a half-built user. addPet takes the same
        // lock again, which Java's reentrant monitors allow.
        synchronized (s) {
            State.User u = new State.User();
            // nextId gives each user a fresh id, so tests never collide on users created earlier.
            u.userid = s.nextId();
            u.nickname = nickname;
            u.headimg = "seed/pet.png";
            u.integral = 7;
            s.users.add(u);
            addPet(u, "球球");
            // Logs in as the new user, so a test that creates several users ends up logged in as
            // the last one created.
            loginAs(u.userid, nickname);
            return u;
        }
    }

    static State.Pet addPet(State.User u, String name) {
        // Creates a pet owned by u with the seed image and appends it under the state's lock.
        State.Pet p = new State.Pet();
        synchronized (server.state()) {
            p.petid = server.state().nextId();
            p.userid = u.userid;
            p.petname = name;
            p.petimage = "seed/pet.png";
            server.state().pets.add(p);
        }
        return p;
    }

    /**
     * Appends n posts whose text is the nickname plus "的帖子" and the index, such as "邻居的帖子0". The
     * last one appended is the newest, which the screens list first after their header row.
     */
    static void addPosts(State.User u, int n) {
        synchronized (server.state()) {
            for (int i = 0; i < n; i++) {
                State.Post p = new State.Post();
                p.id = server.state().nextId();
                p.uid = u.userid;
                p.content = u.nickname + "的帖子" + i;
                p.images.add("seed/pet.png");
                server.state().posts.add(p);
            }
        }
    }

    /**
     * Records that from cloud-raises to; the server's bringing(from, to) check reads these
     * records.
     */
    static void bring(State.User from, State.User to) {
        State.Bring b = new State.Bring();
        b.userid = from.userid;
        b.touid = to.userid;
        synchronized (server.state()) { server.state().brings.add(b); }
    }

    /** Starts a screen with the extras given as key, value pairs, as its callers do. */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(App.getInstance(), type);
        // Extras come in key, value pairs: a Boolean value goes in as a boolean extra, and any
        // other value is cast to String. For example, open(X, "IS_OTHER_BRING", true,
        // "OTHER_USER_ID", id) puts one boolean and one string. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String, non-Boolean value throws
        // ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a) {
        // Each call consumes one recorded start, so repeated calls return successive screens and
        // null once none remain.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the child view childId (0: the row itself) of the list row at adapter position pos. */
    static void tap(RecyclerView rv, int pos, int childId) {
        // Scrolling binds a holder for pos, and idling runs the layout work the scroll posted.
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric gives the list no real size. Measuring and laying it out at 480 by 4000
        // pixels gives the rows real bounds to aim a touch at.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Throws NullPointerException if no holder is bound at pos after the layout.
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        View child = childId == 0 ? row : row.findViewById(childId);
        Rect r = new Rect();
        // The drawing rect is in the child's own coordinates. The offset below turns it into the
        // list's coordinates, so the touch lands on the child's centre.
        child.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(child, r);
        // A down and an up at the same point go through the list's own touch handling, as a real
        // tap does, rather than calling the child's click directly.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0);
            rv.dispatchTouchEvent(e);
            // Returns each obtained event to MotionEvent's pool.
            e.recycle();
        }
    }

    /** The URL Glide was last asked to load into the view. */
    static String imageUrl(ImageView view) throws Exception {
        Object request = view.getTag();
        // Glide keeps its request as the view's tag, and the private "model" field holds the
        // source it loads. getDeclaredField only sees fields declared on the request's own class.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /** Runs the activity the caller started for a result. */
    static <T extends Activity> T startedForResult(Activity caller, Class<T> type) {
        // Takes the next screen started for a result and builds it from the same intent, so it
        // receives the caller's extras.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void returnResult(Activity caller, Activity callee) {
        // Hands the callee's result code and data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Presses Back; the screens count the task's activities, which Robolectric leaves empty. */
    static void back(Activity activity) {
        inTask(activity);
        activity.onBackPressed();
    }

    /** Changes the avatar as a user does: the avatar, "from the album", a picture, the crop. */
    static void changeAvatar(Activity profile, View avatar) throws Exception {
        // Granting these permissions up front lets the screen go straight to the picker without
        // asking.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Picking from the album goes through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picture = new File(profile.getCacheDir(), "picked.png");
        // Copies the seed image's bytes into the cache, so the crop screen gets a real file to
        // load.
        Files.write(picture.toPath(), server.state().files.get("seed/pet.png"));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture makes the screen start the crop screen for a result.
        Activity clip = startedForResult(profile, ClipImageActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // The crop screen's confirm button is found by its text "确定", and the first match is
        // pressed.
        clip.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Returning the crop result lets the caller upload the new avatar.
        returnResult(profile, clip);
    }

    /** Renames through the name in the profile's header and UpdateUsernameActivity. */
    static void rename(Activity profile, String oldName, String newName) throws Exception {
        // Tapping the name opens UpdateUsernameActivity for a result, filled with the current
        // name.
        profile.findViewById(R.id.tv_name).performClick();
        UpdateUsernameActivity rename = startedForResult(profile, UpdateUsernameActivity.class);
        EditText name = rename.findViewById(R.id.et_username);
        assertEquals(oldName, name.getText().toString());
        name.setText(newName);
        rename.findViewById(R.id.btn_submit).performClick();
        // The rename screen finishes only once the server accepts the new name.
        waitFor(rename::isFinishing);
        returnResult(profile, rename);
        waitFor(() -> texts(profile).contains(newName));
        // An accepted rename is also written to the stored nickname.
        assertEquals(newName, PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "nickname"));
    }

    @Test
    public void meTab() throws Exception {
        State.User u = newUserWithPet("阿黄");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> texts(home).contains("阿黄"));
        // The points read "积分 7" for the 7 points the user was seeded with.
        assertTrue(texts(home), texts(home).contains("积分 7"));
        MeFragment me = meTab(home);
        // Renaming on the server alone must not show until the tab refreshes, which shows it
        // refetches the profile.
        synchronized (server.state()) { u.nickname = "大黄"; }
        me.startRefreshing();
        waitFor(() -> texts(home).contains("大黄"));

        View root = me.getView();
        // Each row pairs a view to click with the short class name of the screen it must open.
        Object[][] rows = {{R.id.rl_message, "MyMsgActivity"}, {R.id.rl_bring, "MyBringActivity"},
                {R.id.rl_publish, "MyPublishActivity"}, {R.id.tv_integral, "IntegralDescriptionActivity"},
                {R.id.rl_feedback, "FeedbackActivity"}, {R.id.civ_pet_01, "PetDetailActivity"}, {R.id.btn_add_pet, "PetSetActivity"},
                {R.id.rl_about, "AboutActivity"}, {R.id.rl_pet, "UserInfoActivity"}};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            root.findViewById((Integer) rows[i][0]).performClick();
            // Each click starts one screen, so opened[i] belongs to rows[i].
            opened[i] = next(home);
            assertEquals(".ui." + rows[i][1], opened[i].getComponent().getShortClassName());
        }
        // opened[0] is MyMsgActivity; the user owns a pet, so FLAG_HAS_PET is true.
        assertTrue(opened[0].getBooleanExtra("FLAG_HAS_PET", false));
        // opened[3] carries the points as the string "7", opened[5] the first pet's id and
        // opened[8] the user's own id.
        assertEquals("7", opened[3].getStringExtra("INTEGRAL_VALUE"));
        String petid = State.first(server.state().pets, p -> p.userid.equals(u.userid)).petid;
        assertEquals(petid, opened[5].getStringExtra("PET_ID"));
        assertEquals(u.userid, opened[8].getStringExtra("FLAG_USER_ID"));
        root.findViewById(R.id.civ_pet_01).performLongClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(".ui.PetSetActivity", edit.intent.getComponent().getShortClassName());
        assertEquals(petid, edit.intent.getStringExtra("PET_ID"));
        // A long press on the pet opens the pet editor for result code 1000.
        assertEquals(1000, edit.requestCode);

        root.findViewById(R.id.rl_clear_cache).performClick();
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        root.findViewById(R.id.rl_recommend).performClick();
        // The share dialog's Sina option opens a web page with an http URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sina).performClick();
        Intent web = next(home);
        assertEquals(".ui.WebPageActivity", web.getComponent().getShortClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }

    static MeFragment meTab(HomeActivity home) {
        // Returns null when home has no MeFragment among its fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) return (MeFragment) f;
        return null;
    }

    @Test
    public void meTabChangesTheAvatar() throws Exception {
        State.User u = newUserWithPet("小新");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> texts(home).contains("小新"));
        ImageView header = meTab(home).getView().findViewById(R.id.iv_header);
        changeAvatar(home, header);
        // Done once the server holds a new avatar name and Glide loads it from the server's
        // "files/" path.
        waitFor(() -> !"seed/pet.png".equals(u.headimg) && imageUrl(header).endsWith("files/" + u.headimg));
        assertTrue(server.state().files.containsKey(u.headimg));
    }

    @Test
    public void meTabShowsANameChangedElsewhereWithoutAPull() throws Exception {
        newUserWithPet("小满");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> texts(home).contains("小满"));
        MyPublishActivity a = open(MyPublishActivity.class);
        waitFor(() -> texts(a).contains("小满"));
        // The rename happens on another screen, and the Me tab must pick it up without a pull to
        // refresh.
        rename(a, "小满", "满满和芝麻");
        waitFor(() -> texts(home).contains("满满和芝麻"));
    }

    @Test
    public void myProfile() throws Exception {
        State.User u = newUserWithPet("小白");
        // isv "1" shows the V badge checked below.
        u.isv = "1";
        addPosts(u, 11);
        MyPublishActivity a = open(MyPublishActivity.class);
        // The post count reads "帖子  11" with two spaces.
        waitFor(() -> texts(a).contains("帖子  11"));
        assertTrue(texts(a), texts(a).contains("小白") && texts(a).contains("被云养  0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_v).getVisibility());
        tap(a.findViewById(R.id.rv_people), 0, 0);
        assertEquals(State.first(server.state().pets, p -> p.userid.equals(u.userid)).petid, next(a).getStringExtra("PET_ID"));
        RecyclerView rv = a.findViewById(R.id.rv_pet);
        // The first page holds 10 of the 11 posts plus the header row, so there are 11 items.
        // Loading more brings the 11th post, for 12.
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) a.findViewById(R.id.swipe_refresh)).autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 11);

        ImageView header = a.findViewById(R.id.iv_header);
        changeAvatar(a, header);
        waitFor(() -> !"seed/pet.png".equals(u.headimg) && imageUrl(header).endsWith("files/" + u.headimg));
        rename(a, "小白", "小白白");
        assertEquals("小白白", u.nickname);
    }

    @Test
    public void actionsOnMyPosts() throws Exception {
        State.User u = newUserWithPet("小灰");
        addPosts(u, 2);
        MyPublishActivity a = open(MyPublishActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_pet);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 2);
        // The post added last is the newest and sits at position 1, just after the header.
        State.Post newest = server.state().posts.get(server.state().posts.size() - 1);

        tap(rv, 1, R.id.iv_stroke);
        waitFor(() -> texts(a).contains("1次赞"));
        // A like shows "1次赞" and adds the user to the server post's likers.
        assertTrue(newest.likers.contains(u.userid));

        tap(rv, 1, R.id.ll_comment);
        CommentActivity comments = startedForResult(a, CommentActivity.class);
        assertEquals(newest.id, comments.getIntent().getStringExtra("FLAG_NOTE_ID"));
        EditText comment = comments.findViewById(R.id.et_comment);
        comment.setText("真乖");
        comments.findViewById(R.id.btn_publish).performClick();
        // A sent comment clears the input and appears in the list.
        waitFor(() -> comment.length() == 0 && texts(comments).contains("真乖"));
        assertEquals("真乖", State.first(server.state().comments, c -> c.articleid.equals(newest.id)).content);
        back(comments);
        // Going back and returning the result makes the profile show "共1条评论".
        returnResult(a, comments);
        waitFor(() -> texts(a).contains("共1条评论"));

        tap(rv, 1, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scene_session).performClick();
        SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        // Sharing to a WeChat chat sends scene 0, the SDK's session scene, with the post id at the
        // end of the link.
        assertEquals(0, share.scene);
        assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith("id=" + newest.id));

        tap(rv, 2, R.id.btn_report);
        // Position 2 is the older post, so after the delete only the newest remains beside the
        // header.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 1);
        assertEquals(newest, State.first(server.state().posts, p -> p.uid.equals(u.userid)));
    }

    @Test
    public void aProfileTheServerRefusesShowsItsAnswer() throws Exception {
        loginAs("no_such_user", "无名");
        open(MyPublishActivity.class);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast keeps the second wait from matching the first screen's message.
        ShadowToast.reset();
        open(PetPublishActivity.class, "FLAG_TOUID_ID", "no_such_user");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void renameRefusesEmptyOrLongNamesAndTheServersRefusal() throws Exception {
        State.User u = newUserWithPet("短名");
        // A stale token makes the server refuse any name that passes the screen's own checks.
        PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token", "stale");
        // A single space counts as empty, nine characters are too long, and a valid name gets the
        // server's token refusal.
        String[][] cases = {{" ", "昵称不能为空"}, {"一二三四五六七八九", "昵称长度超限"}, {"新名", "token错误,请重新登录"}};
        for (String[] c : cases) {
            UpdateUsernameActivity rename = open(UpdateUsernameActivity.class, "UPDATE_USERNAME", "短名");
            ((EditText) rename.findViewById(R.id.et_username)).setText(c[0]);
            rename.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            // After each refusal the screen stays open and its loading overlay is hidden again.
            assertFalse(rename.isFinishing());
            assertEquals(View.GONE, rename.findViewById(R.id.ll_av_loading_transparent_44).getVisibility());
        }
        // No refused name reaches the server.
        assertEquals("短名", u.nickname);
    }

    @Test
    public void anAvatarTheServerRefusesShowsItsAnswerAndFreesTheScreen() throws Exception {
        State.User u = newUserWithPet("旧头像");
        // With the stale token both profile screens get the server's refusal, and each must hide
        // its loading overlay again.
        PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token", "stale");
        for (Activity a : new Activity[]{open(MyPublishActivity.class), open(PetPublishActivity.class, "FLAG_TOUID_ID", u.userid)}) {
            waitFor(() -> texts(a).contains("旧头像"));
            ShadowToast.reset();
            changeAvatar(a, a.findViewById(R.id.iv_header));
            waitFor(() -> "token错误,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.findViewById(R.id.ll_av_loading_transparent_44).getVisibility());
        }
        assertEquals("seed/pet.png", u.headimg);
    }

    @Test
    public void anotherUsersProfile() throws Exception {
        State.User other = newUserWithPet("邻居");
        addPosts(other, 1);
        // The last user created is the one logged in, so "me" is viewing "邻居"'s page.
        State.User me = newUserWithPet("我自己");
        PetPublishActivity a = open(PetPublishActivity.class, "FLAG_TOUID_ID", other.userid);
        waitFor(() -> texts(a).contains("帖子  1"));
        assertTrue(texts(a), texts(a).contains("邻居") && texts(a).contains("邻居的帖子0"));
        // btn_shit toggles the cloud-raise, and its selected state follows the server's record.
        View bring = a.findViewById(R.id.btn_shit);
        bring.performClick();
        waitFor(bring::isSelected);
        assertTrue(server.state().bringing(me.userid, other.userid));
        bring.performClick();
        waitFor(() -> !bring.isSelected());
        assertFalse(server.state().bringing(me.userid, other.userid));

        tap(a.findViewById(R.id.rv_pet), 1, R.id.btn_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        waitFor(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        // The report is recorded under the reporting user's id.
        assertTrue(State.first(server.state().complaints, c -> c.userid.equals(me.userid)) != null);
    }

    @Test
    public void myOwnProfileOnTheOthersPage() throws Exception {
        State.User me = newUserWithPet("本人");
        PetPublishActivity a = open(PetPublishActivity.class, "FLAG_TOUID_ID", me.userid);
        waitFor(() -> texts(a).contains("本人"));
        // On one's own page the cloud-raise button is hidden, but the avatar and the name can
        // still be changed.
        assertEquals(View.GONE, a.findViewById(R.id.btn_shit).getVisibility());
        ImageView header = a.findViewById(R.id.iv_header);
        changeAvatar(a, header);
        waitFor(() -> !"seed/pet.png".equals(me.headimg) && imageUrl(header).endsWith("files/" + me.headimg));
        rename(a, "本人", "本人2");
        assertEquals("本人2", me.nickname);
    }

    @Test
    public void cloudRaiseLists() throws Exception {
        // The fan is created last, so the fan is logged in.
        State.User cat = newUserWithPet("猫主"), dog = newUserWithPet("狗主"), fan = newUserWithPet("云养人");
        bring(fan, cat);
        bring(fan, dog);
        MyBringActivity mine = open(MyBringActivity.class);
        waitFor(() -> texts(mine).contains("猫主") && texts(mine).contains("狗主"));
        assertTrue(texts(mine), texts(mine).contains("我的云养"));
        RecyclerView list = mine.findViewById(R.id.rv_content);
        // The newest bring is listed first, so row 0 is "狗主"; cancelling it leaves only the bring
        // to "猫主".
        tap(list, 0, R.id.btn_bring);
        waitFor(() -> texts(mine).contains("已取消"));
        assertTrue(!server.state().bringing(fan.userid, dog.userid) && server.state().bringing(fan.userid, cat.userid));
        tap(list, 1, R.id.civ_pet_header);
        assertEquals(cat.userid, next(mine).getStringExtra("FLAG_TOUID_ID"));

        loginAs(dog.userid, dog.nickname);
        // The fan's list seen by another user is titled "他的云养" and has no cancel buttons.
        MyBringActivity his = open(MyBringActivity.class, "IS_OTHER_BRING", true, "OTHER_USER_ID", fan.userid);
        waitFor(() -> texts(his).contains("猫主"));
        assertTrue(texts(his), texts(his).contains("他的云养") && !texts(his).contains("取消云养"));

        BringPeopleActivity people = open(BringPeopleActivity.class, "USER_ID", cat.userid);
        waitFor(() -> texts(people).contains("云养人"));
        // Tapping the one row of those raising "猫主" opens the fan's page.
        tap(people.findViewById(R.id.rv_content), 0, 0);
        assertEquals(fan.userid, next(people).getStringExtra("FLAG_TOUID_ID"));
    }

    @Test
    public void aUsersCard() throws Exception {
        State.User u = newUserWithPet("名片主");
        State.Pet second = addPet(u, "二宝");
        UserInfoActivity a = open(UserInfoActivity.class, "FLAG_USER_ID", u.userid);
        waitFor(() -> texts(a).contains("名片主"));
        // With two pets the third pet slot is hidden, and the second slot opens the second pet.
        assertEquals(View.GONE, a.findViewById(R.id.civ_pet_03).getVisibility());
        a.findViewById(R.id.civ_pet_02).performClick();
        assertEquals(second.petid, next(a).getStringExtra("PET_ID"));
        a.findViewById(R.id.rl_bring).performClick();
        Intent bring = next(a);
        assertEquals(".ui.MyBringActivity", bring.getComponent().getShortClassName());
        // The card's cloud-raise row opens that user's list in "other" mode.
        assertTrue(bring.getBooleanExtra("IS_OTHER_BRING", false));
        assertEquals(u.userid, bring.getStringExtra("OTHER_USER_ID"));
    }
}
