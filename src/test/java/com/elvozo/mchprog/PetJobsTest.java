package com.elvozo.mchprog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvozo.mchprog.ui.PetDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
}
