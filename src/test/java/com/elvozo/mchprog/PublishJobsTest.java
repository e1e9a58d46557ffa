/*
 * Robolectric tests for publishing: the home screen's publish button with its pet and permission
 * checks, the photo post through picker, filter, topic and upload, and the video post through
 * recording and playback, all against the test server's shared State. DeviceImages stands in for
 * the media store, listing image files the test writes into the app's files folder. The
 * MediaScanner shadow completes every scan at once. `@Before` clears the image list and the
 * asked-permissions log, which are static and would otherwise carry over between tests.
 * `publishFromHome` keeps its home controller in `homeScreen`, and `assertShownInFeeds` later
 * delivers the return intent to it, so a publish test must open its screen through
 * `publishFromHome` first.
 */
package com.elvozo.mchprog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.qiniu.activity.PlaybackActivity;
import com.elvozo.mchprog.qiniu.activity.VideoRecordActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.PetSetActivity;
import com.elvozo.mchprog.ui.SendPicActivity;
import com.elvozo.mchprog.ui.TopicContentActivity;
import com.luck.picture.lib.PicFilterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: the publish button, a photo post and a video post. */
@Config(shadows = PublishJobsTest.MediaScanner.class)
public class PublishJobsTest extends AppTest {

    /**
     * Every device image the tests write holds these same bytes. Two picked photos therefore
     * differ on the server only when one of them was filtered.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP4sCAAK2IYWhIAC4l4AS/qtN0AAAAASUVORK5CYII=");

    /** The home screen publishing started from. */
    private static ActivityController<HomeActivity> homeScreen;

    /** Permissions the user was asked for. */
    private static final List<String> asked = new ArrayList<>();

    /**
     * Both lists are static and shared with the provider, so they are emptied before each test.
     */
    @Before
    public void clearDevice() {
        DeviceImages.paths.clear();
        asked.clear();
    }

