/*
 * Tests of a pet's detail page and of the pet set screen, used to create, edit and delete a pet.
 * They build users with MeJobsTest's helpers and then change pet fields directly on the server's
 * objects. They open screens with open, then check the views and the server state. pick drives the
 * picker overlays: it finds the newest child added to the content view and clicks entries in its
 * visible wheel lists. fields joins a pet's stored fields into one string, so each test can
 * compare them in one assert.
 */
package com.elvozo.mchprog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.elvozo.mchprog.ui.PetDetailActivity;
import com.elvozo.mchprog.ui.PetSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.State;

import static com.elvozo.mchprog.MeJobsTest.bring;
import static com.elvozo.mchprog.MeJobsTest.newUserWithPet;
import static com.elvozo.mchprog.MeJobsTest.next;
import static com.elvozo.mchprog.MeJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pet's page, and creating, editing and deleting a pet. */
public class PetJobsTest extends AppTest {

    /**
     * The last test expects this to give null for a user with no pet.
     */
    static State.Pet petOf(State.User u) {
        return State.first(server.state().pets, p -> p.userid.equals(u.userid));
    }

    static String fields(State.Pet p) {
        // Field order is name, type, pettype, city, sex; for example "旺财|1|哈士奇|广东省广州市越秀区|2".
        return p.petname + "|" + p.type + "|" + p.pettype + "|" + p.petcity + "|" + p.petsex;
    }

