package com.elvozo.mchprog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
