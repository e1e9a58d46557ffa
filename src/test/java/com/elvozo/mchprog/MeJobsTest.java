package com.elvozo.mchprog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.ui.BringPeopleActivity;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.MyBringActivity;
import com.elvozo.mchprog.ui.MyPublishActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.UpdateUsernameActivity;
import com.elvozo.mchprog.ui.UserInfoActivity;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.Collections;

import com.elvozo.mchprog.ui.fragment.MeFragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeJobsTest extends AppTest {

    /** A new server user with one pet, logged in on the app. */
    static State.User newUserWithPet(String nickname) {
        State s = server.state();
        synchronized (s) {
            State.User u = new State.User();
            u.userid = s.nextId();
            u.nickname = nickname;
            u.headimg = "seed/pet.png";
            u.integral = 7;
            s.users.add(u);
            State.Pet p = new State.Pet();
            p.petid = s.nextId();
            p.userid = u.userid;
            p.petname = "球球";
            p.petimage = "seed/pet.png";
            s.pets.add(p);
            loginAs(u.userid, nickname);
            return u;
        }
    }

    static void addPosts(State.User u, int n) {
        State s = server.state();
        synchronized (s) {
            for (int i = 0; i < n; i++) {
                State.Post p = new State.Post();
                p.id = s.nextId();
                p.uid = u.userid;
                p.content = u.nickname + "的帖子" + i;
                p.images.add("seed/pet.png");
                s.posts.add(p);
            }
        }
    }

    /** Taps the child view childId (0: the row itself) of the list row at adapter position pos. */
    static void tap(RecyclerView rv, int pos, int childId) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        View child = childId == 0 ? row : row.findViewById(childId);
        Rect r = new Rect();
        child.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(child, r);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0);
            rv.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The URL Glide was last asked to load into the view. */
    static String imageUrl(ImageView view) throws Exception {
        Object request = view.getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /** Runs the activity the caller started for a result and hands its result back. */
    static <T extends Activity> T startedForResult(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Presses Back; the screens count the task's activities, which Robolectric leaves empty. */
    static void back(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        activity.onBackPressed();
    }

    /** Changes the avatar as a user does: the avatar, "from the album", a picture, the crop. */
    static void changeAvatar(Activity profile, View avatar) throws Exception {
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picture = new File(profile.getCacheDir(), "picked.png");
        java.nio.file.Files.write(picture.toPath(), server.state().files.get("seed/pet.png"));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity clip = startedForResult(profile, ClipImageActivity.class);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        clip.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        returnResult(profile, clip);
    }

    static void bring(State.User from, State.User to) {
        State.Bring b = new State.Bring();
        b.userid = from.userid;
        b.touid = to.userid;
        synchronized (server.state()) { server.state().brings.add(b); }
    }

    static String started(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void meTab() throws Exception {
        State.User u = newUserWithPet("阿黄");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> texts(home).contains("阿黄"));
        assertTrue(texts(home), texts(home).contains("积分 7"));
        MeFragment me = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MeFragment) me = (MeFragment) f;
        View root = me.getView();
        synchronized (server.state()) { u.nickname = "大黄"; }
        me.startRefreshing();
        waitFor(() -> texts(home).contains("大黄"));

        root.findViewById(R.id.rl_message).performClick();
        Intent msg = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(".ui.MyMsgActivity", msg.getComponent().getShortClassName());
        assertTrue(msg.getBooleanExtra("FLAG_HAS_PET", false));
        root.findViewById(R.id.rl_bring).performClick();
        assertEquals(".ui.MyBringActivity", started(home));
        root.findViewById(R.id.rl_publish).performClick();
        assertEquals(".ui.MyPublishActivity", started(home));
        root.findViewById(R.id.tv_integral).performClick();
        Intent integral = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("7", integral.getStringExtra("INTEGRAL_VALUE"));
        root.findViewById(R.id.rl_feedback).performClick();
        assertEquals(".ui.FeedbackActivity", started(home));
        root.findViewById(R.id.civ_pet_01).performClick();
        Intent pet = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(".ui.PetDetailActivity", pet.getComponent().getShortClassName());
        assertEquals(State.first(server.state().pets, p -> p.userid.equals(u.userid)).petid, pet.getStringExtra("PET_ID"));
        root.findViewById(R.id.btn_add_pet).performClick();
        assertEquals(".ui.PetSetActivity", started(home));

        root.findViewById(R.id.rl_clear_cache).performClick();
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));

        root.findViewById(R.id.rl_recommend).performClick();
        Dialog links = ShadowDialog.getLatestDialog();
        links.findViewById(R.id.rl_sina).performClick();
        Intent web = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(".ui.WebPageActivity", web.getComponent().getShortClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }

    @Test
    public void myPostsAndProfile() throws Exception {
        State.User u = newUserWithPet("小白");
        u.isv = "1";
        addPosts(u, 11);
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class,
                new Intent(App.getInstance(), MyPublishActivity.class)).setup().get();
        waitFor(() -> texts(a).contains("帖子  11"));
        assertTrue(texts(a), texts(a).contains("小白") && texts(a).contains("被云养  0"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_v).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_pet);
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) a.findViewById(R.id.swipe_refresh)).autoLoadmore();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 11);

        // the avatar
        ImageView header = a.findViewById(R.id.iv_header);
        changeAvatar(a, header);
        waitFor(() -> !"seed/pet.png".equals(u.headimg));
        waitFor(() -> imageUrl(header).endsWith("files/" + u.headimg));

        // the name
        a.findViewById(R.id.tv_name).performClick();
        UpdateUsernameActivity rename = startedForResult(a, UpdateUsernameActivity.class);
        ((EditText) rename.findViewById(R.id.et_username)).setText("小白白");
        rename.findViewById(R.id.btn_submit).performClick();
        waitFor(rename::isFinishing);
        returnResult(a, rename);
        assertEquals("小白白", u.nickname);
        waitFor(() -> texts(a).contains("小白白"));
        assertEquals("小白白", PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "nickname"));
    }

    @Test
    public void actionsOnMyPosts() throws Exception {
        State.User u = newUserWithPet("小灰");
        addPosts(u, 2);
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class,
                new Intent(App.getInstance(), MyPublishActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_pet);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 2);
        State.Post newest = server.state().posts.get(server.state().posts.size() - 1);

        tap(rv, 1, R.id.iv_stroke);
        waitFor(() -> texts(a).contains("1次赞"));
        assertTrue(newest.likers.contains(u.userid));

        tap(rv, 1, R.id.ll_comment);
        CommentActivity comments = startedForResult(a, CommentActivity.class);
        assertEquals(newest.id, comments.getIntent().getStringExtra("FLAG_NOTE_ID"));
        waitFor(() -> comments.findViewById(R.id.ll_av_loading_transparent_44).getVisibility() != View.VISIBLE);
        EditText comment = comments.findViewById(R.id.et_comment);
        comment.setText("真乖");
        comments.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> comment.length() == 0 && texts(comments).contains("真乖"));
        assertEquals("真乖", State.first(server.state().comments, c -> c.articleid.equals(newest.id)).content);
        back(comments);
        returnResult(a, comments);
        waitFor(() -> texts(a).contains("共1条评论"));

        tap(rv, 1, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scene_session).performClick();
        SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(0, share.scene);
        assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith("id=" + newest.id));

        tap(rv, 2, R.id.btn_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 1);
        assertEquals(newest, State.first(server.state().posts, p -> p.uid.equals(u.userid)));
    }

    @Test
    public void profileOfAnUnknownUserShowsTheServersAnswer() throws Exception {
        loginAs("no_such_user", "无名");
        Robolectric.buildActivity(MyPublishActivity.class, new Intent(App.getInstance(), MyPublishActivity.class)).setup();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        Robolectric.buildActivity(PetPublishActivity.class, new Intent(App.getInstance(), PetPublishActivity.class)
                .putExtra("FLAG_TOUID_ID", "no_such_user")).setup();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void renameRefusesEmptyOrLongNamesAndTheServersRefusal() throws Exception {
        State.User u = newUserWithPet("短名");
        PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token", "stale");
        String[][] cases = {{" ", "昵称不能为空"}, {"一二三四五六七八九", "昵称长度超限"}, {"新名", "token错误,请重新登录"}};
        for (String[] c : cases) {
            UpdateUsernameActivity rename = Robolectric.buildActivity(UpdateUsernameActivity.class,
                    new Intent(App.getInstance(), UpdateUsernameActivity.class).putExtra("UPDATE_USERNAME", "短名")).setup().get();
            ((EditText) rename.findViewById(R.id.et_username)).setText(c[0]);
            rename.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!rename.isFinishing());
            assertEquals(View.GONE, rename.findViewById(R.id.ll_av_loading_transparent_44).getVisibility());
        }
        assertEquals("短名", u.nickname);
    }

    @Test
    public void anAvatarTheServerRefusesShowsItsAnswerAndFreesTheScreen() throws Exception {
        State.User u = newUserWithPet("旧头像");
        PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token", "stale");
        Activity[] screens = {
                Robolectric.buildActivity(MyPublishActivity.class, new Intent(App.getInstance(), MyPublishActivity.class)).setup().get(),
                Robolectric.buildActivity(PetPublishActivity.class, new Intent(App.getInstance(), PetPublishActivity.class)
                        .putExtra("FLAG_TOUID_ID", u.userid)).setup().get()};
        for (Activity a : screens) {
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
        State.User me = newUserWithPet("我自己");
        PetPublishActivity a = Robolectric.buildActivity(PetPublishActivity.class, new Intent(App.getInstance(),
                PetPublishActivity.class).putExtra("FLAG_TOUID_ID", other.userid)).setup().get();
        waitFor(() -> texts(a).contains("帖子  1"));
        assertTrue(texts(a), texts(a).contains("邻居") && texts(a).contains("邻居的帖子0"));
        View bring = a.findViewById(R.id.btn_shit);
        bring.performClick();
        waitFor(() -> bring.isSelected());
        assertTrue(server.state().bringing(me.userid, other.userid));
        bring.performClick();
        waitFor(() -> !bring.isSelected());
        assertTrue(!server.state().bringing(me.userid, other.userid));

        tap(a.findViewById(R.id.rv_pet), 1, R.id.btn_report);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report).performClick();
        waitFor(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(State.first(server.state().complaints, c -> c.userid.equals(me.userid)) != null);
    }

    @Test
    public void myOwnProfileOnTheOthersPage() throws Exception {
        State.User me = newUserWithPet("本人");
        PetPublishActivity a = Robolectric.buildActivity(PetPublishActivity.class, new Intent(App.getInstance(),
                PetPublishActivity.class).putExtra("FLAG_TOUID_ID", me.userid)).setup().get();
        waitFor(() -> texts(a).contains("本人"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_shit).getVisibility());
        ImageView header = a.findViewById(R.id.iv_header);
        changeAvatar(a, header);
        waitFor(() -> imageUrl(header).endsWith("files/" + me.headimg) && !"seed/pet.png".equals(me.headimg));

        a.findViewById(R.id.tv_name).performClick();
        UpdateUsernameActivity rename = startedForResult(a, UpdateUsernameActivity.class);
        assertEquals("本人", ((EditText) rename.findViewById(R.id.et_username)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_username)).setText("本人2");
        rename.findViewById(R.id.btn_submit).performClick();
        waitFor(rename::isFinishing);
        returnResult(a, rename);
        waitFor(() -> texts(a).contains("本人2"));
        assertEquals("本人2", me.nickname);
        assertEquals("本人2", PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "nickname"));
    }

    @Test
    public void cloudRaiseLists() throws Exception {
        State.User cat = newUserWithPet("猫主"), dog = newUserWithPet("狗主"), fan = newUserWithPet("云养人");
        bring(fan, cat);
        bring(fan, dog);
        MyBringActivity mine = Robolectric.buildActivity(MyBringActivity.class, new Intent(App.getInstance(), MyBringActivity.class)).setup().get();
        waitFor(() -> texts(mine).contains("猫主") && texts(mine).contains("狗主"));
        assertTrue(texts(mine), texts(mine).contains("我的云养"));
        RecyclerView list = mine.findViewById(R.id.rv_content);
        tap(list, 0, R.id.btn_bring);
        waitFor(() -> texts(mine).contains("已取消"));
        assertTrue(!server.state().bringing(fan.userid, dog.userid) && server.state().bringing(fan.userid, cat.userid));
        tap(list, 1, R.id.civ_pet_header);
        assertEquals(cat.userid, shadowOf(mine).getNextStartedActivity().getStringExtra("FLAG_TOUID_ID"));

        loginAs(dog.userid, dog.nickname);
        MyBringActivity his = Robolectric.buildActivity(MyBringActivity.class, new Intent(App.getInstance(), MyBringActivity.class)
                .putExtra("IS_OTHER_BRING", true).putExtra("OTHER_USER_ID", fan.userid)).setup().get();
        waitFor(() -> texts(his).contains("猫主"));
        assertTrue(texts(his), texts(his).contains("他的云养") && !texts(his).contains("取消云养"));

        BringPeopleActivity people = Robolectric.buildActivity(BringPeopleActivity.class, new Intent(App.getInstance(),
                BringPeopleActivity.class).putExtra("USER_ID", cat.userid)).setup().get();
        waitFor(() -> texts(people).contains("云养人"));
        tap(people.findViewById(R.id.rv_content), 0, 0);
        assertEquals(fan.userid, shadowOf(people).getNextStartedActivity().getStringExtra("FLAG_TOUID_ID"));
    }

    @Test
    public void aUsersCard() throws Exception {
        State.User u = newUserWithPet("名片主");
        State.Pet second = new State.Pet();
        second.petid = server.state().nextId();
        second.userid = u.userid;
        second.petname = "二宝";
        synchronized (server.state()) { server.state().pets.add(second); }
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, new Intent(App.getInstance(),
                UserInfoActivity.class).putExtra("FLAG_USER_ID", u.userid)).setup().get();
        waitFor(() -> texts(a).contains("名片主"));
        assertEquals(View.GONE, a.findViewById(R.id.civ_pet_03).getVisibility());
        a.findViewById(R.id.civ_pet_02).performClick();
        assertEquals(second.petid, shadowOf(a).getNextStartedActivity().getStringExtra("PET_ID"));
        a.findViewById(R.id.rl_bring).performClick();
        Intent bring = shadowOf(a).getNextStartedActivity();
        assertEquals(".ui.MyBringActivity", bring.getComponent().getShortClassName());
        assertTrue(bring.getBooleanExtra("IS_OTHER_BRING", false));
        assertEquals(u.userid, bring.getStringExtra("OTHER_USER_ID"));
    }
}