    /** Opens a picker row (the city row answers once the regions are read) and picks one option per column. */
    static void pick(Activity a, int row, String... options) throws Exception {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The click is retried until an overlay is added to the content view, because the city row
        // does nothing until the regions are read.
        waitFor(() -> {
            a.findViewById(row).performClick();
            return content.getChildCount() > 1;
        });
        // The picker is the newest child of the content view.
        View picker = content.getChildAt(content.getChildCount() - 1);
        for (int column = 0; column < options.length; column++) {
            ListView wheel = visibleLists(picker).get(column);
            for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                Object item = wheel.getAdapter().getItem(i);
                String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                // Options go column by column, for example province, city and district, and
                // clicking the matching entry selects it.
                if (text.equals(options[column])) wheel.performItemClick(null, i, i);
            }
        }
        // The confirm button is found by its tag.
        picker.findViewWithTag("submit").performClick();
    }

    static List<ListView> visibleLists(View view) {
        List<ListView> out = new ArrayList<>();
        // Depth-first search over visible lists only, so the index follows layout order and hidden
        // wheels are skipped.
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) out.add((ListView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(visibleLists(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static State.User newUserWithoutPet(String nickname) {
        State.User u = newUserWithPet(nickname);
        // Removes the pet under the state lock, leaving a user who has none.
        synchronized (server.state()) { server.state().pets.remove(petOf(u)); }
        return u;
    }

    @Test
    public void aPetAndItsDailyScoop() throws Exception {
        State.User owner = newUserWithPet("主人");
        State.Pet pet = petOf(owner);
        // The fields are set on the server's object itself, so the detail page loads these values.
        pet.type = "1";
        pet.pettype = "柯基";
        pet.petcity = "北京";
        pet.petsex = 1;
        State.User fan = newUserWithPet("粉丝");
        // One follower, which the page shows as "1人".
        bring(fan, owner);

        PetDetailActivity a = open(PetDetailActivity.class, "PET_ID", pet.petid);
        waitFor(() -> texts(a).contains("柯基"));
        for (String s : new String[]{"球球", "狗", "北京", "公", "1人"}) assertTrue(texts(a), texts(a).contains(s));
        a.findViewById(R.id.rl_bring_people).performClick();
        // The people row opens a screen for the owner's id.
        assertEquals(owner.userid, next(a).getStringExtra("USER_ID"));

        // The points are read before the scoop; the server updates this same object, so the later
        // check sees a gain of 5.
        int points = fan.integral;
        a.findViewById(R.id.btn_shit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView streak = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        assertEquals("近日已铲屎!连续铲屎1天!", streak.getText().toString());
        assertEquals(points + 5, fan.integral);
        // once a day: opened again, the button shows it is done
        PetDetailActivity again = open(PetDetailActivity.class, "PET_ID", pet.petid);
        waitFor(() -> texts(again).contains("柯基"));
        // Once done for the day, the button stays shown but is no longer selected.
        assertTrue(again.findViewById(R.id.btn_shit).isShown() && !again.findViewById(R.id.btn_shit).isSelected());
    }

    @Test
    public void createAPet() throws Exception {
        State.User u = newUserWithoutPet("新主人");
        PetSetActivity a = open(PetSetActivity.class);
        ((EditText) a.findViewById(R.id.et_nickname)).setText("旺财");
        a.findViewById(R.id.rb_pet_dog).performClick();
        pick(a, R.id.rl_variety, "哈士奇");
        pick(a, R.id.rl_sex, "母");
        // The three chosen levels are stored joined into one string, as the check below expects.
        pick(a, R.id.rl_city, "广东省", "广州市", "越秀区");
        MeJobsTest.changeAvatar(a, a.findViewById(R.id.iv_header));
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The dog button stores type "1", and the sex chosen here stores 2.
        assertEquals("旺财|1|哈士奇|广东省广州市越秀区|2", fields(petOf(u)));
        // The avatar was uploaded, and the pet's image key names a stored file.
        assertTrue(server.state().files.containsKey(petOf(u).petimage));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedGoesToTheCrop() throws Exception {
        newUserWithoutPet("拍照主人");
        ActivityController<PetSetActivity> c = Robolectric.buildActivity(PetSetActivity.class).setup();
        // Both permissions are granted, so the camera button goes on to start the camera.
        shadowOf(c.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        c.get().findViewById(R.id.iv_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        // The file the camera app was told to write.
        Uri photo = shadowOf(c.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        c.recreate(); // e.g. rotated while the camera app is open
        // Result for request code 100, delivered to the recreated activity.
        shadowOf(c.get()).callOnActivityResult(100, Activity.RESULT_OK, null);
        Intent crop = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        // The crop must get the same file even though the activity was rebuilt.
        assertEquals(photo.getLastPathSegment(), crop.getData().getLastPathSegment());
    }

    @Test
    public void editThenDeleteAPet() throws Exception {
        State.Pet pet = petOf(newUserWithPet("老主人"));
        pet.type = "2";
        pet.pettype = "仓鼠";
        pet.petcity = "上海市黄浦区";
        pet.petsex = 2;
        PetSetActivity a = open(PetSetActivity.class, "PET_ID", pet.petid);
        EditText name = a.findViewById(R.id.et_nickname);
        waitFor(() -> "球球".equals(name.getText().toString()));
        // Type "2" shows the rabbit button as checked.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_pet_rabbit)).isChecked());
        for (String s : new String[]{"仓鼠", "上海市黄浦区", "母", "修改"}) assertTrue(texts(a), texts(a).contains(s));
        name.setText("球球二号");
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("球球二号|2|仓鼠|上海市黄浦区|2", fields(pet));
        // No new avatar was picked, so the stored image is kept.
        assertEquals("seed/pet.png", pet.petimage);

        PetSetActivity d = open(PetSetActivity.class, "PET_ID", pet.petid);
        waitFor(() -> "球球二号".equals(((EditText) d.findViewById(R.id.et_nickname)).getText().toString()));
        d.findViewById(R.id.btn_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertNull(server.state().pet(pet.petid));
    }

    @Test
    public void aNewPetNeedsANameAndAnAvatar() throws Exception {
        State.User u = newUserWithoutPet("没宠物");
        open(PetSetActivity.class).findViewById(R.id.btn_confirm).performClick();
        // An empty name is refused before anything is sent.
        assertEquals("请设置萌宠名字", ShadowToast.getTextOfLatestToast());

        PetSetActivity b = open(PetSetActivity.class);
        ((EditText) b.findViewById(R.id.et_nickname)).setText("咪咪");
        pick(b, R.id.rl_sex, "公");
        pick(b, R.id.rl_city, "北京市", "北京市", "海淀区");
        b.findViewById(R.id.btn_confirm).performClick();
        // Name, sex and city are set, but a new pet with no avatar is still refused.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        // Neither attempt created a pet.
        assertNull(petOf(u));
    }
}