    @Test
    public void publishButtonOffersPetCreationToAUserWithoutPets() throws Exception {
        // A user without a pet: once the header has loaded, the pet avatar stays hidden, and
        // choosing a photo post must offer pet creation instead.
        String uid = newUser(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View pet = home.findViewById(R.id.civ_pet_01);
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_header)).getText().length() > 0);
        assertEquals(View.GONE, pet.getVisibility());
        choose(home, "发图文");
        waitFor(() -> shownDialogWith("您目前无宠物,是否去创建?") != null);
        ((AlertDialog) shownDialogWith("您目前无宠物,是否去创建?")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming starts the pet screen for result with request code 1000.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PetSetActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1000, next.requestCode);

        // The pet is added on the server before the result arrives, so the reload the result
        // triggers finds it and shows the avatar. A null data intent is enough.
        addPet(uid);
        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        waitFor(() -> pet.getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishButtonLeadsAUserWithAPetThroughThePermissionsToBothScreens() throws Exception {
        newUser(true);
        // Requests are answered one after another in the order the app asks for them, and asked
        // records that order from this first publish only.
        Intent pic = publishFromHome("发图文");
        assertEquals(SendPicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"), asked);
        Intent video = publishFromHome("发视频");
        assertEquals(VideoRecordActivity.class.getName(), video.getComponent().getClassName());
        // The video screen is asked for a landscape recording at preview size level 3. The
        // defaults passed here differ from those values, so missing extras would fail.
        assertFalse(video.getBooleanExtra("RecordOrientationPortrait", true));
        assertEquals(3, video.getIntExtra("PreviewSizeLevel", 0));
    }

    @Test
    public void deniedPermissionsSendTheUserToTheSettings() throws Exception {
        newUser(true);
        // With every request denied, no screen opens, so the result is null. The app then offers
        // its settings dialog.
        assertNull(publishFromHome("发视频", false));
        waitFor(() -> shownDialogWith("需要开启权限后才能使用") != null);
        shownWithText("去设置").performClick();
        waitFor(() -> shadowOf(homeScreen.get()).peekNextStartedActivity() != null);
        Intent settings = shadowOf(homeScreen.get()).getNextStartedActivity();
        // The settings button opens this app's details page, named by a "package:" URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + App.getInstance().getPackageName(), settings.getDataString());
    }

    @Test
    public void photoPostWithFilterAndTopicIsPublished() throws Exception {
        String uid = newUser(true);
        deviceImage("a.png");
        deviceImage("b.png");
        SendPicActivity send = Robolectric.buildActivity(SendPicActivity.class, publishFromHome("发图文")).setup().get();
        RecyclerView grid = send.findViewById(R.id.recycler);
        // Two picked photos give three items in the grid, and filtering later keeps that count.
        pickPhotos(send, 2);
        assertEquals(3, grid.getAdapter().getItemCount());

        // the first photo gets the first frame filter
        item(grid, 0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(PicFilterActivity.class.getName(), edit.intent.getComponent().getClassName());
        PicFilterActivity filter = Robolectric.buildActivity(PicFilterActivity.class, edit.intent).setup().get();
        // Taps the filter list's second row, then confirms with the go button.
        tap(filter.findViewById(R.id.rc_filter), 1);
        filter.findViewById(R.id.go).performClick();
        waitFor(filter::isFinishing);
        // The result marks the photo as filtered and points to a filter file that exists.
        List<LocalMedia> filtered = PictureSelector.obtainMultipleResult(shadowOf(filter).getResultIntent());
        assertTrue(filtered.get(0).isFiltered() && new File(filtered.get(0).getFilterPath()).exists());
        answer(send, edit, filter);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Topics come from the server's seeded list. The video test uses the next one.
        State.Topic topic = server.state().topics.get(0);
        pickTopic(send, topic);
        ((EditText) send.findViewById(R.id.et_description)).setText("两只猫 " + uid);
        send.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        State.Post post = newestPostOf(uid);
        assertEquals("1", post.type);
        assertEquals(topic.tid, post.talkid);
        assertEquals("两只猫 " + uid, post.content);
        assertEquals(2, post.images.size());
        // both device images are the same picture; only the first was filtered
        assertFalse(Arrays.equals(server.state().files.get(post.images.get(0)), server.state().files.get(post.images.get(1))));
        // The new post must reach the home feed and also be listed inside its topic.
        assertShownInFeeds(send, post);
        TopicContentActivity inTopic = Robolectric.buildActivity(TopicContentActivity.class,
                new Intent().putExtra("tid", topic.tid)).setup().get();
        waitFor(() -> texts(inTopic).contains(post.content));
    }

    @Test
    public void aPhotoGoneSincePickedTakesNoFilter() throws Exception {
        newUser(true);
        deviceImage("gone.png");
        SendPicActivity send = Robolectric.buildActivity(SendPicActivity.class, publishFromHome("发图文")).setup().get();
        pickPhotos(send, 1);
        // The file is removed after it was picked. The filter screen must still finish and report
        // the photo as unfiltered.
        assertTrue(new File(App.getInstance().getFilesDir(), "gone.png").delete());
        item(send.findViewById(R.id.recycler), 0).performClick();
        PicFilterActivity filter = Robolectric.buildActivity(PicFilterActivity.class,
                shadowOf(send).getNextStartedActivityForResult().intent).setup().get();
        tap(filter.findViewById(R.id.rc_filter), 1);
        filter.findViewById(R.id.go).performClick();
        waitFor(filter::isFinishing);
        assertFalse(PictureSelector.obtainMultipleResult(shadowOf(filter).getResultIntent()).get(0).isFiltered());
    }

    @Test
    public void leavingWhileAPhotoUploadsEndsQuietly() throws Exception {
        newUser(true);
        deviceImage("left.png");
        // Built without the publish intent, since only the upload matters here.
        ActivityController<SendPicActivity> c = Robolectric.buildActivity(SendPicActivity.class).setup();
        pickPhotos(c.get(), 1);
        int tokens = server.state().uptokens.size(), files = server.state().files.size();
        c.get().findViewById(R.id.btn_publish).performClick();
        // A new upload token shows that the upload has begun.
        waitFor(() -> server.state().uptokens.size() > tokens);
        // Holding the state's monitor keeps the server thread blocked. The test waits until it is
        // seen BLOCKED, then destroys the screen while the upload's answer is still pending.
        synchronized (server.state()) { // the server holds the upload until the screen is gone
            waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> "stub-server".equals(t.getName()) && t.getState() == Thread.State.BLOCKED));
            c.pause().stop().destroy();
        }
        // Once the lock is released, the server stores the file and answers a screen that no
        // longer exists.
        waitFor(() -> server.state().files.size() > files);
        Thread.sleep(500); // the answer reaches the app
        // Running the main looper delivers that late answer. The test passes as long as nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoPostIsRecordedPreviewedAndPublished() throws Exception {
        String uid = newUser(true);
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, publishFromHome("发视频")).setup().get();
        record.findViewById(R.id.concat).performClick();
        // Concat before any recording is refused with a toast.
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());
        // The first tap starts recording and the second stops it. The time label fills in once a
        // clip exists, and only then does concat open playback.
        record.findViewById(R.id.record).performClick();
        record.findViewById(R.id.record).performClick();
        waitFor(() -> ((TextView) record.findViewById(R.id.record_time)).getText().length() > 0);
        record.findViewById(R.id.concat).performClick();
        Intent preview = shadowOf(record).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), preview.getComponent().getClassName());

        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, preview).setup().get();
        State.Topic topic = server.state().topics.get(1);
        pickTopic(playback, topic);
        ((EditText) playback.findViewById(R.id.et_description)).setText("狗狗视频 " + uid);
        playback.findViewById(R.id.btn_publish).performClick();
        // The loading overlay shows while the video uploads.
        waitFor(() -> playback.findViewById(R.id.ll_av_loading_transparent_44).getVisibility() == View.VISIBLE);
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        State.Post post = newestPostOf(uid);
        assertEquals("2", post.type);
        assertEquals(topic.tid, post.talkid);
        assertEquals("狗狗视频 " + uid, post.content);
        // The stored video must be byte for byte the file the recorder passed as MP4_PATH.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(preview.getStringExtra("MP4_PATH")).toPath()),
                server.state().files.get(post.video)));
        assertShownInFeeds(playback, post);
    }

    @Test
    public void postsAreRefusedWithTheCodesMessages() throws Exception {
        String uid = newUser(true);
        deviceImage("c.png");
        // With no photos picked, publish is refused before any upload.
        SendPicActivity empty = Robolectric.buildActivity(SendPicActivity.class).setup().get();
        empty.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "未选择图片".equals(ShadowToast.getTextOfLatestToast()));

        int posts = server.state().posts.size();
        // A video path that does not exist fails the upload, shows a toast and hides the overlay
        // again.
        PlaybackActivity gone = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("MP4_PATH", new File(App.getInstance().getCacheDir(), "gone.mp4").getPath())).setup().get();
        gone.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, gone.findViewById(R.id.ll_av_loading_transparent_44).getVisibility());

        // Overwrites the device's stored token, so the server rejects the post with its token
        // error.
        PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "token", "stale");
        SendPicActivity send = Robolectric.buildActivity(SendPicActivity.class).setup().get();
        pickPhotos(send, 1);
        send.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "token错误,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refusals added a post.
        assertEquals(posts, server.state().posts.size());
    }

    // ---------------------------------------------------------------- helpers

    /** A new server user, logged in on the device; with a pet when asked. */
    private static String newUser(boolean withPet) {
        // The nickname is built from the new id, e.g. id 42 gives "用户42". Only the id and the list
        // change under the lock; the pet and login follow after it.
        State.User u = new State.User();
        synchronized (server.state()) {
            u.userid = server.state().nextId();
            u.nickname = "用户" + u.userid;
            server.state().users.add(u);
        }
        if (withPet) addPet(u.userid);
        loginAs(u.userid, u.nickname);
        return u.userid;
    }

    private static void addPet(String uid) {
        State.Pet p = new State.Pet();
        p.userid = uid;
        synchronized (server.state()) {
            p.petid = server.state().nextId();
            server.state().pets.add(p);
        }
    }

    /**
     * Keeps the last matching post in list order, which is the newest as long as posts are
     * appended. The test fails here if the user has none.
     */
    private static State.Post newestPostOf(String uid) {
        State s = server.state();
        synchronized (s) {
            State.Post found = null;
            for (State.Post p : s.posts) if (p.uid.equals(uid)) found = p;
            assertNotNull(found);
            return found;
        }
    }

    /** Taps the home screen's publish button and the given choice of the publish dialog. */
    private static void choose(HomeActivity home, String choice) throws Exception {
        // The label itself may have no listener, so the search climbs to the first ancestor that
        // handles the click.
        View button = withText(home, "发布");
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        waitFor(() -> shownWithText(choice) != null);
        shownWithText(choice).performClick();
    }

    /** The view showing the text in a shown dialog. */
    private static View shownWithText(String text) {
        // Returns null while no showing dialog has the text, so the result can serve directly as a
        // wait condition.
        Dialog dialog = shownDialogWith(text);
        return dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
    }

    private static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs include ones already dismissed. Checking isShowing keeps a dialog from
            // an earlier step from being matched.
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    private static Intent publishFromHome(String choice) throws Exception {
        return publishFromHome(choice, true);
    }

    /** Publishes from a new home screen, answering the permission requests; gives the screen it opens. */
    private static Intent publishFromHome(String choice, boolean allow) throws Exception {
        // Each call builds a new home screen, and homeScreen keeps it for the later feed check.
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        choose(home, choice);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Intents without a component are the system's permission requests. Each one is answered
        // until the app starts a real screen, or starts nothing more and null is returned.
        while (next != null && next.getComponent() == null) {
            // the system's permission request: the user allows or denies
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            asked.addAll(Arrays.asList(request.requestedPermissions));
            // A new int array is all 0, which equals PERMISSION_GRANTED. When allowing, it is used
            // as is, and denial fills it with PERMISSION_DENIED instead.
            int[] results = new int[request.requestedPermissions.length];
            if (allow) shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
            else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            // Delivers the answer through the platform's route for permission results, matched by
            // the request's code.
            shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    /** Picks the first photos the picker lists (the device's newest) for the photo screen. */
    private static void pickPhotos(SendPicActivity send, int count) throws Exception {
        // The grid's first item opens the picker for result. The picker lists the newest images
        // first, and the first count are selected.
        item(send.findViewById(R.id.recycler), 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        RecyclerView images = (RecyclerView) find(picker.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        for (int i = 0; i < count; i++) item(images, i).performClick();
        // The done button's label carries the selection count; two photos give "完成(2/9)".
        withText(picker, "完成(" + count + "/9)").performClick();
        answer(send, pick, picker);
    }

    /** Hands a finished screen's result to the screen that started it for that result. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult started, Activity answered) throws Exception {
        // Waits for the answering screen to finish, then forwards its code and data to the caller
        // for that request.
        waitFor(answered::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    private static void pickTopic(Activity activity, State.Topic topic) throws Exception {
        activity.findViewById(R.id.btn_topic).performClick();
        waitFor(() -> shownDialogWith("选择话题") != null);
        Dialog dialog = shownDialogWith("选择话题");
        RecyclerView list = dialog.findViewById(R.id.rv_topic);
        waitFor(() -> list.getChildCount() > 0);
        // Scans every topic row. The last row whose text matches wins, and position stays −1 if
        // none matches.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (withText(item(list, i), topic.talkname) != null) position = i;
        }
        // A real tap must close the dialog and put the topic's name on the button.
        tap(list, position);
        assertFalse(dialog.isShowing());
        assertEquals(topic.talkname, ((TextView) activity.findViewById(R.id.btn_topic)).getText().toString());
    }

    /** The publishing screen returns to the home screen, whose feed then lists the post. */
    private static void assertShownInFeeds(Activity publisher, State.Post post) throws Exception {
        // The publisher returns by starting the home screen. Delivering that intent to the kept
        // controller makes the feed reload.
        Intent back = shadowOf(publisher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        homeScreen.newIntent(back);
        RecyclerView feed = homeScreen.get().findViewById(R.id.rv_pet);
        waitFor(() -> {
            BaseQuickAdapter adapter = (BaseQuickAdapter) feed.getAdapter();
            // Header rows are subtracted, since getItem indexes only the data rows. The wait ends
            // once a row's id matches the post.
            for (int i = 0; i < adapter.getItemCount() - adapter.getHeaderLayoutCount(); i++) {
                if (post.id.equals(((HomePetListResult.ListBean) adapter.getItem(i)).getAid())) return true;
            }
            return false;
        });
    }

    /** An image file on the device, listed by the media store. */
    private static void deviceImage(String name) throws Exception {
        File file = new File(App.getInstance().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        // Added at the front so the newest file comes first. The provider is registered again
        // under the media store's authority, so the picker's query reaches it.
        DeviceImages.paths.add(0, file.getPath());
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Waits until the row is bound, which can lag behind the adapter's count.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a list row (down and up in its middle). */
    private static void tap(RecyclerView list, int position) throws Exception {
        View row = item(list, position);
        // Row coordinates are relative to the list, and the events go to the list itself. Unlike
        // the activity tap, this one does not idle the looper afterwards.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View view, Predicate<View> wanted) {
        // Depth-first: the root is tested before its children, and the first match found is
        // returned, or null if there is none.
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The device's media store, listing the images the test put on the device (newest first). */
    public static class DeviceImages extends ContentProvider {
        /**
         * Shared with the tests and cleared before each one. Index 0 is the newest image.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds two values, the path and "image/png", so the projection the picker
            // passes must have two columns or MatrixCursor rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path, "image/png"});
            return cursor;
        }

        /**
         * Only queries matter; the other operations change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's media scanner: reports each scanned file back, as the system service does. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls the callback synchronously for each path with its file URI, so a save
            // completes before scanFile returns.
            for (String path : paths) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}
