// Stand-in for Fragmentation (me.yokeyword.fragmentation): only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/** An AppCompatActivity whose back key goes through onBackPressedSupport. */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Default back: pops the fragment back stack while it holds more than one entry, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    /** Pops the top entry of the fragment back stack. */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }
}
