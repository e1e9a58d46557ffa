package com.elvozo.mchprog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import com.elvozo.mchprog.ui.PetDetailActivity;
import com.elvozo.mchprog.ui.PetSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.State;

import static com.elvozo.mchprog.MeJobsTest.newUserWithPet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PetJobsTest extends AppTest {

    static State.Pet petOf(State.User u) {
        return State.first(server.state().pets, p -> p.userid.equals(u.userid));
    }

    static PetDetailActivity openPet(State.Pet pet) {
        return Robolectric.buildActivity(PetDetailActivity.class, new Intent(App.getInstance(), PetDetailActivity.class)
                .putExtra("PET_ID", pet.petid)).setup().get();
    }

    /** Picks the options (one per column, by their text) in the picker shown over the activity, then submits. */
    static void pick(Activity a, String... options) {
        ViewGroup content = a.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        for (int column = 0; column < options.length; column++) {
            ListView wheel = visibleLists(picker).get(column);
            for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                Object item = wheel.getAdapter().getItem(i);
                String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                if (text.equals(options[column])) wheel.performItemClick(null, i, i);
            }
        }
        picker.findViewWithTag("submit").performClick();
    }

    static List<ListView> visibleLists(View view) {
        List<ListView> out = new ArrayList<>();
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) out.add((ListView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(visibleLists(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static State.User newUser(String nickname) {
        State.User u = newUserWithPet(nickname);
        synchronized (server.state()) { server.state().pets.remove(petOf(u)); }
        return u;
    }

    @Test
    public void createAPet() throws Exception {
        State.User u = newUser("新主人");
        PetSetActivity a = Robolectric.buildActivity(PetSetActivity.class, new Intent(App.getInstance(), PetSetActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_nickname)).setText("旺财");
        a.findViewById(R.id.rb_pet_dog).performClick();
        a.findViewById(R.id.rl_variety).performClick();
        pick(a, "哈士奇");
        a.findViewById(R.id.rl_sex).performClick();
        pick(a, "母");
        waitFor(() -> {
            a.findViewById(R.id.rl_city).performClick();
            return ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 1;
        });
        pick(a, "广东省", "广州市", "越秀区");
        MeJobsTest.changeAvatar(a, a.findViewById(R.id.iv_header));
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        State.Pet pet = petOf(u);
        assertEquals("旺财|1|哈士奇|广东省广州市越秀区|2", pet.petname + "|" + pet.type + "|" + pet.pettype + "|" + pet.petcity + "|" + pet.petsex);
        assertTrue(server.state().files.containsKey(pet.petimage));
    }

    @Test
    public void aPetAndItsDailyScoop() throws Exception {
        State.User owner = newUserWithPet("主人");
        State.Pet pet = petOf(owner);
        pet.type = "1";
        pet.pettype = "柯基";
        pet.petcity = "北京";
        pet.petsex = 1;
        State.User fan = newUserWithPet("粉丝");
        State.Bring b = new State.Bring();
        b.userid = fan.userid;
        b.touid = owner.userid;
        synchronized (server.state()) { server.state().brings.add(b); }

        PetDetailActivity a = openPet(pet);
        waitFor(() -> texts(a).contains("柯基"));
        String shown = texts(a);
        for (String s : new String[]{"球球", "狗", "北京", "公", "1人"}) assertTrue(shown, shown.contains(s));
        a.findViewById(R.id.rl_bring_people).performClick();
        Intent people = shadowOf(a).getNextStartedActivity();
        assertEquals(".ui.BringPeopleActivity", people.getComponent().getShortClassName());
        assertEquals(owner.userid, people.getStringExtra("USER_ID"));

        int points = fan.integral;
        a.findViewById(R.id.btn_shit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog streak = ShadowDialog.getLatestDialog();
        assertEquals("近日已铲屎!连续铲屎1天!", ((TextView) streak.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(points + 5, fan.integral);
        assertTrue(!a.findViewById(R.id.btn_shit).isSelected());
        // once a day: opened again, the button shows it is done
        PetDetailActivity again = openPet(pet);
        waitFor(() -> texts(again).contains("柯基"));
        assertTrue(again.findViewById(R.id.btn_shit).isShown() && !again.findViewById(R.id.btn_shit).isSelected());
    }

    @Test
    public void onlyOwnersAndCloudRaisersMayScoop() throws Exception {
        State.Pet pet = petOf(newUserWithPet("别人家"));
        newUserWithPet("路人");
        PetDetailActivity a = openPet(pet);
        waitFor(() -> texts(a).contains("球球"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_shit).getVisibility());
    }

    @Test
    public void editThenDeleteAPet() throws Exception {
        State.Pet pet = petOf(newUserWithPet("老主人"));
        pet.type = "2";
        pet.pettype = "仓鼠";
        pet.petcity = "上海市黄浦区";
        pet.petsex = 2;
        Intent edit = new Intent(App.getInstance(), PetSetActivity.class).putExtra("PET_ID", pet.petid);
        PetSetActivity a = Robolectric.buildActivity(PetSetActivity.class, edit).setup().get();
        EditText name = a.findViewById(R.id.et_nickname);
        waitFor(() -> "球球".equals(name.getText().toString()));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_pet_rabbit)).isChecked());
        String shown = texts(a);
        for (String s : new String[]{"仓鼠", "上海市黄浦区", "母", "修改"}) assertTrue(shown, shown.contains(s));
        name.setText("球球二号");
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("球球二号|2|仓鼠|上海市黄浦区|2|seed/pet.png",
                pet.petname + "|" + pet.type + "|" + pet.pettype + "|" + pet.petcity + "|" + pet.petsex + "|" + pet.petimage);

        PetSetActivity d = Robolectric.buildActivity(PetSetActivity.class, edit).setup().get();
        waitFor(() -> "球球二号".equals(((EditText) d.findViewById(R.id.et_nickname)).getText().toString()));
        d.findViewById(R.id.btn_right).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(d::isFinishing);
        assertEquals(null, server.state().pet(pet.petid));
    }

    @Test
    public void aNewPetNeedsANameAndAnAvatar() throws Exception {
        State.User u = newUser("没宠物");
        PetSetActivity a = Robolectric.buildActivity(PetSetActivity.class, new Intent(App.getInstance(), PetSetActivity.class)).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请设置萌宠名字", ShadowToast.getTextOfLatestToast());

        PetSetActivity b = Robolectric.buildActivity(PetSetActivity.class, new Intent(App.getInstance(), PetSetActivity.class)).setup().get();
        ((EditText) b.findViewById(R.id.et_nickname)).setText("咪咪");
        b.findViewById(R.id.rl_sex).performClick();
        pick(b, "公");
        waitFor(() -> {
            b.findViewById(R.id.rl_city).performClick();
            return ((ViewGroup) b.findViewById(android.R.id.content)).getChildCount() > 1;
        });
        pick(b, "北京市", "北京市", "海淀区");
        b.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        assertEquals(null, petOf(u));
    }
}
